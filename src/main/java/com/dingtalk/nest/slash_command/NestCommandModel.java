/*
 * Describes one slash command: its identifier, kind, localized name and description, icon, light
 * and dark font colors, a parent identifier and a scheme URL. Fields are public and mutable, the
 * getters only read them, and toString prints nested models through their own toString. Lists of
 * these reach callers through the get and search callbacks.
 */
package com.dingtalk.nest.slash_command;

public final class NestCommandModel {
    public String commandId;
    public NestCommandType commandType;
    public NestI18nModel commandName;
    public NestI18nModel desc;
    public NestAppIconModel icon;
    public String fontColor;
    public String fontColorDark;
    public String parentId;
    public String schemeUrl;

    public NestCommandModel(
            String commandId,
            NestCommandType commandType,
            NestI18nModel commandName,
            NestI18nModel desc,
            NestAppIconModel icon,
            String fontColor,
            String fontColorDark,
            String parentId,
            String schemeUrl) {
        this.commandId = commandId;
        // A null commandType is replaced by COMMAND, so the field is non-null after this
        // constructor, while APPLICATION or GLOBAL are kept as given; a later direct write to the
        // public field can still set null.
        this.commandType = commandType != null ? commandType : NestCommandType.COMMAND;
        this.commandName = commandName;
        this.desc = desc;
        this.icon = icon;
        this.fontColor = fontColor;
        this.fontColorDark = fontColorDark;
        this.parentId = parentId;
        this.schemeUrl = schemeUrl;
    }

    /**
     * Matches the full constructor's null fallback: the default object starts as a COMMAND, with
     * every other reference null.
     */
    public NestCommandModel() {
        this.commandType = NestCommandType.COMMAND;
    }

    public final String getCommandId() {
        return commandId;
    }

    public final NestCommandType getCommandType() {
        return commandType;
    }

    public final NestI18nModel getCommandName() {
        return commandName;
    }

    public final NestI18nModel getDesc() {
        return desc;
    }

    public final NestAppIconModel getIcon() {
        return icon;
    }

    public final String getFontColor() {
        return fontColor;
    }

    public final String getFontColorDark() {
        return fontColorDark;
    }

    public final String getParentId() {
        return parentId;
    }

    public final String getSchemeUrl() {
        return schemeUrl;
    }

    public final String toString() {
        return "NestCommandModel{"  +
                "commandId=" + this.commandId  + "," +
                "commandType=" + this.commandType  + "," +
                "commandName=" + this.commandName  + "," +
                "desc=" + this.desc  + "," +
                "icon=" + this.icon  + "," +
                "fontColor=" + this.fontColor  + "," +
                "fontColorDark=" + this.fontColorDark  + "," +
                "parentId=" + this.parentId  + "," +
                "schemeUrl=" + this.schemeUrl  + "" +
                "}";
    }
}
