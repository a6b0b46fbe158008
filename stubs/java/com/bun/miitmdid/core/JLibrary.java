// Stand-in for the MSA device identifier SDK (com.bun.miitmdid), written for this project; it has
// only the members the app calls. It is a plain stand-in: no real device identifiers exist on this
// host, so it reports "not supported" with empty ids.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    /** Nothing to load for the stand-in. */
    public static void InitEntry(Context context) {
    }
}
