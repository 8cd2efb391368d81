/*
 * Moves one bitmap down a canvas along a slowly wandering path. init picks a random column, a
 * start above the top edge, a direction near straight down and a random speed. Each draw after
 * startTime advances one step, nudges the direction and paints the bitmap if it is usable. isDone
 * reports when the top edge has passed the given height.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.alibaba.android.dingtalkim.imtools.scene.SliceRender;

public final class PetalRender implements SliceRender{
    private Randomizer randomizer;
    private Bitmap bitmap;
    private Paint paint;

    public Point position;
    private float angle;
    private float speed;

    private long startTime;

    public int originX;
    public int originY;

    PetalRender() {}

    /**
     * Uses width 0 and no bitmap, so y starts at 0; a later setBitmap lifts the start above the
     * top edge.
     */
    public static PetalRender create(Paint paint, long startTime){
        PetalRender render = new PetalRender();
        render.init(0, paint, null, startTime);
        return render;
    }

    public final void init(int width, Paint paint, Bitmap b, long startTime) {
        randomizer = new Randomizer();

        int x = Randomizer.randomInt(width);
        int y = 0 ;
        if (b != null) {
            y = -b.getHeight() ;
        }
        final Point position = new Point(x, y);

        // Screen y grows downward, so π/2 points straight down.
        float radian = (float) (Math.PI / 2); // 轨迹角度
        float stepRadian = 0.1f; // 随机步长
        // stepRadian * 250 is 25, so the offset is randomFloat(25) / 25 * 0.1 − 0.05; a draw of
        // 12.5 gives 0.05 − 0.05 = 0, which is straight down.
        float radianStep = (Randomizer.randomFloat(stepRadian * 250) / 25) * stepRadian;
        float angle = radian + radianStep - (0.05f);

        final float speed = Randomizer.randomFloat(7f, 15f); // 每隔相同时间飞出去的距离

        this.position = position;
        this.angle = angle;
        this.speed = speed;
        this.bitmap = b;
        this.paint = paint;
        this.startTime = startTime;

        this.originX = x;
        this.originY = y;
    }

    public final void setBitmap(Bitmap newBitmap) {
        bitmap = newBitmap;
        // Only a render still at y 0 is lifted, so one that has already moved keeps its place.
        if (null != bitmap && position.y == 0 ) {
            originY = -bitmap.getHeight();
            position.y = originY;
        }
    }

    @Override
    public final void draw(Canvas canvas, long times) {
        if (times <= startTime) {
            return;
        }
        // Sideways movement is tripled, so small angle changes show as visible drift.
        double offsetX = position.x + speed * Math.cos(angle) * 3;
        double offsetY = position.y + speed * Math.sin(angle);
        float radianChange = Randomizer.randomFloat(-25, 25); // 25f可以调整，数值越大，变化越快
        angle = angle + radianChange / 10000;
        // The position advances even without a usable bitmap; only the drawing is skipped.
        position.set((int)offsetX, (int)offsetY);
        if (isValid()) {
            canvas.drawBitmap(bitmap, position.x, position.y, paint);
        }
    }

    @Override
    public final boolean isDone(int height, long time) {
        // A height of zero or less never finishes the render.
        return (height > 0 && position.y >= height);
    }

    @Override
    public final boolean isValid() {
        return (null != bitmap && !bitmap.isRecycled());
    }
}
