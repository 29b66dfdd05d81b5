// Stand-in for the UnionPay payment SDK (not served by any registry): opens the stand-in PayActivity with the transaction number (tn) to pay.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {
    /** Request code of the payment screen; its result comes back to the activity's onActivityResult. */
    private static final int REQUEST_PAY = 10;

    /**
     * Ignores mode, which in the UnionPay SDK picks production ("00") or the test environment
     * ("01").
     */
    public static void startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        activity.startActivityForResult(new Intent(activity, PayActivity.class).putExtra("tn", tn), REQUEST_PAY);
    }
}
