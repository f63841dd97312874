// Stand-in for Umeng push's IUmengRegisterCallback (com.umeng.umsdk:push 6.0.1), whose served AAR
// fails this JVM's verifier (VerifyError) and ships Android-only native code. PushAgent.register
// answers it with onSuccess(deviceToken).
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
