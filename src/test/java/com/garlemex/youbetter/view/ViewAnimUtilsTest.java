/*
 * Checks the centre that ViewAnimUtils gives to circular reveals when it shows and hides a view. A
 * Robolectric shadow replaces ViewAnimationUtils.createCircularReveal. The shadow records each
 * centre in the static centers list and returns a plain float animator between the two radii. The
 * show call and the hide call must each record the view's own centre.
 */
package com.garlemex.youbetter.view;

import static org.junit.Assert.assertEquals;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.FrameLayout;

import com.garlemex.youbetter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ViewAnimUtilsTest.Reveals.class)
public class ViewAnimUtilsTest {
    /**
     * This list is static so that the shadow's static method can reach it. It outlives a single
     * test, which is why the test clears it before use.
     */
    private static final List<String> centers = new ArrayList<>();

    /** Notes the centre each circular reveal is given, in the view's own coordinates. */
    @Implements(ViewAnimationUtils.class)
    public static class Reveals {
        @Implementation
        protected static Animator createCircularReveal(View view, int centerX, int centerY, float startRadius, float endRadius) {
            centers.add(centerX + "," + centerY);
            // Returns an animator over the same radii, so the caller still gets an Animator to
            // start and listen to.
            return ValueAnimator.ofFloat(startRadius, endRadius);
        }
    }

    @Test
    public void showAndHideCircleAroundTheCentreOfAViewAwayFromTheParentsCorner() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(a);
        View view = new View(a);
        parent.addView(view);
        // The view is 300 wide and 400 tall, so its own centre is (150,200). Measured in the
        // parent, it would be (250,400).
        view.layout(100, 200, 400, 600);
        ViewAnimUtils.OnRevealAnimationListener listener = new ViewAnimUtils.OnRevealAnimationListener() {
            @Override
            public void onRevealHide() {
            }

            @Override
            public void onRevealShow() {
            }
        };
        // Clearing drops centres recorded by anything that ran earlier, so exactly the two calls
        // below are counted.
        centers.clear();
        ViewAnimUtils.INSTANCE.animateRevealShow(a, view, 0, R.color.white, listener);
        ViewAnimUtils.INSTANCE.animateRevealHide(a, view, 0, R.color.white, listener);
        assertEquals(Arrays.asList("150,200", "150,200"), centers);
    }
}
