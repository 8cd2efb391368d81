/*
 * Base for dynamic components. bindData casts the bound object to entry data and stores it, and
 * setContext keeps only an activity-backed context, which isActivityMissing checks. Subclasses
 * supply the content view and the menu handling.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.android.dingtalk.extension.action.MenuObject;
import com.alibaba.android.user.profile.dynamic.render.DynamicCmpEntryData;
import com.alibaba.android.user.profile.dynamic.render.DynamicContext;

public abstract class DynamicCmpBase extends CmpBase {
  protected DynamicCmpEntryData entryData;
  protected ActivityContext context;

  /**
   * Wraps the activity passed through setContext; the public fragment field is not set by the
   * constructor.
   */
  public static final class ActivityContext implements DynamicContext {
    Activity activity;
    public Fragment fragment;

    public ActivityContext(Activity activity) {
      this.activity = activity;
    }
    @Override
    public final Activity getActivity() {
      return activity;
    }
  }

  public abstract View createContentView();

  @Override
  public void bindData(Object data) {
    // A bound object that is not DynamicCmpEntryData throws ClassCastException here; null is
    // stored as null.
    setEntryData((DynamicCmpEntryData) data);
  }

  public void setEntryData(DynamicCmpEntryData data) {
    entryData = data;
  }

  public void setContext(DynamicContext dynamicContext) {
    // Any other DynamicContext implementation, or null, is ignored and the previous context stays
    // in place.
    if (dynamicContext instanceof ActivityContext) {
      ActivityContext activityContext = (ActivityContext) dynamicContext;
      context = activityContext;
    }
  }

  public abstract void onMenuAction(View view, MenuObject menuObject);

  public final boolean isActivityMissing() {
    ActivityContext dynamicContextImpl = context;
    return dynamicContextImpl == null || dynamicContextImpl.getActivity() == null;
  }
}
