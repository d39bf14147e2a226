/*
 * DES helpers that convert between text and upper-case hex ciphertext. The key is the second half
 * of the stored key pair, read once when the class is initialised. If CryptoKeyProvider has not
 * stored a value by then, the key stays null for the life of the process and the string methods
 * return their input unchanged. encryptString encrypts and then hex-encodes; decryptString
 * hex-decodes and then decrypts. Both return null on failure instead of throwing.
 */
package cn.seltenix.app.crypto;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加密工具类
 */
public final class DesCrypto {
    private static final String key = CryptoKeyProvider.getIv();


    /**
     * DES算法，解密
     *
     * @param data 待解密字节数组
     * @param key  解密私钥，长度不能够小于8位
     * @return 解密后的字节数组
     * @throws Exception 异常
     */
    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        // DES算法要求有一个可信任的随机数源
        SecureRandom sr = new SecureRandom();
        // DESKeySpec reads only the first 8 key bytes and throws InvalidKeyException when fewer
        // are given.
        DESKeySpec deskey = new DESKeySpec(key);
        // 创建一个密匙工厂，然后用它把DESKeySpec转换成
        // 一个SecretKey对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = keyFactory.generateSecret(deskey);
        // Cipher对象实际完成解密操作
        Cipher cipher = Cipher.getInstance("DES");
        // 用密匙初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, securekey, sr);
        // 正式执行解密操作
        return cipher.doFinal(data);
    }

    /**
     * DES算法，加密
     *
     * @param data 待加密字节数组
     * @param key  加密私钥，长度不能够小于8位
     * @return 加密后的字节数组
     * @throws Exception
     */
    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        // DES算法要求有一个可信任的随机数源
        SecureRandom sr = new SecureRandom();
        DESKeySpec deskey = new DESKeySpec(key);
        // 创建一个密匙工厂，然后用它把DESKeySpec转换成
        // 一个SecretKey对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = keyFactory.generateSecret(deskey);
        // Cipher对象实际完成加密操作
        Cipher cipher = Cipher.getInstance("DES");
        // 用密匙初始化Cipher对象
        cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
        // 正式执行加密操作
        return cipher.doFinal(data);
    }

    public static final String decryptString(String data) {
        if (key == null) {
            return data;
        }
        try {
            // An odd-length or non-hex input makes fromHex throw; the catch turns that into null,
            // as it does for a null input.
            byte[] decryDatas = decrypt(fromHex(data.getBytes()),
                    key.getBytes());
            // The plaintext bytes are turned back into text with the platform default charset,
            // matching getBytes in encryptString.
            return new String(decryDatas);
        } catch (Exception e) {

            return null;
        }
    }

    public static final String encryptString(String data) {
        if (key == null) {
            return data;
        }
        // Null or empty input gives null, not an empty ciphertext.
        if (data == null || "".equals(data)) {
            return null;
        }
        try {
            byte[] ens = encrypt(data.getBytes(),
                    key.getBytes());
            return toHex(ens);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 字节数组转换成十六进制字符串
     */
    public static String toHex(byte[] bytes) {
        String data = "";
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF keeps negative bytes positive: byte -1 becomes 255, "ff". Byte 10
            // becomes "a", is padded to "0a" and is upper-cased at the end to "0A".
            String temp = Integer.toHexString(0xFF & bytes[i]);
            if (temp.length() == 1) {
                data += "0" + temp;
            } else {
                data += temp;
            }
        }
        return data.toUpperCase();
    }

    /**
     * 十六进制字节数组转换成原始字节数组
     */
    public static byte[] fromHex(byte[] bytes) {
        if (bytes.length % 2 != 0) {
            throw new IllegalArgumentException("长度不是偶数");
        }
        byte[] n = new byte[bytes.length / 2];
        for (int i = 0; i < bytes.length; i = i + 2) {
            // Each pair of ASCII hex characters becomes one byte, e.g. "0A" parses to 10, and "FF"
            // parses to 255, which the cast stores as -1.
            String item = new String(bytes, i, 2);
            n[i / 2] = (byte) Integer.parseInt(item, 16);
        }
        return n;
    }
}
