/*
 * Prepares the library classes and compiled resources the app build needs, as one run of main from
 * start to end. main clears the previous output, unzips each AAR, copies its jars' classes into
 * the main or test class path folder and patches each library's res XML in place, then runs aapt
 * once over the app's and all libraries' resources. swapInApk then rewrites the packed archive
 * entry by entry: swapTable and swapXml walk the binary chunks and hand every id they find to
 * swapId. Last, the generated R sources get the same type swap as plain text. The steps share
 * nothing but paths, and both swaps must run after aapt has exited.
 */
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Build step run by Maven before compiling (java AndroidResources.java BASEDIR FRAMEWORK_APK).
 * Unpacks the AARs that the dependency plugin copied to target/aar/main and target/aar/test, puts
 * their classes on the class path (target/classes, target/test-classes), compiles the app's and the
 * libraries' resources with Debian's aapt into target/app-resources.ap_ and writes the libraries'
 * R classes to target/generated-sources/r. The app's own R is the committed R.java.
 *
 * aapt v1 insists that type 0x01 is attr, while R.java gives anim 0x01 and attr 0x03. So
 * res/values/public.xml hands aapt the two swapped, and this step swaps them back in the resource
 * table, in every compiled XML file and in the generated R classes.
 */
public class AndroidResources {

    /**
     * Turned into a path, this is the generated R folder that main deletes after aapt, because the
     * committed R.java already defines this package's R class.
     */
    private static final String APP_PACKAGE = "telvotro.lastseen.inseen.anonstory";

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path target = base.resolve("target");
        Path unpacked = target.resolve("aar/unpacked");
        Path generated = target.resolve("generated-sources/r");
        // Clearing these first keeps the files of an AAR that has since been dropped out of the
        // unpacked tree, the class path and the R sources.
        delete(unpacked);
        delete(generated);
        delete(target.resolve("classes"));
        Files.createDirectories(generated);

        // -m makes aapt write R.java into package folders under -J, -I points it at the framework
        // apk given as the second argument, and --auto-add-overlay lets the libraries' -S folders
        // add resources that the app's res lacks.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", args[1],
                "-S", base.resolve("src/main/res").toString()));
        List<String> packages = new ArrayList<>();
        // list sorts the file names, so the -S order and the package list come out the same on
        // every run.
        for (Path aar : list(target.resolve("aar/main"))) {
            // A library's folder is its file name without .aar; for example foo-1.0.aar unpacks to
            // aar/unpacked/foo-1.0.
            Path dir = unpacked.resolve(aar.getFileName().toString().replace(".aar", ""));
            unzip(aar, dir);
            unpackClasses(dir, target.resolve("classes"));
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                // The XML is patched in place before its folder is added to the command, so aapt
                // only ever reads the rewritten files.
                fixResources(res);
                command.add("-S");
                command.add(res.toString());
            }
            Path rTxt = dir.resolve("R.txt");
            // Only a library with a non-empty R.txt and a package attribute in its manifest gets
            // an R class; the first package="..." match in AndroidManifest.xml names it.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                        .matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) {
                    packages.add(m.group(1));
                }
            }
        }
        for (Path aar : list(target.resolve("aar/test"))) {
            // The test- prefix keeps a test AAR from unpacking over a main AAR with the same file
            // name; test AARs add classes only, no resources.
            Path dir = unpacked.resolve("test-" + aar.getFileName().toString().replace(".aar", ""));
            unzip(aar, dir);
            unpackClasses(dir, target.resolve("test-classes"));
        }

        Path apk = target.resolve("app-resources.ap_");
        // --extra-packages makes aapt write the R class once more under each library package, with
        // the names joined by colons as in a:b.
        command.addAll(List.of("-J", generated.toString(), "-F", apk.toString(),
                "--extra-packages", String.join(":", packages)));
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        // A non-zero exit stops the build before any of aapt's output is patched.
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        delete(generated.resolve(APP_PACKAGE.replace('.', '/')));
        // The archive and the R sources must both be swapped, or code built against R would ask
        // the table for ids that it files under the other type.
        swapInApk(apk);
        try (Stream<Path> files = Files.walk(generated)) {
            for (Path java : files.filter(p -> p.toString().endsWith(".java")).toList()) {
                // One pass maps 0x7f01 to 0x7f03 and 0x7f03 to 0x7f01, so no value is swapped
                // back; for example 0x7f010004 becomes 0x7f030004.
                Matcher m = Pattern.compile("0x7f0([13])").matcher(Files.readString(java));
                Files.writeString(java, m.replaceAll(r -> r.group(1).equals("1") ? "0x7f03" : "0x7f01"));
            }
        }
    }

    /**
     * The three rewrites a library's resources need before aapt v1 accepts them.
     */
    private static void fixResources(Path res) throws IOException {
        try (Stream<Path> files = Files.walk(res)) {
            for (Path xml : files.filter(p -> p.toString().endsWith(".xml")).toList()) {
                // The rewrite is chosen by the parent folder's name, so qualified folders such as
                // values-v21 or layout-land are included.
                String folder = xml.getParent().getFileName().toString();
                String text = Files.readString(xml);
                String fixed = text;
                if (folder.startsWith("values")) {
                    // A bare <id name="x"/> becomes <item type="id" name="x"/>; an id tag with any
                    // other attribute is left as it is.
                    fixed = fixed.replaceAll("<id(\\s+name=\"[^\"]*\"\\s*)/>", "<item type=\"id\"$1/>");
                    // A redeclared android: attribute loses its format attribute; quoteReplacement
                    // stops a $ or \ in the matched tag from being read as group syntax.
                    Matcher m = Pattern.compile("<attr[^>]*name=\"android:[^\"]*\"[^>]*>").matcher(fixed);
                    fixed = m.replaceAll(r -> Matcher.quoteReplacement(r.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
                } else if (folder.startsWith("layout") || folder.startsWith("xml") || folder.startsWith("menu")) {
                    // References written as @id/ become @+id/, so the id is created where it is
                    // used.
                    fixed = fixed.replace("=\"@id/", "=\"@+id/");
                }
                // Files that need no change are not written again.
                if (!fixed.equals(text)) {
                    Files.writeString(xml, fixed);
                }
            }
        }
    }

    /**
     * Copies every file in libs and then classes.jar into the given class folder; since unzip
     * replaces existing files, a class in classes.jar wins over one of the same name from libs. A
     * missing classes.jar is skipped.
     */
    private static void unpackClasses(Path aarDir, Path into) throws IOException {
        List<Path> jars = new ArrayList<>(list(aarDir.resolve("libs")));
        jars.add(aarDir.resolve("classes.jar"));
        for (Path jar : jars) {
            if (Files.exists(jar)) {
                unzip(jar, into);
            }
        }
    }

    /**
     * Rewrites the apk with types 0x01 and 0x03 swapped in resources.arsc and in every compiled XML.
     */
    private static void swapInApk(Path apk) throws IOException {
        // Writing to a sibling file and then moving it over the apk avoids reading and writing one
        // zip at the same time, and the apk is only replaced once every entry has been written.
        Path swapped = apk.resolveSibling("swapped.ap_");
        try (ZipFile in = new ZipFile(apk.toFile());
             ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(swapped))) {
            Enumeration<? extends ZipEntry> entries = in.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                byte[] data;
                try (InputStream stream = in.getInputStream(entry)) {
                    data = stream.readAllBytes();
                }
                // The buffer wraps data itself, so the edits made by swapTable and swapXml are the
                // bytes written out below; every field is read little-endian.
                ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (entry.getName().equals("resources.arsc")) {
                    swapTable(buffer);
                } else if (entry.getName().endsWith(".xml") && data.length > 8 && buffer.getShort(0) == 0x0003) {
                    swapXml(buffer);
                }
                // A fresh entry is built so that the sizes and CRC recorded for the input are not
                // carried over to the rewritten data.
                ZipEntry copy = new ZipEntry(entry.getName());
                copy.setMethod(entry.getMethod());
                // ZipOutputStream needs a STORED entry's size and CRC before its data is written;
                // deflated entries get theirs while writing.
                if (entry.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    copy.setSize(data.length);
                    copy.setCrc(crc.getValue());
                }
                out.putNextEntry(copy);
                out.write(data);
                out.closeEntry();
            }
        }
        Files.move(swapped, apk, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Starts after the table header, whose size is the short at offset 2, and steps from chunk to
     * chunk by each chunk's size up to the end of the data; only chunks of type 0x0200 go to
     * swapPackage, and other chunks are stepped over.
     */
    private static void swapTable(ByteBuffer b) {
        int tableHeader = b.getShort(2);
        int pos = tableHeader;
        while (pos < b.limit()) {
            int type = b.getShort(pos);
            int size = b.getInt(pos + 4);
            if (type == 0x0200) {
                swapPackage(b, pos, size);
            }
            pos += size;
        }
    }

    /**
     * Swaps types 1 and 3 within one package chunk: first their names in the type name pool, then
     * the id byte at offset 8 of the inner chunks, then the ids inside entries. The pool's offset
     * is the int 268 bytes into the chunk (8 + 4 + 256).
     */
    private static void swapPackage(ByteBuffer b, int start, int size) {
        // The type name pool lists the types by id: entry 0 is type 0x01, entry 2 type 0x03.
        int typeStrings = start + b.getInt(start + 8 + 4 + 256);
        // The pool's string offset array starts right after the pool header, whose size is the
        // short at typeStrings + 2.
        int offsets = typeStrings + b.getShort(typeStrings + 2);
        // The build stops here if the names are not in the order aapt was given, rather than
        // swapping two other types.
        if (!typeName(b, typeStrings, 0).equals("attr") || !typeName(b, typeStrings, 2).equals("anim")) {
            throw new IllegalStateException("expected attr as type 0x01 and anim as type 0x03");
        }
        // Each offset takes 4 bytes, so index 2 is 8 bytes on; exchanging the two offsets names
        // type 1 anim and type 3 attr without moving any string bytes.
        int first = b.getInt(offsets);
        b.putInt(offsets, b.getInt(offsets + 8));
        b.putInt(offsets + 8, first);

        // The inner chunks begin after the package header, whose size is the short at start + 2.
        int pos = start + b.getShort(start + 2);
        while (pos < start + size) {
            int type = b.getShort(pos);
            int chunkSize = b.getInt(pos + 4);
            if (type == 0x0202 || type == 0x0201) {
                int id = b.get(pos + 8);
                // The id byte maps 1 to 3 and 3 to 1; for example 2 stays 2.
                b.put(pos + 8, (byte) (id == 1 ? 3 : id == 3 ? 1 : id));
            }
            if (type == 0x0201) {
                // Chunks of type 0x0201 also carry the entries whose keys and values can hold ids.
                swapEntries(b, pos);
            }
            pos += chunkSize;
        }
    }

    /**
     * Finds string index of a string pool: the offset array follows the pool header, and each
     * offset counts from the start of the string data, which is stored at pool + 20. With flag
     * 0x100 set at pool + 16 the strings are UTF-8 and the byte at at + 1 is the byte length;
     * otherwise the short at at counts UTF-16 chars, hence 2 * length bytes. b.array() can be
     * indexed directly because wrap leaves the array offset at 0.
     */
    private static String typeName(ByteBuffer b, int pool, int index) {
        int strings = pool + b.getInt(pool + 20);
        int at = strings + b.getInt(pool + b.getShort(pool + 2) + 4 * index);
        if ((b.getInt(pool + 16) & 0x100) != 0) {
            int length = b.get(at + 1) & 0xff;
            return new String(b.array(), at + 2, length, StandardCharsets.UTF_8);
        }
        int length = b.getShort(at);
        return new String(b.array(), at + 2, 2 * length, StandardCharsets.UTF_16LE);
    }

    /**
     * Visits each entry of one chunk: the count is at chunk + 12, the entries begin at the offset
     * stored at chunk + 16, and one int offset per entry follows the chunk header. An offset of -1
     * marks an entry this chunk does not hold.
     */
    private static void swapEntries(ByteBuffer b, int chunk) {
        int count = b.getInt(chunk + 12);
        int entriesStart = chunk + b.getInt(chunk + 16);
        int offsets = chunk + b.getShort(chunk + 2);
        for (int i = 0; i < count; i++) {
            int offset = b.getInt(offsets + 4 * i);
            if (offset == -1) {
                continue;
            }
            int entry = entriesStart + offset;
            int entrySize = b.getShort(entry);
            // An entry with flag bit 1 set has a parent id at +8 and a count at +12, followed by
            // that many 12-byte records, each a 4-byte key id and an 8-byte value; parent, keys
            // and values are all swapped. Any other entry has one value right after its header.
            if ((b.getShort(entry + 2) & 0x0001) != 0) {
                swapId(b, entry + 8);
                int maps = b.getInt(entry + 12);
                for (int m = 0, map = entry + entrySize; m < maps; m++, map += 12) {
                    swapId(b, map);
                    swapValue(b, map + 4);
                }
            } else {
                swapValue(b, entry + entrySize);
            }
        }
    }

    /**
     * Walks the chunks after the binary XML header. In a chunk of type 0x0180 every 4-byte word
     * after the 8-byte header is an id. In a chunk of type 0x0102 the header extension gives the
     * attribute array's start (relative to the extension), its stride and its count, and each
     * attribute's value lies 12 bytes in.
     */
    private static void swapXml(ByteBuffer b) {
        int pos = b.getShort(2);
        while (pos < b.limit()) {
            int type = b.getShort(pos);
            int size = b.getInt(pos + 4);
            if (type == 0x0180) {
                for (int at = pos + 8; at < pos + size; at += 4) {
                    swapId(b, at);
                }
            } else if (type == 0x0102) {
                int ext = pos + b.getShort(pos + 2);
                int attributes = ext + b.getShort(ext + 8);
                int attributeSize = b.getShort(ext + 10);
                int count = b.getShort(ext + 12);
                for (int i = 0; i < count; i++) {
                    swapValue(b, attributes + i * attributeSize + 12);
                }
            }
            pos += size;
        }
    }

    /**
     * A Res_value holding a reference or attribute (plain or dynamic) points at a resource id.
     */
    private static void swapValue(ByteBuffer b, int value) {
        // Other data types, such as strings or plain numbers, are left alone because their data is
        // not an id.
        int dataType = b.get(value + 3);
        if (dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08) {
            swapId(b, value + 4);
        }
    }

    /**
     * Only the type byte of an id whose top byte is 0x7f changes: 0x7f010005 becomes 0x7f030005,
     * 0x7f030005 becomes 0x7f010005, and 0x7f020001 is kept.
     */
    private static void swapId(ByteBuffer b, int at) {
        int id = b.getInt(at);
        int type = (id >>> 16) & 0xff;
        if ((id >>> 24) == 0x7f && (type == 1 || type == 3)) {
            b.putInt(at, (id & 0xff00ffff) | ((type == 1 ? 3 : 1) << 16));
        }
    }

    /**
     * A missing folder gives an empty list, so an absent aar/test or libs folder is not an error;
     * the names are sorted for a stable order.
     */
    private static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            return List.of();
        }
        try (Stream<Path> files = Files.list(dir)) {
            return files.sorted().toList();
        }
    }

    private static void unzip(Path zip, Path into) throws IOException {
        try (ZipFile file = new ZipFile(zip.toFile())) {
            Enumeration<? extends ZipEntry> entries = file.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Entries whose normalized path would leave into, such as ../x, are skipped.
                // Directory entries are also skipped, since each file's parent folders are created
                // for it. Existing files are replaced.
                Path out = into.resolve(entry.getName()).normalize();
                if (entry.isDirectory() || !out.startsWith(into)) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                try (InputStream in = file.getInputStream(entry)) {
                    Files.copy(in, out, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    private static void delete(Path path) throws IOException {
        if (Files.exists(path)) {
            try (Stream<Path> files = Files.walk(path)) {
                // Reverse order puts children before their parents, so each directory is already
                // empty when its turn comes.
                for (File f : files.sorted(Comparator.reverseOrder()).map(Path::toFile).toList()) {
                    f.delete();
                }
            }
        }
    }
}
