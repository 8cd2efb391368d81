/*
 * Extends the base Ariver manifest. Proxies, bridge extensions and updater rules come from the
 * parent unchanged. Three extension registrations of this module are appended to the parent's
 * extension list: page lifecycle, app lifecycle, and navigation on app resume. Each one is tagged
 * with the same bundle name and the ALIPAY instance type.
 */
package com.alibaba.lightapp.runtime.inside;

import com.alibaba.ariver.AriverManifest;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.point.app.AppCreatePoint;
import com.alibaba.ariver.app.api.point.app.AppDestroyPoint;
import com.alibaba.ariver.app.api.point.app.AppExitPoint;
import com.alibaba.ariver.app.api.point.app.AppLoadPoint;
import com.alibaba.ariver.app.api.point.app.AppPausePoint;
import com.alibaba.ariver.app.api.point.app.AppRestartPoint;
import com.alibaba.ariver.app.api.point.app.AppResumePoint;
import com.alibaba.ariver.app.api.point.app.AppStartPoint;
import com.alibaba.ariver.app.api.point.page.PageBackPoint;
import com.alibaba.ariver.app.api.point.page.PageDestroyPoint;
import com.alibaba.ariver.app.api.point.page.PageEnterPoint;
import com.alibaba.ariver.app.api.point.page.PageExitPoint;
import com.alibaba.ariver.app.api.point.page.PageHidePoint;
import com.alibaba.ariver.app.api.point.page.PageInitPoint;
import com.alibaba.ariver.app.api.point.page.PagePausePoint;
import com.alibaba.ariver.app.api.point.page.PageResumePoint;
import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.ariver.kernel.common.multiinstance.InstanceType;
import com.alibaba.ariver.resource.api.appinfo.AppUpdaterFactory;
import com.alibaba.lightapp.runtime.ariver.extensions.InsideNavigationExtension;
import com.alibaba.lightapp.runtime.inside.impl.InsideAppLifeCycleExtension;
import com.alibaba.lightapp.runtime.inside.impl.InsidePageLifeCycleExtension;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InsideManifest extends AriverManifest {

    private static final String TAG = "InsideManifest";
    /**
     * Bundle name attached to every ExtensionMetaInfo this manifest adds.
     */
    private static final String BUNDLE_INTEGRATION = "mobile-integration";

    @Override
    public List<RVManifest.IProxyManifest> getProxies() {
        // Returned as the parent builds it; the override adds nothing.
        List<RVManifest.IProxyManifest> proxies = super.getProxies();
        return proxies;
    }

    @Override
    public List<RVManifest.BridgeExtensionManifest> getBridgeExtensions() {
        List<RVManifest.BridgeExtensionManifest> bridgeExtensions = super.getBridgeExtensions();
        return bridgeExtensions;
    }

    @Override
    public List<ExtensionMetaInfo> getExtensions() {
        // 将其他模块的Extension添加到manifest中
        List<ExtensionMetaInfo> extensions = super.getExtensions();

        // Adds in place to the list that super returned, so that list must support add, or an
        // UnsupportedOperationException is thrown. The page extension is bound to Page scope for
        // eight points: init, resume, enter, pause, destroy, hide, exit and back.
        extensions.add(new ExtensionMetaInfo(BUNDLE_INTEGRATION, InsidePageLifeCycleExtension.class.getName(), Arrays.asList(
                PageInitPoint.class.getName(),
                PageResumePoint.class.getName(),
                PageEnterPoint.class.getName(),
                PagePausePoint.class.getName(),
                PageDestroyPoint.class.getName(),
                PageHidePoint.class.getName(),
                PageExitPoint.class.getName(),
                PageBackPoint.class.getName()), Page.class
        ).instanceType(InstanceType.ALIPAY));

        // The app extension is bound to App scope for eight points: create, load, start, pause,
        // resume, restart, exit and destroy.
        extensions.add(new ExtensionMetaInfo(BUNDLE_INTEGRATION, InsideAppLifeCycleExtension.class.getName(), Arrays.asList(
                AppCreatePoint.class.getName(),
                AppLoadPoint.class.getName(),
                AppStartPoint.class.getName(),
                AppPausePoint.class.getName(),
                AppResumePoint.class.getName(),
                AppRestartPoint.class.getName(),
                AppExitPoint.class.getName(),
                AppDestroyPoint.class.getName()), App.class
        ).instanceType(InstanceType.ALIPAY));

        // The navigation extension listens only to AppResumePoint, which therefore has two
        // registrations from this method, this one and the app lifecycle one.
        extensions.add(new ExtensionMetaInfo(BUNDLE_INTEGRATION, InsideNavigationExtension.InsideNavigationAppResumeExtension.class.getName(), Arrays.asList(
                AppResumePoint.class.getName()), App.class
        ).instanceType(InstanceType.ALIPAY));

        // The parent's entries come first, followed by the three added here in that order.
        return extensions;
    }

    @Override
    public List<AppUpdaterFactory.Rule> getAppUpdaterRules() {
        // Copying into a fresh list means a null from super yields an empty list, never null.
        List<AppUpdaterFactory.Rule> rules = new ArrayList<>();

        List<AppUpdaterFactory.Rule> superRules = super.getAppUpdaterRules();
        if (superRules != null) {
            rules.addAll(superRules);
        }
        return rules;
    }
}
