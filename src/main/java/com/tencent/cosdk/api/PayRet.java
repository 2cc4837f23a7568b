/*
 * Payment result with the common result fields and the order id.
 */
package com.tencent.cosdk.api;

import com.tencent.cosdk.framework.consts.eFlag;

public class PayRet extends CallbackRet {

    /**
     * Neither constructor sets this, so it stays empty until a caller assigns it.
     */
    public String pay_order = "";

    public PayRet() {
        super();
    }

    public PayRet(eFlag flag, int error_code, String msg,Object requestTag) {
        super(flag, error_code, msg,requestTag);
    }

    @Override
    public String toString() {
        return "ret : " + ret + "\n"
                + "error_code : " + error_code + "\n"
                + "msg : " + msg + "\n"
                + "requestTag : " + requestTag + "\n"
                + "pay_order : " + pay_order + "\n";
    }
}
