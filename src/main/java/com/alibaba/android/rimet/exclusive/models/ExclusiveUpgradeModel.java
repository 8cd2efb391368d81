package com.alibaba.android.rimet.exclusive.models;

import com.selrovel.idl.FieldId;

import java.util.List;

/**
 * The update service's answer about the app's package: whether it needs an update, the latest
 * version and where to download it, how the update is told (remind mode 0: a dialog, 1: the chat
 * list's banner, shown from paomadengTime on) and whether it is forced (upgrade mode 2).
 */
public final class ExclusiveUpgradeModel {
    @FieldId(1)
    public Boolean needUpgrade;
    @FieldId(2)
    public Integer upgradeMode;
    @FieldId(3)
    public List<Integer> remindMode;
    @FieldId(4)
    public String latestVersion;
    @FieldId(5)
    public String downloadUrl;
    @FieldId(6)
    public String tips;
    @FieldId(7)
    public String tipsEn;
    @FieldId(8)
    public Long paomadengTime;
}
