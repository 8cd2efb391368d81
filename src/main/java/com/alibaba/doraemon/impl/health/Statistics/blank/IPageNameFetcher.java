package com.alibaba.doraemon.impl.health.Statistics.blank;

/**
 * Optional naming hook. A null or empty result makes the checker fall back to the object's class
 * name.
 */
public interface IPageNameFetcher {

    /**
     * 获取Page Name
     *
     * @param object Object
     * @return
     */
    String getPageName(Object object);

    /**
     * 获取Page Name Detail
     *
     * @param object Object
     * @return
     */
    String getDetailPageName(Object object);

}
