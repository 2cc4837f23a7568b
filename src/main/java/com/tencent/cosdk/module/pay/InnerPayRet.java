/*
 * Internal pay result passed from the channel back to PayManager; both constructors start
 * p_orderid as an empty string rather than null.
 */
package com.tencent.cosdk.module.pay;

import com.tencent.cosdk.api.CallbackRet;
import com.tencent.cosdk.framework.consts.eFlag;

public class InnerPayRet extends CallbackRet {

    public String p_orderid;

    public InnerPayRet() {
        super();
        p_orderid = "";
    }

    public InnerPayRet(final eFlag ret, final int error, final String msg) {
        super(ret, error, msg, null);
        p_orderid = "";
    }

}
