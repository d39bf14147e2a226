/*
 * Builds packages the way the server sends them and expects GzipTextCodec.decode to return the
 * inner JSON text, or null when the inner Base64 is broken.
 */
package cn.seltenix.app.utils.wishfill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

/** The joint/school exam data packages arrive as Base64(gzip(prefix + padding + header + Base64(json))). */
public class GzipTextCodecTest {

    /**
     * Only the outer layers are built here: gzip of the UTF-8 text, then Base64 of the compressed
     * bytes.
     */
    private static String pack(String inner) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(inner.getBytes("UTF-8"));
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    private static final String HEADER = "abcdefghijklmnopqrstuvwxyzABCDEF";

    @Test
    public void decodesPackagedJson() throws Exception {
        String json = "{\"jointScoreExpressionList\":[]}";
        String payload = Base64.getEncoder().encodeToString(json.getBytes("UTF-8"));
        assertEquals(json, GzipTextCodec.decode(pack("3xyz" + HEADER + payload)));
    }

    @Test
    public void malformedInnerPayloadGivesNull() throws Exception {
        // '*' is not a Base64 character, so decode must give null rather than throw.
        assertNull(GzipTextCodec.decode(pack("0" + HEADER + "not*base64")));
    }
}
