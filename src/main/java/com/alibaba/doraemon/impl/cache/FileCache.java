package com.alibaba.doraemon.impl.cache;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.cache.Cache;
import com.alibaba.doraemon.cache.CacheEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;

/**
 * A cache of files in a folder of the program's cache: each key's body in a file named by the MD5
 * of the key, its description beside it (".h"); a body still being written is a part file
 * (".part") until it is whole.
 */
public class FileCache implements Cache {
    private String mCacheDir = "cache";

    @Override
    public synchronized void setCacheDir(String dir) {
        mCacheDir = dir;
    }

    private synchronized File fileOf(String key, String suffix) {
        File dir = new File(Doraemon.getContext().getCacheDir(), mCacheDir);
        dir.mkdirs();
        StringBuilder name = new StringBuilder();
        try {
            for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"))) {
                name.append(String.format("%02x", b));
            }
        } catch (Exception e) {
            name.append(Integer.toHexString(key.hashCode()));
        }
        return new File(dir, name.append(suffix).toString());
    }

    private boolean writeDescription(String key, byte[] description) {
        File file = fileOf(key, ".h");
        if (description == null) {
            file.delete();
            return true;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(description);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean write(String key, byte[] data, int size, byte[] description) {
        File part = fileOf(key, ".part");
        try (OutputStream out = new FileOutputStream(part)) {
            out.write(data, 0, size);
        } catch (IOException e) {
            part.delete();
            return false;
        }
        return writeDescription(key, description) && part.renameTo(fileOf(key, ""));
    }

    @Override
    public boolean appendHuge(String key, InputStream stream, byte[] description) {
        File part = fileOf(key, ".part");
        try (OutputStream out = new FileOutputStream(part)) {
            byte[] chunk = new byte[8192];
            int n;
            while ((n = stream.read(chunk)) > 0) {
                out.write(chunk, 0, n);
            }
        } catch (IOException e) {
            part.delete();
            return false;
        }
        return writeDescription(key, description) && part.renameTo(fileOf(key, ""));
    }

    @Override
    public boolean wirteHuge(String key, long offset, InputStream stream, boolean isLast, byte[] description) {
        File part = fileOf(key, ".part");
        try (RandomAccessFile out = new RandomAccessFile(part, "rw")) {
            out.seek(offset);
            byte[] chunk = new byte[8192];
            int n;
            while ((n = stream.read(chunk)) > 0) {
                out.write(chunk, 0, n);
            }
        } catch (IOException e) {
            return false;
        }
        if (description != null && !writeDescription(key, description)) {
            return false;
        }
        return !isLast || part.renameTo(fileOf(key, ""));
    }

    @Override
    public CacheEntity read(String key) {
        File file = fileOf(key, "");
        boolean whole = file.isFile();
        if (!whole) {
            file = fileOf(key, ".part");
            if (!file.isFile()) {
                return null;
            }
        }
        byte[] description = null;
        File head = fileOf(key, ".h");
        try {
            if (head.isFile()) {
                description = new byte[(int) head.length()];
                try (InputStream in = new FileInputStream(head)) {
                    int read = 0;
                    int n;
                    while (read < description.length && (n = in.read(description, read, description.length - read)) > 0) {
                        read += n;
                    }
                }
            }
            return new CacheEntity(description, new java.io.BufferedInputStream(new FileInputStream(file)), file.length(), whole);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public boolean remove(String key) {
        fileOf(key, ".h").delete();
        boolean part = fileOf(key, ".part").delete();
        return fileOf(key, "").delete() || part;
    }

    @Override
    public boolean has(String key) {
        return key != null && fileOf(key, "").isFile();
    }

    @Override
    public long getCacheSize() {
        File dir = new File(Doraemon.getContext().getCacheDir(), mCacheDir);
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        return size;
    }
}
