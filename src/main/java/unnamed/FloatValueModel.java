package unnamed;

/**
 * A number of a shape's model (a start or end, in percent).
 */
public final class FloatValueModel {
  public final float value;

  public FloatValueModel(float value) {
    this.value = value;
  }
}
