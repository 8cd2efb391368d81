package com.alibaba.laiwang.photokit.browser;

public class PhotoObject {
}
