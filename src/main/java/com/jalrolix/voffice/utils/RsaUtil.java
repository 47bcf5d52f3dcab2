/*
 * RSA helpers built on the JCA: they encrypt and decrypt with RSA/ECB/PKCS1Padding, either from
 * key objects or from encoded key bytes that an RSA KeyFactory turns into keys. They can also read
 * an X.509 public key from a file. The byte-array variants decode the key and then delegate to the
 * key-object methods.
 */
package com.jalrolix.voffice.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaUtil {
    /**
     * Handles a single RSA block, so data longer than the key's modulus size is rejected by the
     * cipher.
     */
    public static byte[] decryptWithPrivateKey(PrivateKey privateKey, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return cipher.doFinal(data);
    }

    /**
     * Expects PKCS#8 DER bytes; a malformed encoding fails in generatePrivate with
     * InvalidKeySpecException.
     */
    public static byte[] decryptWithPkcs8Key(byte[] encodedPkcs8, byte[] data) throws Exception {
        PKCS8EncodedKeySpec priPkcs8 = new PKCS8EncodedKeySpec(encodedPkcs8);
        PrivateKey priKey = KeyFactory.getInstance("RSA").generatePrivate(priPkcs8);
        return decryptWithPrivateKey(priKey, data);
    }

    /**
     * PKCS#1 padding caps the plaintext at the modulus size minus 11 bytes, e.g. 245 bytes for a
     * 2048-bit key.
     */
    public static byte[] encryptWithPublicKey(PublicKey publicKey, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(data);
    }

    public static byte[] encryptWithX509Key(byte[] encodedX509, byte[] data) throws Exception {
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(encodedX509);
        PublicKey pubKey = KeyFactory.getInstance("RSA").generatePublic(keySpec);
        return encryptWithPublicKey(pubKey, data);
    }

    /**
     * Reads the whole file one byte at a time and returns null when opening or reading throws an
     * IOException.
     */
    public static byte[] readFileBytes(String filename) {
        byte[] buff;

        try {
            FileInputStream is = new FileInputStream(filename);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            int nRead;
            while ((nRead = is.read()) != -1) {
                buffer.write(nRead);
            }
            is.close();
            buff = buffer.toByteArray();
            buffer.close();
            return buff;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static PublicKey readPublicKey(String filename) throws Exception {
        byte[] bytes = readFileBytes(filename);
        // The file must hold DER bytes, not PEM text; if reading failed, the null from
        // readFileBytes reaches the spec constructor, which throws NullPointerException.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(bytes);
        KeyFactory factory = KeyFactory.getInstance("RSA");
        return factory.generatePublic(keySpec);
    }

    /**
     * A DER-encoded X.509 public key; a malformed key is reported as an IOException.
     */
    public static PublicKey parsePublicKey(byte[] encodedX509) throws IOException, NoSuchAlgorithmException {
        // Only InvalidKeySpecException is converted; a missing RSA provider still surfaces as
        // NoSuchAlgorithmException.
        try {
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encodedX509));
        } catch (InvalidKeySpecException e) {
            throw new IOException(e);
        }
    }

    public static byte[] rsaEncrypt(String text, PublicKey publicKey) throws IOException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // The text is encoded as UTF-8 first, so the 11-byte padding limit applies to encoded
        // bytes: 245 ASCII characters fit a 2048-bit key, but multi-byte characters lower that
        // count.
        return cipher.doFinal(text.getBytes("UTF-8"));
    }
}
