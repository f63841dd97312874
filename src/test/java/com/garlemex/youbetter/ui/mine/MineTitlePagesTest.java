/*
 * Robolectric tests that the mine-section pages open with the right title. Each page's companion
 * `launchActivity` is called from a plain host activity, and the intent it starts is then opened
 * through TestSupport. The withdraw page is also checked for its status view and list decoration.
 */
package com.garlemex.youbetter.ui.mine;

import static com.garlemex.youbetter.TestSupport.settle;
import static com.garlemex.youbetter.ui.mine.MinePersonalInfoActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.garlemex.youbetter.R;
import com.garlemex.youbetter.TestSupport;
import com.garlemex.youbetter.base.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BiConsumer;

@RunWith(RobolectricTestRunner.class)
public class MineTitlePagesTest {
    /**
     * A bare Activity used only as the context for each page's `launchActivity`.
     */
    private Activity host;

    @Before
    public void setUp() {
        // The stub server is started for each test, though its handle is not kept.
        TestSupport.server();
        host = Robolectric.setupActivity(Activity.class);
    }

    /**
     * Waits 600 ms, calls the launcher with the host and an empty string, then opens whatever
     * intent it started.
     */
    private Activity launch(BiConsumer<Context, String> launcher) {
        settle(600);
        launcher.accept(host, "");
        return TestSupport.open(TestSupport.nextStarted());
    }

    @Test
    public void eachPageShowsItsTitle() {
        assertEquals(host.getString(R.string.mine_invite), text(launch(MineAddressActivity.Companion::launchActivity), R.id.tv_title));
        assertEquals(host.getString(R.string.mine_buy_history), text(launch(MineBuyHistoryActivity.Companion::launchActivity), R.id.tv_title));
        assertEquals(host.getString(R.string.mine_member_benefits), text(launch(MineMemberBenefitsActivity.Companion::launchActivity), R.id.tv_title));
        assertEquals(host.getString(R.string.mine_message), text(launch(MineMessageActivity.Companion::launchActivity), R.id.tv_title));
        assertEquals(host.getString(R.string.mine_order), text(launch(MineOrderActivity.Companion::launchActivity), R.id.tv_title));
        assertEquals(host.getString(R.string.mine_renew), text(launch(MineRenewActivity.Companion::launchActivity), R.id.tv_title));
    }

    @Test
    public void withdrawPageShowsItsTitleListAndStatusView() {
        BaseActivity a = (BaseActivity) launch(MineWithdrawActivity.Companion::launchActivity);
        assertEquals("宝宝玩", text(a, R.id.tv_title));
        // The page's `mLayoutStatusView` must be the very view with id multipleStatusView.
        assertSame(a.findViewById(R.id.multipleStatusView), a.mLayoutStatusView);
        // The list must have exactly one item decoration.
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.mRecyclerView)).getItemDecorationCount());
    }
}
