/*
 * Serializable input handed to profile plugins: shared profile state plus the available layout
 * width.
 */
package com.alibaba.android.user.profile.dynamic.render;

import java.io.Serializable;

import unnamed.UserProfileState;

public class DynamicCmpEntryData implements Serializable {

    public UserProfileState userProfileContext;

    public float layoutWidth;

}
