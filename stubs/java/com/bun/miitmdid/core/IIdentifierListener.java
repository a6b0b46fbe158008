// Stand-in for the MSA device identifier SDK (com.bun.miitmdid), written for this project; it has
// only the members the app calls. It is a plain stand-in: no real device identifiers exist on this
// host, so it reports "not supported" with empty ids.
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupported, IdSupplier supplier);
}
