// Build step: rewrites an AAR built on the old support library to androidx, as Android's Gradle
// plugin does with enableJetifier (BGABanner 2.1.7 and SmartRefreshLayout 2.0.5 are published
// that way). Runs with the served jetifier-processor: java -cp <jetifier> Jetify.java in.aar out.aar
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Collections;

public class Jetify {
    public static void main(String[] args) {
        Processor processor = Processor.Companion.createProcessor(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, null, null);
        processor.transform(Collections.singleton(new FileMapping(new File(args[0]), new File(args[1]))), true);
    }
}
