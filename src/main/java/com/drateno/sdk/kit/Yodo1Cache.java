/*
 * Every get call builds a fresh instance, which creates the folder and derives the same key again,
 * so instances share files but no memory state. A stored file is the 16-byte IV followed by the
 * CBC ciphertext, and getAESData splits it at byte 16. Errors on either path are logged, never
 * thrown: a failed put loses the value and a failed get returns null.
 */
package com.drateno.sdk.kit;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Key-value cache in getCacheDir()/Yodo1Cache, one file per key. Values are stored AES-encrypted
 * with a key derived from the package name, a random IV in front of each value.
 */
public class Yodo1Cache {
    private final File dir;
    private final SecretKeySpec key;

    private Yodo1Cache(Context context) {
        dir = new File(context.getCacheDir(), "Yodo1Cache");
        // mkdirs returns false when the folder already exists, and that result is not needed here.
        dir.mkdirs();
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(context.getPackageName().getBytes(StandardCharsets.UTF_8));
            // The first 16 bytes of the SHA-256 digest make an AES-128 key, so the same package
            // name always yields the same key.
            key = new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
        } catch (GeneralSecurityException e) {
            // Every Java platform must support SHA-256 and AES, so a failure here is turned into
            // an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    public static Yodo1Cache get(Context context) {
        return new Yodo1Cache(context);
    }

    public void putAESData(String name, String value) {
        try {
            byte[] iv = new byte[16];
            // Each write gets a new random IV, so storing the same value twice gives different
            // files.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            // PKCS5 padding fills whole 16-byte blocks. A 5-byte value becomes 16 bytes of
            // ciphertext, making a 32-byte file with the IV.
            byte[] data = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            // Replaces any earlier file stored under the same name.
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                out.write(iv);
                out.write(data);
            }
        } catch (IOException | GeneralSecurityException e) {
            YLog.e("Yodo1Cache putAESData " + name + " failed: " + e);
        }
    }

    /**
     * Returns null when nothing is stored under the name or it can't be read.
     */
    public String getAESData(String name) {
        File file = new File(dir, name);
        if (!file.isFile()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            byte[] stored = new byte[(int) file.length()];
            in.readFully(stored);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The first 16 stored bytes serve as the IV, and the rest is decrypted.
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(stored, 0, 16));
            // Data encrypted under a different key usually fails the padding check and ends in the
            // catch, which returns null.
            return new String(cipher.doFinal(stored, 16, stored.length - 16), StandardCharsets.UTF_8);
        } catch (IOException | GeneralSecurityException e) {
            YLog.e("Yodo1Cache getAESData " + name + " failed: " + e);
            return null;
        }
    }

    public void clear() {
        // Deletes the files in the folder but keeps the folder itself; a failed delete is not
        // reported.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
