// Stand-in for com.alibaba.fastjson.JSONObject (the maker's library, not available): only the members the program calls.
package com.alibaba.fastjson;

public class JSONObject {
}
