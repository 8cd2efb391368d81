/*
 * Base for result listeners, recording the parameter types and the Result type that onResult
 * receives inside a SyncResult.
 */
package com.alibaba.wukong.sync;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class SyncListener<Result> {
    private Type mResultType;
    private Type[] mParamsType;

    public SyncListener(Type[] paramsType){
        // Takes Result from the direct generic superclass; for example, new
        // SyncListener<Foo>(types){} gives Foo.
        ParameterizedType superClass = (ParameterizedType) getClass().getGenericSuperclass();
        mParamsType = paramsType;
        mResultType = superClass.getActualTypeArguments()[0];
    }

    public SyncListener(Type[] paramsType, Class<Result> resultClass){
        mParamsType = paramsType;
        mResultType = resultClass;
    }

    public Type getResultType(){
        return mResultType;
    }

    public Type[] getParamsType(){
        return mParamsType;
    }


    public abstract void onResult(SyncResult<Result> result);

}
