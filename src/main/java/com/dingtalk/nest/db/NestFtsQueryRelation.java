/*
 * Combines a left and a right phrase under a NestFtsRelation; NestDBManager.ftsQueryRelation takes
 * this object and returns a query string.
 */
package com.dingtalk.nest.db;

/**
 * Description: Fts query relation
 */
public final class NestFtsQueryRelation {

    /**
     * 左侧单子查询 / left phrase
     */
    public String phraseLeft;

    /**
     * 右侧单子查询 / right phrase
     */
    public String phraseRight;

    /**
     * 左右表达式的关系 / left right relation
     * NOT(0), AND(1), OR(2)
     */
    public NestFtsRelation relation = NestFtsRelation.RELATION_AND;

    /**
     * Leaves both phrases null and the relation at RELATION_AND.
     */
    public NestFtsQueryRelation() {
    }

    public NestFtsQueryRelation(String phraseLeftArg, String phraseRightArg, NestFtsRelation relationArg) {
        this.phraseLeft = phraseLeftArg;
        this.phraseRight = phraseRightArg;
        // A null argument keeps the RELATION_AND default instead of storing null.
        if (relationArg != null) {
            this.relation = relationArg;
        }
    }

    public final String getPhraseLeft() {
        return this.phraseLeft;
    }

    public final String getPhraseRight() {
        return this.phraseRight;
    }

    public final NestFtsRelation getRelation() {
        return this.relation;
    }

    @Override
    public final String toString() {
        // Prints the relation by its enum constant name, for example RELATION_OR, not by its
        // numeric code 2.
        return "NestFtsQueryRelation{"
                + "phraseLeft=" + this.phraseLeft + ","
                + "phraseRight=" + this.phraseRight + ","
                + "relation=" + this.relation
                + "}";
    }
}
