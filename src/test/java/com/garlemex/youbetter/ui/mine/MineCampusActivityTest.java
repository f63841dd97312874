/*
 * Checks the campus earnings screen for a logged-in account. The test launches it through its
 * companion's launchActivity from a bare activity, opens the started intent and waits for the
 * balance and summary items to load from the stub server. A withdrawal of 1000 through the dialog
 * then lowers the balance from 2740.0 to 1740.0, shows the toast for a submitted request and
 * reaches a server path ending in /withdraw/campus.
 */
package com.garlemex.youbetter.ui.mine;

import static com.garlemex.youbetter.TestSupport.settleUntil;
import static com.garlemex.youbetter.ui.mine.MineFragmentTest.des;
import static com.garlemex.youbetter.ui.mine.MinePersonalInfoActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.garlemex.youbetter.R;
import com.garlemex.youbetter.TestSupport;
import com.garlemex.youbetter.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MineCampusActivityTest {
    /**
     * A field initializer, so each test instance gets a new server.
     */
    private final StubServer server = TestSupport.server();

    @Test
    public void campusEarningsShowAndAWithdrawalLowersTheBalance() {
        TestSupport.login(server, "13800000002");
        MineCampusActivity.Companion.launchActivity(Robolectric.setupActivity(Activity.class), "");
        Activity a = TestSupport.open(TestSupport.nextStarted());
        // settleUntil returns true once the condition holds within 5000 ms, because the balance
        // appears only after the server answers.
        assertTrue(settleUntil(() -> text(a, R.id.tv_balance).equals("2740.0"), 5000));
        // des reads the nav_des label inside a summary item.
        assertEquals("2740.0", des(a, R.id.item_summary_total));
        assertEquals("560.0", des(a, R.id.item_summary_today));

        a.findViewById(R.id.tv_withdraw).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("1000");
        dialog.findViewById(R.id.tv_sure).performClick();
        assertTrue(settleUntil(() -> text(a, R.id.tv_balance).equals("1740.0"), 5000));
        assertEquals("提现申请已提交，将转入您的微信零钱", TestSupport.toast());
        assertTrue(server.receivedRequests().stream().anyMatch(r -> r.get("path").getAsString().endsWith("/withdraw/campus")));
    }
}
