/*
 * Image loading service registered as open_imageService, with separate calls for images and
 * avatars, each taking an ImageView and a URL.
 */
package com.alibaba.android.dingtalk.extension.service;

import android.widget.ImageView;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

@RegisterPlugin("open_imageService")
public abstract class ImageService implements IService {

    public abstract void displayImage(ImageView imageView, String url);

    public abstract void displayAvatar(ImageView imageView, String url);
}
