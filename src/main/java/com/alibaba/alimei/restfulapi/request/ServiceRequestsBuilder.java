package com.alibaba.alimei.restfulapi.request;

/**
 * Makes the REST services' requests: the account, its access token and the request's body.
 */
public final class ServiceRequestsBuilder {

    public static final String PARAM_SYNC_KEY = "syncKey";

    private ServiceRequestsBuilder() {
    }

    /** A request whose body is the given JSON text. */
    public static ServiceRequest buildGeneralDataServiceRequest(String accountName, String accessToken, String jsonData) {
        ServiceRequest request = new ServiceRequest(accountName, accessToken);
        request.putParam(ServiceRequest.PARAM_DATA, jsonData);
        return request;
    }

    /** The folder sync's request: only the sync key the account had. */
    public static ServiceRequest buildSyncFolderRequest(String accountName, String accessToken, String sinceSyncKey) {
        ServiceRequest request = new ServiceRequest(accountName, accessToken);
        request.putParam(PARAM_SYNC_KEY, sinceSyncKey);
        return request;
    }
}
