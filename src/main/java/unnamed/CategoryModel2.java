/*
 * Converts an IM category object into a model that fastjson maps to the JSON keys id, title,
 * createAt, modifiedAt and index. A null source gives null.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.wukong.im.category.CategoryObject;

/**
 * 分组
 */
public final class CategoryModel2 {

    @JSONField(name = "id")
    public long     categoryId;

    @JSONField(name = "title")
    public String   title;

    @JSONField(name = "createAt")
    public long     createAt;

    @JSONField(name = "modifiedAt")
    public long     modifiedAt;

    @JSONField(name = "index")
    public int      index;

    public static CategoryModel2 fromCategory(CategoryObject categoryObject) {
        if (categoryObject == null) {
            return null;
        }

        CategoryModel2 model    = new CategoryModel2();
        model.createAt          = categoryObject.createAt;
        model.categoryId        = categoryObject.id;
        model.index             = categoryObject.index;
        model.modifiedAt        = categoryObject.modifiedAt;
        model.title             = categoryObject.title;

        return model;
    }
}
