// Stands in for the mini-app engine's (ariver) config service: the engine's config values by key (none
// pushed here: null).
package com.alibaba.ariver.kernel.common.service;

import com.alibaba.fastjson.JSONArray;

public interface RVConfigService {
    JSONArray getConfigJSONArray(String key);
}
