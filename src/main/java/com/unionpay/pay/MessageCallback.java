/*
 * Routes handler messages for a SeInfoQuery. Codes 1 and 4000 first drop any pending message 4 on
 * the owner's handler, then pass the error details or the result Bundle to the query's static
 * helpers. Every other code is ignored.
 */
package com.unionpay.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unionpay.utils.LogUtil;

final class MessageCallback implements Handler.Callback {
    final SeInfoQuery owner;

    MessageCallback(SeInfoQuery query) {
        owner = query;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 1:
                // Without this, a queued message 4 would still be delivered after the outcome is
                // already known.
                owner.handler.removeMessages(4);
                LogUtil.debug("uppay", "msg error");
                SeInfoQuery.reportError(owner, message.arg1, (String) message.obj);
                break;
            case 4000: 
                owner.handler.removeMessages(4);
                Bundle bundle = (Bundle)message.obj;
                SeInfoQuery.handleResult(owner, bundle);
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
