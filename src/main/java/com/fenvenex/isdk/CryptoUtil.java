/*
 * Two string helpers: an MD5 digest written as lowercase hex, and AES encryption whose ciphertext
 * is Base64-encoded, trimmed and then URL-encoded as UTF-8 so it can travel as text.
 */
package com.fenvenex.isdk;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
    public static final String md5Hex(String input) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest of non-ASCII input depends
            // on the device setting.
            messageDigest.update(input.getBytes());
            byte[] digest = messageDigest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte b : digest) {
                // Masking with 255 maps a negative byte into 0-255 before formatting, and the loop
                // pads single digits, so byte 0x0a gives "0a" and the result is always 32
                // characters.
                String hexValue = Integer.toHexString(b & 255);
                while (hexValue.length() < 2) {
                    hexValue = "0" + hexValue;
                }
                hexString.append(hexValue);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String encryptAes(String key, String input) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] data = input.getBytes();
        // The raw key bytes are the AES key, so the key string must encode to 16, 24 or 32 bytes
        // or init throws InvalidKeyException.
        SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
        Cipher aesCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aesCipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
        // Base64.DEFAULT wraps lines every 76 characters and ends with a newline. trim drops only
        // the outer whitespace, so inner newlines survive and are URL-encoded as %0A.
        return URLEncoder.encode(Base64.encodeToString(aesCipher.doFinal(data), Base64.DEFAULT).trim(), "UTF-8");
    }
}
