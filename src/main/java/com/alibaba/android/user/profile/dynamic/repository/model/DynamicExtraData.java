package com.alibaba.android.user.profile.dynamic.repository.model;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Extra data of a dynamic profile card section: its fields in order, each the config that the plug-in
 * registered for its type draws (the values its type's parser gave).
 */
public class DynamicExtraData {
    public final List<RawConfig> fields = new ArrayList<>();
}
