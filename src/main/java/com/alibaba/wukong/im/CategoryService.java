package com.alibaba.wukong.im;

import com.alibaba.wukong.im.category.CategoryObject;

/**
 * The person's conversation categories (the chat list's groups of chats).
 */
public interface CategoryService {

    /** The category of that id as this device holds it; null when it holds none. */
    CategoryObject getCategoryFromMemory(long categoryId);
}
