/*
 * Receives WeChat Pay results sent back to the app. Each intent that reaches the activity is
 * passed to the WeChat SDK, which calls onResp. On success it sends a status query for the stored
 * trade number and shows a hint dialog; the dialog's button reports the result and closes the
 * activity. On failure or cancel it shows a toast, reports the result and closes at once. Results
 * go to the static PayUtils.callback as the decimal string of the SDK error code.
 */
package com.melvotia.lpt.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.ui.view.AppDialog;
import com.melvotia.lpt.utils.PayUtils;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private Dialog waitingDialog;
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both handleIntent calls need this SDK object, so it must be created before the first
        // one; onNewIntent relies on it already being set.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is reused rather than recreated, setIntent keeps getIntent in step
        // with the newest delivery.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only pay responses are handled, so other response types leave the activity open.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int errCode = baseResp.errCode;
            // Error codes other than the three listed reach no case, so nothing is reported and
            // the activity stays open.
            switch (errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    queryOrderStatus();
                    // The click listener reads the waitingDialog field when it runs, by which time
                    // this assignment has completed.
                    waitingDialog = AppDialog.showLongHintDialog(this, "请等待商家发货", null, v -> {
                        waitingDialog.dismiss();
                        if (PayUtils.callback != null)
                            PayUtils.callback.onPayResult(String.valueOf(errCode));
                        finish();
                    });
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    ToastUtils.show(this, "支付失败");
                    if (PayUtils.callback != null)
                        PayUtils.callback.onPayResult(String.valueOf(errCode));
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtils.show(this, "支付取消");
                    if (PayUtils.callback != null)
                        PayUtils.callback.onPayResult(String.valueOf(errCode));
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing zero for both animations removes the transition when the activity leaves the
        // screen.
        this.overridePendingTransition(0, 0);
    }

    public void queryOrderStatus() {
        // No request is sent if no trade number is stored; onNext discards the reply, so the call
        // only prompts the server.
        if (PayUtils.tradeNo != null)
            RetrofitClient.getApiService()
                    .queryWepayStatus(PayUtils.tradeNo)
                    .compose(new SimpleTransFormer<>(Object.class))
                    .subscribeWith(new DisposableWrapper<Object>() {
                        @Override
                        public void onNext(Object data) {
                        }
                    });
    }

}
