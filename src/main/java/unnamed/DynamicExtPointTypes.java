/*
 * Returns true only when the type equals "DTExtPointItem" exactly; null or empty gives false.
 */
package unnamed;

import android.text.TextUtils;

public final class DynamicExtPointTypes {
  public static boolean isExtPointType(String type) {
    if (TextUtils.isEmpty(type)) {
      return false;
    }
    return TextUtils.equals("DTExtPointItem", type);
  }
}
