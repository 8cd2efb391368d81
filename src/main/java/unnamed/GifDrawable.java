package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;

import java.io.IOException;

/**
 * A GIF as a drawable: its first frame is the bitmap, and where the platform decodes its frames it plays them,
 * over and over, fitted to the bounds.
 */
public final class GifDrawable extends BitmapDrawable {
    private final Movie movie;
    private long start;

    public GifDrawable(GifSource source) throws IOException {
        super(AppContextHolder3.getInstance().getContext().getResources(), firstFrame(source));
        Movie decoded = Movie.decodeFile(source.file.getPath());
        this.movie = decoded != null && decoded.duration() > 0 && decoded.width() > 0 ? decoded : null;
    }

    private static Bitmap firstFrame(GifSource source) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(source.file.getPath());
        if (bitmap == null) {
            throw new IOException("not a picture: " + source.file);
        }
        return bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        if (movie == null) {
            super.draw(canvas);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (start == 0) {
            start = now;
        }
        movie.setTime((int) ((now - start) % movie.duration()));
        Rect bounds = getBounds();
        int save = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        canvas.scale(bounds.width() / (float) movie.width(), bounds.height() / (float) movie.height());
        movie.draw(canvas, 0, 0);
        canvas.restoreToCount(save);
        invalidateSelf();
    }
}
