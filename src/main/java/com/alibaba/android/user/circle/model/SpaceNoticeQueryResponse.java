package com.alibaba.android.user.circle.model;

/** The count of the work space's notices. */
public class SpaceNoticeQueryResponse {
}
