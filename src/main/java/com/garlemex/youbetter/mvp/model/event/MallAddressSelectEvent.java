/*
 * Event pairing an address JSON string with the hash code that identifies one WebView instance.
 */
package com.garlemex.youbetter.mvp.model.event;

public class MallAddressSelectEvent {

    public int webViewHashCode;     //webView唯一标识
    public String addressJson;

    public MallAddressSelectEvent(int webViewHashCode, String addressJson) {
        this.webViewHashCode = webViewHashCode;
        this.addressJson = addressJson;
    }
}
