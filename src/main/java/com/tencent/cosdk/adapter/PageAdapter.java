/*
 * Forwards page calls to a channel class named by the plugin initializer for the PAGE plugin type,
 * using reflection. The constructor loads and instantiates the class once. Most overrides look up
 * a public method with the same name and parameter types and invoke it, logging and swallowing any
 * failure. onActivityResult, onStart and init on a missing channel do nothing. The two page
 * methods return the channel's int result, or 1 when it cannot be obtained.
 */
package com.tencent.cosdk.adapter;

import android.app.Activity;
import android.content.Intent;

import com.tencent.cosdk.framework.consts.ePluginType;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.module.page.PageInterface;
import com.tencent.cosdk.module.page.PageInterfaceImp;
import com.tencent.cosdk.plugin.CosdkInitializer;

import java.lang.reflect.Method;

public class PageAdapter extends PageInterfaceImp {
	private Class channelClass;
	private Object channelInstance;

	public PageAdapter() {
		this.name = "AdapterPage";
		String pageChannel = CosdkInitializer.getInstance().getPluginClassName(ePluginType.PAGE);
		Logger.d("AdapterPage:" + pageChannel);
		// The name is not checked for emptiness here. Class.forName on null throws
		// NullPointerException and on "" throws ClassNotFoundException, and both are caught,
		// leaving channelClass null.
		try {
			this.channelClass = Class.forName(pageChannel);
			this.channelInstance = this.channelClass.newInstance();
		} catch (Exception e) {
			Logger.d("AdapterPage: channel has not extends PageInterfaceImp");
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void init(Activity activity) {
		if (this.channelClass != null) {
			try {
				Method method = this.channelClass.getMethod("init", new Class[] { Activity.class });
				method.invoke(this.channelInstance, new Object[] { activity });
			} catch (Exception e) {
				Logger.d("AdapterPage: channel has not extends PageInterfaceImp or not implement init()");
			}
		}
	}

	/**
	 * Activity results are not forwarded to the channel, even when one is loaded.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(Integer req, Integer res, Intent intent) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Activity activity) {
		// Each lifecycle forward is skipped when no channel class was loaded; otherwise a lookup
		// or invocation failure is logged and ignored.
		if (this.channelClass != null) {
			try {
				Method method = this.channelClass.getMethod("onCreate", new Class[] { Activity.class });
				method.invoke(this.channelInstance, new Object[] { activity });
			} catch (Exception e) {
				Logger.d("AdapterPage: channel has not extends PageInterfaceImp or not implement onCreate()");
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onDestroy(Activity activity) {
		if (this.channelClass != null) {
			try {
				Method method = this.channelClass.getMethod("onDestroy", new Class[] { Activity.class });
				method.invoke(this.channelInstance, new Object[] { activity });
			} catch (Exception e) {
				Logger.d("AdapterPage: channel has not extends PageInterfaceImp or not implement onDestroy()");
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onNewIntent(Intent intent) {
		if (this.channelClass != null) {
			try {
				Method method = this.channelClass.getMethod("onNewIntent", new Class[] { Intent.class });
				method.invoke(this.channelInstance, new Object[] { intent });
			} catch (Exception e) {
				Logger.d("AdapterPage: channel has not extends PageInterfaceImp or not implement onNewIntent()");
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPause(Activity activity) {
		if (this.channelClass != null) {
			try {
				Method method = this.channelClass.getMethod("onPause", new Class[] { Activity.class });
				method.invoke(this.channelInstance, new Object[] { activity });
			} catch (Exception e) {
				Logger.d("AdapterPage: channel has not extends PageInterfaceImp or not implement onPause()");
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onRestart(Activity activity) {
		if (this.channelClass != null) {
			try {
				Method method = this.channelClass.getMethod("onRestart", new Class[] { Activity.class });
				method.invoke(this.channelInstance, new Object[] { activity });
			} catch (Exception e) {
				Logger.d("AdapterPage: channel has not extends PageInterfaceImp or not implement onRestart()");
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResume(Activity activity) {
		if (this.channelClass != null) {
			try {
				Method method = this.channelClass.getMethod("onResume", new Class[] { Activity.class });
				method.invoke(this.channelInstance, new Object[] { activity });
			} catch (Exception e) {
				Logger.d("AdapterPage: channel has not extends PageInterfaceImp or not implement onResume()");
			}
		}
	}

	/**
	 * onStart is not forwarded, so a channel's onStart is never called through this adapter.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onStart(Activity activity) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onStop(Activity activity) {
		if (this.channelClass != null) {
			try {
				Method method = this.channelClass.getMethod("onStop", new Class[] { Activity.class });
				method.invoke(this.channelInstance, new Object[] { activity });
			} catch (Exception e) {
				Logger.d("AdapterPage: channel has not extends PageInterfaceImp or not implement onStop()");
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setChannelPageListener(ChannelPageListener listener) {
		if (this.channelClass != null) {
			try {
				Method method = this.channelClass.getMethod("setChannelPageListener",
						new Class[] { PageInterface.ChannelPageListener.class });
				method.invoke(this.channelInstance, new Object[] { listener });
			} catch (Exception e) {
				Logger.d("AdapterPage: channel has not extends PageInterfaceImp or not implement setChannelPageListener()");
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public int showExitPage() {
		// 1 is the result whenever the channel's value cannot be read, including a null or
		// non-Integer return.
		int ret = 1;
		// There is no null check here. With no channel class, getMethod on null throws
		// NullPointerException, the catch absorbs it, and 1 is returned.
		try {
			Method method = this.channelClass.getMethod("showExitPage", new Class[] {});
			ret = ((Integer) method.invoke(this.channelInstance, new Object[] {})).intValue();
		} catch (Exception e) {
			Logger.d("AdapterPage: channel has not extends PageInterfaceImp or not implement showExitPage()");
		}
		return ret;
	}

	@SuppressWarnings("unchecked")
	@Override
	public int showPuasePage() {
		// Same default as showExitPage, but the null check skips reflection entirely when no
		// channel is loaded.
		int ret = 1;
		if (this.channelClass != null) {
			try {
				// The lookup uses the name "showPuasePage" exactly, so a channel must declare a
				// public method spelled the same way.
				Method method = this.channelClass.getMethod("showPuasePage", new Class[] {});
				ret = ((Integer) method.invoke(this.channelInstance, new Object[] {})).intValue();
			} catch (Exception e) {
				Logger.d("AdapterPage: channel has not extends PageInterfaceImp or not implement showPuasePage()");
			}
		}
		return ret;
	}
}
