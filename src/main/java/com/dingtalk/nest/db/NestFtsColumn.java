/*
 * Pairs a full-text column name with the name of its tokenizer; NestFtsTable.columns holds a list
 * of these.
 */
package com.dingtalk.nest.db;

/**
 * Description: Fts sql column schema description
 */
public final class NestFtsColumn {

    /**
     * Column's name
     */
    public String column;

    /**
     * Column's tokenizer
     */
    public String tokenizer;

    /**
     * Neither argument is checked, so null or empty names pass straight through.
     */
    public NestFtsColumn(String columnArg, String tokenizerArg) {
        this.column = columnArg;
        this.tokenizer = tokenizerArg;
    }

    /**
     * Leaves column and tokenizer null until the public fields are set.
     */
    public NestFtsColumn() {
    }

    public final String getColumn() {
        return this.column;
    }

    public final String getTokenizer() {
        return this.tokenizer;
    }

    @Override
    public final String toString() {
        return "NestFtsColumn{"
                + "column=" + this.column + ","
                + "tokenizer=" + this.tokenizer
                + "}";
    }
}
