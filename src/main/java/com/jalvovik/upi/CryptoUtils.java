/*
 * Converts between byte arrays and uppercase hex and produces the SHA-256 digests and AES-CBC
 * ciphertext that UpiSdkHelper uses for its trust and HMAC values. The methods share no state. For
 * even-length hex input, hexToBytes reverses bytesToHex.
 */
package com.jalvovik.upi;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Low-level crypto and hex utilities.
 */
public class CryptoUtils {

    /**
     * Indexed by a 4-bit nibble from 0 to 15, so the output is always uppercase hex.
     */
    protected static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String bytesToHex(byte[] bytes) {
        char[] result = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask makes the byte unsigned. For example, -1 becomes 255, so the shift gives 15
            // and the pair is "FF" rather than a negative index.
            int byteVal = bytes[i] & 0xFF;
            result[i * 2] = HEX_DIGITS[byteVal >>> 4];
            result[i * 2 + 1] = HEX_DIGITS[byteVal & 0x0F];
        }
        return new String(result);
    }

    public static byte[] sha256(String input)
            throws UnsupportedEncodingException,
            NoSuchAlgorithmException {
        // Each call gets its own MessageDigest, so calls do not share digest state.
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update(input.getBytes("UTF-8"));
        return md.digest();
    }

    public static byte[] aesEncrypt(byte[] plain, byte[] keyBytes)
            throws InvalidAlgorithmParameterException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        // AES accepts 16-, 24- or 32-byte keys. Any other length makes init throw
        // InvalidKeyException.
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(new byte[16]);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        // PKCS5 padding always adds 1 to 16 bytes. A 32-byte SHA-256 digest therefore encrypts to
        // 48 bytes.
        return cipher.doFinal(plain);
    }

    public static byte[] hexToBytes(String hex) {
        // An odd trailing character is dropped, so "ABC" gives the single byte 0xAB. A non-hex
        // pair makes parseInt throw NumberFormatException.
        int byteCount = hex.length() / 2;
        byte[] result = new byte[byteCount];
        for (int i = 0; i < byteCount; i++) {
            result[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return result;
    }
}
