// Stands in for the mini-app engine's (ariver) app description: name, logo, description.
package com.alibaba.ariver.resource.api.models;

public class AppInfoModel {
    private String name;
    private String logo;
    private String desc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
