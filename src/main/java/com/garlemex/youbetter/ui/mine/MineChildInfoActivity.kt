/*
 * Lets the user add or edit a child's profile (avatar, nickname, sex and birthday) and save it to
 * the server. On start it fetches the current user info and fills the fields and matching state
 * variables (birthday, nick, sex, babyAvatarUrl). A picked avatar image is uploaded through
 * OssService, and the returned path becomes babyAvatarUrl. The save button checks these values and
 * sends them in one updateUserInfo request; the activity finishes when the server reports success.
 * Every Rx subscription is collected in disList and disposed in onDestroy.
 */
package com.garlemex.youbetter.ui.mine

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.AdapterView
import android.widget.Toast

import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.codbking.widget.DatePickDialog
import com.codbking.widget.bean.DateType
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.lzy.imagepicker.view.CropImageView
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.base.BaseActivity
import com.garlemex.youbetter.mvp.model.UpdataUserInfoModel
import com.garlemex.youbetter.mvp.model.bean.MineUserInfoBean
import com.garlemex.youbetter.mvp.model.bean.OssCallBackBean
import com.garlemex.youbetter.mvp.model.bean.RequestUpdateUserBean
import com.garlemex.youbetter.mvp.model.event.MineUpdateEvent
import com.garlemex.youbetter.net.ApiCallback
import com.garlemex.youbetter.net.OssService
import com.garlemex.youbetter.net.RetrofitManager
import com.garlemex.youbetter.net.exception.ExceptionHandle
import com.garlemex.youbetter.utils.AnimUtil
import com.garlemex.youbetter.utils.BaseTools
import com.garlemex.youbetter.utils.GlideImageLoader
import com.garlemex.youbetter.utils.GlideUtils
import com.garlemex.youbetter.utils.TimeUtil
import com.garlemex.youbetter.utils.ToastUtils
import com.garlemex.youbetter.utils.account.AccountManager
import com.garlemex.youbetter.utils.dialog.CustomServiceDialog
import com.garlemex.youbetter.utils.dialog.DialogSexMiddleImp
import com.garlemex.youbetter.utils.dialog.SelectDialog
import com.garlemex.youbetter.utils.scheduler.RxUtils

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.io.File
import java.util.ArrayList

import kotlinx.android.synthetic.main.mine_baby_info_activity.*

import org.greenrobot.eventbus.EventBus

/**
 * Screen for creating or editing the child profile; hasBabyFlag chooses between the edit and the
 * add title.
 */
class MineChildInfoActivity : BaseActivity() {
    override fun layoutId(): Int = R.layout.mine_baby_info_activity

    private val model: UpdataUserInfoModel by lazy {
        UpdataUserInfoModel()
    }

    /**
     * Copied from the Constants.SOURCE extra in initData; true gives the edit title.
     */
    private var hasBabyFlag = false
    /**
     * Committed sex sent on save: -1 means not chosen, 0 is girl, 1 is boy.
     */
    private var sex = -1
    /**
     * Choice made inside the sex dialog, copied to sex only when the dialog's middle button is
     * pressed.
     */
    private var tempSex = -1
    /**
     * Birthday as "yyyy-MM-dd", set from the server or the date picker, sent as babyBirthDay and
     * used to preset the picker.
     */
    private var birthday = ""
    private var path: String? = null
    /**
     * Must be non-empty before saving; filled from the server or after a successful avatar upload.
     */
    private var babyAvatarUrl = ""   //宝宝头像url

    private var disposable: Disposable? = null
    /**
     * Subscriptions from loadData and updateChildInfo, disposed together in onDestroy.
     */
    private val disList = ArrayList<Disposable>()
    /**
     * Current nickname, passed to MyChangeName so it can show the existing name.
     */
    private var nick = ""
    private var showBabySexDialog: Dialog? = null

    /**
     * 权限管理类RxPermissions。
     * 权限不足，就弹出申请对话框
     */
    private val rxPermission: RxPermissions by lazy {
        RxPermissions(this@MineChildInfoActivity)}

    companion object {
        /**
         * BaseTools.isFastClick drops repeated taps so one tap opens one screen; source is stored
         * under Constants.SOURCE and read back as hasBabyFlag.
         */
        fun launchActivity(activity: Context, source: Boolean?) {
            if (BaseTools.isFastClick())
                return
            val intent = Intent(activity, MineChildInfoActivity::class.java)
            intent.putExtra(Constants.SOURCE, source)
            activity.startActivity(intent)
        }
    }

    override fun initView() {
        // hasBabyFlag is assigned only in initData, so the title uses whatever value the flag
        // holds when this runs.
        if (hasBabyFlag) {
            toolbar.setTbTitle("修改宝宝信息")
        } else {
            toolbar.setTbTitle("添加宝宝")
        }

        OssService.getInstance().refresh()

    }

    override fun initData() {
        // Missing extra defaults to false, which selects the add title.
        hasBabyFlag = intent.getBooleanExtra(Constants.SOURCE, false)

        //修改头像
        rl_head_image.setOnClickListener {
            changeHeadImage()
        }

        //修改姓名
        rl_nick_name.setOnClickListener {
            MyChangeName.launchActivityForResult(this, false, nick)
        }

        //修改性别
        rl_sex.setOnClickListener {
            // The dialog only reports taps; clickGirl and clickboy set tempSex, and clickMiddle
            // commits it to sex, updates the label and closes the dialog.
            showBabySexDialog = CustomServiceDialog.showBabySexDialog(this, object : DialogSexMiddleImp {
                override fun clickMiddle() {
                    sex = tempSex
                    if (sex == -1) {
                        tv_sex.text = ""
                    } else {
                        when (sex) {
                            0 -> tv_sex.text = "女宝宝"
                            1 -> tv_sex.text = "男宝宝"
                        }
                    }
                    showBabySexDialog?.dismiss()
                }

                override fun clickGirl() {
                    tempSex = 0
                }

                override fun clickboy() {
                    tempSex = 1
                }
            })

            // Runs right after the dialog is created, so pressing the middle button without
            // tapping an option commits 1 (boy).
            tempSex = 1
        }

        //修改生日
        rl_birthday.setOnClickListener {
            chooseBirthDay()
        }

        //点击缩放动画
        AnimUtil.setOnTouchScaleAnimation(tv_save)
        tv_save.setOnClickListener {
            // Checks run in this order and only the first failure is shown, e.g. with no avatar
            // and no sex only the avatar warning appears; the request is sent only when all four
            // pass.
            when {
                TextUtils.isEmpty(babyAvatarUrl) -> {
                    ToastUtils.showWarn("请上传宝宝头像")
                }
                sex == -1 -> {
                    ToastUtils.showWarn("请选择宝宝性别")
                }
                TextUtils.isEmpty(tv_name.text.toString()) -> {
                    ToastUtils.showWarn("请输入宝宝昵称")
                }
                TextUtils.isEmpty(tv_birthday.text.toString()) -> {
                    ToastUtils.showWarn("请选择宝宝生日")
                }
                else -> {
                    val bean = RequestUpdateUserBean()
                    bean.babyGender = sex
                    bean.babyAvatar = babyAvatarUrl
                    // birthday holds "yyyy-MM-dd", from either the server or the date picker.
                    bean.babyBirthDay = birthday
                    bean.babyName = tv_name.text.toString()
                    updateChildInfo(bean)
                }
            }
        }

    }

    /**
     * Sends the profile update; a success code closes the sex dialog if open, shows the server
     * message and finishes, while any other code goes to AccountManager.checkToken and is shown as
     * a warning.
     */
    private fun updateChildInfo(bean: RequestUpdateUserBean) {

        val disposable = RetrofitManager.service
                .updateUserInfo(bean)
                .compose(RxUtils.ioToMain())
                .subscribe(Consumer<MineUserInfoBean> {
                    dismissLoading()
                    if (it.code == Constants.SUCCESS_CODE) {
                        showBabySexDialog?.dismiss()
                        ToastUtils.showSuccess(it.msg)
                        finish()
                    } else {
                        AccountManager.getInstance().checkToken(it.code)
                        ToastUtils.showWarn(it.msg)
                    }
                }, Consumer {
                    // Network or parse errors are turned into a readable message by
                    // ExceptionHandle.
                    dismissLoading()
                    ToastUtils.showWarn(ExceptionHandle.handleException(it))
                })

        disList.add(disposable)
    }

    override fun start() {
        loadData()
    }

    private var disp: Disposable? = null

    /**
     * Fetches user info and fills the form only when the response has the success code, non-null
     * data and haveBabyFlag set; otherwise only the placeholder avatar is shown.
     */
    private fun loadData() {

        disp = RetrofitManager.service.getUserInfo()
                .compose(RxUtils.ioToMain())
                .subscribe(Consumer {
                    if (it.code == Constants.SUCCESS_CODE && it.data != null) {
                        if (it.data!!.haveBabyFlag!!) {
                            if (!TextUtils.isEmpty(it.data?.birthday)) {
                                birthday = it.data?.birthday.toString()
                                tv_birthday.text = birthday
                            }
                            if (!TextUtils.isEmpty(it.data?.babyName)) {
                                nick = it.data?.babyName.toString()
                                tv_name.text = it.data?.babyName
                            }
                            when (it.data?.babyGender) {
                                -1 -> tv_sex.text = ""
                                0 -> tv_sex.text = "女宝宝"
                                1 -> tv_sex.text = "男宝宝"
                            }
                            // sex is copied from the server even though the label changes only for
                            // -1, 0 and 1.
                            sex = it.data!!.babyGender!!
                            if (!TextUtils.isEmpty(it.data?.babyAvatar)) {
                                // Avatar values starting with "http" are used as full URLs;
                                // anything else is treated as an OSS path and expanded by
                                // OssService.getOssPath.
                                babyAvatarUrl = if (it.data?.babyAvatar?.startsWith("http")!!) {
                                    it.data?.babyAvatar!!
                                } else {
                                    OssService.getOssPath(it.data?.babyAvatar!!)
                                }
                                GlideUtils.loadRoundImageView(this, babyAvatarUrl, iv_head)
                            } else
                                Glide.with(this).load(R.mipmap.mine_child_holder_icon).into(iv_head)

                        } else {
                            Glide.with(this).load(R.mipmap.mine_child_holder_icon).into(iv_head)
                        }
                    }

                }, Consumer {
                    LogUtils.e(ExceptionHandle.handleException(it))
                })
        // Kept so onDestroy can dispose it with the other subscriptions.
        disList.add(disp!!)
    }

    /**
     * 选择宝宝生日
     */
    private fun chooseBirthDay() {
        // Opens a year-month-day picker, preset to the current birthday when one is set;
        // confirming stores the date as "yyyy-MM-dd" in birthday and the label.
        val dialog = DatePickDialog(this)
        if (!TextUtils.isEmpty(birthday)) {
            val date = TimeUtil.getDateByString(birthday)
            LogUtils.e("data= "+date.toString()+" birthday="+birthday)
            dialog.setStartDate(date)
        }
        // Passes 5 to the picker as its year limit.
        dialog.setYearLimt(5)
        dialog.setTitle("选择时间")
        dialog.setType(DateType.TYPE_YMD)
        dialog.setMessageFormat("yyyy-MM-dd")
        dialog.setOnChangeLisener(null)
        dialog.setOnSureLisener { date ->
            birthday = BaseTools.getDateStr(date, "yyyy-MM-dd")
            tv_birthday.text = birthday
        }
        dialog.show()
    }

    /**
     * 更换头像
     */
    private fun changeHeadImage() {
        // Option order matters: position 0 (first entry) takes a photo and position 1 picks from
        // the album.
        val list: MutableList<String> = ArrayList()
        list.add("拍照")
        list.add("相册")
        showDialog(object : SelectDialog.SelectDialogListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                // requestEachCombined gives one result for both permissions together, so either
                // permission being refused counts as not granted.
                rxPermission.requestEachCombined(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(Consumer<Permission> { permission ->
                            if (permission.granted) {
                                // Camera path: the TAKE extra asks ImageGridActivity to take a
                                // photo, with cropping off.
                                when (position) {
                                    0 -> {
                                        imagePicker = ImagePicker.getInstance()
                                        imagePicker?.imageLoader = GlideImageLoader()
                                        imagePicker?.isShowCamera = true
                                        imagePicker?.isCrop = false
                                        val intent = Intent(this@MineChildInfoActivity, ImageGridActivity::class.java)
                                        intent.putExtra("TAKE", true)
                                        startActivityForResult(intent, REQUEST_CODE_SELECT)
                                    }
                                    1 -> addHead()
                                }
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                ToastUtils.showWarn(R.string.goods_check_write_camera_permission)
                            } else {
                                CustomServiceDialog.showRxPermissionDialog(this@MineChildInfoActivity,
                                        getString(R.string.write_camera_permission))
                            }

                        }, Consumer<Throwable> { throwable -> LogUtils.e(ExceptionHandle.handleException(throwable)) })
            }
        }, list)
    }

    /**
     * Shows the dialog only while the activity is not finishing, but returns it in both cases.
     */
    private fun showDialog(listener: SelectDialog.SelectDialogListener, names: List<String>): SelectDialog {
        val dialog = SelectDialog(this, R.style.transparentFrameWindowStyle,
                listener, names)
        if (!this.isFinishing) {
            dialog.show()
        }
        return dialog
    }


    /**
     * Album path: single-image mode with a circular crop box, saving the result at 800 by 800
     * pixels.
     */
    fun addHead() {
        imagePicker = ImagePicker.getInstance()
        imagePicker?.imageLoader = GlideImageLoader()
        imagePicker?.isMultiMode = false
        imagePicker?.style = CropImageView.Style.CIRCLE
        var radius = Integer.valueOf("140")
        // Converts the 140 dp radius to pixels; at a density of 3.0 it becomes 420 px, so the
        // focus box below is 840 px wide and high.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius.toFloat(), resources.displayMetrics).toInt()
        imagePicker?.focusWidth = radius * 2
        imagePicker?.focusHeight = radius * 2
        imagePicker?.isCrop = true
        imagePicker?.isSaveRectangle = false
        imagePicker?.outPutX = Integer.valueOf("800")
        imagePicker?.outPutY = Integer.valueOf("800")
        val intent = Intent(this@MineChildInfoActivity, ImageGridActivity::class.java)
        // Passes the current selection so the picker can show it as already chosen.
        intent.putExtra("IMAGES", images)
        startActivityForResult(intent, REQUEST_CODE_SELECT)
    }

    /**
     * Request code shared by the camera and album launches, so both results arrive in the same
     * branch of onActivityResult.
     */
    private val REQUEST_CODE_SELECT = 100
    private var images: ArrayList<ImageItem>? = null
    private var imagePicker: ImagePicker? = null
    fun getImages(): ArrayList<ImageItem>? {
        return images
    }

    fun setImages(images: ArrayList<ImageItem>?) {
        this.images = images
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 with result code 3 is taken as the reply from MyChangeName, whose new
        // name arrives under "result"; an empty name leaves the old one in place.
        if (requestCode == 1 && resultCode == 3) {
            val newName = data?.getStringExtra("result")
            if (!TextUtils.isEmpty(newName)) {
                tv_name.text = newName
                nick = newName!!
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
                if (images != null) {
                    if (images!!.size > 0) {
                        path = File(images!![0]?.path).absolutePath
                        LogUtils.e("image--path: $path")
                        //文件名: 时间戳 + 路径末尾10个字符
                        val name = System.currentTimeMillis().toString() + path?.substring(path!!.length - 10, path!!.length)
                        showLoading()
                        OssService.getInstance().asyncPutImage(name, path, object : ApiCallback<OssCallBackBean>() {
                            override fun onSuccess(imageInfo: OssCallBackBean?) {
                                // Setting babyAvatarUrl here is what lets the save check pass; the
                                // URL is built from the path returned by OSS.
                                babyAvatarUrl = OssService.getOssPath(imageInfo?.path)
                                LogUtils.e("oss上传成功" + babyAvatarUrl)

                                // Glide is given the image on the UI thread through runOnUiThread,
                                // and it shows the new avatar cropped to a circle.
                                runOnUiThread {
                                    Glide.with(this@MineChildInfoActivity)
                                        .load(babyAvatarUrl)
                                        .apply(RequestOptions.bitmapTransform(CircleCrop()))
                                        .into(iv_head)
                                }
                                dismissLoading()
                            }

                            // On failure the old avatar and babyAvatarUrl stay unchanged, so the
                            // user can retry.
                            override fun onFail(reason: String?) {
                                super.onFail(reason)
                                dismissLoading()
                                LogUtils.e("头像上传失败：$reason")
                                ToastUtils.showWarn("头像上传失败,请稍后重试")
                            }
                        })
                    }
                }
            } else {
                // Shown when a picker result arrives without data or with an unexpected request
                // code.
                Toast.makeText(this@MineChildInfoActivity, "没有数据", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Posted on every pause, not just after saving, so subscribers are told to refresh
        // whenever this screen is covered or closed.
        EventBus.getDefault().post(MineUpdateEvent())
    }


    override fun onDestroy() {
        super.onDestroy()
        // Disposes every subscription in disList, including ones that already finished, so pending
        // server replies never reach this destroyed activity.
        disList.forEach { it.dispose() }
    }
}
