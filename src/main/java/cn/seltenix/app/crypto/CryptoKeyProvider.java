/*
 * Stores one preference string holding two comma-separated hex keys and hands each half back as a
 * decoded string. init or initKey writes the value only when the preference is empty, and getKey
 * and getIv re-read it on every call. getKey returns the first half and getIv the second. A stored
 * value that does not split into exactly two parts yields null from both.
 */
package cn.seltenix.app.crypto;

import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.AppPrefs;

public class CryptoKeyProvider {
    public static void initKey(boolean flag) {
        String stored = AppPrefs.getStringPref(DeviceUtils.getCurrentContext(), "app_secretkey_str");
        if (stored == null || stored.length() == 0) {
            // 两段十六进制密钥，以逗号分隔：3DES密钥,DES密钥
            saveKey("<TRIPLE_DES_KEY_HEX>,<DES_KEY_HEX>");
        }
    }

    private static void saveKey(String value) {
        if (value == null) {
            return;
        }
        AppPrefs.putPrefTracked(DeviceUtils.getCurrentContext(), "app_secretkey_str", value.toString(), true);
    }

    public static void init() {
        initKey(false);
    }

    static String getIv() {
        String stored = AppPrefs.getStringPref(DeviceUtils.getCurrentContext(), "app_secretkey_str");
        if (stored != null && stored.length() != 0) {
            String[] parts = stored.split(",");
            if (parts.length != 2) {
                return null;
            }
            return hexToString(parts[1]);
        }
        return null;
    }

    static String getKey() {
        String stored = AppPrefs.getStringPref(DeviceUtils.getCurrentContext(), "app_secretkey_str");
        if (stored != null && stored.length() != 0) {
            String[] parts = stored.split(",");
            if (parts.length != 2) {
                return null;
            }
            return hexToString(parts[0]);
        }
        return null;
    }

    /**
     * Reads two hex digits per output byte, e.g. "4a" becomes 0x4a = 74; an odd trailing digit is
     * dropped because length rounds down, and a non-hex digit makes decode throw
     * NumberFormatException.
     */
    private static String hexToString(String hex) {
        int length = hex.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int start = i * 2;
            int next = start + 1;
            bytes[i] = Byte.valueOf((byte) Integer.decode("0x" + hex.substring(start, next) + hex.substring(next, next + 1)).intValue());
        }
        try {
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
