/*
 * Unpacks a two-layer text payload. The outer layer is Base64 of gzip data, which inflates to a
 * string holding a leading digit count, that many filler characters and a 32-character header
 * before an inner Base64 body. decode runs gunzip, stripHeader, then the inner decode, in that
 * order because the header exists only in the inflated text.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.pay.Base64Decoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public class GzipTextCodec {

    private static final Random random = new Random();
    /**
     * Anchored at the start, so only a leading run of digits is read as the filler length.
     */
    private static final Pattern numberPrefix = Pattern.compile("^\\d+");

    /**
     * Returns null if the inner Base64 text is malformed. The decoded bytes become a
     * String in the platform default charset.
     */
    public static String decode(String text) {
        text = GzipTextCodec.gunzip(text);
        text = GzipTextCodec.stripHeader(text);
        String result = null;
        byte[] bytes = Base64Decoder.decode(text);
        if (bytes != null) {
            result = new String(bytes);
        }
        return result;
    }

    /**
     * Example: "3abc" followed by 32 header characters and the payload has prefix "3", so
     * substring(4) drops "3abc" and substring(32) leaves the payload. With no leading digits, only
     * the 32 header characters are removed. The text must be at least that long, or substring
     * throws.
     */
    private static String stripHeader(String text) {
        int length = 0;
        String prefixStr = "";
        Matcher matcher = numberPrefix.matcher(text);
        if (matcher.find()) {
            prefixStr = matcher.group();
            length = Integer.parseInt(prefixStr);
        }
        // Skip the leading number, as many padding chars as it gives, then a fixed 32-char header
        text = text.substring(length + prefixStr.length());
        return text.substring(32);
    }

    /**
     * Returns null for null input, for Base64 the decoder rejects, or after an IOException while
     * inflating. It reads in 1024-byte chunks, and toString turns the bytes into text using the
     * platform default charset.
     */
    private static String gunzip(String text) {
        if (text == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = null;
        GZIPInputStream ginzip = null;

        try {
            byte[] decode = Base64Decoder.decode(text);
            if (decode == null) {
                return null;
            }
            in = new ByteArrayInputStream(decode);
            ginzip = new GZIPInputStream(in);
            byte[] buffer = new byte[1024];
            int offset;
            while ((offset = ginzip.read(buffer)) != -1) {
                out.write(buffer, 0, offset);
            }
            return out.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the early returns; close failures are ignored so they
            // cannot replace the result.
            if (ginzip != null) {
                try {
                    ginzip.close();
                } catch (IOException e) {
                    // ignore
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignore
                }
            }
            try {
                out.close();
            } catch (IOException e) {
                // ignore
            }
        }

        return null;
    }
}
