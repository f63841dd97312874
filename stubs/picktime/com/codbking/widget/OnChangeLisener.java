// Stand-in for PickTime's OnChangeLisener (com.codbking.widget, codbking), which no registry here
// serves: told each date the user turns the picker to.
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
