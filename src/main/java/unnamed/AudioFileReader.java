package unnamed;

import com.alibaba.android.dingtalkbase.translate.frame.IFileReadCallback;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Follows a file the recorder is still writing: every step milliseconds it reads what was added,
 * in chunks of the buffer size, and hands each chunk on on the main thread. Stopping with flush
 * reads what is left.
 */
public class AudioFileReader {
    private final String path;
    private final long step;
    private final IFileReadCallback callback;
    private int bufferSize = 256;
    private volatile boolean running;
    private Thread thread;
    private long position;
    private int sequence;

    public AudioFileReader(String path, int step, IFileReadCallback callback) {
        this.path = path;
        this.step = step;
        this.callback = callback;
    }

    public void setBufferSize(int bufferSize) {
        if (bufferSize > 0) {
            this.bufferSize = bufferSize;
        }
    }

    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    readAvailable();
                    try {
                        Thread.sleep(step);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "AudioFileReader");
        thread.start();
    }

    public void stop(boolean flush) {
        running = false;
        if (thread != null) {
            thread.interrupt();
        }
        if (flush) {
            readAvailable();
        }
    }

    private synchronized void readAvailable() {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            file.seek(position);
            byte[] buffer = new byte[bufferSize];
            int read;
            while ((read = file.read(buffer)) > 0) {
                position += read;
                final byte[] chunk = new byte[read];
                System.arraycopy(buffer, 0, chunk, 0, read);
                final int number = sequence++;
                com.alibaba.wukong.CallbackUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onRead(number, chunk);
                    }
                });
            }
        } catch (IOException e) {
            FlashMinutesLogger.log("AudioFileReader", "read failed: " + e.getMessage());
        }
    }
}
