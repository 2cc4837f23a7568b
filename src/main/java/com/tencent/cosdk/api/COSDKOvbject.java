/*
 * A holder with only a public int request tag.
 */
package com.tencent.cosdk.api;

public class COSDKOvbject
{
    public int requestTag;
}
