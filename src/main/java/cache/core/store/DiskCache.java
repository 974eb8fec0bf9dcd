/*
 * Keeps strings as UTF-8 files in one directory, one file per key, named by the key's MD5 in hex.
 * The public cache field hands Cache calls to the synchronized get and put; a file's modification
 * time serves as its age, and every put trims the directory, oldest files first, until it fits
 * maxSize.
 */
package cache.core.store;

import cache.core.util.ExceptionHelper;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A cache kept in files of one directory, one file per key (named by the key's MD5), the file's
 * time being the time of writing. When the files pass maxSize bytes, the oldest are deleted.
 */
public class DiskCache {

    private final File directory;
    /**
     * Byte budget for the whole directory, enforced only at the end of a put.
     */
    private final long maxSize;

    public final Cache cache = new Cache() {
        @Override
        public String get(String key, long validTime) {
            return DiskCache.this.get(key, validTime);
        }

        @Override
        public void put(String key, String value) {
            DiskCache.this.put(key, value);
        }
    };

    public DiskCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    /**
     * Locked on this DiskCache, like put, so a read cannot overlap a write or a trim.
     */
    private synchronized String get(String key, long validTime) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        // A negative validTime skips the age check. An expired file is deleted, so later lookups
        // miss at once without checking its age again.
        if (validTime >= 0 && System.currentTimeMillis() - file.lastModified() > validTime) {
            file.delete();
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw ExceptionHelper.propagate(e);
        }
    }

    private synchronized void put(String key, String value) {
        File file = fileOf(key);
        try {
            directory.mkdirs();
            Files.write(file.toPath(), value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw ExceptionHelper.propagate(e);
        }
        // Oldest first; the file just written goes last.
        File[] files = directory.listFiles();
        // Giving the file just written Long.MAX_VALUE sorts it after every older file, even one
        // with the same timestamp.
        Arrays.sort(files, Comparator.comparingLong(f -> f.equals(file) ? Long.MAX_VALUE : f.lastModified()));
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        // Example: maxSize 100 and files of 60, 30 and 40 bytes, oldest first, give a total of
        // 130. Deleting the 60-byte file leaves 70, and the loop stops.
        for (int i = 0; i < files.length && total > maxSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    private File fileOf(String key) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            // BigInteger(1, ...) reads the digest as unsigned, and %032x pads with zeros, so every
            // name is exactly 32 hex digits.
            return new File(directory, String.format("%032x", new BigInteger(1, md5)));
        } catch (Exception e) {
            throw ExceptionHelper.propagate(e);
        }
    }
}
