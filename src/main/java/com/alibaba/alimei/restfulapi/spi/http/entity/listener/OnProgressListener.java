package com.alibaba.alimei.restfulapi.spi.http.entity.listener;

/**
 * Told how far an upload has gone.
 */
public interface OnProgressListener {
}
