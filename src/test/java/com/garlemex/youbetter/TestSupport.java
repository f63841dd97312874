package com.garlemex.youbetter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.garlemex.youbetter.mvp.model.bean.MineUserInfoBean;
import com.garlemex.youbetter.stubserver.StubServer;
import com.garlemex.youbetter.utils.account.AccountManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** What the tests share: the backend stand-in, the clock, the next screen, a logged-in user. */
public final class TestSupport {
    private TestSupport() {
    }

    /** The backend stand-in, started once per JVM and put back to its seed data, and a fresh app process. */
    public static StubServer server() {
        StubServer server = StubServer.start();
        server.reset();
        freshProcess();
        return server;
    }

    /** Runs the main looper's clock for ms while the requests to the stand-in come back. */
    public static void settle(long ms) {
        try {
            for (long t = 0; t < ms; t += 50) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the clock (as settle) until done says so, for at most maxMs; returns done's last answer. */
    public static boolean settleUntil(java.util.function.BooleanSupplier done, long maxMs) {
        for (long t = 0; t < maxMs && !done.getAsBoolean(); t += 100) {
            settle(100);
        }
        return done.getAsBoolean();
    }

    /** The intent of the next screen the app started (null if none). */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the screen an intent names, as Android would. */
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the latest toast, also when it was shown with a view of its own (blankj's ToastUtils). */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        return text != null && !text.isEmpty() ? text : textIn(toast.getView());
    }

    private static String textIn(android.view.View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText().toString();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = textIn(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /** Logs the user with this phone in, as a finished login stores it; returns the token. */
    public static String login(StubServer server, String phone) {
        String token = server.loginToken(phone);
        JsonObject profile = server.userByPhone(phone);
        profile.addProperty("token", token);
        AccountManager.getInstance().setUserProfile(new Gson().fromJson(profile, MineUserInfoBean.DataBean.class));
        return token;
    }

    /**
     * Robolectric makes a new Application for each test in one JVM; this points the process-wide
     * singletons at this test's one: utilcode's SPUtils cache, AccountManager (which keeps the first
     * Application it got) and the fast-click clock.
     */
    public static void freshProcess() {
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(com.blankj.utilcode.util.SPUtils.class, "SP_UTILS_MAP")).clear();
        org.robolectric.util.ReflectionHelpers.setStaticField(AccountManager.class, "accountManager", null);
        AccountManager.init(RuntimeEnvironment.getApplication());
        org.robolectric.util.ReflectionHelpers.setStaticField(com.garlemex.youbetter.utils.BaseTools.class, "lastClickTime", -1L);
    }

    /** The first view in the tree under view (itself included) that wanted accepts, or null. */
    public static android.view.View find(android.view.View view, java.util.function.Predicate<android.view.View> wanted) {
        if (wanted.test(view)) return view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), wanted);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the row at this adapter position of a list, scrolling it into view first. */
    public static void clickRow(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
