// Stand-in for NotchTools' OnNotchCallBack (notchtools.geek.com.notchtools), which no registry here
// serves: receives the NotchProperty once the window is laid out.
package notchtools.geek.com.notchtools.core;

public interface OnNotchCallBack {
    void onNotchPropertyCallback(NotchProperty notchProperty);
}
