package com.garlemex.youbetter.utils.upgrade;

import java.io.Serializable;

/**
 * The update handed to IUpdateDialogFragmentListener when the update dialog is cancelled.
 */
public class UpdateAppBean implements Serializable {
}
