/*
 * Turns the Maven-resolved AAR lists into inputs a JVM test run can use. main sets base and
 * target, then calls unpack for each AAR, which needs target already set. While looping over the
 * main AARs it collects the library packages, permissions and application children. It then writes
 * the merged manifest, runs aapt once over every resource folder it found, strips comment blocks
 * from the generated R sources and writes the properties file. unpack leaves a marker file, so a
 * second build skips AARs that are already unpacked.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven in generate-sources (see pom.xml): unpacks the AAR dependencies that
 * Maven resolved, puts their classes on the class path, merges their manifests into the app's,
 * patches what aapt v1 can't read, runs aapt to make R.java and the resource apk, and writes the
 * config that Robolectric reads. Args: project dir, framework-res.apk.
 */
public class AndroidPrep {
    /**
     * Replaces ${applicationId} in library manifests, is left out of --extra-packages and is
     * written as the custom package in the properties file.
     */
    static final String APP_PACKAGE = "hk.com.sasa.membership";
    /**
     * Set only by main; unpack resolves its output folders against target.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        List<Path> mainAars = readList(target.resolve("aars-main.txt"));
        // readList can return an immutable List.of(), so the test list is copied before removeAll.
        // An AAR in both lists is then unpacked only into classes, and its resources and manifest
        // are still merged.
        List<Path> testAars = new ArrayList<>(readList(target.resolve("aars-test.txt")));
        testAars.removeAll(mainAars);

        List<Path> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        StringBuilder permissions = new StringBuilder(), components = new StringBuilder();
        Set<String> seenPermissions = new HashSet<>();
        for (Path aar : mainAars) {
            Path dir = unpack(aar, target.resolve("classes"));
            Path res = dir.resolve("res");
            Path manifest = dir.resolve("AndroidManifest.xml");
            String libManifest = Files.exists(manifest) ? read(manifest) : "";
            // Takes the first package attribute; a missing manifest reads as "" and finds nothing.
            Matcher pkg = Pattern.compile("package=\"([^\"]+)\"").matcher(libManifest);
            boolean hasRes = false;
            if (Files.isDirectory(res))
                try (Stream<Path> entries = Files.list(res)) { hasRes = entries.findAny().isPresent(); }
            Path rTxt = dir.resolve("R.txt");
            // A library gets an extra R package only if it has a package and either a non-empty
            // res folder or a non-empty R.txt. The LinkedHashSet keeps first-seen order and drops
            // repeats.
            if (pkg.find() && (hasRes || (Files.exists(rTxt) && Files.size(rTxt) > 0))) packages.add(pkg.group(1));
            if (hasRes) resDirs.add(res);
            // Substituted before extraction, so permission names built from the placeholder come
            // out concrete.
            libManifest = libManifest.replace("${applicationId}", APP_PACKAGE);
            // Each permission name is copied only the first time it is seen, across all libraries,
            // indented under the manifest root.
            Matcher perm = Pattern.compile("<uses-permission[^>]*?android:name=\"([^\"]+)\"[^>]*?/>", Pattern.DOTALL).matcher(libManifest);
            while (perm.find()) if (seenPermissions.add(perm.group(1))) permissions.append("    ").append(perm.group()).append('\n');
            // Greedy: takes everything from the first application tag to the last closing tag. A
            // library with no closing tag adds nothing.
            Matcher app = Pattern.compile("<application[^>]*?>(.*)</application>", Pattern.DOTALL).matcher(libManifest);
            if (app.find()) components.append(app.group(1)).append('\n');
        }
        for (Path aar : testAars) unpack(aar, target.resolve("test-classes"));

        String manifest = read(base.resolve("src/main/AndroidManifest.xml"));
        for (Matcher m = Pattern.compile("<uses-permission[^>]*?android:name=\"([^\"]+)\"").matcher(manifest); m.find(); )
            seenPermissions.add(m.group(1));
        // Copied library components may use tools: attributes, and the prefix must be declared for
        // the merged file to parse.
        if (!manifest.contains("xmlns:tools")) manifest = manifest.replaceFirst("<manifest ", "<manifest xmlns:tools=\"http://schemas.android.com/tools\" ");
        // quoteReplacement keeps any $ or backslash in the copied text from being read as group
        // references. The permissions go just before the first application tag.
        manifest = manifest.replaceFirst("<application", Matcher.quoteReplacement(permissions.toString()) + "    <application");
        // The app manifest must contain a closing application tag; otherwise end is -1 and
        // substring throws.
        int end = manifest.lastIndexOf("</application>");
        manifest = manifest.substring(0, end) + components + manifest.substring(end);
        Path android = target.resolve("android");
        Files.createDirectories(android);
        Path merged = android.resolve("AndroidManifest.xml");
        Files.writeString(merged, manifest);

        Path rDir = target.resolve("generated-sources/r");
        Path apk = android.resolve("resources.ap_");
        // -f overwrites old output, -m writes R.java under package folders, and --auto-add-overlay
        // lets later -S folders add resources the app lacks. The app's res comes first, so its
        // values win where names clash.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", merged.toString(), "-S", base.resolve("src/main/res").toString()));
        for (Path res : resDirs) { cmd.add("-S"); cmd.add(res.toString()); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        // args[1] is the framework apk that aapt links against.
        cmd.addAll(List.of("-I", args[1], "-J", rDir.toString(), "-F", apk.toString()));
        packages.remove(APP_PACKAGE);
        // Joined with colons, e.g. two libraries give "a.b:c.d"; aapt writes an R class for each.
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        // Cleared first so R classes of libraries no longer listed do not linger.
        deleteTree(rDir);
        Files.createDirectories(rDir);
        // inheritIO sends aapt's messages to the build log; a nonzero exit stops the build.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        try (Stream<Path> files = Files.walk(rDir)) {
            for (Path r : files.filter(f -> f.toString().endsWith(".java")).collect(Collectors.toList()))
                Files.writeString(r, read(r).replaceAll("(?s)/\\*\\*.*?\\*/", ""));
        }

        // Written under test-classes, so the file is on the test class path.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + merged + "\nandroid_resource_apk=" + apk
                + "\nandroid_custom_package=" + APP_PACKAGE + "\n");
    }

    static List<Path> readList(Path file) throws IOException {
        // A missing or blank list file gives an empty list.
        String text = Files.exists(file) ? read(file).trim() : "";
        if (text.isEmpty()) return List.of();
        // Entries are split on the platform path separator (":" or ";").
        return Arrays.stream(text.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
    }

    /** Unzips an AAR once, copies its jars' contents into the class folder, patches its res. */
    static Path unpack(Path aar, Path classes) throws IOException {
        // The output folder is named after the file name without ".aar".
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("android/aar/" + name);
        // One marker per class folder, so an AAR needed by both folders extracts its jars into
        // each.
        Path done = dir.resolve(".done-" + classes.getFileName());
        if (Files.exists(done)) return dir;
        unzip(aar, dir, e -> true);
        Files.createDirectories(classes);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs")))
            try (Stream<Path> libs = Files.list(dir.resolve("libs"))) { libs.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add); }
        // Jars from one AAR and from all AARs share one class folder; a later entry with the same
        // name overwrites an earlier one. META-INF is dropped except services, which holds
        // ServiceLoader registrations.
        for (Path jar : jars) unzip(jar, classes, e -> !e.startsWith("META-INF/") || e.startsWith("META-INF/services/"));
        if (Files.isDirectory(dir.resolve("res"))) patchRes(dir.resolve("res"));
        // The marker is created last, so an unpack that fails partway is redone on the next build.
        Files.createFile(done);
        return dir;
    }

    static void unzip(Path zip, Path to, java.util.function.Predicate<String> take) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            // Directory entries are skipped; each file's parent folders are created before it is
            // copied.
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !take.test(e.getName())) continue;
                Path out = to.resolve(e.getName()).normalize();
                // An entry whose normalized path lies outside the destination, through ".." or an
                // absolute name, is skipped.
                if (!out.startsWith(to)) continue;
                Files.createDirectories(out.getParent());
                // The zip stream ends at the current entry, so only that entry's bytes are copied.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** The three things aapt v1 rejects in current AARs' resources. */
    static void patchRes(Path res) throws IOException {
        // used is a TreeSet, so the generated ids file lists names in sorted order.
        Set<String> declared = new HashSet<>(), used = new TreeSet<>();
        List<Path> xmls;
        try (Stream<Path> files = Files.walk(res)) { xmls = files.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList()); }
        Pattern styleable = Pattern.compile("(?s)<declare-styleable.*?</declare-styleable>");
        for (Path xml : xmls) {
            String text = read(xml), was = text;
            // The id and styleable rewrites apply only to files in values* folders.
            if (xml.getParent().getFileName().toString().startsWith("values")) {
                // Rewrites both forms of id, e.g. <id name="x"/> becomes <item type="id"
                // name="x"/>.
                text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                Matcher m = styleable.matcher(text);
                StringBuilder sb = new StringBuilder();
                // Inside each declare-styleable, drops format from android: attributes whether it
                // comes before or after the name, e.g. <attr name="android:textSize"
                // format="dimension"/> becomes <attr name="android:textSize"/>.
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(
                        m.group().replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                                .replaceAll("<attr format=\"[^\"]*\" (name=\"android:)", "<attr $1")));
                m.appendTail(sb);
                text = sb.toString();
                // Declarations may put type before or after name; the matching alternative fills
                // group 1 or group 2.
                for (Matcher d = Pattern.compile("<item[^>]*type=\"id\"[^>]*name=\"([^\"]+)\"|<item[^>]*name=\"([^\"]+)\"[^>]*type=\"id\"").matcher(text); d.find(); )
                    declared.add(d.group(1) != null ? d.group(1) : d.group(2));
            }
            // References are collected from every XML file, layouts included, in both @id/ and
            // @+id/ form.
            for (Matcher u = Pattern.compile("@\\+?id/([A-Za-z0-9_]+)").matcher(text); u.find(); ) used.add(u.group(1));
            // Only files that were changed are written back.
            if (!text.equals(was)) Files.writeString(xml, text);
        }
        // Ids that are referenced but never declared as items, e.g. a layout using @id/foo, get an
        // entry in values/zz_prep_ids.xml.
        used.removeAll(declared);
        if (used.isEmpty()) return;
        StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : used) ids.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.createDirectories(res.resolve("values"));
        Files.writeString(res.resolve("values/zz_prep_ids.xml"), ids.append("</resources>\n"));
    }

    /**
     * Always decodes as UTF-8, whatever the platform default is.
     */
    static String read(Path f) throws IOException { return new String(Files.readAllBytes(f), StandardCharsets.UTF_8); }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            // Sorting in reverse puts children before their parents, so each folder is already
            // empty when it is deleted.
            for (Path f : files.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
