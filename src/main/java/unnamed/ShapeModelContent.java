package unnamed;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.List;

/**
 * The drawn content of a {@link ShapeContentModel}: the part of the outline it keeps, from start to end
 * (fractions of the outline), turned by the offset.
 */
public final class ShapeModelContent implements Content {
  private final LottieDrawable drawable;
  private final BaseLayer layer;
  private final ShapeContentModel model;

  public ShapeModelContent(LottieDrawable drawable, BaseLayer layer, ShapeContentModel model) {
    this.drawable = drawable;
    this.layer = layer;
    this.model = model;
  }

  @Override
  public String getName() {
    return model.name;
  }

  @Override
  public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
  }

  /** Where the kept part starts, as a fraction of the outline (0 to 1), the offset added. */
  public float getStart() {
    return fraction(model.start == null ? 0f : model.start.value);
  }

  /** Where the kept part ends, as a fraction of the outline (0 to 1), the offset added. */
  public float getEnd() {
    return fraction(model.end == null ? 100f : model.end.value);
  }

  private float fraction(float percent) {
    float offset = model.offset == null ? 0f : (model.offset.degrees % 360f) / 360f;
    float value = ShapeUtils.clamp(percent / 100f, 0f, 1f) + offset;
    return value > 1f ? value - 1f : value < 0f ? value + 1f : value;
  }
}
