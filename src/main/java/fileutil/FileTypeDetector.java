/*
 * Reads at most the first 12 bytes with a single read and tests them against fixed signatures in
 * order, returning the first match; an unreadable or missing file gives unknown.
 */
package fileutil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Tells a file's type from its first bytes: "pdf", "png", "jpg", "gif", "webp", else "unknown".
 */
public class FileTypeDetector {

    public static String getType(File file) {
        byte[] b = new byte[12];
        int n;
        try (InputStream in = new FileInputStream(file)) {
            // n may be less than 12, or -1 for an empty file, so each test below checks n first.
            n = in.read(b);
        } catch (Exception e) {
            return "unknown";
        }
        if (n >= 4 && b[0] == '%' && b[1] == 'P' && b[2] == 'D' && b[3] == 'F') return "pdf";
        if (n >= 4 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "png";
        if (n >= 3 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8 && (b[2] & 0xff) == 0xFF) return "jpg";
        if (n >= 4 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F' && b[3] == '8') return "gif";
        if (n >= 12 && b[0] == 'R' && b[1] == 'I' && b[8] == 'W' && b[9] == 'E') return "webp";
        return "unknown";
    }
}
