/*
 * Abstract base that joins the framework Module type with the splash interface.
 */
package com.tencent.cosdk.module.splash;

import com.tencent.cosdk.module.Module;

public abstract class SplashInterfaceImp extends Module implements
		SplashInterface {

}
