package com.alibaba.android.user.profile.dynamic.repository.model;

/**
 * Extra data of a dynamic profile card section.
 */
public class DynamicExtraData {
}
