/*
 * Lazily created singleton that gives each plugin type the name of its channel plugin class
 * through ClassNameProvider. init must run before getPluginClassName because the provider is only
 * created there. init also logs the name for every plugin type.
 */
package com.tencent.cosdk.plugin;

import com.tencent.cosdk.framework.consts.ePluginType;
import com.tencent.cosdk.libware.tools.Logger;

/**
 * Names the channel plugin class of each plugin type, as ClassNameProvider gives them.
 */
public class CosdkInitializer {

	private static volatile CosdkInitializer instance = null;

	private ClassNameProvider provider;

	/**
	 * Double-checked locking. Because instance is volatile, other threads see the fully built
	 * object.
	 */
	public static CosdkInitializer getInstance() {
		if (instance == null) {
			synchronized (CosdkInitializer.class) {
				if (instance == null) {
					instance = new CosdkInitializer();
				}
			}
		}
		return instance;
	}

	public void init() {
		provider = new ClassNameProvider();
		for (ePluginType type : ePluginType.values()) {
			Logger.d("COSDK plugin " + type + ":" + getPluginClassName(type));
		}
	}

	public String getPluginClassName(ePluginType type) {
		return provider.providerClassNameByTag(type);
	}
}
