// Stands in for the mini-app engine's (ariver) point of a shop member session: a page's request for the
// session of the person's shop account, answered as JSON (null for no page).
package com.alibaba.ariver.common.tblogin;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.fastjson.JSONObject;

public interface TBLoginSessionCreatePoint extends Extension {
    JSONObject createSession(Page page);
}
