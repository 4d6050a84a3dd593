// Build step (run by exec-maven-plugin in generate-sources): Maven puts no .aar on a classpath,
// so this explodes each AAR listed in target/aars.txt, copies its classes.jar and libs/*.jar
// contents into target/classes, runs Debian's aapt over the app's and the AARs' resources to
// make R and target/resources.ap_, and writes Robolectric's test_config.properties.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class Aars {
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        Path classes = target.resolve("classes"), exploded = target.resolve("aars");
        Files.createDirectories(classes);
        List<String> resDirs = new ArrayList<>(), packages = new ArrayList<>();
        // AAR paths are joined by the platform path separator, e.g. "/r/a.aar:/r/b.aar" on Linux;
        // an empty file gives one empty element, which is skipped, so aapt then sees only the
        // app's resources.
        String list = new String(Files.readAllBytes(target.resolve("aars.txt"))).trim();
        int n = 0;
        for (String aar : list.split(File.pathSeparator)) {
            if (aar.isEmpty()) continue;
            // The running index keeps AARs with the same file name apart: "/r/core.aar" then
            // "/s/core.aar" explode to aars/0-core and aars/1-core.
            Path dir = exploded.resolve(n++ + "-" + Paths.get(aar).getFileName().toString().replace(".aar", ""));
            unzip(Paths.get(aar), dir);
            Path jar = dir.resolve("classes.jar");
            // Since unzip replaces existing files, a class found in several jars ends up as the
            // copy from the last jar unpacked.
            if (Files.exists(jar)) unzip(jar, classes);
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (DirectoryStream<Path> s = Files.newDirectoryStream(libs, "*.jar")) {
                    for (Path p : s) unzip(p, classes);
                }
            }
            Path res = dir.resolve("res");
            // An AAR with a non-empty res dir must also carry AndroidManifest.xml, or readAllBytes
            // throws and the step fails; the first package attribute found, if any, joins the
            // extra packages.
            if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) {
                resDirs.add(res.toString());
                Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                        .matcher(new String(Files.readAllBytes(dir.resolve("AndroidManifest.xml"))));
                if (m.find()) packages.add(m.group(1));
            }
        }
        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path apk = target.resolve("resources.ap_");
        // -m writes R.java into a directory per package under -J, and --auto-add-overlay lets
        // resources found only in a later -S dir be added rather than rejected.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-S", base.resolve("src/main/res").toString()));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // aapt also writes an R class in each listed package; the names are joined with colons,
        // e.g. "a.b:c.d".
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        cmd.addAll(Arrays.asList("-J", rDir.toString(), "-F", apk.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit aborts the step before the test config is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, ("android_resource_apk=" + apk + "\nandroid_merged_manifest=" + manifest
                + "\nandroid_merged_assets=" + assets + "\nandroid_custom_package=com.meltarix.android.dfdajkang\n").getBytes());
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Parents are created per file below, so directory entries are not needed;
                // META-INF entries are skipped so jar manifests are not copied into the shared
                // output.
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Path out = to.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves the target dir, such as "../x", is
                // dropped.
                if (!out.startsWith(to)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
