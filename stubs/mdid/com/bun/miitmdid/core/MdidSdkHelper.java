// Stand-in for the MIIT MSA mdid SDK's MdidSdkHelper (com.bun.miitmdid), which no registry here
// serves. No device maker's identifier service exists on this host, so InitSdk answers at once:
// it tells the listener "not supported" with a supplier holding no OAID, and returns 1008612
// (device maker not supported).
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.supplier.IdSupplier;

public class MdidSdkHelper {
    static final int INIT_ERROR_MANUFACTURER_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, new IdSupplier() {
                @Override
                public boolean isSupported() {
                    return false;
                }

                @Override
                public String getOAID() {
                    return "";
                }

                @Override
                public void shutDown() {
                }
            });
        }
        return INIT_ERROR_MANUFACTURER_NOSUPPORT;
    }
}
