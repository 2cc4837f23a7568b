/*
 * Base for every callback result. The defaults are FAIL, error code 0, an empty message and a null
 * tag, so an object built with no arguments reads as a failure until its fields are filled.
 */
package com.tencent.cosdk.api;

import com.tencent.cosdk.framework.consts.eFlag;

public abstract class CallbackRet {

    /**回调返回码**/
    public eFlag ret = eFlag.FAIL;

    /**错误码**/
    public int error_code = 0;

    /**回调信息**/
    public String msg = "";

    /**上层的requestTag**/
    public  Object requestTag=null;

    public CallbackRet(){}


    /**
     * @param flag
     * @param error_code
     * @param msg
     * @param requestTag 用户的请求标识
     */
    public CallbackRet(eFlag flag, int error_code, String msg,Object requestTag){
        this.ret = flag;
        this.error_code = error_code;
        this.msg = msg;
        this.requestTag=requestTag;
    }

    @Override
    public String toString() {
        // Gives a single line joined by semicolons; a default object ends with
        // ";error_code:0;msg:;requestTag:null".
        return "ret:" + ret
                + ";error_code:" + error_code
                + ";msg:" + msg
                + ";requestTag:" + requestTag;
    }
}
