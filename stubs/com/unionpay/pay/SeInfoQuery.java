// Stand-in for the UnionPay plugin's secure-element query (not served by any registry): there is no TSM service here, so a query ends at once with an error that is only logged.
package com.unionpay.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.unionpay.UPSEInfoResp;
import com.unionpay.utils.LogUtil;

final class SeInfoQuery {
    final Handler handler = new Handler(Looper.getMainLooper(), new MessageCallback(this));
    String seName;
    String seType;

    void startQuery() {
        handler.obtainMessage(1, -1, 0, "no TSM service").sendToTarget();
    }

    static void reportError(SeInfoQuery query, int code, String msg) {
        LogUtil.debug("uppay", "SE query error " + code + ": " + msg);
    }

    static void handleResult(SeInfoQuery query, Bundle result) {
        reportResult(query, query.seName, query.seType, UPSEInfoResp.ERROR_NONE, String.valueOf(result));
    }

    static void reportResult(SeInfoQuery query, String seName, String seType, String code, String msg) {
        LogUtil.debug("uppay", "SE query result " + seName + "/" + seType + " " + code + ": " + msg);
    }
}
