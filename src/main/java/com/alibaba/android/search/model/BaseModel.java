package com.alibaba.android.search.model;

/**
 * One search result: its id, the kind it is logged as and the title its row shows.
 */
public class BaseModel {

    public enum ModelType {
        Normal, RecallSearchTip
    }

    private final String id;
    private final String logSearchType;
    private final String title;
    private String keyword;
    private final SearchClickLogModel itemLogModel = new SearchClickLogModel();

    public BaseModel(String id, String logSearchType, String title) {
        this.id = id;
        this.logSearchType = logSearchType;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getLogSearchType() {
        return logSearchType;
    }

    public String getTitle() {
        return title;
    }

    /** The keyword this result was found by. */
    public String getKeyword() {
        return keyword;
    }

    /** How a click on this result is logged. */
    public SearchClickLogModel getItemLogModel() {
        return itemLogModel;
    }

    public String getLogUUID() {
        return itemLogModel.uuid;
    }

    public ModelType getModelType() {
        return ModelType.Normal;
    }

    /** A result found only by the fuzzy (recall) search. */
    public boolean isRecallSearchResult() {
        return false;
    }

    public boolean isHighCredibility() {
        return false;
    }

    /** The conversation id of a result that is a chat; null for others. */
    public String getCid() {
        return null;
    }
}
