/*
 * Models screen orientation as sensor, portrait or landscape, each with an int value. It converts
 * into the enum from an int, an ActivityInfo or a Configuration. Each conversion falls back to
 * SENSOR rather than returning null.
 */
package com.tencent.cosdk.framework.consts;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.tencent.cosdk.libware.tools.Logger;

/**
 * <p>Description: 屏幕方向类型定义</p>
 */

public enum eScreenDir {
	/** 由传感器决定 */
	SENSOR(0),
	/** 竖屏 */
	PORTRAIT(1),
	/** 横屏 */
	LANDSCAPE(2),
	;
	
	int value = 0;
	eScreenDir(int v){
		value = v;
	}
	
	public int val(){
		return this.value;
	}
	
	/**
	 * 根据整型值得到枚举对象
	 */
	public static eScreenDir getEnum(int value){
		eScreenDir ret = null;
		switch (value) {
		case 0:
			ret = SENSOR;
			break;
		case 1:
			ret = PORTRAIT;
			break;
		case 2:
			ret = LANDSCAPE;
			break;
		// An unknown value such as 5 is logged as a warning and mapped to SENSOR instead of
		// failing.
		default:
			ret = eScreenDir.SENSOR;	//默认返回由传感器决定
			Logger.w("bad screen dir :" + value);
			break;
		}
		return ret;
	}
	
	/**
	 * 根据ActivityInfo中的屏幕方向参数得到枚举
	 */
	public static eScreenDir getEnum(ActivityInfo aInfo){
		// Only the fixed landscape and portrait constants match, so sensor, reverse or other
		// orientations all stay SENSOR.
		eScreenDir dir = eScreenDir.SENSOR;
		if (aInfo.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			dir = eScreenDir.LANDSCAPE;
		} else if (aInfo.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			dir = eScreenDir.PORTRAIT;
		}
		return dir;
	}
	
	/**
	 * 根据Configuration中的参数，得到屏幕方向枚举
	 */
	public static eScreenDir getEnum(Configuration config){
		// An undefined or square orientation stays SENSOR.
		eScreenDir dir = eScreenDir.SENSOR;
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			dir = eScreenDir.LANDSCAPE;
		} else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
			dir = eScreenDir.PORTRAIT;
		}
		return dir;
	}
	
}
