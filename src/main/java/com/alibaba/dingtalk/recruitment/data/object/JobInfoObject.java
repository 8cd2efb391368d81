package com.alibaba.dingtalk.recruitment.data.object;

import java.io.Serializable;
import java.util.List;

/**
 * A job of the recruitment feed: its title, pay, category and text, the organisation that offers it
 * (name, icon, slogan, authentication and rights levels), the person who published it, the detail
 * page, and the introduction's video (with its size and poster) or images (media ids).
 */
public class JobInfoObject implements Serializable {
    private String jobTitle;
    private String displayOrgName;
    private String salaryDesc;
    private String jobCategoryDesc;
    private String jobDesc;
    private String publisherDesc;
    private String publisherAvatarMediaId;
    private String responseRate;
    private String activeStatus;
    private int authLevel;
    private int rightsLevel;
    private String orgIconURL;
    private String slogan;
    private String jobDetailURL;
    private String introduceVideoURL;
    private String introduceVideoPosterURL;
    private int videoWidth;
    private int videoHeight;
    private List<String> introduceImageList;

    public String getJobTitle() {
        return jobTitle;
    }

    public String getDisplayOrgName() {
        return displayOrgName;
    }

    public String getSalaryDesc() {
        return salaryDesc;
    }

    public String getJobCategoryDesc() {
        return jobCategoryDesc;
    }

    public String getJobDesc() {
        return jobDesc;
    }

    public String getPublisherDesc() {
        return publisherDesc;
    }

    public String getPublisherAvatarMediaId() {
        return publisherAvatarMediaId;
    }

    public String getResponseRate() {
        return responseRate;
    }

    public String getActiveStatus() {
        return activeStatus;
    }

    public int getAuthLevel() {
        return authLevel;
    }

    public int getRightsLevel() {
        return rightsLevel;
    }

    public String getOrgIconURL() {
        return orgIconURL;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getJobDetailURL() {
        return jobDetailURL;
    }

    public String getIntroduceVideoURL() {
        return introduceVideoURL;
    }

    public String getIntroduceVideoPosterURL() {
        return introduceVideoPosterURL;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public List<String> getIntroduceImageList() {
        return introduceImageList;
    }
}
