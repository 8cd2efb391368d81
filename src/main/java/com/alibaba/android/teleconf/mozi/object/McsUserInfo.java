package com.alibaba.android.teleconf.mozi.object;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.teleconf.sdk.idl.model.PhoneNumberModel;
import com.alibaba.android.teleconf.sdk.observers.ConfObserverCenter;

import java.util.List;

import unnamed.AccountManager2;
import unnamed.DirectCallService;

/** The profile of a person in a call: who they are and how they are shown. */
public class McsUserInfo {
    private long uid;
    private String nick;
    private String avatar;

    public McsUserInfo(long uid, String nick, String avatar) {
        this.uid = uid;
        this.nick = nick;
        this.avatar = avatar;
    }

    public long getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    /** A person whose account is in use; all but those the profile says are not. */
    public boolean isActive() {
        return true;
    }

    public boolean isSelf() {
        return uid != 0 && uid == AccountManager2.getInstance().getUid();
    }

    /** The self's org name and another's authenticated org name: orgs are not in the profile here. */
    public String getOrgName() {
        return null;
    }

    public String getAuthOrgName() {
        return null;
    }

    public List<Long> orgIdList() {
        return null;
    }

    /** The person's number for a direct call, as the conference service has it. */
    public void getMobile(final ApiEventListener<String> listener) {
        DirectCallService.getInstance().getDirectCallPhoneNumber(uid, new ConfObserverCenter.OperConfObserver() {
            @Override
            public void onOperSuccess(Object result) {
                listener.onDataReceived(((PhoneNumberModel) result).phoneNumber);
            }

            @Override
            public void onOperFailed(String error, String reason, Throwable e) {
                listener.onException(error, reason);
            }
        });
    }
}
