// Stand-in for the MSA device identifier SDK (com.bun.miitmdid), written for this project; it has
// only the members the app calls. It is a plain stand-in: no real device identifiers exist on this
// host, so it reports "not supported" with empty ids.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.supplier.IdSupplier;

public class MdidSdkHelper {
    /** Answers at once: not supported, all ids empty. Returns 0. */
    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, new EmptyIdSupplier());
        }
        return 0;
    }

    private static final class EmptyIdSupplier implements IdSupplier {
        @Override
        public String getOAID() {
            return "";
        }

        @Override
        public String getVAID() {
            return "";
        }

        @Override
        public String getAAID() {
            return "";
        }

        @Override
        public String getUDID() {
            return "";
        }

        @Override
        public void shutDown() {
        }
    }
}
