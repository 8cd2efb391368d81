package com.alibaba.doraemon.image;

/**
 * The program's picture loader ("MAGIC_IMAGE"): an ImageMagician.
 */
public interface DDImageMagician extends ImageMagician {
}
