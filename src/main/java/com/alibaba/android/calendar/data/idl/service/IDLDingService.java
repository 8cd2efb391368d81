package com.alibaba.android.calendar.data.idl.service;

import com.alibaba.android.calendar.data.idl.model.HolidayArrangementResultModel;
import com.selrovel.idl.AppName;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.SRemote;

/**
 * IDL接口#2(Ding相关)
 *
 */
@AppName(value = "DD")
public interface IDLDingService extends SRemote {

    /**
     * 获取假期调休
     *
     * @param startTime
     * @param requestHandler
     */
    void getHolidayArrangements(long startTime, RequestHandler<HolidayArrangementResultModel> requestHandler);

}
