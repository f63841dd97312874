/*
 * Walks the app from its launch intent through the screens a first start reaches, under
 * Robolectric with native graphics and with StubServer answering requests. start taps through the
 * agreement dialog and the guide when they appear. It then saves the main screen, any screens that
 * screen opened, and the second and third bottom-bar tabs. follow turns each started intent into a
 * running activity, and screen writes a numbered text and PNG pair for each stop.
 */
package com.garlemex.youbetter;

import static com.garlemex.youbetter.TestSupport.open;
import static com.garlemex.youbetter.TestSupport.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlemex.youbetter.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * The start command (README): runs the app the way Android would, against the backend stand-in,
 * and writes each screen it reaches to target/screens/ (a text dump of the visible views and a
 * PNG). Not part of the test run; run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private final File dir = new File("target/screens");
    private final Application app = RuntimeEnvironment.getApplication();
    private int count;

    @Test
    public void start() throws Exception {
        StubServer.start();
        dir.mkdirs();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launch);
        settle(500);
        screen("splash", splash.getWindow().getDecorView());

        // This is null or not showing when no agreement is pending. Tapping tv_sure accepts it so
        // the start chain can go on.
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            screen("agreement", agreement.getWindow().getDecorView());
            agreement.findViewById(R.id.tv_sure).performClick();
        }
        // StartTest sees a later launch reach the main screen between 1.5 and 2.1 s after the
        // splash, so 2.5 s covers that wait.
        settle(2500);
        Activity next = follow();
        // The guide appears only on a first start; tapping tv_enter moves on to the screen after
        // it.
        if (next != null && next.getClass().getSimpleName().equals("GuideActivity")) {
            screen("guide", next.getWindow().getDecorView());
            next.findViewById(R.id.tv_enter).performClick();
            next = follow();
        }
        if (next == null) {
            return;
        }
        Activity main = next;
        settle(1500);
        screen("main-home", main.getWindow().getDecorView());
        Activity other;
        // Drains every other screen the main screen started on its own and saves each one under
        // its class name.
        while ((other = follow()) != null) {
            settle(500);
            screen(other.getClass().getSimpleName(), other.getWindow().getDecorView());
        }
        String[] tabs = {"main-campus", "main-mine"};
        for (int i = 0; i < tabs.length; i++) {
            ViewGroup bar = main.findViewById(R.id.bottom_bar);
            // Child 0 is the Home tab already saved, so i + 1 taps the Campus tab and then the
            // Mine tab.
            bar.getChildAt(i + 1).performClick();
            settle(1500);
            screen(tabs[i], main.getWindow().getDecorView());
        }
    }

    /** The next screen the app started, opened as Android would; null when there is none. */
    private Activity follow() throws Exception {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // An intent with no component names no class of the app, so it is logged and skipped
        // rather than opened.
        while (intent != null && intent.getComponent() == null) {
            System.out.println("outside the app: " + intent);
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent == null ? null : open(intent);
    }

    private void screen(String name, View root) throws Exception {
        // For example, the third screen named main-home becomes 03-main-home.txt and
        // 03-main-home.png.
        String base = String.format("%02d-%s", ++count, name);
        try (PrintWriter out = new PrintWriter(new File(dir, base + ".txt"), "UTF-8")) {
            dump(root, 0, out);
        }
        // A view that was never laid out has size 0, and Bitmap.createBitmap rejects a zero width
        // or height, so each side is at least 1 pixel.
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File(dir, base + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + base);
    }

    private void dump(View view, int depth, PrintWriter out) {
        // An invisible or gone view is left out together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : idName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        out.println(String.join("", java.util.Collections.nCopies(depth, "  ")) + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    private String idName(int id) {
        try {
            // An id that is not defined as a resource, such as one made at run time, throws
            // Resources.NotFoundException, so the plain number is written instead.
            return app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return String.valueOf(id);
        }
    }
}
