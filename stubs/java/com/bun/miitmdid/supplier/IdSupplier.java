// Stand-in for the MSA device identifier SDK (com.bun.miitmdid), written for this project; it has
// only the members the app calls. It is a plain stand-in: no real device identifiers exist on this
// host, so it reports "not supported" with empty ids.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();

    String getUDID();

    void shutDown();
}
