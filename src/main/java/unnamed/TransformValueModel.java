package unnamed;

/**
 * How far a shape's model is turned along its outline, in degrees (360 a full turn).
 */
public final class TransformValueModel {
  public final float degrees;

  public TransformValueModel(float degrees) {
    this.degrees = degrees;
  }
}
