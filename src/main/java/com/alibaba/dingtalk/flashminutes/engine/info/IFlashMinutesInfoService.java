package com.alibaba.dingtalk.flashminutes.engine.info;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesLastModifiedResponseModel;

/** The info of a minutes record, with its renaming. */
public interface IFlashMinutesInfoService {
    interface OnFlashMinutesInfoChangedListener {
        void onFlashMinutesInfoChanged(IFlashMinutesInfo info);
    }

    IFlashMinutesInfo getInfo();

    /** Renames the record on the server; on success the info takes the title and tells its listeners. */
    void updateTitle(String title, RequestCallback<MinutesLastModifiedResponseModel> callback);

    void addOnFlashMinutesInfoChangedListener(OnFlashMinutesInfoChangedListener listener);

    void removeOnFlashMinutesInfoChangedListener(OnFlashMinutesInfoChangedListener listener);
}
