package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import com.airbnb.lottie.animation.content.KeyPathElementContent;

import java.util.List;

/**
 * Static helpers for building shape paths, clamping values and matching key paths.
 */
public final class ShapeUtils {


  /**
   * Helper method to add points.
   */
  public static PointF addPoints(PointF point1, PointF point2) {
    return new PointF(point1.x + point2.x, point1.y + point2.y);
  }

  /**
   * Create the Path (points to vertex, in vertex curve field) from shape data.
   */
  public static void createPath(ShapeData shapeData, Path outPath) {
    // Reset so that reusing the same Path does not append to earlier contours.
    outPath.reset();

    PointF initialPoint = shapeData.initialPoint;
    outPath.moveTo(initialPoint.x, initialPoint.y);
    PointF prevPt = new PointF(initialPoint.x, initialPoint.y);
    for (int i = 0; i < shapeData.curves.size(); i++) {
      CubicCurveData inCurveVertex = shapeData.curves.get(i);
      final PointF ctrlPt2 = inCurveVertex.controlPoint1;
      final PointF ctrlPt1 = inCurveVertex.controlPoint2;
      final PointF vertex = inCurveVertex.vertex;

      // When the first control point equals the previous point and the second equals the vertex,
      // the curve is straight, so lineTo is used.
      if (!ctrlPt2.equals(prevPt) || !ctrlPt1.equals(vertex)) {
        outPath.cubicTo(ctrlPt2.x, ctrlPt2.y, ctrlPt1.x, ctrlPt1.y, vertex.x, vertex.y);
      } else {
        outPath.lineTo(vertex.x, vertex.y);
      }

      // Copies coordinates, so the vertex object is never aliased or mutated.
      prevPt.set(vertex.x, vertex.y);
    }

    if (shapeData.closed) {
      outPath.close();
    }
  }

  /**
   * Returns the floor modulus of the float arguments.
   *
   * @return the floor modulus of the float arguments
   */
  static int floorMod(float a, float b) {
    // Both arguments are truncated toward zero first. Example: a=-7.5, b=3 gives -7 % 3 = -1, the
    // signs differ, so the result is 2. Any b strictly between -1 and 1 truncates to 0 and throws
    // ArithmeticException.
    final int mod = (int) a % (int) b;
    // if the signs are different and modulo not zero, adjust result
    if (((int) a ^ (int) b) < 0 && mod != 0) {
      return mod + (int) b;
    }
    return mod;
  }

  /**
   * Example: 300 becomes 255 and -5 becomes 0.
   */
  public static int clampAlpha(int alpha) {
    return Math.max(0, Math.min(255, alpha));
  }

  /**
   * If min is greater than max, min is returned.
   */
  public static float clamp(float number, float min, float max) {
    return Math.max(min, Math.min(max, number));
  }

  public static void addMatchingKeyPath(
      KeyPath keyPath,
      int depth,
      List<KeyPath> developerProvidedKeyPaths,
      KeyPath fullyResolvedKeyPath,
      KeyPathElementContent content) {
    // Adds the resolved path, with this content's name appended, only on a full match at this
    // depth.
    if (keyPath.fullyMatches(content.getName(), depth)) {
      developerProvidedKeyPaths.add(fullyResolvedKeyPath.addKey(content.getName())
          .withResolvedElement(content));
    }
  }
}
