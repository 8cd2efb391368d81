// Stand-in for fastjson's parser features (the maker's library, not available); gson parses the same way for each.
package com.alibaba.fastjson.parser;

public enum Feature {
    AllowComment, AllowUnQuotedFieldNames, AllowSingleQuotes, IgnoreNotMatch, OrderedField
}
