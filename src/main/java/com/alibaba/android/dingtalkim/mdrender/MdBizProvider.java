package com.alibaba.android.dingtalkim.mdrender;

import com.alibaba.android.dingtalkim.base.markdown.IMdBizProvider;

/**
 * The markdown business a chat detail list hands its markdown rows (see IMdBizProvider).
 */
public interface MdBizProvider extends IMdBizProvider {
}
