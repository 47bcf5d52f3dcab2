/*
 * AES text and stream encryption, plus hex hash and random hex helpers. encrypt and decrypt both
 * go through crypt, which copies the key and IV text bytes into the instance's fixed buffers,
 * builds the key and IV specs from those buffers and re-initialises the one shared Cipher for each
 * call. The stream decrypt repeats the same steps inline. Encrypted text is Base64 with Android's
 * DEFAULT flag, which wraps lines. generateAesKey and randomHex make new key text as hex;
 * sha256Hex and md5Hex give lowercase hex digests.
 */
package com.w.g.net.request;

import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-CBC helper; instances keep key and IV buffers between calls, so one instance is not for
 * concurrent use.
 */
public class AesEncryptor {
    /**
     * One Cipher per instance, re-initialised on every call. getInstance runs in this field
     * initialiser, which is why the constructor declares its exceptions.
     */
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    byte[] iv = new byte[16];
    /**
     * SecretKeySpec always receives all 32 bytes of this buffer, so the key is 256-bit whatever
     * the length of the key text.
     */
    byte[] key = new byte[32];

    public AesEncryptor() throws NoSuchAlgorithmException, NoSuchPaddingException {
    }

    /**
     * Hex SHA-256 of the UTF-8 text, cut to maxLength characters; maxLength above 64 returns all 64.
     */
    public static String sha256Hex(String text, int maxLength) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        sha256.update(text.getBytes("UTF-8"));
        byte[] digest = sha256.digest();
        StringBuffer stringBuffer = new StringBuffer();
        for (byte b : digest) {
            // %02x on a Byte keeps two digits and treats the byte as unsigned, so -1 formats as ff
            // and 10 as 0a.
            stringBuffer.append(String.format("%02x", new Object[]{Byte.valueOf(b)}));
        }
        // 32 digest bytes give 64 characters. maxLength 16 keeps the first 16, and 64 or more
        // returns all 64; a negative maxLength makes substring throw.
        if (maxLength > stringBuffer.toString().length()) {
            return stringBuffer.toString();
        }
        return stringBuffer.toString().substring(0, maxLength);
    }

    private String crypt(String text, String keyText, CipherMode cipherMode, String ivText) throws UnsupportedEncodingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        String result = "";
        // Key and IV bytes are truncated to 32 and 16 bytes; shorter inputs leave earlier bytes in
        // the buffers, zero on first use.
        int keyLength = keyText.getBytes("UTF-8").length;
        // Example: a 40-byte key text is clipped to its first 32 bytes, while a 10-byte one writes
        // key[0..9] only.
        if (keyText.getBytes("UTF-8").length > this.key.length) {
            keyLength = this.key.length;
        }
        // Lengths count UTF-8 bytes, not characters, so a 16-character IV text with accented
        // letters can exceed 16 bytes and be clipped in the middle of a character.
        int ivLength = ivText.getBytes("UTF-8").length;
        if (ivText.getBytes("UTF-8").length > this.iv.length) {
            ivLength = this.iv.length;
        }
        System.arraycopy(keyText.getBytes("UTF-8"), 0, this.key, 0, keyLength);
        System.arraycopy(ivText.getBytes("UTF-8"), 0, this.iv, 0, ivLength);
        Key secretKeySpec = new SecretKeySpec(this.key, "AES");
        AlgorithmParameterSpec ivParameterSpec = new IvParameterSpec(this.iv);
        // The mode is matched by two separate ifs. When neither matches, the empty initial result
        // is returned.
        if (cipherMode.equals(CipherMode.ENCRYPT)) {
            this.cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
            // PKCS5 padding always adds bytes: 5 bytes of text become one 16-byte block, and 16
            // bytes become two. DEFAULT Base64 then breaks the output into lines.
            result = Base64.encodeToString(this.cipher.doFinal(text.getBytes("UTF-8")), Base64.DEFAULT);
        }
        if (cipherMode.equals(CipherMode.DECRYPT)) {
            this.cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
            // Decrypted bytes are decoded with the platform default charset, while encryption used
            // UTF-8.
            result = new String(this.cipher.doFinal(Base64.decode(text.getBytes(), Base64.DEFAULT)));
        }
        return result;
    }

    /**
     * A new session key text: a 32-character AES key and a 16-character IV, joined by the
     * separator that the request tasks split on.
     */
    public static String generateAesKey() {
        // randomHex(32) gives 32 ASCII hex characters, which are 32 key bytes in UTF-8.
        // randomHex(16) gives 16 IV bytes. So both halves fill their buffers exactly, leaving no
        // earlier bytes behind.
        return randomHex(32) + "VIAESKEYSPACE" + randomHex(16);
    }

    /**
     * 16 random bytes as 32 hex characters, cut to maxLength when maxLength is at most 32.
     */
    public static String randomHex(int maxLength) {
        // A new SecureRandom is created on each call. With only 16 bytes drawn, the hex string is
        // always 32 characters before any cut.
        SecureRandom secureRandom = new SecureRandom();
        byte[] randomBytes = new byte[16];
        secureRandom.nextBytes(randomBytes);
        StringBuffer stringBuffer = new StringBuffer();
        for (byte b : randomBytes) {
            stringBuffer.append(String.format("%02x", new Object[]{Byte.valueOf(b)}));
        }
        if (maxLength > stringBuffer.toString().length()) {
            return stringBuffer.toString();
        }
        return stringBuffer.toString().substring(0, maxLength);
    }

    /**
     * Uses the platform default charset; returns an empty string if MD5 is unavailable.
     */
    public static final String md5Hex(String text) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(text.getBytes());
            byte[] digest = md5.digest();
            StringBuilder stringBuilder = new StringBuilder();
            for (byte b : digest) {
                // b & 255 turns the signed byte into 0..255, so -1 becomes "ff". 10 becomes "a",
                // which the loop below pads to "0a".
                String toHexString = Integer.toHexString(b & 255);
                while (toHexString.length() < 2) {
                    toHexString = "0" + toHexString;
                }
                stringBuilder.append(toHexString);
            }
            return stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Expects Base64 text made by encrypt with the same key text and IV text.
     */
    public String decrypt(String text, String keyText, String ivText) throws InvalidKeyException, UnsupportedEncodingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        return crypt(text, keyText, CipherMode.DECRYPT, ivText);
    }

    public String encrypt(String text, String keyText, String ivText) throws InvalidKeyException, UnsupportedEncodingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        return crypt(text, keyText, CipherMode.ENCRYPT, ivText);
    }

    /**
     * Decrypts a whole stream with the same key and IV rules as the text form; closes both streams.
     */
    public void decrypt(InputStream in, OutputStream out, String keyText, String ivText) throws IOException, InvalidKeyException, InvalidAlgorithmParameterException {
        // Same clipping as crypt, written with Math.min: a 40-byte key text copies 32 bytes, and a
        // 5-byte IV text copies 5.
        byte[] kb = keyText.getBytes("UTF-8"), vb = ivText.getBytes("UTF-8");
        System.arraycopy(kb, 0, this.key, 0, Math.min(kb.length, this.key.length));
        System.arraycopy(vb, 0, this.iv, 0, Math.min(vb.length, this.iv.length));
        this.cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(this.key, "AES"), new IvParameterSpec(this.iv));
        // The input here is raw ciphertext bytes, not Base64. CipherOutputStream decrypts as bytes
        // are written and runs the final padding step on close, so the last plaintext block
        // reaches out only when cipherOut is closed.
        OutputStream cipherOut = new CipherOutputStream(out, this.cipher);
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            cipherOut.write(buffer, 0, n);
        }
        in.close();
        // Closing cipherOut also closes out.
        cipherOut.close();
    }
}
