// Stand-in for NotchTools (notchtools.geek.com.notchtools), which no registry here serves: the one
// call the app makes. fullScreenUseStatus makes the window fullscreen, lets content reach into a
// cutout, and then reports whether the window has a display cutout (none on this host, so isNotch
// is false).
package notchtools.geek.com.notchtools;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import notchtools.geek.com.notchtools.core.NotchProperty;
import notchtools.geek.com.notchtools.core.OnNotchCallBack;

public class NotchTools {
    private static final NotchTools FULL_SCREEN_TOOLS = new NotchTools();

    public static NotchTools getFullScreenTools() {
        return FULL_SCREEN_TOOLS;
    }

    public void fullScreenUseStatus(final Activity activity, final OnNotchCallBack callBack) {
        final Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
        }
        // The cutout is known once the decor view is attached, so the answer comes after that.
        final View decor = window.getDecorView();
        decor.post(new Runnable() {
            @Override
            public void run() {
                boolean notch = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowInsets insets = decor.getRootWindowInsets();
                    notch = insets != null && insets.getDisplayCutout() != null;
                }
                if (callBack != null) {
                    callBack.onNotchPropertyCallback(new NotchProperty(notch));
                }
            }
        });
    }
}
