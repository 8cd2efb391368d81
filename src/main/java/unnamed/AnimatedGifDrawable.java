package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A GIF of the resources (or a file) as a drawable: its first frame is shown, and where the platform decodes
 * its frames they play, over and over, while it is started. Recycled, it draws nothing more.
 */
public class AnimatedGifDrawable extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Movie movie;
    private Bitmap firstFrame;
    private boolean running;
    private long startTime;

    public AnimatedGifDrawable(Resources resources, int resId) throws IOException {
        this(read(resources.openRawResource(resId)), String.valueOf(resId));
    }

    /** A GIF file of the device. */
    public AnimatedGifDrawable(String path) throws IOException {
        this(read(new FileInputStream(path)), path);
    }

    private AnimatedGifDrawable(byte[] data, String source) throws IOException {
        firstFrame = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (firstFrame == null) {
            throw new IOException("not a picture: " + source);
        }
        Movie decoded = Movie.decodeByteArray(data, 0, data.length);
        movie = decoded != null && decoded.duration() > 0 && decoded.width() > 0 ? decoded : null;
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (movie != null && running) {
            long now = SystemClock.uptimeMillis();
            movie.setTime((int) ((now - startTime) % movie.duration()));
            int save = canvas.save();
            canvas.translate(bounds.left, bounds.top);
            canvas.scale(bounds.width() / (float) movie.width(), bounds.height() / (float) movie.height());
            movie.draw(canvas, 0, 0);
            canvas.restoreToCount(save);
            invalidateSelf();
        } else if (firstFrame != null) {
            canvas.drawBitmap(firstFrame, null, bounds, paint);
        }
    }

    @Override
    public void start() {
        if (running || firstFrame == null) {
            return;
        }
        running = true;
        startTime = SystemClock.uptimeMillis();
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /** Frees the frames; the drawable stops and draws nothing more. */
    public void recycle() {
        running = false;
        movie = null;
        if (firstFrame != null) {
            firstFrame.recycle();
            firstFrame = null;
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return firstFrame == null ? -1 : firstFrame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return firstFrame == null ? -1 : firstFrame.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
