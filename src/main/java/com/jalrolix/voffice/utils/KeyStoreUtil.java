/*
 * Protects short strings with an RSA key pair kept in the Android Keystore under a caller-chosen
 * alias. createKeyPair generates the pair once per alias. encryptString encrypts with the public
 * key and returns Base64 text, and decryptString reverses this with the private key. Both
 * conversions return their input unchanged when the keystore cannot be used or the cipher fails;
 * decryptString also does so when the alias is missing. createKeyPair has to run for an alias
 * before encryptString can produce ciphertext for it.
 */
package com.jalrolix.voffice.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.security.auth.x500.X500Principal;

public class KeyStoreUtil {

    private final static String TAG = "KeystoreUtil";

    /**
     * Alias strings for callers to pass as the alias argument of the methods below.
     */
    public static final String PASSWORD_306 = "Viettel306_password";
    public static final String TOKEN_306 = "Viettel306_token";
    public static final String EMPLOYEE_CODE_306 = "Viettel306_employeeCode";
    public static final String VOFFICE_FILE_PASSWORD = "Voffice_file_password";

    public static final String TIMESHEET_PASSWORD_360 = "Viettel360_timesheet_password";
    public static final String TTNS_TOKEN_360 = "Viettel360_ttns_token";
    public static final String TTNS_SSO_TOKEN_360 = "Viettel360_ttns_sso_token";

    // ham sinh key pair
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static void createKeyPair(Context context, KeyStore keyStore, String alias) {
        try {
            // The caller's keyStore must already be loaded. An existing alias keeps its key pair
            // and nothing is generated.
            if (keyStore.containsAlias(alias)) {
                return;
            }

            // Create new key if needed
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            // The self-signed certificate is valid from now for one year; one made on a given day
            // ends on the same day a year later.
            end.add(Calendar.YEAR, 1);
            KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                    .setAlias(alias)
                    .setSubject(new X500Principal("CN=Sample Name, O=Android Authority"))
                    .setSerialNumber(BigInteger.ONE)
                    .setStartDate(start.getTime())
                    .setEndDate(end.getTime())
                    .build();
            // Generating through the AndroidKeyStore provider stores the pair under the alias, so
            // the returned KeyPair is not kept.
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
            kpg.initialize(spec);
            kpg.generateKeyPair();

        } catch (Exception e) {
            // Failures are only logged. A pair that was never created then shows up in
            // encryptString, which returns its input unchanged.
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    // decrypt n lay chuoi can giai ma
    public static String decryptString(Context context, String alias, String sourceCipherText) {
        KeyStore keyStore = null;
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // With no entry for the alias, the input is returned unchanged.
            if (!keyStore.containsAlias(alias)) {
                return sourceCipherText;
            }
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // keyStore is null only when getInstance failed. If load failed instead, the attempt below
        // throws and the input is still returned.
        String decryptedText = sourceCipherText;
        if (keyStore != null) {
            try {
                KeyStore.PrivateKeyEntry privateKeyEntry =
                        (KeyStore.PrivateKeyEntry)keyStore.getEntry(alias, null);
                Log.e(TAG, "decryptString: " + privateKeyEntry.getPrivateKey().getClass().toString());
                // Must match encryptString's RSA/ECB/PKCS1Padding. The input is expected as Base64
                // DEFAULT text, as encryptString produces.
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());

                CipherInputStream cipherInputStream = new CipherInputStream(
                        new ByteArrayInputStream(Base64.decode(sourceCipherText, Base64.DEFAULT)), cipher);
                ArrayList<Byte> values = new ArrayList<>();
                int nextByte;
                // Reads byte by byte through the cipher stream into a growing list, since the
                // decrypted length is not known in advance.
                while ((nextByte = cipherInputStream.read()) != -1) {
                    values.add((byte)nextByte);
                }

                byte[] bytes = new byte[values.size()];
                for(int i = 0; i < bytes.length; i++) {
                    bytes[i] = values.get(i).byteValue();
                }

                // Decoded as UTF-8, matching the bytes encryptString encrypts.
                decryptedText = new String(bytes, 0, bytes.length, "UTF-8");
            } catch (Exception e) {
                // Any failure, e.g. a wrong key or bad Base64, leaves decryptedText as the
                // original input.
                Log.e(TAG, Log.getStackTraceString(e));
            }
        }

        return decryptedText;
    }

    // lay key tu key store va encrypt
    public static String encryptString(Context context, String alias, String initialText) {
        // Starts as the input, so every failure below returns the text unchanged.
        String encryptedText = initialText;
        KeyStore keyStore = null;
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (keyStore != null) {
            try {
                // For a missing alias, getEntry returns null and the call on it throws. The catch
                // then returns the input.
                KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry)keyStore.getEntry(alias, null);
                RSAPublicKey publicKey = (RSAPublicKey) privateKeyEntry.getCertificate().getPublicKey();
                // Empty input returns an empty string and shows a toast, so this needs a thread
                // that can show toasts.
                if (initialText.isEmpty()) {
                    Log.e(TAG, "=========> initital text empty in alias: " + alias);
                    Toast.makeText(context, "Enter text in the 'Initial Text' widget", Toast.LENGTH_LONG).show();
                    return "";
                }

                // Encrypt the text
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidOpenSSL");
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);

                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, cipher);
                cipherOutputStream.write(initialText.getBytes("UTF-8"));
                // close runs the final cipher step that writes the encrypted block, so toByteArray
                // must come after it.
                cipherOutputStream.close();

                byte[] vals = outputStream.toByteArray();
                // Base64.DEFAULT may insert line breaks; decryptString decodes with the same flag.
                encryptedText = Base64.encodeToString(vals, Base64.DEFAULT);

            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
        }
        return encryptedText;
    }
}
