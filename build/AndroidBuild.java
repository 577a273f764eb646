// Build step run by Maven (antrun, generate-sources): java build/AndroidBuild.java <build dir> <framework-res.apk>
// 1. Unzips the classes of every AAR in <build dir>/aars (classes.jar, libs/*.jar) into <build dir>/classes,
//    where both compilers and the tests see them; keeps META-INF/*.kotlin_module for Kotlin's top-level extensions.
// 2. Keeps each AAR's res/ and manifest, rewritten where Debian's aapt (aapt1) can't read them.
// 3. Runs aapt on src/main/AndroidManifest.xml and src/main/res with the libraries' res: R.java for the app,
//    the SDK's debugging and extension packages and every library into <build dir>/src, and the binary
//    resources (resources.ap_) that Robolectric reads through com/android/tools/test_config.properties.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidBuild {
    static final String[] SDK_PACKAGES = {"com.fenronor.jedai.debugging", "com.fenronor.jedai.extension"};
    static final int LSTAR = 0x01010647;

    public static void main(String[] args) throws Exception {
        Path build = Paths.get(args[0]).toAbsolutePath();
        Path frameworkRes = Paths.get(args[1]);
        Path classes = build.resolve("classes");
        Path libs = build.resolve("aar-res");
        Path src = build.resolve("src");
        Files.createDirectories(classes);
        List<Path> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>(Arrays.asList(SDK_PACKAGES));
        List<Path> aars;
        try (Stream<Path> s = Files.list(build.resolve("aars"))) {
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path out = libs.resolve(name);
            deleteTree(out);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(e)) { unjar(in, classes); }
                    } else if (n.startsWith("res/") || n.equals("AndroidManifest.xml")) {
                        Path target = out.resolve(n);
                        Files.createDirectories(target.getParent());
                        try (InputStream in = zip.getInputStream(e)) { Files.copy(in, target); }
                    }
                }
            }
            Path manifest = out.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(manifest));
                if (m.find()) packages.add(m.group(1));
            }
            Path res = out.resolve("res");
            if (Files.isDirectory(res)) {
                rewriteForAapt1(res);
                resDirs.add(res);
            }
        }
        packages.remove("bralatra.activegps");

        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--non-constant-id", "-J", src.toString(), "-M", "src/main/AndroidManifest.xml",
                "-I", frameworkRes.toString(), "-F", build.resolve("resources.ap_").toString(),
                "--extra-packages", String.join(":", packages), "-S", "src/main/res"));
        for (Path res : resDirs) { cmd.add("-S"); cmd.add(res.toString()); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        try (Stream<Path> s = Files.walk(src)) {
            for (Path r : s.filter(f -> f.getFileName().toString().equals("R.java")).collect(Collectors.toList())) {
                addLStar(r);
            }
        }
        Path config = build.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + build.resolve("resources.ap_").toString().replace("\\", "/") + "\n");
    }

    static void unjar(InputStream in, Path classes) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.endsWith("module-info.class")) continue;
            if (n.startsWith("META-INF/") && !n.endsWith(".kotlin_module")) continue;
            Path target = classes.resolve(n);
            Files.createDirectories(target.getParent());
            Files.copy(jar, target, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // aapt1 reads neither <id name="x"/> in values, format= on an android: attr inside declare-styleable,
    // nor the API 31 attribute android:lStar.
    static void rewriteForAapt1(Path res) throws IOException {
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(res)) {
            xmls = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path f : xmls) {
            String text = read(f);
            String t = text;
            if (f.getParent().getFileName().toString().startsWith("values")) {
                t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                t = t.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                t = t.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
                t = t.replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
                t = t.replaceAll("\\s*<attr name=\"android:lStar\"\\s*/>", "");
            }
            t = t.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
            if (!t.equals(text)) Files.writeString(f, t);
        }
    }

    // androidx.core's ColorStateListInflaterCompat reads R.styleable.ColorStateListItem_android_lStar:
    // put the attribute back at its sorted place in the array and shift the indexes after it.
    static void addLStar(Path r) throws IOException {
        String text = read(r);
        Matcher array = Pattern.compile("(public static (?:final )?int\\[\\] ColorStateListItem = \\{)([^}]*)(\\};)").matcher(text);
        if (!array.find() || text.contains("ColorStateListItem_android_lStar")) return;
        List<String> values = new ArrayList<>();
        for (String v : array.group(2).split(",")) if (!v.trim().isEmpty()) values.add(v.trim());
        int at = 0;
        while (at < values.size() && Long.decode(values.get(at)) < LSTAR) at++;
        values.add(at, "0x01010647");
        StringBuilder out = new StringBuilder(text.substring(0, array.start()));
        out.append(array.group(1)).append(String.join(", ", values)).append(array.group(3));
        String rest = text.substring(array.end());
        Matcher index = Pattern.compile("(public static (?:final )?int ColorStateListItem_\\w+ = )(\\d+);").matcher(rest);
        StringBuffer shifted = new StringBuffer();
        String modifiers = null;
        while (index.find()) {
            int i = Integer.parseInt(index.group(2));
            modifiers = index.group(1).replaceAll("ColorStateListItem_\\w+ = $", "");
            index.appendReplacement(shifted, Matcher.quoteReplacement(index.group(1) + (i >= at ? i + 1 : i) + ";"));
        }
        index.appendTail(shifted);
        out.append("\n        ").append(modifiers).append("ColorStateListItem_android_lStar = ").append(at).append(";");
        out.append(shifted);
        Files.writeString(r, out.toString());
    }

    static String read(Path f) throws IOException {
        return new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
