/*
 * Shows a stock AlertDialog saying that a named permission is needed. Its go-to button passes this
 * app's package name to BaseTools.launchAppDetail, and both buttons cancel the dialog.
 */
package com.garlemex.youbetter.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.garlemex.youbetter.R;
import com.garlemex.youbetter.utils.BaseTools;

public class RxPermissionDialog {

    /**
     * Context-based version of CustomServiceDialog.showRxPermissionDialog. permissionName fills
     * the format argument of permission_grand_tips_adapter, and no finishing check is made before
     * showing.
     */
    public static void showRxPermissionDialog(Context context, String permissionName) {

        new AlertDialog.Builder(context)
                .setTitle(R.string.permission_grand)
                .setMessage(context.getString(R.string.permission_grand_tips_adapter, permissionName))
                .setPositiveButton(R.string.permission_grand_go_to, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BaseTools.launchAppDetail(context.getPackageName());
                        dialog.cancel();
                    }
                })
                .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .create()
                .show();

    }

}
