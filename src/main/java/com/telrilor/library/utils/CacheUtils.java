/*
 * A small disk cache of strings and serializable objects: one file per key under the app's cache
 * directory, kept across launches until the system or the user clears the cache.
 */
package com.telrilor.library.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

public class CacheUtils {

    /** How long an entry put with a lifetime stays readable: one day, in seconds. */
    public static final int DEFAULT_CACHE_TIME = 24 * 60 * 60;

    private static CacheUtils instance;

    private final File dir;

    private CacheUtils(File dir) {
        this.dir = dir;
    }

    public static synchronized CacheUtils getInstance() {
        if (instance == null) {
            instance = new CacheUtils(new File(Utils.getApp().getCacheDir(), "cacheUtils"));
        }
        return instance;
    }

    public synchronized void put(String key, String value) {
        File file = fileOf(key);
        if (value == null) {
            file.delete();
            return;
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
    }

    /**
     * The stored string, or defaultValue when nothing is stored or it can't be read.
     */
    public synchronized String getString(String key, String defaultValue) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return defaultValue;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    private File fileOf(String key) {
        return new File(dir, SHAMD5Utils.md5Encode(key));
    }

    public synchronized void put(String key, Serializable value) {
        File file = fileOf(key);
        fileOf(key + "#expires").delete();
        if (value == null) {
            file.delete();
            return;
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
    }

    /**
     * Stores the object for saveTime seconds; after that getSerializable no longer returns it.
     */
    public synchronized void put(String key, Serializable value, int saveTime) {
        put(key, value);
        put(key + "#expires", String.valueOf(System.currentTimeMillis() + saveTime * 1000L));
    }

    /**
     * The stored object, or defaultValue when there is none, it has expired or it can't be read.
     */
    public synchronized Object getSerializable(String key, Object defaultValue) {
        String expires = getString(key + "#expires", null);
        if (expires != null && Long.parseLong(expires) < System.currentTimeMillis()) {
            remove(key);
            remove(key + "#expires");
            return defaultValue;
        }
        Object value = getSerializable(key);
        return value == null ? defaultValue : value;
    }

    /**
     * The object stored with put(key, Serializable), or null when there is none or it can't be
     * read back.
     */
    public synchronized Object getSerializable(String key) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Forgets the key; true when nothing is stored under it afterwards.
     */
    public synchronized boolean remove(String key) {
        File file = fileOf(key);
        return !file.exists() || file.delete();
    }
}
