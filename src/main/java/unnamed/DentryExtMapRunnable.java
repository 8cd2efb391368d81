/*
 * Runs on the thread started by DentryExtListener. It builds a map of DentryExtModel entries from
 * the result and that listener's list via DentryExtConverter. It then posts a
 * DentryExtMapPostRunnable through MainHandler6, so the wrapped listener receives the map from the
 * handler rather than from this worker thread.
 */
package unnamed;

import com.alibaba.dingtalk.cspace.idl.model.CSpaceResultDentryExtModel;
import com.alibaba.dingtalk.cspace.model.DentryExtModel;

import java.util.Map;

final class DentryExtMapRunnable implements Runnable {
    final DentryExtListener dentryExtListener;
    final CSpaceResultDentryExtModel resultDentryExtModel;

    DentryExtMapRunnable(DentryExtListener dentryExtListener, CSpaceResultDentryExtModel resultDentryExtModel) {
        this.dentryExtListener = dentryExtListener;
        this.resultDentryExtModel = resultDentryExtModel;
    }

    @Override
    public final void run() {
        Map<String, DentryExtModel> dentryExtMap = DentryExtConverter.toDentryExtMap(this.resultDentryExtModel, this.dentryExtListener.list);
        MainHandler6.getInstance().post(new DentryExtMapPostRunnable(this, dentryExtMap));
    }
}
