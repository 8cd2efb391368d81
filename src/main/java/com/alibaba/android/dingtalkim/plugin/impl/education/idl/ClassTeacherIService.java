/*
 * Remote service declaration: fetches all teachers of a class in an org and hands the
 * ClassTeacherVOModel list to the callback.
 */
package com.alibaba.android.dingtalkim.plugin.impl.education.idl;

import com.selrovel.idl.AppName;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.SClient;

import java.util.List;

@AppName("DD")
public interface ClassTeacherIService extends SClient {

    public void nativeGetAllClassTeachers(Long orgId, Long classId, RequestHandler<List<ClassTeacherVOModel>> callback);
}
