/*
 * A delayed step that turns audio recording back on for the service's session, but only if the
 * session is still Running or Calling when it runs.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;

final class PstnRecordRestoreTask implements Runnable {
    final PstnStateService stateService;

    PstnRecordRestoreTask(PstnStateService stateService) {
        this.stateService = stateService;
    }

    @Override
    public void run() {
        if (stateService.session4.getState() == IConfSession.ConfState.Running || stateService.session4.getState() == IConfSession.ConfState.Calling) {
            stateService.session4.enableAudioRecord(true);
        }
    }
}
