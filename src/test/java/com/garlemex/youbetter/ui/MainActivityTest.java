/*
 * Checks MainActivity under Robolectric against StubServer: which pager tab the CURRENTITEM extra
 * selects on launch and on a new intent, and what each tab shows once requests settle. It also
 * checks the two-press exit on back and that saved state brings back the picked tab. Each test
 * starts from reset seed data and a fresh process.
 */
package com.garlemex.youbetter.ui;

import static com.garlemex.youbetter.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlemex.youbetter.Constants;
import com.garlemex.youbetter.R;
import com.garlemex.youbetter.TestSupport;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The main screen: Home, Campus and Mine in the pager, the bottom bar, the exit on back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    private ActivityController<MainActivity> launch(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(Constants.CURRENTITEM, tab);
        // setup() runs create, start, resume and visible, so the screen is live when it is
        // returned.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    @Test
    public void eachTabShowsItsFirstStateFromTheBackend() {
        MainActivity main = launch(0).get();
        // The Home tab's content comes from StubServer, so the looper runs for 1.5 s before
        // tv_price_name is read.
        settle(1500);
        ViewPager vp = main.findViewById(R.id.vp);
        TextView trial = main.findViewById(R.id.tv_price_name);
        assertEquals("7天宝宝成长体验营", trial.getText().toString());
        assertTrue(trial.isShown());

        ViewGroup bar = main.findViewById(R.id.bottom_bar);
        // Bottom-bar child n selects pager item n, as the asserts show for 1 here and for 2 below.
        bar.getChildAt(1).performClick();
        settle(1000);
        assertEquals(1, vp.getCurrentItem());
        assertTrue(main.findViewById(R.id.tv_allow).isShown());

        bar.getChildAt(2).performClick();
        settle(500);
        assertEquals(2, vp.getCurrentItem());
        TextView nickname = main.findViewById(R.id.tv_nickname);
        // No user is logged in during this test, so Mine shows its login prompt.
        assertEquals("登录／注册", nickname.getText().toString());
        assertTrue(nickname.isShown());
    }

    @Test
    public void theCurrentItemExtraPicksTheTabOnStartAndOnNewIntent() {
        ActivityController<MainActivity> controller = launch(2);
        ViewPager vp = controller.get().findViewById(R.id.vp);
        assertEquals(2, vp.getCurrentItem());
        // The extra is read again from the new intent while the activity keeps running.
        controller.newIntent(new Intent().putExtra(Constants.CURRENTITEM, 1));
        assertEquals(1, vp.getCurrentItem());
    }

    @Test
    public void backOnceWarnsAndTwiceWithinTwoSecondsExits() {
        MainActivity main = launch(0).get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        settle(100);
        assertEquals("再按一次退出程序", TestSupport.toast());
        assertFalse(main.isFinishing());

        // By 2.1 s after the first press the window has passed, so this press counts as a first
        // press again and does not finish. The press 1 s later falls within 2 s of it and does
        // finish.
        settle(2100);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        settle(1000);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void savedStateKeepsTheViewsAndBringsBackThePickedTab() {
        ActivityController<MainActivity> controller = launch(0);
        ((ViewGroup) controller.get().findViewById(R.id.bottom_bar)).getChildAt(2).performClick();
        Bundle saved = new Bundle();
        // State is saved after stop, in the order Android uses, and the bundle must hold the view
        // hierarchy state.
        controller.pause().stop().saveInstanceState(saved);
        assertTrue(saved.containsKey("android:viewHierarchyState"));

        // The intent still asks for tab 0, so finding tab 2 here shows that the saved state wins
        // over the extra.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, controller.getIntent()).setup(saved).get();
        settle(500);
        assertEquals(2, ((ViewPager) again.findViewById(R.id.vp)).getCurrentItem());
        assertTrue(again.findViewById(R.id.tv_nickname).isShown());
    }
}
