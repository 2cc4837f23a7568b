/*
 * Drives login and logout: each call goes first to the channel through LoginAdapter, and the
 * channel's answer is posted to the background or UI looper and checked against the login record
 * stored for the account channel. A successful channel login then goes to the platform over HTTP,
 * as a token check when a platform token is stored or as a token request when it is not; logout
 * likewise ends with a platform logout request when a record exists. Failures and local outcomes
 * go straight to the system callback as LoginRet or LogoutRet. Activity lifecycle calls are
 * forwarded to the adapter, and onStop/onResume record timestamps so that a return from the
 * background triggers a token check carrying the paused seconds. init must run first, since it
 * creates the adapter and both handlers.
 */
package com.tencent.cosdk.module.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.cosdk.adapter.LoginAdapter;
import com.tencent.cosdk.api.LoginRet;
import com.tencent.cosdk.api.LogoutRet;
import com.tencent.cosdk.api.RoleInfo;
import com.tencent.cosdk.framework.COSDKGame;
import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.http.login.LoginParams;
import com.tencent.cosdk.framework.http.login.LoginRequest;
import com.tencent.cosdk.framework.http.login.LoginResponse;
import com.tencent.cosdk.framework.http.logout.LogoutParams;
import com.tencent.cosdk.framework.http.logout.LogoutRequest;
import com.tencent.cosdk.framework.http.logout.LogoutResponse;
import com.tencent.cosdk.framework.http.HttpRequestDispatcher;
import com.tencent.cosdk.framework.http.ResultCallback;
import com.tencent.cosdk.framework.consts.ErrorCode;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.framework.consts.eSDKType;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.libware.tools.CommonUtil;
import com.tencent.cosdk.module.b.EventNames;
import com.tencent.cosdk.module.b.StatReporter;

public class COSDKAuth {
    /**
     * Created lazily by getInstance; volatile so the double-checked lock publishes a fully built
     * object.
     */
    private static volatile COSDKAuth instance;
    private Handler mBgHandler;
    /**
     * One response handler per request kind, built once and shared by every request of that kind:
     * check-token serves platformCheckToken, get-token platformGetToken, resume
     * platformCheckTokenByResume and logout platformLogout.
     */
    private ResultCallback<LoginResponse> mResponseHandlerCheckToken;
    private ResultCallback<LoginResponse> mResponseHandlerGetToken;
    private ResultCallback<LoginResponse> mResponseHandlerResume;
    private ResultCallback<LogoutResponse> mLogoutResponseHandler;
    private Handler mUiHandler;
    /**
     * Null until init, so every forwarding method except islogin needs init to have run.
     */
    LoginAdapter mAdapterLogin = null;
    private AuthInterface.ChannelAuthListener mChannelAuthListener;
    /**
     * Wall-clock milliseconds of the latest resume and of the latest onStop (0 when no pause is
     * pending); together they give the paused time sent with the resume token check.
     */
    private long mResumeTime;
    private long mStopTime = 0;
    /**
     * True between onStop and the next onResume, so the resume check runs once per trip to the
     * background rather than on every onResume.
     */
    private boolean isStopped = false;


    public COSDKAuth() {
        // Each helper is given this instance, so one COSDKAuth owns exactly one set of listener
        // and response handlers.
        mChannelAuthListener = new ChannelAuthHandler(this);
        mResponseHandlerGetToken = new TokenResponseHandler(this);
        mResponseHandlerCheckToken = new LoginResponseHandler(this);
        mResponseHandlerResume = new TokenCheckResponseHandler(this);
        mLogoutResponseHandler = new LogoutResponseHandler(this);
    }

    private void channelLogin(Object requestTag) {
        // The request tag travels inside the callback object, so it reaches loginFinishedAction
        // together with the channel's result.
        mAdapterLogin.login(new ChannelLoginCallback(requestTag));
        StatReporter.getInstance().reportEvent(EventNames.EVENT_ID_START_LOGIN, null, true, true);
        Logger.d("channelLogin:" + requestTag);
    }

    private void channelLogout(Object requestTag) {
        mAdapterLogin.logout(new ChannelLogoutCallback(requestTag));
        Logger.d("channelLogout:" + requestTag);
    }

    /**
     * Acts only after an onStop; the resume time must be stored before platformCheckTokenByResume,
     * whose setPausedTime reads it.
     */
    private void checkAccountInvalid() {
        if (isStopped) {
            mResumeTime = System.currentTimeMillis();
            InnerLoginRet curRet = getLastInnerLoginRet();

            // With no stored record there is nothing to validate; mStopTime then stays set until
            // the next onStop overwrites it or onDestroy clears it.
            if (curRet != null) {
                platformCheckTokenByResume(curRet);
            }

            // Cleared whether or not a check was sent, so a later onResume without another onStop
            // does nothing.
            isStopped = false;
            StatReporter.getInstance().reportEvent(EventNames.EVENT_ID_FROM_BACKGROUND, null, true, true);
        }
    }

    /**
     * The unsynchronized read keeps later calls cheap, and the second check inside the lock stops
     * two threads from both creating an instance.
     */
    public static COSDKAuth getInstance() {
        if (instance == null) {
            synchronized (COSDKAuth.class) {
                if (instance == null) {
                    instance = new COSDKAuth();
                }
            }
        }

        return instance;
    }

    /**
     * Writes ret, error_code and msg in every case and copies account fields only on success.
     * Platform fields are checked before channel fields, so a record with an empty p_openid and an
     * empty c_openid reports LOGIN_PLATFORM_TOKEN_BAD.
     */
    private void getLocalLoginRecord(InnerLoginRet loginCallbackRet, Object requestTag) {
        InnerLoginRet loginRetInDb = getLastInnerLoginRet();

        // A null tag leaves whatever requestTag the caller already set.
        if (requestTag != null) {
            loginCallbackRet.requestTag = requestTag;
        }

        if (loginRetInDb == null) {
            loginCallbackRet.ret = eFlag.FAIL;
            loginCallbackRet.error_code = ErrorCode.LOGIN_DB_NULL;
            loginCallbackRet.msg = "login info in db is null";
        } else {
            Logger.d(loginRetInDb.toString());
            if (CommonUtil.ckIsEmpty(loginRetInDb.p_accesstoken)
                    || CommonUtil.ckIsEmpty(loginRetInDb.p_openid)) {
                loginCallbackRet.ret = eFlag.FAIL;
                loginCallbackRet.error_code = ErrorCode.LOGIN_PLATFORM_TOKEN_BAD;
                loginCallbackRet.msg = "platform login info maybe empty";
            } else if (CommonUtil.ckIsEmpty(loginRetInDb.c_accesstoken)
                    || CommonUtil.ckIsEmpty(loginRetInDb.c_openid)
            ) {
                loginCallbackRet.ret = eFlag.FAIL;
                loginCallbackRet.error_code = ErrorCode.LOGIN_CHANNEL_TOKEN_BAD;
                loginCallbackRet.msg = "channel login info maybe empty";
            } else {
                loginCallbackRet.ret = eFlag.SUCC;
                loginCallbackRet.msg = "login succ";

                loginCallbackRet.p_appid = loginRetInDb.p_appid;
                loginCallbackRet.p_openid = loginRetInDb.p_openid;
                loginCallbackRet.p_accesstoken = loginRetInDb.p_accesstoken;
                loginCallbackRet.p_nickname = loginRetInDb.p_nickname;
                loginCallbackRet.p_avatar = loginRetInDb.p_avatar;


                loginCallbackRet.g_cid = loginRetInDb.g_cid;

                loginCallbackRet.c_openid = loginRetInDb.c_openid;
                loginCallbackRet.c_accesstoken = loginRetInDb.c_accesstoken;
                loginCallbackRet.c_nickname = loginRetInDb.c_nickname;
                loginCallbackRet.c_avatar = loginRetInDb.c_avatar;

                // A null c_extinfo is not copied, so the target keeps its own value, which for a
                // new InnerLoginRet is the empty string.
                if (loginRetInDb.c_extinfo != null) {
                    loginCallbackRet.c_extinfo = loginRetInDb.c_extinfo;
                }
            }
        }
    }

    /**
     * Runs with the channel's login result; success moves on to the platform login, failure is
     * reported straight to the game.
     */
    final void loginFinishedAction(InnerLoginRet loginRet, Object requestTag) {
        Logger.d(loginRet.toString());
        loginRet.requestTag = requestTag;
        Logger.d("Channle Login Finished:" + loginRet.toString());

        if (eFlag.SUCC == loginRet.ret) {
            // A channel that already reported a user switch needs no comparison; otherwise the
            // adapter compares the stored record with the new result and a mismatch gets the same
            // LOGIN_USER_SWTICHED code. The old record is deleted before platformLogin, which
            // reads the stored record to choose between a token check and a token request.
            if (loginRet.error_code == ErrorCode.LOGIN_USER_SWTICHED) {
                LoginRecordStore.deleteCurrentLoginRecord();
            } else {
                InnerLoginRet lastRet = getLastInnerLoginRet();

                // With no stored record there is nothing to compare, so a first login keeps the
                // channel's error code.
                if (lastRet != null) {
                    boolean isSameUser = mAdapterLogin
                            .isSameUser(lastRet, loginRet);
                    Logger.d("check channle is same user:" + isSameUser);
                    if (!isSameUser) {
                        LoginRecordStore.deleteCurrentLoginRecord();
                        loginRet.error_code = ErrorCode.LOGIN_USER_SWTICHED;
                    }
                }
            }

            platformLogin(loginRet);
        } else {
            // Failure is reported on a fresh result, so none of the channel's account fields reach
            // the game; only cancel and token-expired keep their own code, every other failure
            // becomes LOGIN_CHANNEL_FAIL.
            InnerLoginRet callbackRet = new InnerLoginRet();

            callbackRet.ret = eFlag.FAIL;

            if (ErrorCode.LOGIN_USER_CANCEL == loginRet.error_code) {
                callbackRet.error_code = ErrorCode.LOGIN_USER_CANCEL;
            } else if (ErrorCode.LOGIN_CHANNEL_TOKEN_EXPIRED == loginRet.error_code) {
                callbackRet.error_code = ErrorCode.LOGIN_CHANNEL_TOKEN_EXPIRED;
            } else {
                callbackRet.error_code = ErrorCode.LOGIN_CHANNEL_FAIL;
            }

            callbackRet.msg = "channel login failed:" + loginRet.toString();
            callbackRet.requestTag = requestTag;

            LoginRet finalRet = new LoginRet(callbackRet);
            COSDKSystem.getInstance().getCallback().notifyLogin(finalRet);
        }
    }

    /**
     * Runs on the UI looper, where ChannelLogoutCallback posts it, which the AlertDialog below
     * needs.
     */
    final void logoutFinishedAction(InnerLoginRet loginRet, Object requestTag) {
        loginRet.requestTag = requestTag;
        Logger.d("Channle Logout Finished:" + loginRet.toString());

        // The stored ids are copied in so the logout stat report names the account being logged
        // out.
        InnerLoginRet lastRet = getLastInnerLoginRet();

        if (lastRet != null) {
            loginRet.p_openid = lastRet.p_openid;
            loginRet.c_openid = lastRet.c_openid;
            loginRet.c_extinfo = lastRet.c_extinfo;
        }

        StatReporter.getInstance().reportLogin(EventNames.EVENT_ID_CHANNEL_LOGOUT, loginRet);

        if (ErrorCode.LOGOUT_CHANNEL_NOTSUPPORT == loginRet.error_code) {
            // The dialog (title "user guide", an OK button) shows the channel's message or a
            // default saying this channel cannot switch accounts in-game; the game is still told
            // the logout failed.
            AlertDialog.Builder builder = new AlertDialog.Builder(COSDKSystem.getInstance()
                    .getActivity());

            builder.setTitle("用户指引");
            if (loginRet.msg != null && loginRet.msg.length() > 0) {
                builder.setMessage(loginRet.msg);
            } else {
                builder.setMessage("此渠道不支持游戏内切换账号");
            }
            builder.setPositiveButton("确定", new NoOpClickListener(this));
            builder.show();

            LogoutRet finalRet = new LogoutRet(loginRet);

            finalRet.ret = eFlag.FAIL;
            finalRet.error_code = ErrorCode.LOGOUT_CHANNEL_NOTSUPPORT;

            COSDKSystem.getInstance().getCallback().notifyLogout(finalRet);
        } else {
            // The stored record, not the channel's result, goes to the platform because it carries
            // the platform openid and access token.
            if (lastRet != null) {
                lastRet.requestTag = requestTag;
                platformLogout(lastRet);
            } else {
                LogoutRet finalRet = new LogoutRet(loginRet);
                finalRet.ret = eFlag.SUCC;
                // No stored record means no platform session to end, so the logout counts as
                // success with a note appended to the message.
                finalRet.msg = finalRet.msg + "；no login info in db";

                COSDKSystem.getInstance().getCallback().notifyLogout(finalRet);
            }
        }
    }

    /**
     * Game cid, account channel and app credentials come from the current game, account fields
     * from ret; only requestTag is attached as the body.
     */
    private void platformCheckToken(InnerLoginRet ret) {
        LoginParams params = new LoginParams();
        params.gameCid = COSDKSystem.getInstance().getGame().getG_cid();
        params.accountChannel = COSDKSystem.getInstance().getGame()
                .getSDKInnerInfo(eSDKType.ACCOUNT).getChannel();

        COSDKGame game = COSDKSystem.getInstance().getGame();
        params.appId = game.p_appid;
        params.appKey = game.p_appkey;
        params.channelExtInfo = ret.c_extinfo;
        params.channelOpenId = ret.c_openid;
        params.platformAccessToken = ret.p_accesstoken;
        params.platformOpenId = ret.p_openid;

        LoginRequest checkTokenRequest = new LoginRequest(params, mResponseHandlerCheckToken);
        checkTokenRequest.setBody(ret.requestTag);
        HttpRequestDispatcher.getInstance().dispatch(checkTokenRequest);
    }

    /**
     * Same request as platformCheckToken, but answered by mResponseHandlerResume and carrying the
     * seconds spent in the background.
     */
    private void platformCheckTokenByResume(InnerLoginRet ret) {
        LoginParams params = new LoginParams();
        // setPausedTime clears mStopTime, so a second resume check without a new onStop sends no
        // paused time.
        setPausedTime(params);
        params.gameCid = COSDKSystem.getInstance().getGame().getG_cid();
        params.accountChannel = COSDKSystem.getInstance().getGame()
                .getSDKInnerInfo(eSDKType.ACCOUNT).getChannel();
        COSDKGame game = COSDKSystem.getInstance().getGame();
        params.appId = game.p_appid;
        params.appKey = game.p_appkey;
        params.channelExtInfo = ret.c_extinfo;
        params.channelOpenId = ret.c_openid;
        params.platformAccessToken = ret.p_accesstoken;
        params.platformOpenId = ret.p_openid;
        LoginRequest resumeRequest = new LoginRequest(params, mResponseHandlerResume);
        resumeRequest.setBody(ret.requestTag);
        HttpRequestDispatcher.getInstance().dispatch(resumeRequest);
    }

    /**
     * Asks for a new platform token from channel credentials alone: platform fields are sent empty
     * and, unlike the token checks, the whole InnerLoginRet is the body rather than only its
     * requestTag.
     */
    final void platformGetToken(InnerLoginRet ret) {
        LoginParams params = new LoginParams();
        params.gameCid = COSDKSystem.getInstance().getGame().getG_cid();
        params.accountChannel = COSDKSystem.getInstance().getGame()
                .getSDKInnerInfo(eSDKType.ACCOUNT).getChannel();

        COSDKGame game = COSDKSystem.getInstance().getGame();
        params.appId = game.p_appid;
        params.appKey = game.p_appkey;
        params.channelExtInfo = ret.c_extinfo;
        params.channelOpenId = ret.c_openid;
        params.platformAccessToken = "";
        params.platformOpenId = "";

        LoginRequest getTokenRequest = new LoginRequest(params, mResponseHandlerGetToken);

        getTokenRequest.setBody(ret);
        HttpRequestDispatcher.getInstance().dispatch(getTokenRequest);
    }

    /**
     * A stored platform openid and token are copied into loginRet and checked; otherwise a token
     * is requested. For example, a stored record with an empty p_accesstoken fails with
     * LOGIN_PLATFORM_TOKEN_BAD, so platformGetToken runs.
     */
    private void platformLogin(InnerLoginRet loginRet) {
        InnerLoginRet loginCallbackRet = new InnerLoginRet();
        getLocalPlatformLoginRecord(loginCallbackRet);
        Logger.d(loginCallbackRet.toString());

        if (eFlag.SUCC == loginCallbackRet.ret) {
            loginRet.p_openid = loginCallbackRet.p_openid;
            loginRet.p_accesstoken = loginCallbackRet.p_accesstoken;
            Logger.d("login ：platformCheckToken");

            platformCheckToken(loginRet);
        } else {
            Logger.d("login：platformGetToken");

            platformGetToken(loginRet);
        }
    }

    /**
     * Sends only the platform openid and token with the game's credentials; no channel fields are
     * sent.
     */
    final void platformLogout(InnerLoginRet ret) {
        LogoutParams params = new LogoutParams();
        COSDKGame game = COSDKSystem.getInstance().getGame();

        params.appId = game.p_appid;
        params.appKey = game.p_appkey;
        params.gameCid = game.getG_cid();
        params.platformOpenId = ret.p_openid;
        params.platformAccessToken = ret.p_accesstoken;

        LogoutRequest logoutRequest = new LogoutRequest(params, mLogoutResponseHandler);

        HttpRequestDispatcher.getInstance().dispatch(logoutRequest);
    }

    // Seconds spent between onStop and onResume, never negative
    private void setPausedTime(LoginParams tokenParams) {
        if (mStopTime != 0) {
            // Integer division truncates: stop at 10000 ms and resume at 12500 ms gives 2500 /
            // 1000 = 2 seconds; a clock moved back between the two makes the difference negative,
            // hence the clamp.
            long pausedTime = (mResumeTime - mStopTime) / 1000;
            pausedTime = pausedTime < 0 ? 0 : pausedTime;
            tokenParams.pausedTime = String.valueOf(pausedTime);
            // Reset so the same pause is not reported by a later resume check.
            mStopTime = 0;
        }
    }

    /**
     * Records are looked up by the game's account channel id; null means none is stored for the
     * current channel.
     */
    public InnerLoginRet getLastInnerLoginRet() {
        String channelId = COSDKSystem.getInstance().getGame()
                .getAccountChannelID();

        return LoginRecordStore.getLoginRetByChannel(channelId);
    }


    /**
     * Like getLocalLoginRecord, but only the platform openid and token must be non-empty; channel
     * fields are copied as they are, even when empty.
     */
    public void getLocalPlatformLoginRecord(InnerLoginRet callbackRet) {
        InnerLoginRet curRet = getLastInnerLoginRet();

        if (null == curRet) {
            callbackRet.ret = eFlag.FAIL;
            callbackRet.error_code = ErrorCode.LOGIN_DB_NULL;
            callbackRet.msg = "login info in db is null";
        } else {
            Logger.d(curRet.toString());
            if (CommonUtil.ckIsEmpty(curRet.p_accesstoken)
                    || CommonUtil.ckIsEmpty(curRet.p_openid)) {
                callbackRet.ret = eFlag.FAIL;
                callbackRet.error_code = ErrorCode.LOGIN_PLATFORM_TOKEN_BAD;
                callbackRet.msg = "platform login info maybe empty";
            } else {
                callbackRet.ret = eFlag.SUCC;
                callbackRet.msg = "login succ";

                callbackRet.p_appid = curRet.p_appid;
                callbackRet.p_openid = curRet.p_openid;
                callbackRet.p_accesstoken = curRet.p_accesstoken;
                callbackRet.p_nickname = curRet.p_nickname;
                callbackRet.p_avatar = curRet.p_avatar;
                callbackRet.g_cid = curRet.g_cid;
                callbackRet.c_openid = curRet.c_openid;
                callbackRet.c_accesstoken = curRet.c_accesstoken;
                callbackRet.c_nickname = curRet.c_nickname;
                callbackRet.c_avatar = curRet.c_avatar;

                if (curRet.c_extinfo != null) {
                    callbackRet.c_extinfo = curRet.c_extinfo;
                }
            }
        }
    }


    /**
     * Both loopers come from COSDKSystem; the adapter is bound to the current activity and given
     * mChannelAuthListener so channel-initiated events reach this class.
     */
    public void init() {
        Looper uiLooper = COSDKSystem.getInstance().getLooper(COSDKSystem.LOOPER_TYPE_UI);
        mUiHandler = new UiHandler(uiLooper);

        Looper bgLooper = COSDKSystem.getInstance().getLooper(COSDKSystem.LOOPER_TYPE_COSDK);
        mBgHandler = new BgHandler(bgLooper);

        mAdapterLogin = new LoginAdapter();
        mAdapterLogin.init(COSDKSystem.getInstance().getActivity());
        mAdapterLogin.setChannelAuthListener(mChannelAuthListener);
    }
    
    /**
     * Before init there is no adapter, so this returns false instead of asking the channel.
     */
    public boolean islogin() {
        if (mAdapterLogin != null) {
            return mAdapterLogin.isLogin();
        }
        
        return false;
    }

    public void login(Object requestTag) {
        channelLogin(requestTag);
    }

    public void logout(Object requestTag) {
        // Only the channel logout starts here; the platform logout follows from
        // logoutFinishedAction.
        channelLogout(requestTag);
        Logger.d("logout :" + requestTag.toString());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mAdapterLogin.onActivityResult(requestCode, resultCode, data);
    }

    public void onCreate(Activity activity) {
        mAdapterLogin.onCreate(activity);
    }

    public void onDestroy(Activity activity) {
        // Clears the pause state so a recreated activity does not send a paused time measured from
        // an earlier stop.
        isStopped = false;
        mStopTime = 0;
        mResumeTime = 0;
        mAdapterLogin.onDestroy(activity);
    }

    public void onNewIntent(Intent intent) {
        mAdapterLogin.onNewIntent(intent);
    }

    public void onPause(Activity activity) {
        mAdapterLogin.onPause(activity);
    }

    public void onRestart(Activity activity) {
        mAdapterLogin.onRestart(activity);
    }

    public void onResume(Activity activity) {
        // The adapter sees the resume before any token check is sent.
        mAdapterLogin.onResume(activity);
        checkAccountInvalid();
    }

    public void onStart(Activity activity) {
        mAdapterLogin.onStart(activity);
    }

    public void onStop(Activity activity) {
        isStopped = true;
        // Start of the pause that setPausedTime measures.
        mStopTime = System.currentTimeMillis();
        mAdapterLogin.onStop(activity);
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        mAdapterLogin.setRoleInfo(roleInfo);
    }

    class ChannelLoginCallback implements AuthInterface.LoginCallback {
        final COSDKAuth auth = COSDKAuth.this;
        Object requestTag = null;

        public ChannelLoginCallback(Object requestTag) {
            this.requestTag = requestTag;
        }

        /**
         * Reports the channel result, then posts LoginFinishedTask to the background looper,
         * leaving the channel's callback thread.
         */
        public void onLoginFinished(InnerLoginRet func_ret) {
            StatReporter.getInstance().reportLogin(EventNames.EVENT_ID_CHANNEL_LOGIN_END, func_ret);
            mBgHandler.post(new LoginFinishedTask(this, func_ret));
        }
    }

    class ChannelLogoutCallback implements AuthInterface.LogoutCallback {
        final COSDKAuth auth = COSDKAuth.this;
        public ChannelLogoutCallback(Object tag) {
            requestTag = tag;
        }

        Object requestTag = null;

        public void onLogoutFinished(InnerLoginRet func_ret) {
            // Goes to the UI looper, not the background one, since logoutFinishedAction may show a
            // dialog.
            mUiHandler.post(new LogoutFinishedTask(this, func_ret));
        }
    }

    class InnerLogoutCallback implements AuthInterface.LogoutCallback {
        /**
         * Deletes the stored login record whatever the logout result.
         */
        public void onLogoutFinished(InnerLoginRet func_ret) {
            Logger.d("inner logout finished");
            LoginRecordStore.deleteCurrentLoginRecord();
        }
    }

    private class BgHandler extends Handler {
        public BgHandler(Looper looper) {
            super(looper);
        }

        /**
         * Every message falls to the default branch and is ignored; the handler serves only for
         * posting runnables.
         */
        public void handleMessage(Message msg) {
            int code = msg.what;

            switch (code) {
                default:
                    return;
            }
        }
    }


    private class UiHandler extends Handler {
        public UiHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            int code = msg.what;
            switch (code) {
                default:
                    return;
            }
        }
    }
}
