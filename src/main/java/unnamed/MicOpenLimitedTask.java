/*
 * Deferred action that is queued when the server limits opening the mic while it is open; when
 * executed it closes the local mic with the LocalOnly cause.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.utils.DDLog;

final class MicOpenLimitedTask extends DeferredAction {
   final ReportSelfMicStatusCallback callback;

   MicOpenLimitedTask(ReportSelfMicStatusCallback callback, String name) {
      super(name);
      this.callback = callback;
   }

   @Override
   public final void execute() {
      DDLog.warn("MoziConfSession", "micOpenLimited, close mic LocalOnly");
      this.callback.session.toggleMic(false, ConfMember.StateCause.LocalOnly);
   }
}
