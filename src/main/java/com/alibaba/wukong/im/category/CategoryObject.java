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

    /** The category of the server's model; null for none. */
    public static CategoryObject fromIDL(com.alibaba.wukong.idl.im.models.CategoryModel model) {
        if (model == null) {
            return null;
        }
        CategoryObject category = new CategoryObject();
        category.id = model.id == null ? 0L : model.id;
        category.title = model.title;
        category.index = model.index == null ? 0 : model.index;
        category.createAt = model.createAt == null ? 0L : model.createAt;
        category.modifiedAt = model.modifiedAt == null ? 0L : model.modifiedAt;
        return category;
    }
}
