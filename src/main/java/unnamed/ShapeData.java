package unnamed;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * A shape's outline: where it starts, the cubic curves that follow one another from there, and
 * whether it closes back to the start.
 */
public final class ShapeData {
  public final PointF initialPoint;
  public final List<CubicCurveData> curves;
  public final boolean closed;

  public ShapeData(PointF initialPoint, boolean closed, List<CubicCurveData> curves) {
    this.initialPoint = initialPoint;
    this.closed = closed;
    this.curves = new ArrayList<>(curves);
  }
}
