/*
 * Holds a Lottie shape content's name, start, end and offset values, all set once in the
 * constructor. toContent turns this model into a ShapeModelContent bound to the given drawable and
 * layer.
 */
package unnamed;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.layer.BaseLayer;

public final class ShapeContentModel implements ContentModel {
  public final String name;
  public final FloatValueModel start;
  public final FloatValueModel end;
  public final TransformValueModel offset;

  public ShapeContentModel(String name, FloatValueModel start, FloatValueModel end, TransformValueModel offset) {
    this.name = name;
    this.start = start;
    this.end = end;
    this.offset = offset;
  }

  /**
   * Each call returns a new content object that is built from this model.
   */
  @Override public final Content toContent(LottieDrawable drawable, BaseLayer layer) {
    return new ShapeModelContent(drawable, layer, this);
  }
}
