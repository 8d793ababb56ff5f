// Stand-in for java-unrar (de.innosystec.unrar), which no registry serves: hands on to junrar's Archive.
package de.innosystec.unrar;

import com.github.junrar.exception.RarException;

import de.innosystec.unrar.rarfile.FileHeader;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class Archive implements Closeable {

    private final com.github.junrar.Archive archive;

    public Archive(File file) throws RarException, IOException {
        archive = new com.github.junrar.Archive(file);
        // junrar reads a file with no RAR header as an empty archive; java-unrar refuses it.
        if (archive.getMainHeader() == null) {
            archive.close();
            throw new RarException("not a RAR archive: " + file.getName());
        }
    }

    /**
     * The next entry, or null after the last one.
     */
    public FileHeader nextFileHeader() {
        com.github.junrar.rarfile.FileHeader header = archive.nextFileHeader();
        return header == null ? null : new FileHeader(header);
    }

    public void extractFile(FileHeader header, OutputStream out) throws RarException {
        archive.extractFile(header.getHeader(), out);
    }

    @Override
    public void close() throws IOException {
        archive.close();
    }
}
