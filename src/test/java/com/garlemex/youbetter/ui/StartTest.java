/*
 * Follows the start chain from SplashActivity with StubServer answering requests. On a first start
 * the splash stores the STS values and shows the agreement dialog, which must be accepted before
 * the guide starts. Later starts skip the dialog and reach MainActivity after a delay. The
 * first-run flags live in SPUtils, so each test sets or reads them there, and one test checks that
 * the okhttp log never carries the stored key secret.
 */
package com.garlemex.youbetter.ui;

import static com.garlemex.youbetter.TestSupport.nextStarted;
import static com.garlemex.youbetter.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.garlemex.youbetter.Constants;
import com.garlemex.youbetter.R;
import com.garlemex.youbetter.TestSupport;
import com.garlemex.youbetter.ui.home.GuideActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start chain: splash (STS token, agreement), the first-run guide, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void firstLaunchAsksForTheAgreementThenEntersTheGuide() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        settle(500);
        // 500 ms is enough for the STS request to StubServer to come back and be stored.
        assertFalse(SPUtils.getInstance().getString(Constants.OSS_STS_TOKEN).isEmpty());
        assertTrue(SPUtils.getInstance().getString(Constants.OSS_ENDPOINT).startsWith(Constants.HTTP_TYPE));

        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        // Cancelling only warns with a toast: the dialog stays open and no screen is started.
        agreement.findViewById(R.id.iv_cancel).performClick();
        settle(100);
        assertEquals("请先同意用户协议", ShadowToast.getTextOfLatestToast());
        assertTrue(agreement.isShowing());
        assertNull(nextStarted());

        agreement.findViewById(R.id.tv_sure).performClick();
        // Accepting starts the guide at once, so no settle is needed before reading it.
        assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void laterLaunchEntersTheMainScreenAfterTwoSecondsWithoutTheDialog() {
        // With both first-run flags false, the splash skips both the dialog and the guide.
        SPUtils.getInstance().put(Constants.Companion.getFIRST_ENTER_AGREEMENT(), false);
        SPUtils.getInstance().put(Constants.Companion.getFIRST_LOGIN(), false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        settle(1500);
        assertNull(ShadowDialog.getLatestDialog());
        // Nothing has started at 1.5 s, and MainActivity has started by 2.1 s, which places the
        // splash delay between the two.
        assertNull(nextStarted());
        settle(600);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void leavingTheGuideMarksTheFirstStartDone() {
        GuideActivity guide = TestSupport.open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), GuideActivity.class));
        guide.findViewById(R.id.tv_enter).performClick();
        // The default true is returned only when the key is missing, so false proves the guide
        // wrote it.
        assertFalse(SPUtils.getInstance().getBoolean(Constants.Companion.getFIRST_LOGIN(), true));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void closingTheAppOnTheAgreementAsksAgainUntilAccepted() {
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class).setup();
        settle(300);
        Dialog unanswered = ShadowDialog.getLatestDialog();
        // The first splash is destroyed with its dialog unanswered, as when the app is closed on
        // it.
        first.pause().stop().destroy();

        Robolectric.buildActivity(SplashActivity.class).setup();
        settle(300);
        Dialog agreement = ShadowDialog.getLatestDialog();
        // A new dialog object is showing, so the unanswered one did not set the flag.
        assertTrue(agreement != unanswered && agreement.isShowing());
        agreement.findViewById(R.id.tv_sure).performClick();
        assertFalse(SPUtils.getInstance().getBoolean(Constants.Companion.getFIRST_ENTER_AGREEMENT(), true));
    }

    @Test
    public void aReleaseBuildLogsNoBodies() {
        List<String> logged = new ArrayList<>();
        // Collects the message of each record sent to okhttp's java.util.logging logger while the
        // splash starts.
        Handler handler = new Handler() {
            @Override public void publish(LogRecord r) { logged.add(r.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        Logger okhttp = Logger.getLogger("okhttp3.OkHttpClient");
        okhttp.addHandler(handler);
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            settle(500);
        } finally {
            // Loggers live for the whole JVM, so the handler is removed even when setup throws.
            okhttp.removeHandler(handler);
        }
        // The key secret the splash stored must be present before the log lines are searched for
        // it.
        String secret = SPUtils.getInstance().getString(Constants.OSS_KEY_SECRED);
        assertFalse(secret.isEmpty());
        assertFalse(logged.stream().anyMatch(line -> line.contains(secret)));
    }
}
