// Stands in for the "AUDIO" artifact's engine (the device's microphone and player, a native codec in the
// program). Recording writes a cache file the way the engine does: a block of silence (what a quiet
// room gives) is appended every 200 ms while recording; stopping completes the file. Nothing is played.
package com.alibaba.doraemon.impl.audio;

import android.content.Context;

import com.alibaba.doraemon.audio.AudioMagician;
import com.alibaba.doraemon.audio.OnRecordChangedListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AudioMagicianImpl implements AudioMagician {
    private static final int BLOCK = 320;
    private final File cacheDir;
    private volatile boolean recording;
    private Thread thread;
    private File file;
    private OnRecordChangedListener listener;
    private long startedAt;

    public AudioMagicianImpl(Context context) {
        cacheDir = new File(context.getCacheDir(), "audio");
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public synchronized String record(OnRecordChangedListener listener) {
        if (recording) {
            return null;
        }
        cacheDir.mkdirs();
        file = new File(cacheDir, "record_" + System.currentTimeMillis() + ".amr");
        try {
            file.createNewFile();
        } catch (IOException e) {
            listener.onRecordErrorListener(-1, e.getMessage());
            return null;
        }
        this.listener = listener;
        recording = true;
        startedAt = System.currentTimeMillis();
        final File target = file;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try (FileOutputStream out = new FileOutputStream(target, true)) {
                    while (recording) {
                        out.write(new byte[BLOCK]);
                        out.flush();
                        Thread.sleep(200);
                    }
                } catch (IOException | InterruptedException ignored) {
                }
            }
        }, "AudioMagicianImpl");
        thread.start();
        listener.onRecordStart(file.getPath());
        return file.getPath();
    }

    @Override
    public synchronized void stopRecord() {
        if (!recording) {
            return;
        }
        recording = false;
        thread.interrupt();
        List<Integer> samples = new ArrayList<Integer>();
        listener.onRecordCompleted(file.getPath(), samples, System.currentTimeMillis() - startedAt);
    }

    @Override
    public void setForceFlush(boolean forceFlush) {
    }

    @Override
    public void setRecordSampleCounts(int counts) {
    }

    @Override
    public void removeAudioCacheAsync(String path) {
        new File(path).delete();
    }

    /** The cache holds the recordings, each under its file's name. */
    @Override
    public boolean hasAudioCache(String key) {
        return key != null && !key.isEmpty() && new File(cacheDir, new File(key).getName()).isFile();
    }

    /** Deletes the recordings kept in the cache folder, but for the one being recorded. */
    @Override
    public synchronized void clearDiskCache() {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (!(recording && f.equals(file))) {
                f.delete();
            }
        }
    }
}
