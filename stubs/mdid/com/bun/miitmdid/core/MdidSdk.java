// Stand-in for the MIIT MSA mdid SDK's MdidSdk (com.bun.miitmdid), which no registry here serves:
// the direct form of MdidSdkHelper.InitSdk, with the same answer (no OAID on this host).
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdk {
    public MdidSdk() {
    }

    public int InitSdk(Context context, IIdentifierListener listener) {
        return MdidSdkHelper.InitSdk(context, true, listener);
    }
}
