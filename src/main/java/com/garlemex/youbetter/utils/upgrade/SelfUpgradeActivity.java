/*
 * Shows an upgrade prompt as a full-screen activity built from a ResponseUpgradeAPPBean.DataBean
 * passed in the intent, then takes the user from a tap on the bottom button through a
 * storage-permission request, a download run by DownloadService, and on to the system package
 * installer. The bottom button's click listener holds the state: checkWritePermission clears it,
 * and the permission result and download callbacks set it to retry, to a busy toast, or to
 * installUpdateFile. dstFile is written by the download callback and read when the install intent
 * is built. A forced upgrade removes the dismiss button, the outside tap and back navigation.
 */
package com.garlemex.youbetter.utils.upgrade;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.garlemex.youbetter.App;
import com.garlemex.youbetter.Constants;
import com.garlemex.youbetter.R;
import com.garlemex.youbetter.databinding.CommonDialogUpgradeBinding;
import com.garlemex.youbetter.mvp.model.bean.ResponseUpgradeAPPBean;
import com.garlemex.youbetter.net.OssService;
import com.garlemex.youbetter.utils.ToastUtils;
import com.garlemex.youbetter.utils.dialog.CustomServiceDialog;

import java.io.File;
import java.io.Serializable;

public class SelfUpgradeActivity extends FragmentActivity {
    private String TAG = "MyBaseFragmentActivity";
    protected CommonDialogUpgradeBinding mDataBinding;
    private ImmersionBar mImmersionBar;
    public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * Puts the upgrade data under the "upgradeInfo" extra, the key onCreate reads back; the value
     * must be a ResponseUpgradeAPPBean.DataBean, because onCreate casts it to that type.
     */
    public static void showUpgradeDialog(Context context, Serializable upgradeInfo) {
        Intent intent = new Intent(context, SelfUpgradeActivity.class);
        intent.putExtra("upgradeInfo", upgradeInfo);
        context.startActivity(intent);
    }

    /**
     * Upgrade data from the intent; after onCreate passes its null check it is non-null, which
     * initView, the download and install steps rely on.
     */
    public ResponseUpgradeAPPBean.DataBean info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.common_dialog_upgrade);
        info = (ResponseUpgradeAPPBean.DataBean) getIntent().getSerializableExtra("upgradeInfo");
        // With no upgrade data there is nothing to show, so the activity closes before any view
        // wiring or status-bar setup.
        if (info == null) {
            finish();
            return;
        }
        apkFileUrl = OssService.getOssPath(info.getApkId());
        initView();
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar()
                .statusBarDarkFont(false)
                .init();
    }

    private String apkFileUrl;

    private void initView() {
        // Only an optional upgrade lets a tap on the outer layout close the screen; a forced one
        // keeps the user here.
        if (!info.isForcedFlag()) {
            mDataBinding.flParent.setOnClickListener(v -> finish());
        }
        if (info.isForcedFlag()) {//强制更新
            mDataBinding.ivNoUpdate.setVisibility(View.GONE);
        } else {
            mDataBinding.ivNoUpdate.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(info.getSummary())) {
            mDataBinding.tvDescription.setText(info.getSummary());
        }
        mDataBinding.btBottomDown.setOnClickListener(v -> checkWritePermission());
        // This button is GONE for a forced upgrade, so its listener can only close an optional
        // one.
        mDataBinding.ivNoUpdate.setOnClickListener(v -> finish());
    }

    private void checkWritePermission() {
        // Cleared so repeated taps cannot start a second permission request or download; a
        // denial or the download callbacks set it again.
        mDataBinding.btBottomDown.setOnClickListener(null);
        RxPermissions rxPermissions = new RxPermissions(SelfUpgradeActivity.this);
        // ensureEach emits one Permission result per requested permission, so with this single
        // permission the subscriber runs once per request.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(rxPermissions.ensureEach(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .subscribe(permission -> {
                    if (permission.granted) {
                        download();
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Denied but the system may still ask again: the button is re-armed and a
                        // toast explains why the permission is needed.
                        mDataBinding.btBottomDown.setOnClickListener(v -> checkWritePermission());
                        ToastUtils.showShort(getString(R.string.goods_check_write_permission));
                    } else {
                        // Denied with the system prompt suppressed: a dialog is shown instead of a
                        // toast, and the button is again re-armed.
                        mDataBinding.btBottomDown.setOnClickListener(v -> checkWritePermission());
                        CustomServiceDialog.showRxPermissionDialog(this, getString(R.string.goods_check_write_camera_permission));
                    }
                });
    }

    /**
     * Downloaded APK set by onFinish; installUpdateFile is only reachable after that callback has
     * stored it.
     */
    private File dstFile;

    private void download() {
        // Binds through the application context; the download starts only once the service
        // connects and the binder's start is given the upgrade data and these callbacks.
        DownloadService.bindService(App.getApp(), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) iBinder;
                binder.start(info, new DownloadService.DownloadCallback() {
                    @Override
                    public void onStart() {
                        ToastUtils.showShort("开始下载");
                    }

                    @Override
                    public void setMax(long total) {
                    }

                    @Override
                    public void onProgress(float progress, long total) {
                        // While data arrives, a tap only shows a busy toast, so no second download
                        // can start.
                        mDataBinding.btBottomDown.setOnClickListener(v -> ToastUtils.showShort("正在下载中"));
                        // Treats progress as a fraction and scales it to the bar, e.g. 0.456
                        // becomes Math.round(45.6) = 46.
                        mDataBinding.pbBottomDown.setProgress(Math.round(progress * 100));
                    }

                    @Override
                    public boolean onFinish(File file) {
                        dstFile = file;
                        // Once the file is ready, the same button switches to installing it.
                        mDataBinding.btBottomDown.setOnClickListener(v -> installUpdateFile());
                        return true;
                    }

                    @Override
                    public boolean onInstallAppAndAppOnForeground(File file) {
                        return false;
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.showShort("下载失败");
                        // Re-arms the button so the next tap restarts from the permission check.
                        mDataBinding.btBottomDown.setOnClickListener(v -> checkWritePermission());
                    }
                });
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        });
    }

    /**
     * Launches the installer when getInstallIntent accepts the file; otherwise fills the bar,
     * resets the button text and colour, and lets a tap run the permission check and download
     * again.
     */
    private void installUpdateFile() {
        Intent installIntent = getInstallIntent();
        if (installIntent != null) {
            try {
                startActivity(installIntent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort("安装失败");
            }
        } else {
            mDataBinding.pbBottomDown.setProgress(100);
            mDataBinding.btBottomDown.setTextColor(getResources().getColor(R.color.white));
            mDataBinding.btBottomDown.setText(getString(R.string.common_upgrade));
            mDataBinding.btBottomDown.setOnClickListener(v -> {
                checkWritePermission();
            });
        }
    }

    private Intent getInstallIntent() {
        // Reads package info from the APK file itself; the file is rejected if it cannot be
        // parsed, names a package other than this app's, or has a versionCode of 6 or lower.
        PackageInfo packageArchiveInfo = getPackageManager().getPackageArchiveInfo(dstFile.getAbsolutePath(), 0);
        if (packageArchiveInfo == null
                || !TextUtils.equals(packageArchiveInfo.packageName, getPackageName())
                || packageArchiveInfo.versionCode <= 6) {
            return null;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the installer runs as a separate task from this activity's.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//Android 7.0以上
            Uri uri = FileProvider.getUriForFile(this, Constants.AUTHORITY, dstFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, APK_MIME_TYPE);
        } else {
            intent.setDataAndType(Uri.fromFile(dstFile), APK_MIME_TYPE);
        }
        return intent;
    }

    @Override
    public void onBackPressed() {
        // A forced upgrade ignores back presses; an optional one releases the ImmersionBar before
        // the activity closes.
        if (info != null && info.isForcedFlag()) {//强制更新
            return;
        }
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        super.onBackPressed();
    }
}
