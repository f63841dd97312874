/*
 * Robolectric test for the withdraw dialog: an amount with more digits than an Int can hold is
 * refused with the over-balance toast.
 */
package com.garlemex.youbetter.utils.dialog

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.garlemex.youbetter.R
import com.garlemex.youbetter.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomServiceDialogTest {
    @Test
    fun aWithdrawalAmountTooLongForAnIntIsRefusedAsOverTheBalance() {
        TestSupport.server()
        val a = Robolectric.buildActivity(Activity::class.java).setup().get()
        var asked: String? = null
        // The withdrawable balance is 50.5; the callback records any amount passed on.
        val dialog = CustomServiceDialog.showWithdrawDialog(a, 50.5) { asked = it }
        // "12345678901" is above the Int maximum 2147483647, yet it gets the over-balance toast
        // and the callback is never called.
        dialog.findViewById<EditText>(R.id.et_content).setText("12345678901")
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("提现金额不可超过可提现金额", TestSupport.toast())
        assertNull(asked)
    }
}
