package unnamed;

import android.graphics.Matrix;

/** Shared matrices. */
final class Matrices {
    static final Matrix IDENTITY = new Matrix();

    private Matrices() {
    }
}
