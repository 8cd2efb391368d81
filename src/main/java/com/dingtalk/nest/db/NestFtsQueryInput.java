package com.dingtalk.nest.db;

import java.util.ArrayList;

/**
 * Description: Fts query input
 */
public final class NestFtsQueryInput {

    /**
     * The business scene of this query
     */
    public String bizType;

    /**
     * The match condition of the query / 查询的匹配条件
     */
    public String matchCondition;

    /**
     * Common conditions of the query / 查询的常规条件
     */
    public String commonCondition;

    /**
     * The sort columns of the query / 查询的排序列
     */
    public ArrayList<String> orderByColumns;

    /**
     * The result columns of the query / 查询的结果列
     */
    public ArrayList<String> returnColumns;

    /**
     * The highlight columns of the query / 查询的高亮列
     */
    public ArrayList<String> highLightColumns;

    /**
     * The query ascending / 查询顺序
     */
    public boolean asc = false;

    /**
     * The query begin index / 查询起始位置
     */
    public int limitOffset = 0;

    /**
     * The query length from begin index / 查询长度
     */
    public int limitSize = 1000;

    /**
     * The relation between different sql queries.
     */
    public int relationType = 1;

    /**
     * Leaves strings and lists null. Keeps the field defaults: descending flag off, offset 0, size
     * 1000, relationType 1.
     */
    public NestFtsQueryInput() {
    }

    /**
     * Ten arguments, with three adjacent Strings and three adjacent lists; a swap among them
     * compiles without error. The lists are kept by reference, not copied.
     */
    public NestFtsQueryInput(String bizTypeArg, String matchConditionArg, String commonConditionArg, ArrayList<String> orderByColumnsArg, ArrayList<String> returnColumnsArg, ArrayList<String> highLightColumnsArg, boolean ascArg, int limitOffsetArg, int limitSizeArg, int relationTypeArg) {
        this.bizType = bizTypeArg;
        this.matchCondition = matchConditionArg;
        this.commonCondition = commonConditionArg;
        this.orderByColumns = orderByColumnsArg;
        this.returnColumns = returnColumnsArg;
        this.highLightColumns = highLightColumnsArg;
        this.asc = ascArg;
        // Offset and size are stored unchecked. For example, offset 20 with size 10 asks for the
        // ten rows that start at index 20.
        this.limitOffset = limitOffsetArg;
        this.limitSize = limitSizeArg;
        // relationType is a plain int. Its default of 1 equals
        // NestFtsRelation.RELATION_AND.getValue(), but nothing here checks it against that enum.
        this.relationType = relationTypeArg;
    }

    public final String getBizType() {
        return this.bizType;
    }

    public final String getMatchCondition() {
        return this.matchCondition;
    }

    public final String getCommonCondition() {
        return this.commonCondition;
    }

    public final ArrayList<String> getOrderByColumns() {
        return this.orderByColumns;
    }

    public final ArrayList<String> getReturnColumns() {
        return this.returnColumns;
    }

    public final ArrayList<String> getHighLightColumns() {
        return this.highLightColumns;
    }

    public final boolean getAsc() {
        return this.asc;
    }

    public final int getLimitOffset() {
        return this.limitOffset;
    }

    public final int getLimitSize() {
        return this.limitSize;
    }

    public final int getRelationType() {
        return this.relationType;
    }

    @Override
    public final String toString() {
        return "NestFtsQueryInput{"
                + "bizType=" + this.bizType + ","
                + "matchCondition=" + this.matchCondition + ","
                + "commonCondition=" + this.commonCondition + ","
                + "orderByColumns=" + this.orderByColumns + ","
                + "returnColumns=" + this.returnColumns + ","
                + "highLightColumns=" + this.highLightColumns + ","
                + "asc=" + this.asc + ","
                + "limitOffset=" + this.limitOffset + ","
                + "limitSize=" + this.limitSize + ","
                + "relationType=" + this.relationType
                + "}";
    }
}
