package com.alibaba.wukong.im.category;

import com.alibaba.wukong.im.CategoryService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The categories this device holds in memory, by id.
 */
public class CategoryServiceImpl implements CategoryService {
    private final Map<Long, CategoryObject> categories = new ConcurrentHashMap<Long, CategoryObject>();

    @Override
    public CategoryObject getCategoryFromMemory(long categoryId) {
        return categories.get(categoryId);
    }
}
