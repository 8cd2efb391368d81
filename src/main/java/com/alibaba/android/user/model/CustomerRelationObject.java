package com.alibaba.android.user.model;

/**
 * The viewer's customer relation with the person of a profile.
 */
public class CustomerRelationObject {
}
