/*
 * Serves splash data by forwarding the validity check, the consuming fetch and the image-file
 * lookup to the realm singleton; the other methods give fixed answers: no default GIF URL, no
 * default GIF shown, and every splash reported as full screen.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.splash.SplashDataObject;
import com.alibaba.android.rimet.biz.splash.ISplash;
import com.alibaba.android.rimet.realm.RealmInterface;

public final class RealmSplashProvider implements ISplash {
  @Override
  public final boolean hasValidSplash() {
    return RealmInterface.getInstance().hasValidSplash();
  }
  
  @Override
  public final SplashDataObject getSplashDataObjectAndConsume() {
    return RealmInterface.getInstance().getSplashDataObjectAndConsume();
  }
  
  @Override
  public final String getSplashImageFile(SplashDataObject splashDataObject) {
    return RealmInterface.getInstance().getSplashImageFile(splashDataObject);
  }
  
  @Override
  public final String getDefaultSplashGifUrl() {
    return null;
  }
  
  @Override
  public final boolean needShowDefaultSplashGif() {
    return false;
  }
  
  @Override
  public final boolean isFullScreen(SplashDataObject splashDataObject) {
    return true;
  }
}
