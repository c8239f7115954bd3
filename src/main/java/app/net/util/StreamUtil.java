/*
 * Reads an entire input stream into a UTF-8 String in 4096-byte chunks and always closes the input
 * stream afterwards.
 */
package app.net.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import lombok.SneakyThrows;

public class StreamUtil {

    @SneakyThrows
    public static String readStream(InputStream instr) {
        ByteArrayOutputStream out = null;
        try {
            if (instr == null) {
                // A null stream yields null. HttpClientUtil's get methods rely on this to return
                // null for non-200 responses.
                return null;
            }
            byte[] buffer = new byte[4096];
            out = new ByteArrayOutputStream();
            // read returns -1 only at end of stream. Each chunk writes just the b bytes actually
            // read.
            for (int b = -1; (-1) != (b = instr.read(buffer));) {
                out.write(buffer, 0, b);
            }
            String str = new String(out.toByteArray(), "utf-8");
            out.close();
            return str;
        } catch (Exception e) {

            // With @SneakyThrows, an IOException is rethrown unchecked, after the finally block
            // closes instr.
            throw e;
        } finally {
            if (instr != null) {
                instr.close();
            }

        }
    }
}
