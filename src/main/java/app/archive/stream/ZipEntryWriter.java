package app.archive.stream;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zip stream that keeps entry names unique: a name already written gets _1, _2 before its
 * extension ("a.txt" becomes "a_1.txt", "docs/" becomes "docs_1/"), where ZipOutputStream would
 * throw on the duplicate.
 */
public class ZipEntryWriter extends ZipOutputStream {
    private final HashSet<String> names = new HashSet<>();

    public ZipEntryWriter(OutputStream out) {
        super(out);
    }

    /**
     * Starts the entry and returns the name it was written under.
     */
    public String writeEntry(ZipEntry entry) throws IOException {
        String name = entry.getName();
        boolean dir = name.endsWith("/");
        String base = dir ? name.substring(0, name.length() - 1) : name;
        String ext = "";
        int dot = base.lastIndexOf('.');
        if (!dir && dot > base.lastIndexOf('/') + 1) {
            ext = base.substring(dot);
            base = base.substring(0, dot);
        }
        int i = 1;
        while (names.contains(name)) {
            name = base + "_" + i + ext + (dir ? "/" : "");
            i++;
        }
        names.add(name);
        ZipEntry unique = name.equals(entry.getName()) ? entry : new ZipEntry(name);
        putNextEntry(unique);
        return name;
    }
}
