// Stand-in for the UnionPay payment SDK (not served by any registry): the payment screen, which at once finishes with RESULT_OK and pay_result "cancel",
// or with the answer a test asked for (answerNextForTest).
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
    private static volatile String nextAnswer;

    /** Test hook: the next payment screen answers this pay_result ("success" or "fail"). */
    public static void answerNextForTest(String payResult) {
        nextAnswer = payResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String answer = nextAnswer == null ? "cancel" : nextAnswer;
        nextAnswer = null;
        setResult(RESULT_OK, new Intent().putExtra("pay_result", answer));
        finish();
    }
}
