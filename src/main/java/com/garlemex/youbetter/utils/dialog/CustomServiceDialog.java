/*
 * Static helpers that build the app's dialogs. Most inflate a data-binding layout into a plain
 * Dialog and wire its buttons to dismiss and then call a small listener interface. They show the
 * dialog only while the Activity is not finishing, then set the window background transparent
 * again after show. The bottom variants stretch the root to screen width and pin the window to the
 * bottom; the centred ones go through setDefaultAnimation and setTransparentBackground. Two
 * AlertDialog helpers switch the API host or point the user to the app's permission settings, and
 * the agreement dialog turns two phrases into clickable links.
 */
package com.garlemex.youbetter.utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Process;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import com.garlemex.youbetter.R;
import com.garlemex.youbetter.databinding.DialogBabySexBinding;
import com.garlemex.youbetter.databinding.DialogBottomDoubleBinding;
import com.garlemex.youbetter.databinding.DialogBottomDownloadImgBinding;
import com.garlemex.youbetter.databinding.DialogCampusSubscibeBinding;
import com.garlemex.youbetter.databinding.DialogNormalDoubleBinding;
import com.garlemex.youbetter.databinding.DialogNormalSingleBinding;
import com.garlemex.youbetter.databinding.DialogUserAgreementBinding;
import com.garlemex.youbetter.databinding.DialogWithdrawBinding;
import com.garlemex.youbetter.net.api.BaseUrl;
import com.garlemex.youbetter.utils.AnimUtil;
import com.garlemex.youbetter.utils.BaseTools;
import com.garlemex.youbetter.utils.ToastUtils;
import com.garlemex.youbetter.utils.account.AccountManager;
import com.garlemex.youbetter.utils.scheduler.RxUtils;
import com.garlemex.youbetter.utils.webview.WebViewActivity;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * @描述:弹出Dialog
 */
public class CustomServiceDialog {


    /**
     * Full-width bottom sheet. A non-empty strLeft replaces the sure label, and a TextColor of 0
     * keeps the layout's color. Sure dismisses and then calls clickMiddle, while cancel only
     * dismisses.
     */
    public static Dialog showBottomBigDialog(Activity activity, String strLeft, int TextColor, final DialogClickMiddleImp dialogImp) {
        DialogBottomDownloadImgBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_bottom_download_img, null, false);

        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(binding.getRoot());

        // Read after setContentView, which attaches the root to the dialog window and so gives it
        // layout params; the inflated root has none while its parent is null.
        ViewGroup.LayoutParams layoutParams = binding.getRoot().getLayoutParams();
        layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels;
        binding.getRoot().setLayoutParams(layoutParams);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        }
        dialog.setCancelable(true);
        if (!TextUtils.isEmpty(strLeft))
            binding.tvSure.setText(strLeft);
        if (TextColor != 0)
            binding.tvSure.setTextColor(TextColor);
        binding.tvSure.setOnClickListener(v -> {
            dialog.dismiss();
            dialogImp.clickMiddle();
        });
        binding.tvCancel.setOnClickListener(v -> dialog.dismiss());

        // Showing a dialog for a finishing Activity can fail with a bad window token, so show is
        // skipped then; the unshown dialog is still returned.
        if (!activity.isFinishing())
            dialog.show();
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    /**
     * Same bottom layout as showBottomBigDialog, but both labels can be replaced and no window
     * animation is set. Only the sure button calls back.
     */
    public static Dialog showBottomDoubleDialog(Activity activity, String strLeft, String strRight, final DialogClickMiddleImp dialogImp) {
        DialogBottomDoubleBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_bottom_double, null, false);

        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(binding.getRoot());

        ViewGroup.LayoutParams layoutParams = binding.getRoot().getLayoutParams();
        layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels;
        binding.getRoot().setLayoutParams(layoutParams);
        if (dialog.getWindow() != null)
            dialog.getWindow().setGravity(Gravity.BOTTOM);

        dialog.setCancelable(true);
        if (!TextUtils.isEmpty(strLeft))
            binding.tvSure.setText(strLeft);
        if (!TextUtils.isEmpty(strRight))
            binding.tvCancel.setText(strRight);
        binding.tvSure.setOnClickListener(v -> {
            dialog.dismiss();
            dialogImp.clickMiddle();
        });
        binding.tvCancel.setOnClickListener(v -> dialog.dismiss());

        if (!activity.isFinishing())
            dialog.show();
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    /**
     * Returns null for a null activity. Back does not close this dialog, so only the two buttons
     * close it. Each button dismisses and then calls clickLeft or clickRight.
     */
    public static Dialog showDoubleNoticeDialog(Activity activity, String strTitle, String strContent
            , String strLeft, String strRight, final DialogClickSureImp sure) {

        if (activity == null) {
            return null;
        }

        DialogNormalDoubleBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_normal_double, null, false);

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(false);
        binding.tvContent.setText(strContent);
        if (!TextUtils.isEmpty(strRight))
            binding.tvSure.setText(strRight);

        // The left label is always set, even to null or empty, unlike the right label, which keeps
        // the layout text when strRight is empty.
        binding.tvCancel.setText(strLeft);
        binding.tvCancel.setOnClickListener(v -> {
            dialog.dismiss();
            sure.clickLeft();
        });
        binding.tvSure.setOnClickListener(v -> {
            dialog.dismiss();
            sure.clickRight();
        });
        setDefaultAnimation(dialog);
        setTransparentBackground(dialog);
        if (!activity.isFinishing())
            dialog.show();
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    // 成功报名校园训练营
    public static Dialog showSubscribeSuccessDialog(Activity activity) {
        // Cancelable, and only the cancel button is wired; it dismisses with no callback.
        DialogCampusSubscibeBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_campus_subscibe, null, false);

        Dialog dialog = new Dialog(activity);
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(true);

        binding.tvCancel.setOnClickListener(v -> dialog.dismiss());
        setTransparentBackground(dialog);
        setDefaultAnimation(dialog);
        if (!activity.isFinishing())
            dialog.show();
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }


    /**
     * BaseUrl.typeNameArr and typeArr are parallel arrays. The pre-checked row is the index of the
     * current HOST in typeArr, or -1 when it is absent, which leaves no row checked.
     */
    public static void showChangeBaseUrlDialog(Context context) {
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(BaseUrl.typeNameArr, Arrays.asList(BaseUrl.typeArr).indexOf(BaseUrl.HOST),
                        CustomServiceDialog::onChangeBaseUrlSelected)
                .setNegativeButton(R.string.btn_cancel, CustomServiceDialog::onChangeBaseUrlCancelled)
                .show();
    }

    /**
     * which indexes BaseUrl.typeArr in the same order as the shown names. The new host is set at
     * once. After a 1500 ms timer delivered on the main thread, the account is logged out and the
     * process is killed, so nothing built against the old host lives on.
     */
    private static void onChangeBaseUrlSelected(DialogInterface dialog, int which) {
        dialog.dismiss();
        BaseUrl.setHost(BaseUrl.typeArr[which]);
        ToastUtils.showWarn("正在切换环境，即将退出APP");
        Observable.timer(1500, TimeUnit.MILLISECONDS)
                .compose(RxUtils.ioToMain())
                .subscribe(c -> {
                    AccountManager.getInstance().logOut();//清空账号数据
                    Process.killProcess(Process.myPid());//关闭进程
                });
    }

    private static void onChangeBaseUrlCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Activity-based twin of RxPermissionDialog.showRxPermissionDialog. name fills the format
     * argument of permission_grand_tips_adapter, and the go-to button passes this app's package
     * name to BaseTools.launchAppDetail before cancelling.
     */
    public static void showRxPermissionDialog(Activity context, String name) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.permission_grand)
                .setMessage(context.getString(R.string.permission_grand_tips_adapter, name))
                .setPositiveButton(R.string.permission_grand_go_to, (dialog, which) -> {
                    BaseTools.launchAppDetail(context.getPackageName());
                    dialog.cancel();
                })
                .setNegativeButton(R.string.btn_cancel, (dialog, which) -> dialog.cancel())
                .create()
                .show();
    }

    /**
     * strContent is a CharSequence so styled text can be passed. The close icon dismisses without
     * calling back, and a null dialogImp makes the sure button only dismiss.
     */
    public static Dialog showSingleNoticeDialog(Activity activity, String strTitle, String strRight, CharSequence strContent
            , final DialogClickMiddleImp dialogImp) {

        DialogNormalSingleBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_normal_single, null, false);

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());
        // Back does not close it. The title and sure label keep the layout text when the given
        // strings are empty.
        dialog.setCancelable(false);
        if (!TextUtils.isEmpty(strTitle))
            binding.tvTitle.setText(strTitle);
        if (!TextUtils.isEmpty(strRight))
            binding.tvSure.setText(strRight);
        binding.tvContent.setText(strContent);
        binding.ivClose.setOnClickListener(v -> dialog.dismiss());
        binding.tvSure.setOnClickListener(v -> {
            dialog.dismiss();
            if (dialogImp != null)
                dialogImp.clickMiddle();
        });
        setTransparentBackground(dialog);
        setDefaultAnimation(dialog);
        if (!activity.isFinishing())
            dialog.show();
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    /**
     * Not cancelable; only the close icon or a valid submit dismisses it. An empty field shows a
     * warning. An amount above maxAmount warns and keeps the dialog open: with maxAmount 100,
     * "150" is refused, while "80" dismisses and passes the unparsed text "80" to clickMiddle.
     */
    public static Dialog showWithdrawDialog(Activity activity, double maxAmount, DialogClickWithdrawMiddleImp dialogImp) {
        DialogWithdrawBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_withdraw, null, false);

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(false);
        binding.ivClose.setOnClickListener(v -> dialog.dismiss());
        AnimUtil.setOnTouchScaleAnimation(binding.tvSure);
        binding.tvSure.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(binding.etContent.getText())) {
                String withdrawaAmount = binding.etContent.getText().toString();
                double amount = Double.parseDouble(withdrawaAmount);
                if (amount > maxAmount) {
                    ToastUtils.showWarn("提现金额不可超过可提现金额");
                    return;
                }
                // With a null listener, a valid amount neither dismisses the dialog nor reports
                // anything.
                if (dialogImp != null) {
                    dialog.dismiss();
                    dialogImp.clickMiddle(withdrawaAmount);
                }
            } else {
                ToastUtils.showWarn("请输入提现金额");
            }
        });
        setTransparentBackground(dialog);
        setDefaultAnimation(dialog);
        if (!activity.isFinishing())
            dialog.show();
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    /**
     * Bottom sheet for picking one of two options. Tapping either one swaps which side gets the
     * highlighted background and icon, then calls clickboy or clickGirl. Neither the choices nor
     * sure dismiss the dialog; only the cancel icon, back or an outside touch do, or the caller
     * through the returned dialog.
     */
    public static Dialog showBabySexDialog(Activity activity, DialogSexMiddleImp dialogImp) {
        DialogBabySexBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_baby_sex, null, false);

        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(binding.getRoot());

        ViewGroup.LayoutParams layoutParams = binding.getRoot().getLayoutParams();
        layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels;
        binding.getRoot().setLayoutParams(layoutParams);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        }

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        binding.tvBoy.setOnClickListener(v -> {
            binding.tvBoy.setBackground(BaseTools.getDrawable(R.drawable.commong_bg_fc9_20dp));
            binding.ivBoy.setImageDrawable(BaseTools.getDrawable(R.mipmap.mine_sex_big_boy_press));
            binding.tvGirl.setBackground(BaseTools.getDrawable(R.drawable.commong_bg_e5e_20dp));
            binding.ivGirl.setImageDrawable(BaseTools.getDrawable(R.mipmap.mine_sex_girl_normal));
            if (dialogImp != null) {
                dialogImp.clickboy();
            }
        });

        binding.tvGirl.setOnClickListener(v -> {
            binding.tvBoy.setBackground(BaseTools.getDrawable(R.drawable.commong_bg_e5e_20dp));
            binding.ivBoy.setImageDrawable(BaseTools.getDrawable(R.mipmap.mine_boy_icon_normal));
            binding.tvGirl.setBackground(BaseTools.getDrawable(R.drawable.commong_bg_fc9_20dp));
            binding.ivGirl.setImageDrawable(BaseTools.getDrawable(R.mipmap.mine_girl_icon_press));
            if (dialogImp != null) {
                dialogImp.clickGirl();
            }
        });

        binding.tvSure.setOnClickListener(v -> {
            if (dialogImp != null)
                dialogImp.clickMiddle();
        });
        binding.ivCancel.setOnClickListener(v -> dialog.dismiss());

        if (!activity.isFinishing())
            dialog.show();
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    /**
     * Takes a plain Context, so it shows without the finishing-Activity check the other helpers
     * make.
     */
    public static Dialog showUserAgreementDialog(Context context, DialogClickMiddleImp dialogImp) {
        DialogUserAgreementBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_user_agreement, null, false);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(true);//触摸dialog外面的区域是否可以取消
        // Must come after setCanceledOnTouchOutside(true), which turns cancelable back on. In this
        // order neither back nor an outside touch cancels, so the dialog closes only through sure.
        dialog.setCancelable(false);
        binding.tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The close icon only warns and leaves the dialog open until the user agrees.
        binding.ivCancel.setOnClickListener(v -> {
            ToastUtils.showWarn("请先同意用户协议");
        });
        // Unlike the other helpers, this calls the listener before dismissing.
        binding.tvSure.setOnClickListener(v -> {
            if (dialogImp != null)
                dialogImp.clickMiddle();
            dialog.dismiss();
        });

        // 协议文本源
        String strPartContent = BaseTools.getString(R.string.agreement_user_content);
        String strPartContentHalf = BaseTools.getString(R.string.agreement_user_content_half);
        String strPartService = BaseTools.getString(R.string.agreement_user_service);
        String strPartPrivacy = BaseTools.getString(R.string.agreement_user_privacy);

        // The text reads content, service phrase, the one-character joiner, privacy phrase, then
        // the closing part. The span offsets below depend on this exact order.
        String strPart = strPartContent + strPartService + "和" + strPartPrivacy + strPartContentHalf;

        SpannableString spanStr = new SpannableString(strPart);
        // Both links are drawn in the bg_ffa color with no underline or shadow, and each opens its
        // agreement page in WebViewActivity.
        ClickableSpan service = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.loadUrl(context, BaseTools.getString(R.string.login_user_agreement), BaseUrl.USER_AGREEMENT);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(BaseTools.getColor(R.color.bg_ffa));//设置文字颜色
                ds.setUnderlineText(false);  //不显示下划线
                ds.clearShadowLayer();
            }
        };

        ClickableSpan privacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.loadUrl(context, BaseTools.getString(R.string.login_user_agreement_privacy), BaseUrl.USER_AGREEMENT_PRIVACY);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(BaseTools.getColor(R.color.bg_ffa));//设置文字颜色
                ds.setUnderlineText(false);  //不显示下划线
                ds.clearShadowLayer();
            }
        };

        int len = strPart.length();
        // Offsets count back from the end. With lengths content 10, service 4, joiner 1, privacy 4
        // and half 6, len is 25 and privacyPos is 15. Privacy then covers [15,19), and service
        // covers [10,14); the extra -1 steps over the joiner at 14.
        int privacyPos = len - strPartPrivacy.length() - strPartContentHalf.length();
        spanStr.setSpan(privacy, privacyPos, len - strPartContentHalf.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(service, privacyPos - strPartService.length() - 1, privacyPos - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.tvContent.setText(spanStr);
        // Replaces the scrolling method set earlier; LinkMovementMethod extends
        // ScrollingMovementMethod, so the text still scrolls and the spans become tappable.
        binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        setTransparentBackground(dialog);
        dialog.show();
        return dialog;
    }

    /**
     * 默认动画
     */
    public static void setDefaultAnimation(Dialog dialog) {
        if (dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(R.style.CommonDialogAnimation);
        }
    }

    /**
     * 设置透明窗口背景
     */
    public static void setTransparentBackground(Dialog dialog){
        final Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
}
