/*
 * In-memory cache of properties files keyed by a name the caller chooses. loadFile reads a file
 * into the cache, getString reads from the cache, and put updates the cache and rewrites the whole
 * file from it.
 */
package com.fm.commons.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/** Settings kept in properties files, held in memory by file name once loaded. */
public class LocalConfig {
    private static final Map<String, Properties> files = new HashMap<>();

    public static synchronized void loadFile(String fileName, String filePath) {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(filePath)) {
            properties.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A failed read still caches an empty set, so getString then returns the defaults.
        files.put(fileName, properties);
    }

    public static synchronized void put(String fileName, String filePath, String key, String value) {
        // Without a prior loadFile the set starts empty, and the file is rewritten with only the
        // keys put since.
        Properties properties = files.computeIfAbsent(fileName, name -> new Properties());
        properties.setProperty(key, value);
        try (OutputStream out = new FileOutputStream(filePath)) {
            properties.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static synchronized String getString(String fileName, String key, String defaultValue) {
        Properties properties = files.get(fileName);
        return properties == null ? defaultValue : properties.getProperty(key, defaultValue);
    }
}
