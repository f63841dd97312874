// Stand-in for the MIIT MSA mdid SDK (com.bun.miitmdid, shipped only as a vendor .aar), which no
// registry here serves. The real InitEntry loads the SDK's Android native library; this one loads
// nothing and does nothing.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
