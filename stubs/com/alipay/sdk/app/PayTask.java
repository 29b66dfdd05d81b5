// Stand-in for the Alipay SDK (not served by any registry): no payment service here; every payment answers resultStatus 6001 (cancelled by the user),
// except one that a test has asked to be paid (payNextForTest): that one is paid, Alipay tells the merchant server at the order string's notify_url, and it answers 9000.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean payNext;

    public PayTask(Activity activity) {
    }

    /** Test hook: the next payment is made, as if the user paid in Alipay. */
    public static void payNextForTest() {
        payNext = true;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        if (payNext) {
            payNext = false;
            if (notifyPaid(orderInfo)) {
                result.put("resultStatus", "9000");
                // Alipay puts its signed response JSON here, not the order string.
                result.put("result", orderInfo);
                result.put("memo", "");
                return result;
            }
        }
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }

    /** Posts trade_status TRADE_SUCCESS for out_trade_no and total_amount to notify_url; true when it was accepted. */
    private static boolean notifyPaid(String orderInfo) {
        try {
            Map<String, String> order = new HashMap<String, String>();
            for (String pair : orderInfo.split("&")) {
                String[] kv = pair.split("=", 2);
                order.put(kv[0], kv.length == 2 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            HttpURLConnection c = (HttpURLConnection) new URL(order.get("notify_url")).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                // Sent without sign or sign_type, which a real Alipay notification carries.
                out.write(("out_trade_no=" + order.get("out_trade_no") + "&total_amount=" + order.get("total_amount")
                        + "&trade_status=TRADE_SUCCESS").getBytes(StandardCharsets.UTF_8));
            }
            byte[] body = new byte[4096];
            int n = c.getInputStream().read(body);
            return c.getResponseCode() == 200 && n > 0 && new String(body, 0, n, StandardCharsets.UTF_8).contains("\"returnCode\":\"00\"");
        } catch (Exception e) {
            return false;
        }
    }
}
