/*
 * Encrypts strings into the app-private SharedPreferences file "shera-preferences" and decrypts
 * them back, encrypting both the stored names and the values. Each static entry point builds a
 * fresh instance through getSecurePreferences, which creates its three ciphers keyed by a SHA-256
 * hash of a fixed passphrase, then runs one instance operation. Values go UTF-8, AES/CBC, Base64
 * on write and the reverse on read. Failures surface as the unchecked SecurePreferencesException,
 * which the static entry points log and swallow.
 */
package com.fendator.ofilmapp.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurePreferences {

    /**
     * Used only for names: ECB takes no IV, so the same name always encrypts to the same bytes,
     * which lets containsKey, getString and removeValue find the entry put wrote.
     */
    private static final String KEY_TRANSFORMATION = "AES/ECB/PKCS5Padding";
    /**
     * Used for values; PKCS5 padding rounds the input up to the next 16-byte block, so 1 byte
     * becomes 16 and 16 bytes become 32.
     */
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static final String CHARSET = "UTF-8";

    private final SharedPreferences preferences;
    private final Cipher writer;
    private final Cipher reader;
    private final Cipher keyWriter;
    private final boolean encryptKeys;

    protected SecurePreferences(Context context, String preferenceName, String secureKey, boolean encryptKeys) throws SecurePreferencesException {
        try {
            this.writer = Cipher.getInstance(TRANSFORMATION);
            this.reader = Cipher.getInstance(TRANSFORMATION);
            this.keyWriter = Cipher.getInstance(KEY_TRANSFORMATION);

            // Must come after the three getInstance calls, since getIv reads writer's block size
            // and initCiphers initialises all three ciphers.
            initCiphers(secureKey);

            this.preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
            this.encryptKeys = encryptKeys;
        } catch (GeneralSecurityException e) {
            throw new SecurePreferencesException(e);
        } catch (UnsupportedEncodingException e) {
            throw new SecurePreferencesException(e);
        }
    }

    protected void initCiphers(String secureKey) throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException, InvalidAlgorithmParameterException {
        IvParameterSpec ivParameterSpec = getIv();

        SecretKeySpec secretKey = getSecretKey(secureKey);

        writer.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
        reader.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
        keyWriter.init(Cipher.ENCRYPT_MODE, secretKey);
    }

    protected IvParameterSpec getIv() {
        // AES has a 16-byte block, so the IV is the first 16 bytes of the fixed string in the
        // platform default charset, shared by every value.
        byte[] iv = new byte[writer.getBlockSize()];
        System.arraycopy("fldsjfodasjifudslfjdsaofshaufihadsf".getBytes(), 0, iv, 0, writer.getBlockSize());
        return new IvParameterSpec(iv);
    }

    protected SecretKeySpec getSecretKey(String key) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        byte[] keyBytes = createKeyBytes(key);
        return new SecretKeySpec(keyBytes, TRANSFORMATION);
    }

    protected byte[] createKeyBytes(String key) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance(SECRET_KEY_HASH_TRANSFORMATION);
        md.reset();
        // SHA-256 always gives 32 bytes, so the key is AES-256 whatever the passphrase length.
        return md.digest(key.getBytes(CHARSET));
    }

    protected void put(String key, String value) {
        // A null value deletes the entry instead of being encrypted, so a later getString returns
        // null.
        if (value == null) {
            // apply updates the in-memory map at once and writes to disk in the background, so a
            // read in the same process right after sees the change.
            preferences.edit().remove(toKey(key)).apply();
        } else {
            putValue(toKey(key), value);
        }
    }

    protected boolean containsKey(String key) {
        return preferences.contains(toKey(key));
    }

    protected void removeValue(String key) {
        preferences.edit().remove(toKey(key)).apply();
    }

    protected String getString(String key) throws SecurePreferencesException {
        if (preferences.contains(toKey(key))) {
            final String securedEncodedValue = preferences.getString(toKey(key), "");
            return decrypt(securedEncodedValue);
        }
        return null;
    }

    protected void clear() {
        preferences.edit().clear().apply();
    }

    private String toKey(String key) {
        if (encryptKeys)
            return encrypt(key, keyWriter);
        else
            return key;
    }

    private void putValue(String key, String value) throws SecurePreferencesException {

        final String secureValueEncoded = encrypt(value, writer);
        preferences.edit().putString(key, secureValueEncoded).apply();
    }

    protected String encrypt(String value, Cipher writer) throws SecurePreferencesException {
        byte[] secureValue;
        try {
            secureValue = convert(writer, value.getBytes(CHARSET));
        } catch (UnsupportedEncodingException e) {
            throw new SecurePreferencesException(e);
        }
        // NO_WRAP keeps the Base64 on one line; the value "1" encrypts to 16 bytes and is stored
        // as 24 characters.
        return Base64.encodeToString(secureValue, Base64.NO_WRAP);
    }

    protected String decrypt(final String securedEncodedValue) {
        // Reverses encrypt: Base64 to bytes, AES/CBC decryption that strips the padding, then
        // UTF-8; a wrong key or damaged entry fails in doFinal and convert rethrows it as
        // SecurePreferencesException.
        final byte[] securedValue = Base64.decode(securedEncodedValue, Base64.NO_WRAP);
        final byte[] value = convert(reader, securedValue);
        try {
            return new String(value, CHARSET);
        } catch (UnsupportedEncodingException e) {
            throw new SecurePreferencesException(e);
        }
    }

    private static byte[] convert(Cipher cipher, byte[] bs) throws SecurePreferencesException {
        try {
            return cipher.doFinal(bs);
        } catch (Exception e) {
            throw new SecurePreferencesException(e);
        }
    }

    public static void put(Context context, String key, String value) {
        try {
            getSecurePreferences(context).put(key, value);
        } catch (Exception ex) {
            Log.d("shera", ex.toString());
        }
    }

    public static String get(Context context, String key) {
        try {
            // Returns null both for a missing name and for a value that fails to decrypt, so
            // callers cannot tell the two apart.
            return getSecurePreferences(context).getString(key);
        } catch (SecurePreferencesException ex) {
            Log.d("shera", ex.toString());
        }

        return null;
    }

    public static Boolean contains(Context context, String key) {
        try {
            SecurePreferences securePreferences = getSecurePreferences(context);
            // On failure this gives a Boolean null rather than false, so callers must check for
            // null before unboxing.
            return securePreferences.containsKey(key);
        } catch (SecurePreferencesException ex) {
            Log.d("shera", ex.toString());
        }

        return null;
    }

    /**
     * Declares throws Exception although it catches SecurePreferencesException itself, so callers
     * such as LikeDAO still need a try/catch.
     */
    public static void removeValue(Context context, String key) throws Exception {
        try {
            getSecurePreferences(context).removeValue(key);
        } catch (SecurePreferencesException ex) {
            Log.d("shera", ex.toString());
        }
    }

    public static void clear(Context context) throws Exception {
        try {
            getSecurePreferences(context).clear();
        } catch (SecurePreferencesException ex) {
            Log.d("shera", ex.toString());
        }
    }

    private static SecurePreferences getSecurePreferences(Context context) {
        // Every call builds a new instance with the same file name and passphrase, so each static
        // call repeats cipher setup and key hashing.
        String uniqueID = "shera-preferences";
        String key = "YOUR_SECRET_KEY";
        return new SecurePreferences(context, uniqueID, key, true);
    }

    public static class SecurePreferencesException extends RuntimeException {

        public SecurePreferencesException(Throwable e) {
            super(e);
        }
    }

    private static final String SECRET_KEY_HASH_TRANSFORMATION = "SHA-256";
}
