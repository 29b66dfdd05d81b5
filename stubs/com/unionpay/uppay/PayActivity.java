// Stand-in for the UnionPay payment SDK (not served by any registry): the payment screen, which at once finishes with RESULT_OK and pay_result "cancel",
// or with the answer a test asked for (answerNextForTest). A "success" is first confirmed to the merchant: UnionPay's notice of the paid tn goes to the
// shop server (the setting lpt.server, as the app's requests); answered "fail" when the shop server does not take it.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class PayActivity extends Activity {
    private static volatile String nextAnswer;

    /** Test hook: the next payment screen answers this pay_result ("success" or "fail"). */
    public static void answerNextForTest(String payResult) {
        nextAnswer = payResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] answer = {nextAnswer == null ? "cancel" : nextAnswer};
        nextAnswer = null;
        if ("success".equals(answer[0])) {
            Thread notice = new Thread(() -> answer[0] = notifyPaid(getIntent().getStringExtra("tn")) ? "success" : "fail");
            notice.start();
            try {
                notice.join();
            } catch (InterruptedException e) {
                answer[0] = "fail";
            }
        }
        setResult(RESULT_OK, new Intent().putExtra("pay_result", answer[0]));
        finish();
    }

    /** Posts respCode 00 for the tn to the shop server's /unionpay/notify; true when it was accepted. */
    private static boolean notifyPaid(String tn) {
        try {
            String server = System.getProperty("lpt.server", "http://shop.example/");
            HttpURLConnection c = (HttpURLConnection) new URL(new URL(server), "/unionpay/notify").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(("tn=" + URLEncoder.encode(tn, "UTF-8") + "&respCode=00").getBytes(StandardCharsets.UTF_8));
            }
            byte[] body = new byte[4096];
            int n = c.getInputStream().read(body);
            return c.getResponseCode() == 200 && n > 0 && new String(body, 0, n, StandardCharsets.UTF_8).contains("\"returnCode\":\"00\"");
        } catch (Exception e) {
            return false;
        }
    }
}
