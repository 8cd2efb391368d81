/*
 * Filter that accepts an item only when it is a non-null RtcStream whose video type is
 * "screen-cast"; a null item gives false.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.mozisdk.mozi.client.RtcStream;
import com.alibaba.android.mozisdk.utils.Filter;

final class ScreenCastFilter implements Filter {
   final ConfSessionImpl session;

   ScreenCastFilter(ConfSessionImpl session) {
      this.session = session;
   }

   @Override
   public final boolean filter(Object item) {
      RtcStream stream;
      return (stream = (RtcStream)item) != null && TextUtils.equals(stream.getVideoType(), "screen-cast");
   }
}
