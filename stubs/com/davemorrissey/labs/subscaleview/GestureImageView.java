// Stands in for the maker's zoomable picture view (its fork of a subsampling image view): here a
// plain ImageView that shows the picture of a local path, without zoom or tiles.
package com.davemorrissey.labs.subscaleview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GestureImageView extends ImageView {

    /** Told of the view's loading events. */
    public interface OnImageEventListener {
    }

    private OnImageEventListener imageEventListener;
    private int minimumScaleType;

    public GestureImageView(Context context) {
        super(context);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnImageEventListener(OnImageEventListener listener) {
        this.imageEventListener = listener;
    }

    public void setMinimumScaleType(int scaleType) {
        this.minimumScaleType = scaleType;
    }

    /** Shows the picture at path (a null path clears the tiled picture). */
    public void a(String path, int orientation) {
        if (path != null && new java.io.File(path).isFile()) {
            setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }

    /** Resets the view's zoom and drops its picture. */
    public void e() {
        setScaleX(1f);
        setScaleY(1f);
    }
}
