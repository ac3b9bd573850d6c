/*
 * Decrypts a password-protected stream that begins with a 16-byte header: the 8 ASCII bytes
 * "Salted__" followed by an 8-byte salt. The salt is read from the raw stream before the
 * superclass is constructed, so only the ciphertext after the header passes through the cipher.
 * The key and parameters come from the named password-based algorithm with the given salt and
 * iteration count.
 */
package tv.elvatro.crypto;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class SaltedCipherInputStream extends CipherInputStream {

    public SaltedCipherInputStream(InputStream inputStream, String algorithm, int iterationCount, String passwordStr) throws Exception {
        this(inputStream, algorithm, iterationCount, passwordStr.toCharArray());
    }

    private static byte[] readSalt(InputStream inputStream) throws IOException {
        byte[] magic = new byte[8];
        byte[] salt = new byte[8];

        DataInputStream header = new DataInputStream(inputStream);
        // readFully throws EOFException if fewer than 8 bytes remain, and the header check below
        // throws IOException on any other magic.
        header.readFully(magic);
        String magicStr = new String(magic, "ASCII");
        if (!magicStr.equals("Salted__")) {
            throw new IOException("unexpected file header " + magicStr);
        }

        header.readFully(salt);

        return salt;
    }

    private static Cipher createCipher(final char[] passwd, final byte[] salt, final int option, String algorithm, int iterationCount) throws Exception {
        PBEKeySpec keySpec = new PBEKeySpec(passwd);
        // The password is turned into a key by the algorithm's own key factory; an unknown
        // algorithm name fails here with an exception.
        SecretKey key = SecretKeyFactory.getInstance(algorithm).generateSecret(keySpec);
        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(option, key, new PBEParameterSpec(salt, iterationCount));
        return cipher;
    }

    public SaltedCipherInputStream(InputStream inputStream, String algorithm, int iterationCount, char[] passwordCh) throws Exception {
        // Java evaluates the arguments first, so readSalt consumes the header before
        // CipherInputStream wraps the stream.
        super(inputStream, createCipher(passwordCh, readSalt(inputStream), Cipher.DECRYPT_MODE, algorithm, iterationCount));
    }
}
