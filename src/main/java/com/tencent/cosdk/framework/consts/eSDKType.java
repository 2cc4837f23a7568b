/*
 * Names the two SDK kinds, account and pay, as ints 1 and 2, and converts between enum and int
 * both ways.
 */
package com.tencent.cosdk.framework.consts;

/**
 * SDK类型：帐务、支付 <br>
 * 一般接口Request时需要告诉SDK具体类型<br>
 * 
 */
public enum eSDKType {
    /** 账号 */
    ACCOUNT(1),

    /** 支付 */
    PAY(2);

    int value = 0;

    eSDKType(int value) {
        this.value = value;
    }

    public int val() {
        return value;
    }

    /**
     * Any number other than 1 or 2, such as 0, falls through the switch and returns null, so
     * callers must check the result.
     */
    public static eSDKType getEnum(int value) {
        eSDKType ret = null;
        switch (value) {
            case 1:
                ret = ACCOUNT;
                break;
            case 2:
                ret = PAY;
                break;
        }
        return ret;
    }
}
