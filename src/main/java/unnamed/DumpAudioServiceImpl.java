package unnamed;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.DumpAudioService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;

/** Dumping a conference's audio to files for diagnosis; the native engine keeps no dump here. */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
public final class DumpAudioServiceImpl extends BaseService implements DumpAudioService {
    public DumpAudioServiceImpl(Context context, IConfSession confSession) {
    }
}
