// Stand-in for PickTime's OnSureLisener (com.codbking.widget, codbking), which no registry here
// serves: told the picked date when the dialog's sure button is pressed.
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}
