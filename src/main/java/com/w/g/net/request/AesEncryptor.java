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
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    byte[] iv = new byte[16];
    byte[] key = new byte[32];

    public AesEncryptor() throws NoSuchAlgorithmException, NoSuchPaddingException {
    }

    /**
     * Hex SHA-256 of the UTF-8 text, cut to i characters; i above 64 returns all 64.
     */
    public static String sha256Hex(String str, int i) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest instance = MessageDigest.getInstance("SHA-256");
        instance.update(str.getBytes("UTF-8"));
        byte[] digest = instance.digest();
        StringBuffer stringBuffer = new StringBuffer();
        for (byte b : digest) {
            stringBuffer.append(String.format("%02x", new Object[]{Byte.valueOf(b)}));
        }
        if (i > stringBuffer.toString().length()) {
            return stringBuffer.toString();
        }
        return stringBuffer.toString().substring(0, i);
    }

    private String crypt(String str, String str2, CipherMode cipherMode, String str3) throws UnsupportedEncodingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        String str4 = "";
        // Key and IV bytes are truncated to 32 and 16 bytes; shorter inputs leave earlier bytes in
        // the buffers, zero on first use.
        int length = str2.getBytes("UTF-8").length;
        if (str2.getBytes("UTF-8").length > this.key.length) {
            length = this.key.length;
        }
        int length2 = str3.getBytes("UTF-8").length;
        if (str3.getBytes("UTF-8").length > this.iv.length) {
            length2 = this.iv.length;
        }
        System.arraycopy(str2.getBytes("UTF-8"), 0, this.key, 0, length);
        System.arraycopy(str3.getBytes("UTF-8"), 0, this.iv, 0, length2);
        Key secretKeySpec = new SecretKeySpec(this.key, "AES");
        AlgorithmParameterSpec ivParameterSpec = new IvParameterSpec(this.iv);
        if (cipherMode.equals(CipherMode.ENCRYPT)) {
            this.cipher.init(1, secretKeySpec, ivParameterSpec);
            str4 = Base64.encodeToString(this.cipher.doFinal(str.getBytes("UTF-8")), 0);
        }
        if (cipherMode.equals(CipherMode.DECRYPT)) {
            this.cipher.init(2, secretKeySpec, ivParameterSpec);
            // Decrypted bytes are decoded with the platform default charset, while encryption used
            // UTF-8.
            str4 = new String(this.cipher.doFinal(Base64.decode(str.getBytes(), 0)));
        }
        return str4;
    }

    /**
     * A new session key text: a 32-character AES key and a 16-character IV, joined by the
     * separator that the request tasks split on.
     */
    public static String generateAesKey() {
        return randomHex(32) + "VIAESKEYSPACE" + randomHex(16);
    }

    /**
     * 16 random bytes as 32 hex characters, cut to i when i is at most 32.
     */
    public static String randomHex(int i) {
        SecureRandom secureRandom = new SecureRandom();
        byte[] bArr = new byte[16];
        secureRandom.nextBytes(bArr);
        StringBuffer stringBuffer = new StringBuffer();
        for (byte b : bArr) {
            stringBuffer.append(String.format("%02x", new Object[]{Byte.valueOf(b)}));
        }
        if (i > stringBuffer.toString().length()) {
            return stringBuffer.toString();
        }
        return stringBuffer.toString().substring(0, i);
    }

    /**
     * Uses the platform default charset; returns an empty string if MD5 is unavailable.
     */
    public static final String md5Hex(String str) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(str.getBytes());
            byte[] digest = instance.digest();
            StringBuilder stringBuilder = new StringBuilder();
            for (byte b : digest) {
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

    public String decrypt(String str, String str2, String str3) throws InvalidKeyException, UnsupportedEncodingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        return crypt(str, str2, CipherMode.DECRYPT, str3);
    }

    public String encrypt(String str, String str2, String str3) throws InvalidKeyException, UnsupportedEncodingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        return crypt(str, str2, CipherMode.ENCRYPT, str3);
    }

    /**
     * Decrypts a whole stream with the same key and IV rules as the text form; closes both streams.
     */
    public void decrypt(InputStream in, OutputStream out, String str2, String str3) throws IOException, InvalidKeyException, InvalidAlgorithmParameterException {
        byte[] kb = str2.getBytes("UTF-8"), vb = str3.getBytes("UTF-8");
        System.arraycopy(kb, 0, this.key, 0, Math.min(kb.length, this.key.length));
        System.arraycopy(vb, 0, this.iv, 0, Math.min(vb.length, this.iv.length));
        this.cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(this.key, "AES"), new IvParameterSpec(this.iv));
        OutputStream cipherOut = new CipherOutputStream(out, this.cipher);
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            cipherOut.write(buffer, 0, n);
        }
        in.close();
        cipherOut.close();
    }
}
