package com.alibaba.wukong.im.category;

/** A conversation category: its id, title, place in the list and times. */
public class CategoryObject {
    public long id;
    public String title;
    public int index;
    public long createAt;
    public long modifiedAt;

    public CategoryObject() {
    }

    /** A category of that id, at that place in the list. */
    public CategoryObject(long id, int index) {
        this.id = id;
        this.index = index;
    }
}
