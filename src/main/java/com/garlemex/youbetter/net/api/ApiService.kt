package com.garlemex.youbetter.net.api

import com.garlemex.youbetter.mvp.model.bean.CampusListBean
import com.garlemex.youbetter.mvp.model.bean.CampusMineSubBean
import com.garlemex.youbetter.mvp.model.bean.CommonBean
import com.garlemex.youbetter.mvp.model.bean.CommonBeanString
import com.garlemex.youbetter.mvp.model.bean.EditAddressBean
import com.garlemex.youbetter.mvp.model.bean.GetSteTokenBean
import com.garlemex.youbetter.mvp.model.bean.HomeBean
import com.garlemex.youbetter.mvp.model.bean.HomePictureBookBean
import com.garlemex.youbetter.mvp.model.bean.LearnChildBean
import com.garlemex.youbetter.mvp.model.bean.LearnCourseDetailBean
import com.garlemex.youbetter.mvp.model.bean.LearnFormalAllBean
import com.garlemex.youbetter.mvp.model.bean.LearnFormalBean
import com.garlemex.youbetter.mvp.model.bean.LoginBindPhoneBean
import com.garlemex.youbetter.mvp.model.bean.MineAddressBean
import com.garlemex.youbetter.mvp.model.bean.MineCampusDetailBean
import com.garlemex.youbetter.mvp.model.bean.MineSummaryBean
import com.garlemex.youbetter.mvp.model.bean.MineUserDetailBean
import com.garlemex.youbetter.mvp.model.bean.MineUserInfoBean
import com.garlemex.youbetter.mvp.model.bean.MineWithdrawBean
import com.garlemex.youbetter.mvp.model.bean.OrderDetailBean
import com.garlemex.youbetter.mvp.model.bean.PayOrderAppBean
import com.garlemex.youbetter.mvp.model.bean.PayOrderIdBean
import com.garlemex.youbetter.mvp.model.bean.PayQueryResultBean
import com.garlemex.youbetter.mvp.model.bean.PaySuccessQrBean
import com.garlemex.youbetter.mvp.model.bean.RelatedDataBean
import com.garlemex.youbetter.mvp.model.bean.RequestAddAddressBean
import com.garlemex.youbetter.mvp.model.bean.RequestCampusSubscribe
import com.garlemex.youbetter.mvp.model.bean.RequestCreateOrderBean
import com.garlemex.youbetter.mvp.model.bean.RequestFeedBackBean
import com.garlemex.youbetter.mvp.model.bean.RequestLoginCodeBean
import com.garlemex.youbetter.mvp.model.bean.RequestLoginPhoneBean
import com.garlemex.youbetter.mvp.model.bean.RequestLoginWechatBean
import com.garlemex.youbetter.mvp.model.bean.RequestMarkBean
import com.garlemex.youbetter.mvp.model.bean.RequestMorePage
import com.garlemex.youbetter.mvp.model.bean.RequestUpdateBean
import com.garlemex.youbetter.mvp.model.bean.RequestUpdateUserBean
import com.garlemex.youbetter.mvp.model.bean.ResponseCityDataListBean
import com.garlemex.youbetter.mvp.model.bean.ResponseUpgradeAPPBean
import com.garlemex.youbetter.mvp.model.bean.TrackExceptionBean
import com.garlemex.youbetter.mvp.model.bean.TrackLeanBean
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * 需要网络的Service
 */
interface ApiService {

    /**
     *发送登录验证码
     */
    @POST("/systemservice/client/verification/code/send")
    fun loginCodeSend(@Body requestLoginCodeBean: RequestLoginCodeBean): Observable<CommonBean>

    /**
     *根据微信code登录
     */
    @POST("/userservice/app/login/by/wechat")
    fun loginByWechat(@Body requestBean: RequestLoginWechatBean): Observable<MineUserInfoBean>

    /**
     * 微信登录绑定手机号
     */
    @POST("/userservice/app/login/bind/wx")
    fun loginBindWechat(@Body requestBean: RequestLoginWechatBean): Observable<MineUserInfoBean>

    /**
     * 手机好验证码登录
     */
    @POST("/userservice/app/login/by/phone")
    fun loginByPhone(@Body bean: RequestLoginPhoneBean): Observable<MineUserInfoBean>

    /**
     * 微信登录绑定手机号[页面」
     */
    @POST("/userservice/user/register")
    fun loginBindPhone(@Body bean: RequestLoginPhoneBean): Observable<LoginBindPhoneBean>

    /**
     * 获取首页数据
     */
    @GET
    fun getMoreHomeData(@Url url: String): Observable<HomeBean>

    /**
     * 获取绘本更多数据
     */
    @GET("/course-service/lesson_picture_books/app_picture_book_more")
    fun getPictureBookData(): Observable<HomePictureBookBean>

    /**
     * 获取绘本更多数据（分页）
     */
    @GET("/course-service/lesson_picture_books/app_picture_book_more")
    fun getPictureBookData(@Query("current") current: Int, @Query("size") size: Int, @Query("publishFlag") publishFlag: Boolean): Observable<HomePictureBookBean>

    /**
     * 获取首页数据
     */
    @GET("/learn-service/app/index/index")
    fun getHomeData(): Observable<HomeBean>

    /**
     *获取学习阶段课程
     */
    @GET
    fun getLearnFormalData(@Url url: String): Observable<LearnFormalBean>

    /**
     *获取学习阶段课程All 这里是指获取整个阶段的数据
     */
    @GET
    fun getLearnFormalAllData(@Url url: String): Observable<LearnFormalAllBean>

    /**
     *获取买课倒叙列表
     */
    @GET
    fun getLearnTrialData(@Url url: String): Observable<LearnChildBean>

    /**
     *获取课程详情 最多播放列表
     */
    @GET
    fun getCourseDetailData(@Url url: String): Observable<LearnCourseDetailBean>

    /**
     *获取关联课程数据
     */
    @GET("v4/video/related?")
    fun getRelatedData(@Query("id") id: Long): Observable<RelatedDataBean>


    /**
     *上传学习统计数据
     */
    @POST("learn-service/client/log/save_learn_log")
    fun saveLearnLog(@Body bean: TrackLeanBean): Observable<CommonBean>


    /**
     *意见反馈
     */
    @POST("general-service/feedback")
    fun feedback(@Body bean: RequestFeedBackBean): Observable<CommonBean>

    /**
     *获取OSS临时凭证
     */
    @GET("/systemservice/client/osses/getStsToken")
    fun getStsToken(): Observable<GetSteTokenBean>

    /**
     *评论品牌
     */
    @POST("/comment-service/comment/saveComment")
    fun commentMark(@Body bean: RequestMarkBean): Observable<CampusMineSubBean>

    /**
     *微信登录
     */
    @GET("/userservice/app/login/bind/phone")
    fun loadWithdrawHistory(@Query("phone") phone: String): Observable<MineWithdrawBean>

    /**
     *提现发请求
     */
    @GET("/paymentservice/client/payments/pay/wx/withdraw")
    fun getwithdraw(@Query("amount") amount: Double): Observable<CommonBean>

    /**
     *提现发请求
     */
    @GET("/paymentservice/client/payments/pay/wx/withdraw/campus")
    fun getwithdrawCampus(@Query("amount") amount: Double): Observable<CommonBean>

    /**
     *根据开奖数获取对应二维码
     */
    @GET("/userservice/center/assistant/getQrCode")
    fun getQrcode(@Query("category") category: Int, @Query("freeFlag") freeFlag: Int): Observable<PaySuccessQrBean>

    /**
     *个人昵称设置
     */
    @POST("/userservice/app/user/update")
    fun updateUserInfo(@Body bean: RequestUpdateUserBean): Observable<MineUserInfoBean>

    /**
     *App修改
     */
    @POST("/general-service/appVersion/getLastedVersionByType")
    fun requestAppUpdate(@Body requestBean: RequestUpdateBean): Observable<ResponseUpgradeAPPBean>

    /**
     *获取地址数据
     */
    @GET("/userservice/client/consignees/detailConsignee")
    fun getAddressData(): Observable<MineAddressBean>

    /**
     *获取城市数据
     */
    @GET("/contentservice/client/sys/area/areas")
    fun getAreaData(): Observable<ResponseCityDataListBean>

    /**
     *获取个性化地址
     */
    @POST("/userservice/client/consignees/createConsignee")
    fun createAddressConsignee(@Body bean: RequestAddAddressBean): Observable<EditAddressBean>


    /**
     *获取轨迹异常数据信息
     */
    @POST("general-service/log")
    fun trackLog(@Body bean: TrackExceptionBean): Observable<CommonBean>

    /**
     *获取个人信息
     */
    @GET("/userservice/app/user/userDetail")
    fun getUserInfo(): Observable<MineUserInfoBean>

    /**
     *获取分校列表
     */
    @GET("/crm-service/campus/campus_page_index")
    fun getCampusList(@Query("longitude") lon: Double, @Query("latitude") lat: Double, @Query("current") current : Int, @Query("size") size : Int): Observable<CampusListBean>

    /**
     *预约分校
     */
    @POST("/crm-service/online_appointments/reserve")
    fun requestCampusSubscribe(@Body bean: RequestCampusSubscribe): Observable<CommonBeanString>

    /**
     *获取汇总数据
     */
    @GET("/userservice/dataSummary/detail")
    fun getSummaryData(@Query("current") current : Int, @Query("size") size : Int): Observable<MineSummaryBean>

    /**
     *获取用户汇总明细
     */
    @GET("/userservice/userDataSummary/detail")
    fun getUserDetail(@Query("current") current : Int, @Query("size") size : Int): Observable<MineUserDetailBean>

    /**
     *获取分校数据
     */
    @GET("/userservice/campusDataSummary/detail")
    fun getSummaryCampusData(@Query("current") current : Int, @Query("size") size : Int): Observable<MineCampusDetailBean>

    /**
     *获取预约订单
     */
    @POST("/crm-service/online_appointments/page4my")
    fun getSubscribeCampus(@Body bean: RequestMorePage): Observable<CampusMineSubBean>

    /**
     *请求订单ID数据
     */
    @POST("/paymentservice/client/commonOrders/app/createOrder")
    fun getOrderIdData(@Body requestCreateOrderBean : RequestCreateOrderBean): Observable<PayOrderIdBean>

    /**
     *微信支付数据
     */
    @GET("/paymentservice/client/payments/orderPayApp")
    fun payOrder(@Query("orderId") orderId : String, @Query("consigneeId") consigneeId: String, @Query("payWay") payWay: Int, @Query("birthday") birthday: String): Observable<PayOrderAppBean>

    /**
     *查询订单支付状态
     */
    @GET("/paymentservice/client/payments/tradeQuery")
    fun requestPayOrderState(@Query("orderId") orderId : String): Observable<PayQueryResultBean>

    /**
     *获取订单详细
     */
    @GET("/paymentservice/client/common/core/orders/detail")
    fun getOrderDetail( @Query("id") order :String): Observable<OrderDetailBean>
}
