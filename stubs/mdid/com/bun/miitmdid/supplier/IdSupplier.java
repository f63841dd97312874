// Stand-in for the MIIT MSA mdid SDK's IdSupplier (com.bun.miitmdid), which no registry here
// serves: gives the device's OAID once the SDK has answered.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    void shutDown();
}
