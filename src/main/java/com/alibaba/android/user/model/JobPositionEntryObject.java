package com.alibaba.android.user.model;

/** A job position of an org. */
public class JobPositionEntryObject {
}
