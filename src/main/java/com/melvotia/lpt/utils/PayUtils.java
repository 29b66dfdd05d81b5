package com.melvotia.lpt.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Payment through WeChat and Alipay with the payload the server returns for an order.
 */
public class PayUtils {

    /**
     * Receives the WeChat result ("0" paid, "-1" failed, "-2" cancelled) from WXPayEntryActivity.
     */
    public static PayCallback callback;
    /**
     * Order id of the running WeChat payment; WXPayEntryActivity asks the server for its status.
     */
    public static String tradeNo;

    /**
     * Sends the payment to WeChat. payInfo is the server's JSON with appid, partnerid, prepayid,
     * package, noncestr, timestamp and sign; the result arrives in WXPayEntryActivity.
     */
    public static void payWithWechat(Context context, String payInfo, String orderId, PayCallback payCallback) {
        PayReq req = new PayReq();
        try {
            JSONObject json = new JSONObject(payInfo);
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            // If any of these keys is missing, a JSONException shows the toast, and callback and
            // tradeNo are left as they were.
            req.sign = json.getString("sign");
        } catch (JSONException e) {
            ToastUtils.show(context, "支付失败");
            return;
        }
        // The app id comes from the server's payload, not from local settings.
        IWXAPI api = WXAPIFactory.createWXAPI(context, req.appId);
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(context, "当前设备没有安装微信客户端");
            return;
        }
        api.registerApp(req.appId);
        // callback and tradeNo are stored only after every check has passed, replacing those of
        // any earlier payment.
        callback = payCallback;
        tradeNo = orderId;
        api.sendReq(req);
    }

    /**
     * Pays with Alipay off the main thread and reports its resultStatus ("9000" paid) on the main
     * thread.
     */
    public static void payWithAlipay(final Activity activity, final String orderInfo, final PayCallback payCallback) {
        final Handler main = new Handler(Looper.getMainLooper());
        // payV2 blocks until the Alipay flow ends, so it must run off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                // A null result map reports a null status.
                final String resultStatus = result == null ? null : result.get("resultStatus");
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (payCallback != null) {
                            payCallback.onPayResult(resultStatus);
                        }
                    }
                });
            }
        }).start();
    }

    public interface PayCallback {
        void onPayResult(String result);
    }
}
