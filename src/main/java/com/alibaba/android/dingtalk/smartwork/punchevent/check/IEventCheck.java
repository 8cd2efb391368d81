package com.alibaba.android.dingtalk.smartwork.punchevent.check;

import com.alibaba.android.dingtalk.smartwork.punchevent.idl.model.PunchEventModel;
import com.alibaba.wukong.Callback;

import unnamed.CheckResultModel2;

/**
 * One check of a punch event: it gathers what it checks with (the callback told when it has it),
 * checks an event against it (null: the check failed) and stops gathering.
 */
public interface IEventCheck {
    void getCheckData(Callback<Void> callback);

    CheckResultModel2 check(PunchEventModel punchEventModel);

    void stop();
}
