// Stand-in for AndroidAutoSize (me.jessyan:autosize), which no registry here serves: the one
// setting the app calls. Screen-density adaptation is not done; views keep Android's own sizes.
package me.jessyan.autosize;

public class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        return this;
    }
}
