/*
 * Contract for turning a ServiceRequest and an OpenApiMethods endpoint into Apache HttpClient
 * requests; ServiceClient receives an implementation through setHttpRequestBuilder. The GET
 * methods produce a URL string or an HttpGet. The POST methods differ by body: plain, webmail,
 * multipart from FileWrapper maps, or file uploads from File maps with an OnProgressListener. Each
 * method except buildHttpHost declares UnsupportedEncodingException, and those taking file maps
 * also declare FileNotFoundException.
 */
package com.alibaba.alimei.restfulapi.spi;

import com.alibaba.alimei.restfulapi.request.ServiceRequest;
import com.alibaba.alimei.restfulapi.spi.http.HttpClientFactory;
import com.alibaba.alimei.restfulapi.spi.http.entity.listener.OnProgressListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;

public interface HttpRequestBuilder {
    /**
     * Returns the host as a String, built from the server host, the client factory and the
     * endpoint, and declares no checked exception.
     */
    String buildHttpHost(String serverHost, HttpClientFactory httpClientFactory,
                         OpenApiMethods method);

    String buildHttpGetUrl(String serverHost, HttpClientFactory httpClientFactory,
                           OpenApiMethods method, ServiceRequest request)
            throws UnsupportedEncodingException;

    HttpGet buildHttpGet(String serverHost, HttpClientFactory httpClientFactory,
                         OpenApiMethods method, ServiceRequest request)
            throws UnsupportedEncodingException;

    /**
     * Returns raw body bytes instead of an HttpPost, and takes host, request, method in that
     * order, unlike the other builders.
     */
    byte[] buildHttpPostBody(String host, ServiceRequest request, OpenApiMethods method) throws UnsupportedEncodingException;

    HttpPost buildHttpPost(String serverHost, HttpClientFactory httpClientFactory,
                           OpenApiMethods method, ServiceRequest request)
            throws UnsupportedEncodingException;

    /**
     * Takes FileWrapper values keyed by name, the same map type used by buildMultipartHttpPost.
     */
    public HttpPost buildFeedbackHttpPost(String host,
                                  HttpClientFactory httpClientFactory, OpenApiMethods method,
                                  ServiceRequest request,
                                  Map<String, FileWrapper> fileMap)
            throws UnsupportedEncodingException, FileNotFoundException;

    HttpPost buildMultipartHttpPost(String host, HttpClientFactory httpClientFactory,
                           OpenApiMethods method, ServiceRequest request, Map<String, FileWrapper> files)
            throws UnsupportedEncodingException, FileNotFoundException;

    HttpPost buildAttachmentHttpPost(String host, HttpClientFactory httpClientFactory,
                                       OpenApiMethods method, ServiceRequest request,
                                       Map<String, File> files, final OnProgressListener listener)
            throws UnsupportedEncodingException, FileNotFoundException;

    /**
     * Beyond the File map and listener it takes a gzip flag and start and end offsets, which match
     * the parameters of the ranged doPostWithFile in ServiceClient.
     */
    public HttpPost buildFilePost(String host,
                                  HttpClientFactory httpClientFactory, OpenApiMethods method,
                                  ServiceRequest request, boolean shouldGzip,
                                  Map<String, File> fileMap, long start, long end,
                                  final OnProgressListener listener) throws UnsupportedEncodingException, FileNotFoundException ;



    HttpPost buildWebmailHttpPost(String host, HttpClientFactory httpClientFactory,
                           OpenApiMethods method, ServiceRequest request)
            throws UnsupportedEncodingException;
}
