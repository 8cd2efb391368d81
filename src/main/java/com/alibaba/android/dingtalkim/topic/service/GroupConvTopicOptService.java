package com.alibaba.android.dingtalkim.topic.service;

/**
 * The group topic service of the optimized emotion reply path; the same calls as {@link GroupConvTopicService}.
 */
public interface GroupConvTopicOptService extends GroupConvTopicService {
}
