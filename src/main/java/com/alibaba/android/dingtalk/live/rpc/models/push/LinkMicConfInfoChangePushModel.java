/*
 * Decoded push describing a change in a conference's layout. It holds a conference id, a layout
 * type, one user's model and an ordered list of user ids. decode sends each numbered field into
 * the public field with the same @FieldId.
 */
package com.alibaba.android.dingtalk.live.rpc.models.push;

import com.alibaba.android.dingtalk.live.rpc.models.LinkMicConfUserModel;
import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

/**
 * 流程有变化的推送
 */
public class LinkMicConfInfoChangePushModel implements Marshal {
    // 会议Id
    @FieldId(1)
    public String conferenceId;

    // 布局类型,参加下面的常量
    @FieldId(2)
    public Integer layoutType;

    // 用户信息
    @FieldId(3)
    public LinkMicConfUserModel linkMicConfUserModel;

    // 宫格模式下的排列顺序
    @FieldId(4)
    public List<Long> sortedUserList;

    //宫格模式布局
    public static final int TYPE_GRID = 0;
    // 演讲者模式布局
    public static final int TYPE_SPEAKER = 1;
    // 主屏模式布局
    public static final int TYPE_MAIN_SCREEN = 2;

    /**
     * Each id from 1 to 4 sets one field and replaces any earlier value. Other ids are ignored,
     * and a value of the wrong type throws ClassCastException.
     */
    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1:
                conferenceId = (String) obj;
                break;
            case 2:
                // Holds the raw number sent, where 0, 1 and 2 correspond to TYPE_GRID,
                // TYPE_SPEAKER and TYPE_MAIN_SCREEN. It stays null if field 2 never arrives.
                layoutType = (Integer) obj;
                break;
            case 3:
                linkMicConfUserModel = (LinkMicConfUserModel) obj;
                break;
            case 4:
                sortedUserList = (List<Long>) obj;
                break;
        }
    }

    @Override
    public String toString() {
        return "LinkMicConfInfoChangePushModel{" +
                "conferenceId='" + conferenceId + '\'' +
                ", layoutType=" + layoutType +
                ", linkMicConfUserModel=" + linkMicConfUserModel +
                ", sortedUserList=" + sortedUserList +
                '}';
    }
}
