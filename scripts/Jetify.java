// Build step run by prepare.sh (java -cp target/jetifier/* scripts/Jetify.java IN.aar OUT.aar):
// rewrites an AAR made against the old Android Support Library to AndroidX with Google's Jetifier
// (classes.jar, res XML and manifest), as the Android Gradle plugin does with
// android.enableJetifier=true.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import java.io.File;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) {
        Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        processor.transform2(Set.of(new FileMapping(new File(args[0]), new File(args[1]))), true, false);
    }
}
