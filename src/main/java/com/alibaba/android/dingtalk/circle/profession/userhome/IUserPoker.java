/*
 * Declares the operations of the poke feature: showing the list of poke styles or a custom text
 * editor, sending a poke, paging more poke messages, and deleting a message when that is allowed.
 */
package com.alibaba.android.dingtalk.circle.profession.userhome;

import com.alibaba.android.dingtalk.circle.profession.idl.object.CCTouchMsgObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCTouchTemplateResponseObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * 拍一拍功能抽象
 */
public interface IUserPoker {

    /** 弹拍一拍的拍法列表 */
    void showQuickPokeDialog();

    /** 弹拍一拍自定义文案输入框 */
    void showCustomPokeEditor(CCTouchTemplateResponseObject response);

    /** 执行拍一拍操作 */
    void pokeUser(String category, String content, boolean isExtra);

    /** 加载更多拍一拍 */
    void loadMorePokeMsg();

    /** 是否支持拍一拍v2 */
    boolean isPokeV2Enabled();

    /**
     * The outcome comes back through the listener, whose Void type carries no data on success.
     */
    void deletePokeMsg(CCTouchMsgObject msg, ApiEventListener<Void> listener);

    boolean isPokeMsgDeletable();
}
