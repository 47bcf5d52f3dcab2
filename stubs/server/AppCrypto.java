/*
 * Part of the stand-in for the app's back end (the real back end can't be had here).
 * The app's request encryption, mirrored so that the stand-in can read what the app sends:
 * - the session key is chosen by the app: "KEY" + "VIAESKEYSPACE" + "IV". The login post
 *   (Authenticate.login) carries it in its aesKey field, RSA-encrypted (RSA/ECB/PKCS1Padding,
 *   base64) with the public key that Authenticate.getRsaKeyPublic answered in strPublicKey
 *   (base64 of the X.509 key); Authenticate.checkLockAccountSSO sends it in aesKey unencrypted.
 * - data is AES/CBC/PKCS5Padding of the UTF-8 text, as the app's AesCipher2 (in its utils
 *   package) does it: the key's UTF-8 bytes cut to 32 into a zeroed 32-byte buffer (AES-256), the IV's
 *   UTF-8 bytes cut to 16 into a zeroed 16-byte buffer, output in base64 with a line break every
 *   76 characters and one at the end (Android's Base64.DEFAULT).
 */
package server;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AppCrypto {
    /** What the app puts between the AES key and the IV in its session key text. */
    public static final String KEY_SEPARATOR = "VIAESKEYSPACE";

    private AppCrypto() {
    }

    /** Encrypts as the app does: AES-256/CBC/PKCS5 with padded key and IV, base64 with line breaks. */
    public static String encrypt(String text, String key, String iv) throws GeneralSecurityException {
        byte[] out = aes(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getMimeEncoder(76, new byte[] {'\n'}).encodeToString(out) + "\n";
    }

    /** The text that the app encrypted, or null when this key and IV don't open it. */
    public static String decrypt(String base64, String key, String iv) {
        try {
            byte[] plain = aes(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.getMimeDecoder().decode(base64));
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(plain)).toString();
        } catch (GeneralSecurityException | IllegalArgumentException | CharacterCodingException e) {
            return null;
        }
    }

    /** {key, iv} from a login's aesKey field (RSA-encrypted or plain), or null. */
    static String[] sessionKey(String aesKeyField, PrivateKey privateKey) {
        String text = aesKeyField;
        if (!text.contains(KEY_SEPARATOR)) {
            try {
                Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsa.init(Cipher.DECRYPT_MODE, privateKey);
                text = new String(rsa.doFinal(Base64.getMimeDecoder().decode(aesKeyField)), StandardCharsets.UTF_8);
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                return null;
            }
        }
        String[] parts = text.split(KEY_SEPARATOR, -1);
        return parts.length == 2 ? parts : null;
    }

    static KeyPair newRsaKeyPair() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            return g.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher aes(int mode, String key, String iv) throws GeneralSecurityException {
        byte[] k = new byte[32];
        byte[] v = new byte[16];
        byte[] kb = key.getBytes(StandardCharsets.UTF_8);
        byte[] vb = iv.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(kb, 0, k, 0, Math.min(kb.length, k.length));
        System.arraycopy(vb, 0, v, 0, Math.min(vb.length, v.length));
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(v));
        return c;
    }
}
