package com.dingtalk.nest.db;

/**
 * Description: Column schema description
 */
public final class NestDBColumn {

    /**
     * Column name of the SQL column
     */
    public String name;
    /**
     * Column Type of the SQL column
     */
    public NestDBColumnType type = NestDBColumnType.TYPE_NULL;
    /**
     * The SQL column is a primary key, or part of a primary key
     */
    public boolean isKey = false;
    /**
     * The SQL column is a nullable
     */
    public boolean isNullable = true;
    /**
     * The SQL column's default value, if existing
     */
    public String defaultValue;
    /**
     * Identify the primary key is auto increase
     */
    public boolean isAutoIncrement = false;
    /**
     * The primary key is composited
     */
    public boolean isCompositPrimaryKey = false;

    /**
     * Leaves name and defaultValue null and type TYPE_NULL. The column is not a key, is nullable,
     * is not auto-increment and is not part of a composite key.
     */
    public NestDBColumn() {
    }

    /**
     * A null typeArg keeps the TYPE_NULL default, so this constructor never leaves type null.
     * Every other argument is stored as given, including a null name or defaultValue.
     */
    public NestDBColumn(String nameArg, NestDBColumnType typeArg, boolean isKeyArg, boolean isNullableArg, String defaultValueArg, boolean isAutoIncrementArg, boolean isCompositPrimaryKeyArg) {
        this.name = nameArg;
        if (typeArg != null) {
            this.type = typeArg;
        }
        this.isKey = isKeyArg;
        this.isNullable = isNullableArg;
        this.defaultValue = defaultValueArg;
        this.isAutoIncrement = isAutoIncrementArg;
        this.isCompositPrimaryKey = isCompositPrimaryKeyArg;
    }

    public final String getName() {
        return this.name;
    }

    public final NestDBColumnType getType() {
        return this.type;
    }

    public final boolean getIsKey() {
        return this.isKey;
    }

    public final boolean getIsNullable() {
        return this.isNullable;
    }

    public final String getDefaultValue() {
        return this.defaultValue;
    }

    public final boolean getIsAutoIncrement() {
        return this.isAutoIncrement;
    }

    public final boolean getIsCompositPrimaryKey() {
        return this.isCompositPrimaryKey;
    }

    @Override
    public final String toString() {
        // Null name or defaultValue print as "null", so an unset value and the text "null" look
        // alike here.
        return "NestDBColumn{"
                + "name=" + this.name + ","
                + "type=" + this.type + ","
                + "isKey=" + this.isKey + ","
                + "isNullable=" + this.isNullable + ","
                + "defaultValue=" + this.defaultValue + ","
                + "isAutoIncrement=" + this.isAutoIncrement + ","
                + "isCompositPrimaryKey=" + this.isCompositPrimaryKey
                + "}";
    }
}
