// Build step: rewrites the Support Library references of the AARs named on the command line
// (vlayout, rxlifecycle, emoji) into AndroidX ones, in place, with the served jetifier-processor.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

public class Jetify {
    public static void main(String[] args) throws Exception {
        // reversedMode, rewritingSupportLib, useFallbackIfTypeIsMissing, allowAmbiguousPackages,
        // stripSignatures, dataBindingVersion: the defaults
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        for (String path : args) {
            File in = new File(path);
            // A missing or non-file path stops the whole run, and AARs earlier in args stay
            // converted.
            if (!in.isFile()) {
                throw new IllegalStateException("no such AAR to jetify: " + in);
            }
            // The result goes to a sibling "jetified-" file first, so the AAR is never read and
            // written at the same time.
            File out = new File(in.getParentFile(), "jetified-" + in.getName());
            processor.transform(Collections.singleton(new FileMapping(in, out)), true);
            // This is reached only after transform returns, so an exception from transform leaves
            // the original AAR as it was.
            Files.move(out.toPath(), in.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
