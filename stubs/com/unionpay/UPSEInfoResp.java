// Stand-in for the UnionPay payment SDK (not served by any registry): result codes of a secure-element info query.
package com.unionpay;

public class UPSEInfoResp {
    /** The query ended without an error code of its own. */
    public static final String ERROR_NONE = "0";
}
