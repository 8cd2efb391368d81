package com.alibaba.wukong.im.category;

import com.alibaba.wukong.im.CategoryService;

import unnamed.ServiceContainer;

/**
 * The categories this device holds in memory, by id (those the sync keeps in the category manager).
 */
public class CategoryServiceImpl implements CategoryService {

    @Override
    public CategoryObject getCategoryFromMemory(long categoryId) {
        return ServiceContainer.getInstance().getCategoryManager().getCategory(categoryId);
    }
}
