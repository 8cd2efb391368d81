package com.alibaba.doraemon.utils;

public class MemoryUtil {
}
