/*
 * Shows the signed-in user's avatar and nickname and lets them replace the avatar by camera or
 * album. Each onResume fetches the profile, and the avatar and nickname are redrawn from it. An
 * avatar pick runs in a fixed order: a two-item dialog, a combined camera and storage permission
 * request, the ImagePicker screen, then onActivityResult. That callback uploads the file to OSS,
 * sends the resulting path to the server through UpdataUserInfoModel, and only then redraws the
 * avatar. Every Rx subscription is kept in disList and disposed in onDestroy.
 */
package com.garlemex.youbetter.ui.mine

import android.Manifest
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.widget.AdapterView
import android.widget.Toast

import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.lzy.imagepicker.view.CropImageView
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
import com.garlemex.youbetter.utils.BaseTools
import com.garlemex.youbetter.utils.GlideImageLoader
import com.garlemex.youbetter.utils.GlideUtils
import com.garlemex.youbetter.utils.ToastUtils
import com.garlemex.youbetter.utils.dialog.CustomServiceDialog
import com.garlemex.youbetter.utils.dialog.SelectDialog
import com.garlemex.youbetter.utils.scheduler.RxUtils

import io.reactivex.disposables.Disposable

import java.io.File

import kotlinx.android.synthetic.main.mine_personal_info_activity.*

import org.greenrobot.eventbus.EventBus

/**
 * 个人设置页面
 */
class MinePersonalInfoActivity : BaseActivity() {
    /**
     * Absolute path of the most recently picked image; it is set only in onActivityResult.
     */
    private var path: String? = null
    var imagePicker: ImagePicker? = null
    /**
     * Both the camera and the album launches use this request code, so onActivityResult cannot
     * tell which one returned.
     */
    val REQUEST_CODE_SELECT = 100
    /**
     * Result list from the last pick, passed back to the picker as its IMAGES extra on the next
     * album launch.
     */
    var images: java.util.ArrayList<ImageItem?>? = null
    var disposable: Disposable? = null
    internal val model by lazy { UpdataUserInfoModel() }
    /**
     * Collects every subscription made here, including one for each onResume, so the list grows
     * until onDestroy disposes all of them.
     */
    var disList = ArrayList<Disposable>()
    var disp: Disposable? = null
    /**
     * Nickname handed to the rename screen; it stays empty until the first profile load succeeds.
     */
    var nick = ""
    val rxPermission by lazy { RxPermissions(this) }

    override fun layoutId() = R.layout.mine_personal_info_activity

    /**
     * Refreshes the OSS service up front, before any upload in onActivityResult can use it.
     */
    override fun initView() {
        //OSS图像服务初始化
        OssService.getInstance().refresh()
    }

    override fun initData() {
        //头像点击
        rl_head_image.setOnClickListener {
            changeHeadImage()
        }
        //名字点击
        rl_nick_name.setOnClickListener {
            MyChangeName.launchActivity(this, true, nick)
        }
    }

    override fun start() {

    }

    /**
     * Fetching here rather than once in initData means the avatar and nickname reload whenever
     * this screen returns to the foreground, for example after the rename screen or the picker
     * closes.
     */
    override fun onResume() {
        super.onResume()
        //获取个人信息
        disp = RetrofitManager.getService().getUserInfo()
            .compose(RxUtils.ioToMain<MineUserInfoBean>())
            .subscribe({ response ->
                if (response.code == Constants.SUCCESS_CODE) {
                    response.data?.let {
                        // Avatars that already start with "http" are used as they are, and bare
                        // object keys (or none, as a new user has) are resolved through
                        // OssService.getOssPath. A null nickname leaves nick empty.
                        val portrait = if (it.avatar?.startsWith("http") == true) it.avatar!! else OssService.getOssPath(it.avatar)
                        // tv_name gets the raw nickname below, while nick falls back to an empty
                        // string for the rename screen.
                        nick = it.nickname ?: ""
                        tv_name.text = it.nickname
                        //加载图片
                        Glide.with(this@MinePersonalInfoActivity).load(portrait)
                                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                                .into(iv_head)
                    }
                }

            }, { throwable ->
                LogUtils.e(ExceptionHandle.handleException(throwable))
            })
        // The profile request is tracked so onDestroy can dispose it if it is still running.
        disList.add(disp!!)
    }

    private fun changeHeadImage() {
        val nameList = ArrayList<String>()
        nameList.add("拍照")
        nameList.add("相册")
        // Dialog positions follow nameList order: 0 is the camera entry and 1 is the album entry.
        showDialog(object : SelectDialog.SelectDialogListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                // Both options ask for storage and camera together, and requestEachCombined emits
                // one combined result, so granted is true only when both are granted.
                val disposable = rxPermission
                    .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .subscribe({ permission ->
                        if (permission.granted) {
                            when (position) {
                                0 -> {// 拍照
                                    // ImagePicker is a shared instance, so settings from an
                                    // earlier album pick (single mode, circle style, focus size)
                                    // stay set here; only isShowCamera and isCrop are changed.
                                    imagePicker = ImagePicker.getInstance()
                                    imagePicker?.imageLoader = GlideImageLoader() //这里一定要设置图片加载器,demo中使用Glide加载,当然你也可以使用自己擅长的图片加载工具
                                    imagePicker?.isShowCamera = true //显示拍照按钮
                                    imagePicker?.isCrop = false //不裁剪
                                    val intentTake = Intent(this@MinePersonalInfoActivity, ImageGridActivity::class.java)
                                    // Sets the TAKE flag on the grid activity's intent, which the
                                    // album path does not set.
                                    intentTake.putExtra("TAKE", true)
                                    startActivityForResult(intentTake, REQUEST_CODE_SELECT)
                                }
                                1 -> {//相册
                                    addHead()
                                }
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            ToastUtils.showWarn(R.string.goods_check_write_camera_permission)
                            // 勾选了不在提示
                        } else {
                            // This branch covers a denial where no rationale should be shown, and
                            // it opens a dialog about the permission instead of a toast.
                            CustomServiceDialog.showRxPermissionDialog(this@MinePersonalInfoActivity, getString(R.string.write_camera_permission))
                        }
                    }, { throwable ->
                        LogUtils.e(ExceptionHandle.handleException(throwable))
                    })
                disList.add(disposable)
            }
        }, nameList)
    }

    private fun showDialog(listener: SelectDialog.SelectDialogListener, names: List<String>): SelectDialog {
        val dialog = SelectDialog(this, R.style.transparentFrameWindowStyle, listener, names)
        // The dialog is still built and returned when the activity is finishing, but it is shown
        // only while the activity is alive.
        if (!this@MinePersonalInfoActivity.isFinishing) {
            dialog.show()
        }
        return dialog
    }

    //选择相册
    fun addHead() {
        imagePicker = ImagePicker.getInstance()
        imagePicker?.imageLoader = GlideImageLoader() //设置图片加载器
        imagePicker?.isMultiMode = false//设置为单选模式
        imagePicker?.style = CropImageView.Style.CIRCLE //裁剪框的形状
        // Converts 140 dp to pixels with the screen density; at density 3.0 px is 420, so the crop
        // frame below is 840 by 840 pixels.
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.valueOf("140").toFloat(), resources.displayMetrics).toInt()
        imagePicker?.focusWidth = px * 2 //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker?.focusHeight = px * 2 //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker?.isCrop = true //是否开启裁剪
        imagePicker?.isSaveRectangle = false //是否按矩形区域保存
        // The cropped image is saved at 800 by 800 pixels, whatever the focus frame size on
        // screen.
        imagePicker?.outPutX = Integer.valueOf("800")//保存文件的宽度。单位像素
        imagePicker?.outPutY = Integer.valueOf("800")//保存文件的高度。单位像素
        val intent = Intent(this@MinePersonalInfoActivity, ImageGridActivity::class.java)
        intent.putExtra("IMAGES", images)
        startActivityForResult(intent, REQUEST_CODE_SELECT)
    }

    //从拍照和相册返回结果
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than ImagePicker's item code, such as a cancel, are ignored without any
        // message.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem?>
                if (images != null) {
                    if (images?.size!! > 0) {
                        val imageItem = images!![0]
                        path = File(imageItem?.path).absolutePath
                        LogUtils.e("image--path: $path")
                        // The object name is the current millisecond count followed by the last
                        // ten characters of the path; a path ending in IMG_1234.jpg gives a name
                        // ending in G_1234.jpg.
                        val objectName = System.currentTimeMillis().toString() + path?.substring(path!!.length - 10, path!!.length)
                        // The loading indicator stays up through both the OSS upload and the
                        // profile update, and each failure branch dismisses it.
                        showLoading()
                        OssService.getInstance().asyncPutImage(objectName, path, object : ApiCallback<OssCallBackBean>() {
                            override fun onSuccess(ossCallBackBean: OssCallBackBean?) {
                                LogUtils.e(ossCallBackBean.toString())
                                val requestUpdateUserBean = RequestUpdateUserBean()
                                // The avatar is saved and shown as the value OssService.getOssPath
                                // returns for the uploaded path.
                                val portrait = OssService.getOssPath(ossCallBackBean?.path)
                                LogUtils.e("oss上传成功 " + portrait)
                                requestUpdateUserBean.userAvatar = portrait
                                // The avatar is written to the server profile only after the OSS
                                // upload succeeds, so a failed upload never changes the profile.
                                disposable = model.updateUser(requestUpdateUserBean)
                                        .subscribe(
                                                {
                                                    LogUtils.e("头像同步成功 " + portrait)
                                                    //同步成功后更新界面头像
                                                    GlideUtils.loadRoundImageView(this@MinePersonalInfoActivity, portrait, iv_head)
                                                    dismissLoading()
                                                },
                                                { throwable ->
                                                    dismissLoading()
                                                    LogUtils.e(ExceptionHandle.handleException(throwable) + ExceptionHandle.errorCode)
                                                }
                                        )
                                disList.add(disposable!!)
                            }

                            // An upload failure only clears the loading indicator and logs the
                            // reason; the user sees no message.
                            override fun onFail(reason: String) {
                                super.onFail(reason)
                                dismissLoading()
                                LogUtils.e(reason)
                            }
                        })
                    }
                }

            } else {
                // Reached when the item result code arrives but data is null or the request code
                // differs.
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Posted on every pause, including when the picker or rename screen opens on top, not only
        // when the user leaves.
        EventBus.getDefault().post(MineUpdateEvent())
    }


    override fun onDestroy() {
        super.onDestroy()
        // RxUtils.dispose is called for every collected subscription, whether it has finished or
        // is still active.
        for (disposable in disList) {
            RxUtils.dispose(disposable)
        }
    }

    companion object {
        fun launchActivity(activity: Context, source: String?) {
            // Repeated taps within the fast-click window return without starting another copy of
            // this screen.
            if (BaseTools.isFastClick()) {
                return
            }
            val intent = Intent(activity, MinePersonalInfoActivity::class.java)
            // Nothing in this class reads the SOURCE extra back.
            intent.putExtra(Constants.SOURCE, source)
            activity.startActivity(intent)
        }
    }
}
