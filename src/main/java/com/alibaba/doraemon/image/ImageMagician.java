package com.alibaba.doraemon.image;

public class ImageMagician {
}
