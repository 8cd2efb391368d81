package com.alibaba.laiwang.photokit.browser;

import java.io.Serializable;

/**
 * What a photo fetcher answers: the pictures, and the index of the one to show first (-1 for none).
 */
public class PhotoFetcherResult implements Serializable {

    public PhotoObject[] objects;
    public int curIndex = -1;
}
