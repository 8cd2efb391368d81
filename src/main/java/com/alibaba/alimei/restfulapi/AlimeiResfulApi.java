package com.alibaba.alimei.restfulapi;

import com.alibaba.alimei.restfulapi.auth.AuthProvider;
import com.alibaba.alimei.restfulapi.service.RpcSyncService;
import com.alibaba.alimei.restfulapi.service.ServiceFactory;
import com.alibaba.alimei.restfulapi.service.impl.ServiceFactoryImpl;
import com.alibaba.alimei.restfulapi.service.impl.SyncServiceImpl;
import com.alibaba.alimei.server.MailRestServer;

import unnamed.AppContextHolder3;

/**
 * The mail REST API's entry: the app's configuration, the access tokens of the signed-in accounts
 * (the mail server hands them out) and each account's services, one per account and mode.
 */
public final class AlimeiResfulApi {

    private static final AuthProvider AUTH_PROVIDER = new AuthProvider() {
        @Override
        public String getAccessToken(String accountName) {
            return MailRestServer.get().accessToken(accountName);
        }
    };

    private static final ServiceFactory SERVICE_FACTORY = new ServiceFactoryImpl(AUTH_PROVIDER);

    private static volatile ApiConfiguration configuration;

    private AlimeiResfulApi() {
    }

    public static ApiConfiguration getConfiguration() {
        if (configuration == null) {
            configuration = new ApiConfiguration(AppContextHolder3.getInstance().getContext());
        }
        return configuration;
    }

    public static AuthProvider getAuthProvider() {
        return AUTH_PROVIDER;
    }

    public static com.alibaba.alimei.restfulapi.v2.service.RpcDentryService getDentryService(String accountName, boolean asynchronous) {
        return SERVICE_FACTORY.getService(com.alibaba.alimei.restfulapi.v2.service.impl.RpcDentryServiceImpl.class,
                asynchronous, accountName);
    }

    public static com.alibaba.alimei.restfulapi.service.RpcAttachmentService getAttachmentService(String accountName, boolean asynchronous) {
        return SERVICE_FACTORY.getService(com.alibaba.alimei.restfulapi.service.impl.AttachmentServiceImpl.class,
                asynchronous, accountName);
    }

    public static RpcSyncService getSyncService(String accountName, boolean asynchronous) {
        return SERVICE_FACTORY.getService(SyncServiceImpl.class, asynchronous, accountName);
    }
}
