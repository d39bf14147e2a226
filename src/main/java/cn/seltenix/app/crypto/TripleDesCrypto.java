/*
 * Triple-DES in CBC mode with PKCS5 padding, carrying ciphertext as Base64 text. The key is the
 * first half of the stored key pair, read once at class initialisation; when it is null, both
 * methods return their input unchanged.
 */
package cn.seltenix.app.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class TripleDesCrypto {
    private static final String key = CryptoKeyProvider.getKey();

    public static String decrypt(String s) throws Exception {
        if (key == null) {
            return s;
        }
        // DESedeKeySpec needs at least 24 key bytes and uses the first 24; a shorter key throws to
        // the caller.
        DESedeKeySpec keySpec = new DESedeKeySpec(key.getBytes());
        SecretKeyFactory factory = SecretKeyFactory.getInstance("desede");
        SecretKey secretKey = factory.generateSecret(keySpec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        // decrypt must use the same 8-byte IV as encrypt, or the first block will not come out
        // right.
        IvParameterSpec ivSpec = new IvParameterSpec("01234567".getBytes());
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
        return new String(cipher.doFinal(Base64.decode(s, Base64.DEFAULT)), "utf-8");
    }

    public static String encrypt(String s) throws Exception {
        if (key == null) {
            return s;
        }
        DESedeKeySpec keySpec = new DESedeKeySpec(key.getBytes());
        SecretKeyFactory factory = SecretKeyFactory.getInstance("desede");
        SecretKey secretKey = factory.generateSecret(keySpec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec ivSpec = new IvParameterSpec("01234567".getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
        // Base64.DEFAULT output contains line breaks, which decoding with DEFAULT accepts.
        return Base64.encodeToString(cipher.doFinal(s.getBytes("utf-8")), Base64.DEFAULT);
    }
}
