package com.dj.SpotRemover.TrineaUtils;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Key/value strings kept as files in the app's cache folder (cacheDir/ACache), one file per key,
 * so they outlive the screen and the process.
 */
public class ACache {

    private static final Map<String, ACache> sInstances = new HashMap<String, ACache>();

    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        ACache cache = sInstances.get(dir.getPath());
        if (cache == null) {
            cache = new ACache(dir);
            sInstances.put(dir.getPath(), cache);
        }
        return cache;
    }

    /** A null value removes the key. */
    public void put(String key, String value) {
        File file = file(key);
        if (value == null) {
            file.delete();
            return;
        }
        mDir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The stored string, or null when the key was never put. */
    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            byte[] bytes = new byte[(int) file.length()];
            in.readFully(bytes);
            return new String(bytes, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private File file(String key) {
        try {
            return new File(mDir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
