/*
 * Stateless singleton that reads one float from JSON and multiplies it by the scale; for example,
 * 2.5 read with scale 2 gives 5.0.
 */
package unnamed;

import android.util.JsonReader;

import com.airbnb.lottie.parser.ValueParser;

import java.io.IOException;

public final class FloatValueParser implements ValueParser<Float> {
  public static final FloatValueParser INSTANCE = new FloatValueParser();

  private FloatValueParser() { }

  @Override public Float parse(JsonReader reader, float scale) throws IOException {
    return JsonFloatReader.readFloat(reader) * scale;
  }
}
