/*
 * Tests the feedback form for a logged-in account. setUp launches it through the static
 * launchActivity and opens the started intent; submit() types the text and taps publish. The tests
 * cover the length checks (blank, fewer than 5 and more than 200 characters) and a successful send
 * that shows a loading dialog and closes the screen. They also cover a stale token, which keeps
 * the screen open, and a server error, which hides the loading dialog.
 */
package com.garlemex.youbetter.ui.mine;

import static com.garlemex.youbetter.TestSupport.settleUntil;
import static com.garlemex.youbetter.ui.mine.MinePersonalInfoActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.garlemex.youbetter.R;
import com.garlemex.youbetter.TestSupport;
import com.garlemex.youbetter.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MineFeedbackActivityTest {
    private final StubServer server = TestSupport.server();
    private MineFeedbackActivity screen;

    @Before
    public void setUp() {
        TestSupport.login(server, "13800000001");
        MineFeedbackActivity.launchActivity(Robolectric.setupActivity(Activity.class), "");
        screen = TestSupport.open(TestSupport.nextStarted());
    }

    private void submit(String content) {
        ((EditText) screen.findViewById(R.id.et_dynamic_publish)).setText(content);
        screen.findViewById(R.id.bt_public).performClick();
    }

    @Test
    public void feedbackOfFiveToTwoHundredCharactersIsSubmitted() {
        // Input made only of spaces counts as empty.
        submit("   ");
        assertEquals("请输入文字...", TestSupport.toast());
        // Four characters, one short of the five-character minimum.
        submit("很好用的");
        assertEquals("内容不能少于5个字", TestSupport.toast());
        // Builds 201 copies of one character, one over the limit.
        submit(new String(new char[201]).replace('\0', '好'));
        assertEquals("最多输入200字", TestSupport.toast());
        // None of the refused inputs reaches the server.
        assertTrue(server.feedbacks().isEmpty());

        String content = "绘本的声音很好听，希望多一些英文儿歌";
        submit(content);
        // The counter shows the characters left: the content has 18 characters, so it reads
        // 182/200.
        assertEquals((200 - content.length()) + "/200", text(screen, R.id.textnumber));
        assertEquals("提交中，请稍后...", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_toast)).getText().toString());
        assertTrue(settleUntil(screen::isFinishing, 5000));
        assertEquals("提交成功", TestSupport.toast());
        assertEquals(content, server.feedbacks().get(0).get("content").getAsString());
    }

    @Test
    public void aRefusedSubmissionWarnsAndKeepsTheFeedback() {
        // A new server token for the same phone makes the app's token stale, so the submission is
        // refused.
        server.loginToken("13800000001"); // the same account signs in on another phone
        submit("绘本的声音很好听，希望多一些英文儿歌");
        assertTrue(settleUntil(() -> "登录已过期，请重新登录".equals(TestSupport.toast()), 5000));
        assertFalse(screen.isFinishing());
        assertTrue(server.feedbacks().isEmpty());
    }

    @Test
    public void aServerErrorDismissesTheLoading() {
        server.failRoute("POST", "/general-service/feedback");
        submit("绘本的声音很好听，希望多一些英文儿歌");
        // The loading dialog is showing before the failed answer arrives; polling then waits until
        // the error hides it while the screen stays open.
        assertTrue(screen.getMDialog().isShowing());
        assertTrue(settleUntil(() -> !screen.getMDialog().isShowing(), 5000));
        assertFalse(screen.isFinishing());
    }
}
