// Stand-in for the MIIT MSA mdid SDK's IIdentifierListener (com.bun.miitmdid), which no registry
// here serves: told whether the device offers device identifiers (OAID), with their supplier.
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
