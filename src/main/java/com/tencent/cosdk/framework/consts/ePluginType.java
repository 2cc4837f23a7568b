/*
 * Lists the plugin kinds login, pay, page and splash, numbered 0 to 3.
 */
package com.tencent.cosdk.framework.consts;

public enum ePluginType {
	LOGIN(0),
	PAY(1),
	PAGE(2),
	SPLASH(3),
	;
	int value = 0;
	ePluginType(int value){
		this.value = value;
	}
}
