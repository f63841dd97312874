// Stand-in for Umeng push's UMessage (com.umeng.umsdk:push 6.0.1), whose served AAR fails this
// JVM's verifier (VerifyError) and ships Android-only native code. It reads the message JSON in
// the push payload's layout: {"body": {"title", "text", "ticker", ...}, "extra": {key: value}}.
// extra stays null when the message has none.
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class UMessage {
    public String title;
    public String text;
    public String ticker;
    public Map<String, String> extra;

    public UMessage(JSONObject json) {
        JSONObject body = json.optJSONObject("body");
        if (body != null) {
            title = body.optString("title", null);
            text = body.optString("text", null);
            ticker = body.optString("ticker", null);
        }
        JSONObject extras = json.optJSONObject("extra");
        if (extras != null) {
            extra = new LinkedHashMap<>();
            Iterator<String> keys = extras.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, extras.optString(key));
            }
        }
    }
}
