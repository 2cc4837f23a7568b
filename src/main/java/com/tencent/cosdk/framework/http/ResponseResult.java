/*
 * Holder for a server result code, an error code and a message; toString prints a fresh instance
 * as "ret=0&error_code=0&msg=null".
 */
package com.tencent.cosdk.framework.http;

public class ResponseResult {
    public int ret;
    public int errorCode;
    public String msg;
    public String toString()
    {
        StringBuilder builder=new StringBuilder("ret=");
        builder.append(ret);
        builder.append("&error_code=");
        builder.append(errorCode);
        builder.append("&msg=");
        builder.append(msg);
        return builder.toString();
    }
}
