/*
 * Robolectric test for the nickname editor: it opens through `launchActivity` with the current
 * name, checks the input rules by their toasts, and checks that a valid name reaches the stub
 * server and closes the screen.
 */
package com.garlemex.youbetter.ui.mine;

import static com.garlemex.youbetter.TestSupport.settleUntil;
import static com.garlemex.youbetter.ui.mine.MinePersonalInfoActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.garlemex.youbetter.R;
import com.garlemex.youbetter.TestSupport;
import com.garlemex.youbetter.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyChangeNameTest {
    private final StubServer server = TestSupport.server();
    private MyChangeName screen;

    @Before
    public void setUp() {
        TestSupport.login(server, "13800000001");
        // Launched from a plain host with true and the current nickname; the started intent is
        // then opened as the screen under test.
        MyChangeName.Companion.launchActivity(Robolectric.setupActivity(Activity.class), true, "王妈妈");
        screen = TestSupport.open(TestSupport.nextStarted());
    }

    /**
     * Fills the name field and taps confirm; the outcome is read from the toast or from the screen
     * finishing.
     */
    private void submit(String name) {
        ((EditText) screen.findViewById(R.id.et_change_name)).setText(name);
        screen.findViewById(R.id.tv_sure).performClick();
    }

    @Test
    public void nameOfTwoToTenCharactersIsSavedAndTheScreenCloses() {
        assertEquals("修改个人信息", text(screen, R.id.tv_title));
        assertEquals("王妈妈", text(screen, R.id.et_change_name));
        // The clear button empties the field, so the next confirm hits the empty-name toast.
        screen.findViewById(R.id.iv_clear).performClick();
        screen.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入新昵称", TestSupport.toast());
        // Length bounds are 2 to 10 characters: one character ("王") and eleven ("一二三四五六七八九十一") are
        // both refused, and the screen stays open.
        submit("王");
        assertEquals("昵称长度为2～10个字符", TestSupport.toast());
        submit("一二三四五六七八九十一");
        assertEquals("昵称长度为2～10个字符", TestSupport.toast());
        assertFalse(screen.isFinishing());

        // Three characters is within range, so the name is saved on the server and the screen
        // finishes within 5000 ms.
        submit("王大妈");
        assertTrue(settleUntil(screen::isFinishing, 5000));
        assertEquals("修改成功", TestSupport.toast());
        assertEquals("王大妈", server.userByPhone("13800000001").get("nickname").getAsString());
    }
}
