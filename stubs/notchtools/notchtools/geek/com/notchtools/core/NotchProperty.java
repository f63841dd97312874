// Stand-in for NotchTools' NotchProperty (notchtools.geek.com.notchtools), which no registry here
// serves: what NotchTools found about the screen's notch.
package notchtools.geek.com.notchtools.core;

public class NotchProperty {
    private final boolean notch;

    public NotchProperty(boolean notch) {
        this.notch = notch;
    }

    public boolean isNotch() {
        return notch;
    }
}
