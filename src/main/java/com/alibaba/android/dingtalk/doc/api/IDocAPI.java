package com.alibaba.android.dingtalk.doc.api;

import com.alibaba.android.dingtalk.doc.idl.objects.DentryUrlParamObject;
import com.alibaba.android.dingtalk.doc.object.DocumentCreateByTempObject;
import com.alibaba.android.dingtalk.doc.object.DocumentObject;
import com.alibaba.android.dingtalk.doc.object.SendFileObject;
import com.alibaba.android.dingtalk.doc.object.SendFileResultObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.Map;

/** The document service's calls: a document's url, a document from a template, a file sent. */
public interface IDocAPI {
    void generateDentryUrl(DentryUrlParamObject param, ApiEventListener<String> apiListener);

    void createByTempFile(DocumentCreateByTempObject param, ApiEventListener<DocumentObject> apiListener);

    void sendFileV2(SendFileObject param, Map<String, String> map, ApiEventListener<SendFileResultObject> apiListener);
}
