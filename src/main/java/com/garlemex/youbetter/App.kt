/*
 * Sets up app-wide services each time the app's process starts. Android calls attachBaseContext
 * before onCreate, so multidex, the JLibrary entry point and Tinker are installed before any other
 * setup here runs. onCreate then stores the singleton `app`, which the steps after it read. It
 * also sets WebView storage per process and starts the push, crash, statistics and WeChat SDKs.
 * Push registration saves the device token in SPUtils, and a tapped notification is turned into a
 * PushAction and passed to BaseTools.
 */
package com.garlemex.youbetter

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import androidx.multidex.MultiDex
import com.baidu.mobstat.StatService
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.bun.miitmdid.core.JLibrary
import com.squareup.leakcanary.LeakCanary
import com.squareup.leakcanary.RefWatcher
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.IUmengRegisterCallback
import com.umeng.message.PushAgent
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.entity.UMessage
import com.garlemex.youbetter.mvp.model.bean.PushAction
import com.garlemex.youbetter.net.OssService
import com.garlemex.youbetter.ui.MyPushIntentService
import com.garlemex.youbetter.utils.AppUtils
import com.garlemex.youbetter.utils.BaseTools
import com.garlemex.youbetter.utils.DisplayManager
import com.garlemex.youbetter.utils.TencentManager
import com.garlemex.youbetter.utils.account.AccountManager
import me.jessyan.autosize.AutoSizeConfig

class App : Application() {
    companion object {
        @JvmStatic
        lateinit var app: App
            private set
        private var TAG = "MyApp"
        @JvmField
        var windowWidth = 0
        /**
         * Throws ClassCastException if the application context is not an App, and returns the
         * refWatcher field as it is held.
         */
        fun getRefWatcher(context: Context): RefWatcher? {
            val application = context.applicationContext as App
            return application.refWatcher
        }

        fun isDebug(): Boolean {
            return false
        }
    }

    private var refWatcher: RefWatcher? = null
    override fun onCreate() {
        super.onCreate()
        // Has to run first, because initWebView, AccountManager.init, Utils.init and initUmeng all
        // read `app`.
        app = this
        isDebug()

        // A WebView data directory suffix only works if it is set before any WebView is created in
        // the process, so this runs before the other setup.
        initWebView()
        AccountManager.init(app)
        OssService.init()
        Utils.init(app)
        initUmeng()
        //LogUtils init
        initLoggerConfig()

        //屏宽高dpi初始化
        DisplayManager.init(this)
        // Registered in every process that runs onCreate, so activity logging covers all of them.
        registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks)
        Bugly.init(this, Constants.BUGLY_APPID, false)
        StatService.autoTrace(this)

        TencentManager.initTencent(app, Constants.WECHAT_APP_ID)
        AutoSizeConfig.getInstance().setCustomFragment(true)
        windowWidth = BaseTools.getWindowWidth(this)
    }

    /**
     *  内存泄漏检测
     */
    private fun setupLeakCanary(): RefWatcher {
        // In LeakCanary's own heap-analysis process it returns RefWatcher.DISABLED instead of
        // installing a watcher.
        return when {
            LeakCanary.isInAnalyzerProcess(this) -> {
                // This process is dedicated to LeakCanary for heap analysis.
                // You should not init your app in this process.
                RefWatcher.DISABLED
            }
            else -> LeakCanary.install(this)
        }
    }

    private fun initLoggerConfig() {
        // The log switch is off, so the LogUtils.e calls in this class print nothing. Logs through
        // android.util.Log, as in the lifecycle callbacks, are not affected.
        LogUtils.getConfig()
            .setLogSwitch(false)
            .setConsoleSwitch(false) //只调试时控制台输出，发布时关闭
            .setGlobalTag(Constants.LOG_TAG)
            .setLogHeadSwitch(false)
            .setLog2FileSwitch(false) //是否输出到本地
            .setDir("")
            .setFilePrefix("")
            .setBorderSwitch(true)
    }

    private fun initUmeng() {
        // UMConfigure.init has to come before PushAgent.getInstance and register below.
        UMConfigure.init(
            app,
            "YOUR_UMENG_APPKEY",
            "Umeng",
            UMConfigure.DEVICE_TYPE_PHONE,
            "YOUR_UMENG_MESSAGE_SECRET"
        )
        val mPushAgent = PushAgent.getInstance(this)

        //消息点击拦截
        val clickHandler: UmengNotificationClickHandler =
            object : UmengNotificationClickHandler() {
                // Builds a PushAction from the "jumpType" and "webUrl" extras and always turns the
                // action bar on. A missing key leaves that field null.
                override fun dealWithCustomAction(
                    context: Context,
                    msg: UMessage
                ) {
                    val map: Map<String, String> = msg.extra
                    LogUtils.e("收到了消息" + msg.extra.toString())
                    val pushAction = PushAction()
                    pushAction.jumpType = map["jumpType"]
                    pushAction.jumpUrl = map["webUrl"]
                    pushAction.actionBar = true
                    BaseTools.setMessageClickListener(app, pushAction)

                }
            }
        mPushAgent.notificationClickHandler = clickHandler
        // Incoming push messages are delivered to MyPushIntentService.
        mPushAgent.setPushIntentServiceClass(MyPushIntentService::class.java)
        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(object : IUmengRegisterCallback {
            override fun onSuccess(deviceToken: String) {
                LogUtils.e("注册成功：deviceToken：-------->  $deviceToken")
                // Each successful register overwrites the token stored under
                // Constants.DEVICE_TOKEN.
                SPUtils.getInstance().put(
                    Constants.DEVICE_TOKEN,
                    deviceToken
                )
            }

            override fun onFailure(s: String, s1: String) {
                LogUtils.e("注册失败：-------->  s:$s,s1:$s1")

            }
        })
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex.install has to finish before classes from secondary dex files load, so it comes
        // right after super and before the SDK calls.
        MultiDex.install(this)
        JLibrary.InitEntry(base)
        Beta.installTinker()
    }

    /**
     * webView多进程
     */
    private fun initWebView() {
        // 在 Android 9.0 及以上设备中，使用多个进程时，需要为每个进程都设置 data 目录后缀以达到隔离目的
        // 否则将无法启动 WebView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = AppUtils.getProcessName(app)
            // The main process is named after the package, so only other processes get a suffix.
            // For example, a process named "com.garlemex.youbetter:web" uses its full name as the
            // suffix, which keeps its WebView data apart.
            if (app.packageName != processName) {
                LogUtils.e(app.packageName)
                LogUtils.e(processName)
                WebView.setDataDirectorySuffix(processName)
            }
        }
    }

    /**
     * Logs create, start and destroy with the activity class name under TAG. The other callbacks
     * do nothing.
     */
    private val mActivityLifecycleCallbacks =
        object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                Log.d(TAG, "onCreated: " + activity.componentName.className)
            }

            override fun onActivityStarted(activity: Activity) {
                Log.d(TAG, "onStart: " + activity.componentName.className)
            }

            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(
                activity: Activity,
                outState: Bundle
            ) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                Log.d(TAG, "onDestroy: " + activity.componentName.className)
            }
        }
}
