/*
 * Splits the two path lists and drops any test AAR that is also a main one. It then unpacks each
 * main AAR's classes and res, noting its manifest package, and unpacks only the classes of each
 * test AAR. Next it runs aapt once, with every collected res directory and package. The properties
 * file is written only after aapt exits with 0, so a failed aapt leaves no new config.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven in generate-sources (java PrepareAndroid.java BASEDIR FRAMEWORK_RES
 * MAIN_AARS TEST_AARS): unpacks the classes of the main AARs into target/classes and of the
 * test-only AARs into target/test-classes, makes R and resources.apk with aapt from src/main/res
 * and the AARs' res, and writes the test_config.properties that Robolectric reads.
 */
public class PrepareAndroid {

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]).toAbsolutePath();
        String frameworkRes = args[1];
        List<String> mainAars = split(args.length > 2 ? args[2] : "");
        List<String> testAars = split(args.length > 3 ? args[3] : "");
        // Matching is by exact path string after trimming, so an AAR listed in both goes only into
        // target/classes and the resources.
        testAars.removeAll(mainAars);

        Path target = base.resolve("target");
        Path classes = target.resolve("classes");
        Path testClasses = target.resolve("test-classes");
        Path aarRes = target.resolve("aar-res");
        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);

        // With -m and -J, aapt writes R.java into rDir. Because src/main/res is the first -S and
        // aapt lets the leftmost match win, app resources take precedence over AAR ones.
        // --auto-add-overlay lets later -S directories add resources the app lacks.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", frameworkRes,
                "-J", rDir.toString(), "-F", target.resolve("resources.apk").toString(),
                "-S", base.resolve("src/main/res").toString()));
        Set<String> packages = new LinkedHashSet<>();
        for (String aar : mainAars) {
            // For example, /repo/foo-1.0.aar unpacks its resources under target/aar-res/foo-1.0.
            String name = new File(aar).getName().replaceAll("\\.aar$", "");
            Path res = aarRes.resolve(name);
            unpack(aar, classes, res);
            // Only AARs that contained res/ entries get an -S, because unpack creates res/ there
            // only on copying one.
            if (Files.isDirectory(res.resolve("res"))) {
                command.add("-S");
                command.add(res.resolve("res").toString());
            }
            // LinkedHashSet keeps the first-seen order and drops packages shared by several AARs.
            // A null from an AAR without a readable package is removed below.
            packages.add(manifestPackage(aar));
        }
        for (String aar : testAars) {
            unpack(aar, testClasses, null);
        }
        packages.remove(null);
        command.add("--extra-packages");
        // Packages are joined by colons, for example "a.b:c.d", so aapt also emits an R class for
        // each library package.
        command.add(String.join(":", packages));

        // inheritIO sends aapt's output to the build log. A non-zero exit throws before the config
        // is written.
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + command);
        }

        // Placed under test-classes so it is on the test classpath at
        // com/android/tools/test_config.properties.
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config,
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                        + "android_resource_apk=" + target.resolve("resources.apk") + "\n"
                        + "android_custom_package=com.branevio.mytvapp\n");
    }

    private static List<String> split(String paths) {
        List<String> list = new ArrayList<>();
        // File.pathSeparator is ':' on Unix and ';' on Windows. Blank pieces are skipped, so
        // "a.aar::b.aar" gives [a.aar, b.aar].
        for (String path : paths.split(File.pathSeparator)) {
            if (!path.isBlank()) list.add(path.trim());
        }
        return list;
    }

    /** Copies classes.jar and libs/*.jar into classesDir and, when resDir is given, res/ there. */
    private static void unpack(String aar, Path classesDir, Path resDir) throws IOException {
        try (ZipFile zip = new ZipFile(aar)) {
            for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                String name = entry.getName();
                if (entry.isDirectory()) continue;
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    // The nested jar is read straight from the AAR stream. Each copy reads only
                    // the current entry, because a ZipInputStream ends at the entry's end.
                    try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(entry))) {
                        for (ZipEntry e = jar.getNextEntry(); e != null; e = jar.getNextEntry()) {
                            // Resources and manifests inside the jars are ignored. A class already
                            // present from an earlier AAR is overwritten by the later one.
                            if (!e.isDirectory() && e.getName().endsWith(".class")
                                    && !e.getName().endsWith("module-info.class")) {
                                copy(jar, classesDir.resolve(e.getName()));
                            }
                        }
                    }
                } else if (resDir != null && name.startsWith("res/")) {
                    // Entries keep their zip path, so files land in resDir/res/..., which is the
                    // directory main checks for.
                    try (InputStream in = zip.getInputStream(entry)) {
                        copy(in, resDir.resolve(name));
                    }
                }
            }
        }
    }

    private static void copy(InputStream in, Path to) throws IOException {
        Files.createDirectories(to.getParent());
        // Files.write creates or truncates the file, so rerunning the step replaces earlier
        // output.
        Files.write(to, in.readAllBytes());
    }

    private static String manifestPackage(String aar) throws IOException {
        try (ZipFile zip = new ZipFile(aar)) {
            ZipEntry manifest = zip.getEntry("AndroidManifest.xml");
            if (manifest == null) return null;
            String xml = new String(zip.getInputStream(manifest).readAllBytes(), StandardCharsets.UTF_8);
            // Takes the first package="..." anywhere in the manifest text. Without one, the result
            // is null.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(xml);
            return m.find() ? m.group(1) : null;
        }
    }
}
