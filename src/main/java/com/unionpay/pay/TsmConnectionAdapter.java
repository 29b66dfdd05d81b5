/*
 * Listens for TSM service connection changes for a SeInfoQuery. A connection starts the query. A
 * disconnection reports a result with ERROR_NONE and a disconnect message, using the owner's
 * current seName and seType.
 */
package com.unionpay.pay;

import android.util.Log;

import com.unionpay.UPSEInfoResp;
import com.unionpay.tsmservice.UPTsmAddon;
import com.unionpay.utils.LogUtil;

final class TsmConnectionAdapter implements UPTsmAddon.UPTsmConnectionListener {
    final SeInfoQuery owner;

    TsmConnectionAdapter(SeInfoQuery query) {
        owner = query;
    }

    @Override
    public final void onTsmConnected() {
        LogUtil.debug("uppay", "TsmService connected.");
        // The query is started only here, once the service reports it is connected.
        owner.startQuery();
    }

    @Override
    public final void onTsmDisconnected() {
        Log.e("uppay", "TsmService disconnected.");
        SeInfoQuery.reportResult(owner, owner.seName, owner.seType, UPSEInfoResp.ERROR_NONE, "Tsm service disconnect");
    }
}
