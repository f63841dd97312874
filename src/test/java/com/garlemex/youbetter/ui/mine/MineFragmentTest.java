/*
 * Tests the mine tab of MainActivity. mineTab() launches main on tab 2 and opens it. started()
 * skips started intents until one targets the wanted class, and des() reads the nav_des label of a
 * summary item; other tests reuse both. Logged in, the tab shows profile, baby and earnings, opens
 * its entries and reloads after a MineUpdateEvent; the withdraw dialog's amount rules are also
 * checked. Logged out, it shows the login prompt and sends entries other than settings to login.
 */
package com.garlemex.youbetter.ui.mine;

import static com.garlemex.youbetter.TestSupport.settle;
import static com.garlemex.youbetter.TestSupport.settleUntil;
import static com.garlemex.youbetter.ui.mine.MinePersonalInfoActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garlemex.youbetter.Constants;
import com.garlemex.youbetter.R;
import com.garlemex.youbetter.TestSupport;
import com.garlemex.youbetter.mvp.model.bean.RequestUpdateUserBean;
import com.garlemex.youbetter.mvp.model.event.MineUpdateEvent;
import com.garlemex.youbetter.net.RetrofitManager;
import com.garlemex.youbetter.stubserver.StubServer;
import com.garlemex.youbetter.ui.MainActivity;
import com.garlemex.youbetter.utils.webview.WebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private final StubServer server = TestSupport.server();

    private static MainActivity mineTab() {
        MainActivity.launchActivity(RuntimeEnvironment.getApplication(), "", 2);
        MainActivity main = TestSupport.open(TestSupport.nextStarted());
        settle(300);
        return main;
    }

    /** The next started screen of this class, passing over others (the update dialog). */
    static Intent started(Class<?> type) {
        // Each nextStarted() removes one intent; the loop ends on null and then fails with the
        // class name.
        for (Intent i = TestSupport.nextStarted(); i != null; i = TestSupport.nextStarted()) {
            if (i.getComponent().getClassName().equals(type.getName())) return i;
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    static String des(Activity a, int id) {
        return ((TextView) a.findViewById(id).findViewById(R.id.nav_des)).getText().toString();
    }

    @Test
    public void loggedInTabShowsProfileBabyAndEarningsOpensItsEntriesAndReloadsOnUpdate() {
        TestSupport.login(server, "13800000001");
        MainActivity main = mineTab();
        assertTrue(settleUntil(() -> text(main, R.id.tv_child_name).equals("王小宝"), 5000));
        assertEquals("王妈妈", text(main, R.id.tv_nickname));
        assertEquals("推广大使", text(main, R.id.tv_status));
        // This account has a baby, so the label shows the edit wording, leading space included.
        assertEquals(" 修改", text(main, R.id.tv_child_add));
        assertEquals("130.5", text(main, R.id.tv_balance));
        assertEquals("130.5", des(main, R.id.item_summary_total));

        main.findViewById(R.id.item_invite).performClick();
        // The invite entry opens the web screen with a url that ends in &shareFlag=true.
        assertTrue(started(WebViewActivity.class).getStringExtra("url").endsWith("&shareFlag=true"));
        settle(600);
        main.findViewById(R.id.rl_child_message).performClick();
        // For an account with a baby, the child entry passes SOURCE as true to the form.
        assertTrue(started(MineChildInfoActivity.class).getBooleanExtra(Constants.SOURCE, false));
        settle(600);
        main.findViewById(R.id.iv_header).performClick();
        started(MinePersonalInfoActivity.class);

        RequestUpdateUserBean rename = new RequestUpdateUserBean();
        rename.setUserNickname("王大妈");
        // Renames the user straight through the service and blocks until it answers; the posted
        // MineUpdateEvent must then make the tab reload and show the new nickname.
        RetrofitManager.INSTANCE.getService().updateUserInfo(rename).blockingFirst();
        EventBus.getDefault().post(new MineUpdateEvent());
        assertTrue(settleUntil(() -> text(main, R.id.tv_nickname).equals("王大妈"), 5000));
    }

    @Test
    public void withdrawRefusesEmptyAndTooLargeAmountsThenWithdrawsAndOffersTheReloadedBalance() {
        TestSupport.login(server, "13800000001");
        MainActivity main = mineTab();
        assertTrue(settleUntil(() -> text(main, R.id.tv_balance).equals("130.5"), 5000));
        main.findViewById(R.id.tv_withdraw).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText amount = dialog.findViewById(R.id.et_content);
        // An empty amount is refused.
        dialog.findViewById(R.id.tv_sure).performClick();
        settle(50);
        assertEquals("请输入提现金额", TestSupport.toast());
        // 131 is more than the 130.5 balance, so it is refused and the dialog stays open.
        amount.setText("131");
        dialog.findViewById(R.id.tv_sure).performClick();
        settle(50);
        assertEquals("提现金额不可超过可提现金额", TestSupport.toast());
        assertTrue(dialog.isShowing());

        // 100 is accepted: the dialog closes at once and the reloaded balance becomes 130.5 - 100
        // = 30.5.
        amount.setText("100");
        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(settleUntil(() -> text(main, R.id.tv_balance).equals("30.5"), 5000));
        assertEquals("提现申请已提交，将转入您的微信零钱", TestSupport.toast());

        main.findViewById(R.id.tv_withdraw).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.et_content)).setText("31");
        again.findViewById(R.id.tv_sure).performClick();
        assertEquals("提现金额不可超过可提现金额", TestSupport.toast());
        assertTrue(again.isShowing());
    }

    @Test
    public void loggedOutTabAsksForLoginExceptForSettings() {
        // Without a login the tab is in its logged-out state.
        MainActivity main = mineTab();
        assertEquals("登录／注册", text(main, R.id.tv_nickname));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_child_none).getVisibility());
        main.findViewById(R.id.item_feedback).performClick();
        started(LoginActivity.class);
        settle(600);
        // Settings opens directly, even when logged out.
        main.findViewById(R.id.item_setting).performClick();
        started(MineSettingActivity.class);
    }
}
