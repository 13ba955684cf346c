import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 资源包读取器。
 *
 * A .bin pack is read with DataInputStream: a short count, then for each entry an int length
 * followed by that many bytes of the entry (an image file). Entries are found by skipping the
 * ones before them.
 */
final class ResourceReader {
    private byte[][] entries;  // 全部条目
    
    /** 读取整个资源包 */
    ResourceReader(String path) throws IOException {
        // A missing resource gives a null stream, so the first read throws NullPointerException.
        DataInputStream in = new DataInputStream(getClass().getResourceAsStream(path));
        try {
            entries = new byte[in.readShort()][];
            for (int i = 0; i < entries.length; i++) {
                // Each entry is its int length, then that many bytes. readFully throws
                // EOFException if the pack ends early.
                entries[i] = new byte[in.readInt()];
                in.readFully(entries[i]);
            }
        } finally {
            in.close();
        }
    }
    
    /** 获得条目数 */
    final int getCount() {
        return entries.length;
    }
    
    /** 获得第 i 个条目 */
    final byte[] read(int i) {
        return entries[i];
    }
    
    /** 从流中读出条目数并关闭流 */
    static int countEntries(InputStream stream) throws IOException {
        DataInputStream in = new DataInputStream(stream);
        try {
            // The stream passed in is closed here, so callers cannot read from it again.
            return in.readShort();
        } finally {
            in.close();
        }
    }
    
    /** 从流中读出第 i 个条目并关闭流 */
    static byte[] readEntry(InputStream stream, int i) throws IOException {
        DataInputStream in = new DataInputStream(stream);
        try {
            // Checked against the count before any skipping. For i < 0 the count is not read, but
            // the stream is still closed.
            if (i < 0 || i >= in.readShort()) {
                throw new IOException("no entry " + i);
            }
            for (int j = 0; j < i; j++) {
                // Passes over each earlier entry by its length prefix. For i = 2, entries 0 and 1
                // are skipped.
                in.skipBytes(in.readInt());
            }
            byte[] data = new byte[in.readInt()];
            in.readFully(data);
            return data;
        } finally {
            in.close();
        }
    }
}
