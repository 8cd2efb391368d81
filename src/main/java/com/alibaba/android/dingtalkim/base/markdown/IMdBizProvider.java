package com.alibaba.android.dingtalkim.base.markdown;

/**
 * What a markdown message's business hands the markdown renderer (its handlers and schemes); a
 * chat detail row passes it on to the holder that renders the markdown.
 */
public interface IMdBizProvider {
}
