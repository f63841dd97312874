/*
 * Lets the user edit a name, prefilled from the launch intent, and then either saves it to the
 * server as the user's nickname or hands it back to the caller as an activity result. The boolean
 * extra read in initData picks the mode. When it is true, the name goes through updateUserInfo,
 * and the screen closes only on a success code. When it is false, the name is returned under the
 * "result" extra with result code 3. A text watcher keeps nameChaged in step with the edit field,
 * and the confirm button validates that value before either path; any pending save is disposed in
 * onDestroy.
 */
package com.garlemex.youbetter.ui.mine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.base.BaseActivity
import com.garlemex.youbetter.mvp.model.bean.RequestUpdateUserBean
import com.garlemex.youbetter.net.RetrofitManager
import com.garlemex.youbetter.net.exception.ExceptionHandle
import com.garlemex.youbetter.utils.AnimUtil
import com.garlemex.youbetter.utils.BaseTools
import com.garlemex.youbetter.utils.ToastUtils
import com.garlemex.youbetter.utils.scheduler.RxUtils

import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_name_change.*

/**
 * 修改姓名
 */
class MyChangeName : BaseActivity() {
    private var context: Context? = null
    // Defaults to true (parent mode) until initData overwrites it from Constants.SOURCE; initView
    // also reads it to choose the toolbar title.
    private var parentFlag = true
    private var nickName: String? = null
    // Current text of the edit field, seeded with the passed nickname and updated on every change;
    // the confirm button validates this value, not the field itself.
    private var nameChaged: String? = null
    // Holds the save request so onDestroy can dispose it if the screen closes before the response
    // arrives.
    private var disp: Disposable? = null

    override fun layoutId(): Int {
        return R.layout.activity_name_change
    }

    override fun initView() {
        context = this
        if (parentFlag) {
            toolbar?.setTbTitle("修改个人信息")
        } else {
            toolbar?.setTbTitle("修改宝宝昵称")
        }
    }

    override fun initData() {
        parentFlag = intent.getBooleanExtra(Constants.SOURCE, true)
        nickName = intent.getStringExtra(Constants.NICKNAME)
        if (!TextUtils.isEmpty(nickName)) {
            et_change_name.setText(nickName)
            nameChaged = nickName
        }
        et_change_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                nameChaged = s.toString()
            }

        })
        iv_clear.setOnClickListener {
            et_change_name.setText("")
            nameChaged = ""
        }
        AnimUtil.setOnTouchScaleAnimation(tv_sure)
        tv_sure.setOnClickListener {
            if (TextUtils.isEmpty(nameChaged)) {
                ToastUtils.showWarn("请输入新昵称")
                return@setOnClickListener
            }
            // Length counts UTF-16 chars, so "张三" (2) passes while "a" (1) or an 11-character name
            // is rejected.
            if (nameChaged!!.length < 2 || nameChaged!!.length > 10) {
                ToastUtils.showWarn("昵称长度为2～10个字符")
                return@setOnClickListener
            }
            val bean = RequestUpdateUserBean()
            if (parentFlag) {
                showLoading("保存中...")
                bean.userNickname = nameChaged
                disp = RetrofitManager.getService().updateUserInfo(bean)
                        .compose(RxUtils.ioToMain())
                        .subscribe({
                            dismissLoading()
                            // On a non-success code the loading dialog is dismissed but the screen
                            // stays open and no message is shown.
                            if (it.code == Constants.SUCCESS_CODE) {
                                ToastUtils.showSuccess("修改成功")
                                finish()
                            }
                        }, {
                            dismissLoading()
                            ToastUtils.showWarn(ExceptionHandle.handleException(it))
                        })
            } else {
                bean.babyName = nameChaged
                val intent = Intent()
                intent.putExtra("result", nameChaged)
                // Result code 3 with the name under "result" is what a caller that used
                // launchActivityForResult (request code 1) receives.
                setResult(3, intent)
                finish()
            }
        }
    }

    private fun BackPressListener() {

    }

    override fun onDestroy() {
        super.onDestroy()
        RxUtils.dispose(disp)
    }

    /**
     * 检测名字是否包含特殊符号
     */
    private fun isConSpeCharacters(string: String): Boolean {

        return string.replace("[\u4E00-\u9FA5]*[a-z]*[A-Z]*\\d*-*_*\\s*".toRegex(), "").isNotEmpty()
    }

    override fun start() {
    }

    companion object {

        fun launchActivity(activity: Context, parent: Boolean, nickName: String) {
            // A fast repeated tap returns without starting anything.
            if (BaseTools.isFastClick()) return
            val intent = Intent(activity, MyChangeName::class.java)
            intent.putExtra(Constants.SOURCE, parent)
            intent.putExtra(Constants.NICKNAME, nickName)
            activity.startActivity(intent)

        }

        /**
         * Starts with request code 1 so the caller can match the reply with result code 3 from the
         * non-parent branch.
         */
        fun launchActivityForResult(activity: Activity, parent: Boolean, nickName: String) {
            if (BaseTools.isFastClick()) return
            val intent = Intent(activity, MyChangeName::class.java)
            intent.putExtra(Constants.SOURCE, parent)
            intent.putExtra(Constants.NICKNAME, nickName)
            activity.startActivityForResult(intent, 1)
        }
    }
}
