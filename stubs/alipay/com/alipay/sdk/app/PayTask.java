// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android). Billing is not
// rebuilt here: with no Alipay app and no Alipay gateway to reach, every payment comes back as
// cancelled by the user (resultStatus 6001), as the real SDK reports a closed payment sheet.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
