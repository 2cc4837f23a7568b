/*
 * Pairs a success flag (0) and a failure flag (-2) with int values read through val().
 */
package com.tencent.cosdk.framework.consts;

/**
 * 为SDK增设错误码标记位
 *
 */
public enum eFlag {
	/** 无错误，SDK内部请勿使用 */
	SUCC(0),	
	/** 失败Flag，SDK内部请勿使用 */
	FAIL(-2),	
	;
	
	int value = 0;
	
	eFlag(int value){
		this.value = value;
	}
	
	public int val(){
		return this.value;
	}
}
