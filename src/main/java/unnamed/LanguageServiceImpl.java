package unnamed;

import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.language.LanguageService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;

/** A conference held in several languages names them, comma separated, in its ext info "languages". */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
public final class LanguageServiceImpl extends BaseService implements LanguageService {
    private final IConfSession confSession;
    private String[] languages = new String[0];

    public LanguageServiceImpl(IConfSession confSession) {
        this.confSession = confSession;
    }

    public boolean isSupportMultiLanguage() {
        return languages.length > 1;
    }

    public void processLanguage() {
        ConfInfo info = confSession.getConfInfo();
        String value = info == null || info.extInfo == null ? null : info.extInfo.get("languages");
        languages = TextUtils.isEmpty(value) ? new String[0] : value.split(",");
    }
}
