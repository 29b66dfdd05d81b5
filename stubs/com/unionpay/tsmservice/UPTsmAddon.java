// Stand-in for the UnionPay payment SDK (not served by any registry): holds the listener type for the TSM service connection.
package com.unionpay.tsmservice;

public class UPTsmAddon {
    public interface UPTsmConnectionListener {
        void onTsmConnected();

        void onTsmDisconnected();
    }
}
