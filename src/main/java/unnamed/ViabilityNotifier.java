/*
 * Forwards the first result reported for each type to a listener, dropping later reports of the
 * same type.
 */
package unnamed;

import com.alibaba.android.dingtalk.crash_bandage.statistic.IViabilityListener;
import com.alibaba.android.dingtalk.crash_bandage.statistic.ViabilityResult;
import com.alibaba.android.dingtalk.crash_bandage.statistic.ViabilityType;

import java.util.HashSet;

public final class ViabilityNotifier {

  private final HashSet<ViabilityType> reportedTypes = new HashSet();
  public IViabilityListener listener;

  private ViabilityNotifier() {}

  public final void report(ViabilityType type, ViabilityResult result, int errorCode) {
    BandageLogger.trace();
    // With no listener, the type is not recorded, so a report made before a listener is set does
    // not block a later one.
    if (this.listener == null) {
      return;
    }
    // Check and insert happen under one lock, so two threads cannot both pass for the same type.
    synchronized (this.reportedTypes) {
      if (this.reportedTypes.contains(type)) {
        return;
      }
      this.reportedTypes.add(type);
    }
    this.listener.notifyViability(type, result, errorCode);
  }

  public static final class InstanceHolder {
    private static final ViabilityNotifier INSTANCE = new ViabilityNotifier();

    private InstanceHolder() {}

    public static ViabilityNotifier getInstance() {
      return INSTANCE;
    }
  }
}
