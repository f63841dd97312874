/*
 * Keeps the signed-in user's session as a process-wide singleton backed by an SPUtils store named
 * by Constants.USER_INFO. setUserProfile writes a server profile into that store, and the getters
 * and isLogin read it back with empty-string or default fallbacks. logOut, clear, logOutNoNotify
 * and checkToken wipe the store and the in-memory uid, then tell weakly held IAccountObserver
 * entries through notifyLoginOut. notifyUserInfoChanged fans out profile updates to the same list.
 * Whichever of init or getInstance runs first creates the instance.
 */
package com.garlemex.youbetter.utils.account;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.garlemex.youbetter.App;
import com.garlemex.youbetter.Constants;
import com.garlemex.youbetter.mvp.model.bean.MineUserInfoBean;
import com.garlemex.youbetter.net.exception.ErrorStatus;
import com.garlemex.youbetter.ui.MainActivity;
import com.garlemex.youbetter.ui.mine.LoginActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AccountManager {

    /**
     * The single instance, created by init or lazily by getInstance and never replaced afterwards.
     */
    private static AccountManager accountManager;
    private SPUtils sp;
    /**
     * In-memory copy of the last profile id, used by getUserId when the store has no USER_ID;
     * reset to an empty string whenever the store is wiped.
     */
    private String uid = "";
    /**
     * Held weakly so that registering here does not keep an observer alive; entries whose referent
     * has been collected are pruned during each notify pass.
     */
    private final List<WeakReference<IAccountObserver>> accountObservers = new ArrayList<>();

    private Application app;

    /**
     * If SPUtils.getInstance throws, the exception is printed and sp stays null; isLogin and
     * isWxbindFlag then read as false.
     */
    private AccountManager(Application app) {
        try {
            this.app = app;
            sp = SPUtils.getInstance(Constants.USER_INFO);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only the first call creates the instance, so a later call with another Application is
     * ignored.
     */
    public static void init(Application application) {
        synchronized (AccountManager.class) {
            if (accountManager == null) {
                Log.e("<reset>", "reset account manager");
                accountManager = new AccountManager(application);
            }
        }
    }

    /**
     * Falls back to App.getApp() when init has not run yet, and a later init call then does
     * nothing.
     */
    public static AccountManager getInstance() {
        if (accountManager == null)
            accountManager = new AccountManager(App.getApp());
        return accountManager;
    }

    public String getToken() {
        return sp.getString(Constants.TOKEN,"");//如果没有值就返回一个空字符串
    }

    /**
     * With no stored id, this falls back to the uid set by the last setUserProfile call in this
     * process since the last logout or clear.
     */
    public String getUserId() {
        return sp.getString(Constants.USER_ID,uid);//如果没有值就返回当前 uid
    }

    public String getOpenId() {
        return sp.getString(Constants.OPEN_ID_APP,"");
    }

    public String getPhoneNum() {
        return sp.getString(Constants.PHONE_NUMBER,"");
    }

    public String getPhone() {
        return getPhoneNum();
    }

    public String getNickName() {
        return sp.getString(Constants.NICKNAME,"");
    }

    public void setPhone(String phone) {
        sp.put(Constants.PHONE_NUMBER, phone);
    }

    public boolean isLoginByWechat() {
        // Defaults to true, so a user who never had the flag stored reads as a WeChat login.
        return sp.getBoolean(Constants.LOGIN_BY_WECHAT,true);
    }

    public void setLoginByWechatState(boolean loginByWechat) {
        sp.put(Constants.LOGIN_BY_WECHAT, loginByWechat);
    }

    /**
     * The uid field is updated first so that getUserId matches the stored USER_ID. The token is
     * written only when non-empty, so a profile refresh that carries no token keeps the current
     * session token.
     */
    public void setUserProfile(MineUserInfoBean.DataBean bean) {
        uid = bean.getId();
        if (!TextUtils.isEmpty(bean.getToken()))
            sp.put(Constants.TOKEN, bean.getToken());
        sp.put(Constants.NICKNAME, bean.getNickname());
        sp.put(Constants.AVATAR,bean.getAvatar());
        sp.put(Constants.USER_ID,uid);
        sp.put(Constants.PHONE_NUMBER,bean.getPhone());
        sp.put(Constants.WECHAT_NAME,bean.getWechatNickname());
        sp.put(Constants.PHONE_TYPE_BIND_WX,bean.getBindWxFlag());

    }

    /**
     * Needs both a token and a phone number. For example, a stored token with an empty phone
     * number still reads as logged out.
     */
    public boolean isLogin() {
        return sp != null && !TextUtils.isEmpty(sp.getString(Constants.TOKEN))
                && !TextUtils.isEmpty(sp.getString(Constants.PHONE_NUMBER));
    }

    public boolean isWxbindFlag(){
       if (sp!=null)
       return sp.getBoolean(Constants.PHONE_TYPE_BIND_WX,false);
       return false;
    }

    /**
     * When not logged in, this opens the login screen from the Application context and returns
     * false so the caller can stop its action.
     */
    public boolean isLoginAndJumpLoginActivity() {
        if (!isLogin()) {
            LoginActivity.launchActivity(app,"",false);
            return false;
        }
        return true;
    }

    /**
     * Same wipe as clear, but it launches MainActivity before the observers hear logOut.
     */
    public void logOut() {
        sp.put(Constants.TOKEN,"");
        sp.clear();
        uid = "";
        MainActivity.launchActivity(app,"",0);
        notifyLoginOut();

    }

    public void clear() {
        sp.put(Constants.TOKEN,"");
        sp.clear();
        uid = "";
        notifyLoginOut();
    }

    /**
     * Only the two token error codes from ErrorStatus end the session; any other code is ignored.
     */
    public void checkToken(int code) {
        if (code == ErrorStatus.TOKEN_ERROR_ || code == ErrorStatus.TOKEN_ERROR_OUT) {
            clear();
            LoginActivity.launchActivity(app,"",false);
        }
    }

    /**
     * Clears the store and uid and notifies observers' logOut, but writes no empty token first and
     * starts no screen.
     */
    public void logOutNoNotify() {
        sp.clear();
        uid = "";
        notifyLoginOut();
    }

    public void notifyLoginOut() {
        // Walking from the end lets remove(i) drop a dead entry without skipping the next one.
        for (int i = accountObservers.size() - 1; i >= 0; i--) {
            WeakReference<IAccountObserver> accountObserver = accountObservers.get(i);
            if (accountObserver != null && accountObserver.get() != null)
                accountObserver.get().logOut();
            else
                accountObservers.remove(i);
        }
    }


    /**
     * Uses the same reverse walk and pruning as notifyLoginOut, but calls notifyUserInfoChanged on
     * each live observer.
     */
    public void notifyUserInfoChanged() {
        for (int i = accountObservers.size() - 1; i >= 0; i--) {
            WeakReference<IAccountObserver> accountObserver = accountObservers.get(i);
            if (accountObserver != null && accountObserver.get() != null)
                accountObserver.get().notifyUserInfoChanged();
            else
                accountObservers.remove(i);
        }
    }
}
