import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step for an old-style Android app built by Maven (run by exec-maven-plugin with
 * `java tools/AndroidResources.java ...`, JDK 11+ single-file source launch; needs only the JDK and aapt).
 *  1. unzips every AAR (lists written by dependency:build-classpath) to target/aars/NAME/ and its
 *     classes.jar + libs/*.jar into target/classes (main AARs) or target/test-classes (test-only AARs)
 *  2. runs aapt (v1) once over src/main/res + every AAR's res/: R.java for the app package and for
 *     every AAR package with resources (--extra-packages), plus the binary resource apk
 *     target/resources.ap_ that Robolectric loads
 *  3. writes com/android/tools/test_config.properties (Robolectric's build-system API) to test-classes
 * usage: AndroidResources <src/main> <target> <main-aars.txt> <test-aars.txt>
 */
public class AndroidResources {
    public static void main(String[] args) throws Exception {
        Path src = Paths.get(args[0]).toAbsolutePath(), target = Paths.get(args[1]).toAbsolutePath();
        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        List<Path> mainAars = readList(Paths.get(args[2])), testAars = readList(Paths.get(args[3]));
        String aapt = System.getenv().getOrDefault("AAPT", "aapt");
        String framework = System.getenv().getOrDefault("ANDROID_FRAMEWORK_RES",
                "/usr/share/android-framework-res/framework-res.apk");
        if (!Files.isRegularFile(Paths.get(framework)))
            fail(framework + " missing: apt-get install -y aapt android-framework-res");

        List<String> cmd = new ArrayList<>(Arrays.asList(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", src.resolve("AndroidManifest.xml").toString(), "-I", framework));
        // first -S wins: the app's res/, then the AARs' in Maven's resolution order
        if (Files.isDirectory(src.resolve("res"))) cmd.addAll(Arrays.asList("-S", src.resolve("res").toString()));
        List<String> packages = new ArrayList<>();
        for (Path aar : mainAars) {
            Path dir = unpackAar(aar, target.resolve("aars"), classes);
            if (Files.isDirectory(dir.resolve("res"))) cmd.addAll(Arrays.asList("-S", dir.resolve("res").toString()));
            if (Files.exists(dir.resolve("R.txt")) && Files.size(dir.resolve("R.txt")) > 0) packages.add(packageOf(dir));
        }
        for (Path aar : testAars) unpackAar(aar, target.resolve("aars"), testClasses);
        if (Files.isDirectory(src.resolve("assets"))) cmd.addAll(Arrays.asList("-A", src.resolve("assets").toString()));
        if (!packages.isEmpty()) cmd.addAll(Arrays.asList("--extra-packages", String.join(":", packages)));
        Path rTmp = target.resolve("aapt-r"), rOut = target.resolve("generated-sources/r");
        deleteTree(rTmp);
        Files.createDirectories(rTmp);
        Path apk = target.resolve("resources.ap_");
        cmd.addAll(Arrays.asList("-J", rTmp.toString(), "-F", apk.toString()));
        Process p;
        try {
            p = new ProcessBuilder(cmd).inheritIO().start();
        } catch (IOException e) {
            throw fail("cannot run " + aapt + " (apt-get install -y aapt android-framework-res): " + e.getMessage());
        }
        if (p.waitFor() != 0) fail("aapt failed: " + String.join(" ", cmd));

        // copy only R.java files whose content changed, so javac does not recompile every build
        try (Stream<Path> files = Files.walk(rTmp)) {
            for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path dst = rOut.resolve(rTmp.relativize(f).toString());
                if (!Files.exists(dst) || !Arrays.equals(Files.readAllBytes(f), Files.readAllBytes(dst))) {
                    Files.createDirectories(dst.getParent());
                    Files.copy(f, dst, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }

        Properties config = new Properties();
        config.setProperty("android_merged_manifest", src.resolve("AndroidManifest.xml").toString());
        config.setProperty("android_resource_apk", apk.toString());
        Path props = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(props.getParent());
        try (Writer w = Files.newBufferedWriter(props)) {
            config.store(w, "written by tools/AndroidResources.java");
        }
        System.out.println("[AndroidResources] " + mainAars.size() + " main + " + testAars.size()
                + " test AARs; R for app + " + packages.size() + " AAR packages; " + Files.size(apk) / 1024
                + " KiB " + apk.getFileName());
    }

    static List<Path> readList(Path file) throws IOException {
        String s = Files.exists(file) ? new String(Files.readAllBytes(file)).trim() : "";
        return s.isEmpty() ? Collections.emptyList()
                : Arrays.stream(s.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
    }

    static final Set<String> NAMES = new HashSet<>();

    /** unzips the AAR to aarsDir/NAME and its classes.jar + libs/*.jar into classesDir */
    static Path unpackAar(Path aar, Path aarsDir, Path classesDir) throws IOException {
        // repository layout .../<group>/<artifactId>/<version>/<file>.aar: keep the group's last segment,
        // android.arch.core:runtime and android.arch.lifecycle:runtime are both runtime-1.1.1.aar
        Path versionDir = aar.toAbsolutePath().getParent();
        String group = versionDir.getParent().getParent().getFileName().toString();
        String name = group + "." + aar.getFileName().toString().replaceFirst("\\.aar$", "");
        if (!NAMES.add(name)) throw fail("two AARs unpack to " + name);
        Path dir = aarsDir.resolve(name);
        deleteTree(dir);
        unzip(Files.newInputStream(aar), dir, false);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs")))
            try (Stream<Path> libs = Files.list(dir.resolve("libs"))) {
                libs.filter(j -> j.toString().endsWith(".jar")).forEach(jars::add);
            }
        for (Path jar : jars) unzip(Files.newInputStream(jar), classesDir, true);
        return dir;
    }

    static void unzip(InputStream in, Path dest, boolean skipMetaInf) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (skipMetaInf && e.getName().startsWith("META-INF/")) continue;
                Path out = dest.resolve(e.getName()).normalize();
                if (!out.startsWith(dest)) throw new IOException("bad zip entry " + e.getName());
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static String packageOf(Path aarDir) throws IOException {
        String manifest = new String(Files.readAllBytes(aarDir.resolve("AndroidManifest.xml")), "UTF-8");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(manifest);
        if (!m.find()) throw fail("no package in " + aarDir.resolve("AndroidManifest.xml"));
        return m.group(1);
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> walk = Files.walk(dir)) {
            for (Path p : walk.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    static RuntimeException fail(String message) {
        System.err.println("[AndroidResources] ERROR: " + message);
        System.exit(1);
        return new IllegalStateException(message);
    }
}
