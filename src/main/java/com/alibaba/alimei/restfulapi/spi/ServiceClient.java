/*
 * Contract for a client that sends a ServiceRequest, reports the outcome through an RpcCallback
 * and returns an RpcServiceTicket for each call. Variants cover GET, chunked GET, plain and
 * webmail POST, and several file uploads whose parameters match those of HttpRequestBuilder's file
 * builders. The request builder and response parser are supplied through setters, and extending
 * SessionStatus gives every client cancel and isCancelled.
 */
package com.alibaba.alimei.restfulapi.spi;

import com.alibaba.alimei.restfulapi.parser.HttpResponseParser;
import com.alibaba.alimei.restfulapi.request.ServiceRequest;
import com.alibaba.alimei.restfulapi.service.RpcCallback;
import com.alibaba.alimei.restfulapi.service.RpcServiceTicket;
import com.alibaba.alimei.restfulapi.spi.http.entity.listener.OnProgressListener;

import java.io.File;
import java.util.Map;

public interface ServiceClient extends SessionStatus {

    /**
     * BaseServiceClient keeps this flag and records it as the gzip dimension when statistics
     * start.
     */
    void setGizpEnable(boolean enable);

    /**
     * Supplies the builder that turns a request and endpoint into the HttpGet or HttpPost to send.
     */
    public void setHttpRequestBuilder(HttpRequestBuilder httpRequestBuilder);

    public void setHttpResponseParser(HttpResponseParser httpResponseParser);

    <T> RpcServiceTicket doGet(ServiceRequest request, RpcCallback<T> callback);

    <T> RpcServiceTicket doPost(ServiceRequest request,
                                RpcCallback<T> callback);

    <T> RpcServiceTicket doPostWebmailRequest(ServiceRequest request, RpcCallback<T> callback);

    <T> RpcServiceTicket doPostWithAttachmentFile(ServiceRequest request,
                                                  Map<String, File> fileMap, OnProgressListener listener, RpcCallback<T> callback);

    <T> RpcServiceTicket doPostWithFile(ServiceRequest request,
                                        Map<String, FileWrapper> fileMap, RpcCallback<T> callback);

    <T> RpcServiceTicket doGetChunked(ServiceRequest request,
                                      RpcCallback<T> callback, long l1, long l2);

    <T> RpcServiceTicket doPostWithFiles(ServiceRequest request,
                                         Map<String, FileWrapper> fileMap, RpcCallback<T> callback);


    <T> RpcServiceTicket doPostWithFile(ServiceRequest serviceRequest, boolean shouldGzip, Map<String, File> fileMap,
                                        long start, long end, RpcCallback<T> rpcCallback, OnProgressListener progressListener);
}
