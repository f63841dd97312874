/*
 * Builds one Retrofit-backed ApiService for the whole app, created lazily the first time it is
 * requested. The Retrofit instance reads its base URL from BaseUrl at that moment. It uses an
 * OkHttp client whose first interceptor adds a JSON content type, a User-Agent and the stored
 * account token to every request before the logging interceptor sees it. Calls return RxJava2
 * Observables, and bodies are converted with Gson.
 */
package com.garlemex.youbetter.net

import com.blankj.utilcode.util.NetworkUtils
import com.garlemex.youbetter.App
import com.garlemex.youbetter.net.api.ApiService
import com.garlemex.youbetter.net.api.BaseUrl
import com.garlemex.youbetter.utils.BaseTools
import com.garlemex.youbetter.utils.account.AccountManager
import android.os.Build
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 需要网络的Service(管理类)
 */
object RetrofitManager {

    /**
     * Renames the JVM getter so it does not clash with the explicit getService() function below.
     * The synchronized lazy builds the service once, even if several threads ask first.
     * BaseUrl.getBaseUrl() is read only at that point, so a later BaseUrl.setHost does not
     * retarget this service within the same process.
     */
    @get:JvmName("getServiceInstance")
    val service: ApiService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        getRetrofit().create(ApiService::class.java)
    }

    fun getService(): ApiService = service

    /**
     * Called only from the lazy initializer, so the base URL, client and factories stay fixed for
     * the whole life of the service.
     */
    private fun getRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(BaseUrl.getBaseUrl())
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Each read builds a new client, and the only read is in getRetrofit. The header interceptor
     * is added before the logging one, so the logged request already carries the added headers,
     * with the Authorization value hidden by redactHeader. Connect, read and write each time out
     * after 60 seconds.
     */
    private val okHttpClient: OkHttpClient
        get() {

            val loggingInterceptor = HttpLoggingInterceptor()
            // Only debug builds log the full request and response bodies (login and payment calls
            // included); release builds log nothing.
            loggingInterceptor.level = if (App.isDebug()) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
            // 日志中不输出登录凭证
            loggingInterceptor.redactHeader("Authorization")

            val okhttpBuilder = OkHttpClient.Builder()
                .addInterceptor(addHeaderInterceptor()) // token过滤
                .addInterceptor(loggingInterceptor)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)

            return okhttpBuilder.build()
        }

    /**
     * description: 添加公共Header拦截器
     */
    private fun addHeaderInterceptor() :Interceptor {
        // Runs for every call and fetches the token from AccountManager on each request, so a
        // token saved after login is sent without rebuilding the client. header() replaces any
        // same-named header already on the request. The User-Agent comes out like Youbetter/2.1.0
        // (Android; Android_11; <manufacturer>_<build id>), and the method and body are copied
        // unchanged.
        return object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                return chain.proceed(
                    request.newBuilder()
                        .header("Content-Type", "application/json")
                        .header(
                            "User-Agent", String
                                .format(
                                    "%s/%s (Android; Android_%s; %s_%s)",
                                    "Youbetter",
                                    BaseTools.getVersionName(),
                                    Build.VERSION.RELEASE,
                                    Build.MANUFACTURER,
                                    Build.ID
                                )
                        )
                        .header("Authorization", AccountManager.getInstance().getToken())
                        .method(request.method(), request.body())
                        .build())
            }
        }
    }

    /**
     * description: 添加缓存拦截器
     */
    private fun addCacheInterceptor(): Interceptor {
        return object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                var request = chain.request()
                if (!NetworkUtils.isConnected()) {
                    request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build()
                }
                val response = chain.proceed(request)
                if (NetworkUtils.isConnected()) {
                    val maxAge = 0
                    // 有网络时 设置缓存超时时间0个小时
                    return response.newBuilder()
                        .header("Cache-Control", "public, max-age=$maxAge")
                        .removeHeader("Retrofit")
                        .build()
                } else {
                    // 无网络时，设置超时为4周
                    val maxStale = 60 * 60 * 24 * 28
                    return response.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=$maxStale")
                        .removeHeader("nyn")
                        .build()
                }
            }
        }
    }

}
