/*
 * Callback told, with its UpdateAppBean, that the update notice dialog was cancelled.
 */
package com.garlemex.youbetter.utils.upgrade.listener;

import com.garlemex.youbetter.utils.upgrade.UpdateAppBean;

public interface IUpdateDialogFragmentListener {

    void onUpdateNotifyDialogCancel(UpdateAppBean updateAppBean);
}
