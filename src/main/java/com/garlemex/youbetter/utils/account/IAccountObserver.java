/*
 * Callbacks for account state changes; AccountManager's notify methods call logOut and
 * notifyUserInfoChanged.
 */
package com.garlemex.youbetter.utils.account;

/**
 *  user 状态改变观察者
 */

public interface IAccountObserver {
    /**
     * 用户退出登录
     */
    void logOut();

    /**
     * 不同用户登录
     */
    void loginChanged();

    /**
     * 第一次登录
     */
    void loginSuccess();

    void notifyUserInfoChanged();
}
