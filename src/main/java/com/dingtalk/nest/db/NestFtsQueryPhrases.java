package com.dingtalk.nest.db;

/**
 * Description: Fts query item
 */
public final class NestFtsQueryPhrases {

    /**
     * The business scene of this query
     */
    public String bizType;

    /**
     * The col of the query / 查询的列
     */
    public String col;

    /**
     * The value of the query / 查询的值
     */
    public String value;

    /**
     * Whether the column is exclusive / 列是否排他
     */
    public boolean colExclusive = false;

    /**
     * 是否需要匹配前缀 / Whether to match the prefix
     */
    public boolean isPrefixMatch = true;

    /**
     * Leaves bizType, col and value null. Keeps colExclusive false and isPrefixMatch true.
     */
    public NestFtsQueryPhrases() {
    }

    /**
     * The two booleans are adjacent, colExclusive first, so passing them in the wrong order
     * compiles without error. bizType, col and value are three Strings with the same risk.
     */
    public NestFtsQueryPhrases(String bizTypeArg, String colArg, String valueArg, boolean colExclusiveArg, boolean isPrefixMatchArg) {
        this.bizType = bizTypeArg;
        this.col = colArg;
        this.value = valueArg;
        this.colExclusive = colExclusiveArg;
        this.isPrefixMatch = isPrefixMatchArg;
    }

    public final String getBizType() {
        return this.bizType;
    }

    public final String getCol() {
        return this.col;
    }

    public final String getValue() {
        return this.value;
    }

    public final boolean getColExclusive() {
        return this.colExclusive;
    }

    public final boolean getIsPrefixMatch() {
        return this.isPrefixMatch;
    }

    @Override
    public final String toString() {
        return "NestFtsQueryPhrases{"
                + "bizType=" + this.bizType + ","
                + "col=" + this.col + ","
                + "value=" + this.value + ","
                + "colExclusive=" + this.colExclusive + ","
                + "isPrefixMatch=" + this.isPrefixMatch
                + "}";
    }
}
