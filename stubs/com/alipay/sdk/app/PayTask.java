// Stand-in for PayTask of the outside Alipay SDK com.alipay.sdk, unpaid unless a test sets it.
package com.alipay.sdk.app;

import android.app.Activity;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean paid;

    public static void setPaidForTest(boolean p) {
        paid = p;
    }

    public PayTask(Activity activity) {}

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> m = new HashMap<>();
        m.put("resultStatus", paid ? "9000" : "6001");
        m.put("result", "");
        m.put("memo", paid ? "" : "用戶取消");
        return m;
    }
}
