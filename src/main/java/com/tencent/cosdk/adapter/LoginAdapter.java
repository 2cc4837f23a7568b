/*
 * Forwards login and lifecycle calls to a channel class whose name the plugin initializer supplies
 * for the LOGIN plugin type. The constructor loads and instantiates that class once. Each override
 * then finds the same-named public method by exact parameter types and invokes it. With no
 * channel, or when lookup or invocation fails, the void methods do nothing beyond a debug log. In
 * the same cases, isLogin and isSameUser fall back to the inherited implementation.
 */
package com.tencent.cosdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.cosdk.api.RoleInfo;
import com.tencent.cosdk.framework.consts.ePluginType;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.module.auth.AuthInterface;
import com.tencent.cosdk.module.auth.AuthInterfaceImp;
import com.tencent.cosdk.module.auth.InnerLoginRet;
import com.tencent.cosdk.plugin.CosdkInitializer;

import java.lang.reflect.Method;

public class LoginAdapter extends AuthInterfaceImp {
	/**
	 * Stays null when no channel class name is configured or the class cannot be loaded, and every
	 * method checks it first.
	 */
	private Class<?> channelClass;
	private Object channelInstance;

	@SuppressWarnings("unchecked")
	public LoginAdapter() {
		this.name = "dummy_auth";
		// the channel's own implementation is loaded by class name and called through reflection
		String authChannel = CosdkInitializer.getInstance().getPluginClassName(ePluginType.LOGIN);
		// An empty or null name skips loading, so the adapter runs on the base-class behaviour
		// alone.
		if (!TextUtils.isEmpty(authChannel)) {
			Logger.d("AdapterLogin:" + authChannel);
			// If forName succeeds but newInstance throws, channelClass stays set while
			// channelInstance stays null. Later invocations then throw and reach the catch blocks.
			try {
				this.channelClass = Class.forName(authChannel);
				this.channelInstance = this.channelClass.newInstance();
			} catch (Exception e) {
				Logger.d("AdapterLogin: channel has not extends AuthInterfaceImp");
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void init(Activity activity) {
		if (this.channelClass != null) {
			try {
				// getMethod finds public methods only, including inherited ones, and the parameter
				// types must match exactly.
				Method method = this.channelClass.getMethod("init", new Class[] { Activity.class });
				method.invoke(this.channelInstance, new Object[] { activity });
			} catch (Exception e) {
				Logger.d("AdapterLogin: channel has not extends AuthInterfaceImp or not implement init()");
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean isLogin() {
		// A channel exception, a missing method, or a null or non-Boolean return all land in the
		// catch, which answers with super.isLogin().
		boolean ret = false;
		if (this.channelClass == null) {
			ret = super.isLogin();
		} else {
			try {
				Method method = this.channelClass.getMethod("isLogin", new Class[] {});
				ret = ((Boolean) method.invoke(this.channelInstance, new Object[] {})).booleanValue();
			} catch (Exception e) {
				Logger.d("AdapterLogin: channel has not extends AuthInterfaceImp or not implement onActivityResult()");
				ret = super.isLogin();
			}
		}
		return ret;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean isSameUser(InnerLoginRet loginRet1, InnerLoginRet loginRet2) {
		boolean ret = false;
		if (this.channelClass == null) {
			ret = super.isSameUser(loginRet1, loginRet2);
		} else {
			try {
				// The lookup needs a public isSameUser(InnerLoginRet, InnerLoginRet) on the
				// channel; overloads with other parameter types are not found.
				Method method = this.channelClass.getMethod("isSameUser", new Class[] { InnerLoginRet.class,
						InnerLoginRet.class });
				ret = ((Boolean) method.invoke(this.channelInstance, new Object[] { loginRet1, loginRet2 }))
						.booleanValue();
			} catch (Exception e) {
				Logger.d("AdapterLogin: channel has not extends AuthInterfaceImp or not implement isSameUser()");
				ret = super.isSameUser(loginRet1, loginRet2);
			}
		}
		return ret;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void login(LoginCallback callback) {
		// With no channel class the callback is never invoked here, so the caller receives no
		// login result.
		if (this.channelClass != null) {
			try {
				// Exceptions thrown inside the channel's login arrive wrapped in
				// InvocationTargetException. The catch logs them instead of passing them to the
				// caller.
				Method method = this.channelClass.getMethod("login", new Class[] { AuthInterface.LoginCallback.class });
				method.invoke(this.channelInstance, new Object[] { callback });
			} catch (Exception e) {
				Logger.d("AdapterLogin: channel has not extends AuthInterfaceImp or not implement login()");
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void logout(LogoutCallback callback) {
		if (this.channelClass != null) {
			try {
				Method method = this.channelClass.getMethod("logout", new Class[] { AuthInterface.LogoutCallback.class });
				method.invoke(this.channelInstance, new Object[] { callback });
			} catch (Exception e) {
				Logger.d("AdapterLogin: channel has not extends AuthInterfaceImp or not implement logout()");
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(Integer req, Integer res, Intent intent) {
		if (this.channelClass != null) {
			try {
				// The parameters are boxed Integer, so a channel method declared with int
				// parameters would not match and the call would only be logged.
				Method method = this.channelClass.getMethod("onActivityResult", new Class[] { Integer.class,
						Integer.class, Intent.class });
				method.invoke(this.channelInstance, new Object[] { req, res, intent });
			} catch (Exception e) {
				Logger.d("AdapterLogin: channel has not extends AuthInterfaceImp or not implement onActivityResult()");
			}
		}
	}

	/**
	 * The lifecycle methods from onCreate to onStop are each forwarded one to one to the channel
	 * method with the same name, and failures are only logged.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Activity activity) {
		if (this.channelClass != null) {
			try {
				Method method = this.channelClass.getMethod("onCreate", new Class[] { Activity.class });
				method.invoke(this.channelInstance, new Object[] { activity });
			} catch (Exception e) {
				Logger.d("AdapterLogin: channel has not extends AuthInterfaceImp or not implement onCreate()");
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
				Logger.d("AdapterLogin: channel has not extends AuthInterfaceImp or not implement onDestroy()");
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
				Logger.d("AdapterLogin: channel has not extends AuthInterfaceImp or not implement onNewIntent()");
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
				Logger.d("AdapterLogin: channel has not extends AuthInterfaceImp or not implement onPause()");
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
				Logger.d("AdapterLogin: channel has not extends AuthInterfaceImp or not implement onRestart()");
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
				Logger.d("AdapterLogin: channel has not extends AuthInterfaceImp or not implement onResume()");
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onStart(Activity activity) {
		if (this.channelClass != null) {
			try {
				Method method = this.channelClass.getMethod("onStart", new Class[] { Activity.class });
				method.invoke(this.channelInstance, new Object[] { activity });
			} catch (Exception e) {
				Logger.d("AdapterLogin: channel has not extends AuthInterfaceImp or not implement onStart()");
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onStop(Activity activity) {
		if (this.channelClass != null) {
			try {
				Method method = this.channelClass.getMethod("onStop", new Class[] { Activity.class });
				method.invoke(this.channelInstance, new Object[] { activity });
			} catch (Exception e) {
				Logger.d("AdapterLogin: channel has not extends AuthInterfaceImp or not implement onStop()");
			}
		}
	}

	/**
	 * The listener is passed to the channel unchanged and is not kept in this adapter.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void setChannelAuthListener(ChannelAuthListener listener) {
		if (this.channelClass != null) {
			try {
				Method method = this.channelClass.getMethod("setChannelAuthListener",
						new Class[] { AuthInterface.ChannelAuthListener.class });
				method.invoke(this.channelInstance, new Object[] { listener });
			} catch (Exception e) {
				Logger.d("AdapterLogin: channel has not extends AuthInterfaceImp or not implement setChannelAuthListener()");
			}
		}
	}

	/**
	 * The role info reaches the channel only, so with no channel class it is dropped.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void setRoleInfo(RoleInfo roleInfo) {
		if (this.channelClass != null) {
			try {
				Method method = this.channelClass.getMethod("setRoleInfo", new Class[] { RoleInfo.class });
				method.invoke(this.channelInstance, new Object[] { roleInfo });
			} catch (Exception e) {
				Logger.d("AdapterLogin: channel has not extends AuthInterfaceImp or not implement setRoleInfo()");
			}
		}
	}
}
