/*
 * Encrypts and decrypts whole messages with AES in CBC mode with PKCS5 padding, using one key and
 * IV fixed at construction. The constructor sets up one Cipher for each direction. Each doFinal
 * call returns its cipher to that initialized state, so one instance serves repeated calls. Errors
 * inside encrypt or decrypt are printed and give null.
 */
package com.jalrolix.voffice.utils;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    private final SecretKeySpec keySpec;
    private final IvParameterSpec ivSpec;
    private final Cipher decryptCipher;
    private final Cipher encryptCipher;
    private byte[] key;

    /**
     * init rejects a key that is not 16, 24 or 32 bytes long, or an IV that is not 16 bytes, so
     * bad input fails here rather than in encrypt or decrypt.
     */
    public AesCipher(final byte[] key, final byte[] iv) throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidAlgorithmParameterException {
        super();
        this.key = key;
        this.keySpec = new SecretKeySpec(key, "AES");
        this.ivSpec = new IvParameterSpec(iv);
        this.decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        this.decryptCipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        this.encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        this.encryptCipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
    }

    /**
     * Times 5,000,000 encrypt-then-decrypt round trips, plus cipher setup, and prints the elapsed
     * milliseconds.
     */
    public static void benchmark(String[] args) throws Exception {
        long t1, t2, i;
        byte[] key = new byte[32];
        for (i = 0; i < 32; i++) key[(int) i] = 0x09;
        byte[] iv = new byte[16];
        for (i = 0; i < 16; i++) iv[(int) i] = (byte) 0xC8;
        t1 = System.currentTimeMillis();
        AesCipher aesCipher = new AesCipher(key, iv);
        for (i = 0; i < 5000000; i++) {
            byte data[] = "Lan Mai".getBytes();
            aesCipher.decrypt(aesCipher.encrypt(data));
        }
        t2 = System.currentTimeMillis() - t1;
        System.out.println("time=" + t2);
    }

    /**
     * Cipher objects are not thread-safe, so concurrent calls on one instance need outside
     * locking. Input that is not whole 16-byte blocks, or whose padding fails, gives null.
     */
    public byte[] decrypt(final byte[] data) {
        byte[] decrypted = null;
        try {
            decrypted = decryptCipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypted;
    }

    public byte[] encrypt(final byte[] data) {
        byte[] encrypted = null;
        try {
            encrypted = encryptCipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypted;
    }

    /**
     * Returns the same array that was passed to the constructor.
     */
    public byte[] getKey() {
        return key;
    }

}
