/*
 * Replacement for the media picker library (not served by any package registry): written from
 * the app's calls. See README, "Stand-ins".
 */
package com.melrivel.pickmedialib;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** File helpers. */
public class FileUtils {

    /** The whole file, or null when it cannot be read. */
    public static byte[] readFileBytes(String path) {
        if (path == null) {
            return null;
        }
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
