/*
 * Holds a frame's width and height, both zero until set, and a source-only annotation listing
 * pixel format codes.
 */
package com.taobao.android.librace;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class PixelBuffer {
	@Retention(RetentionPolicy.SOURCE)
	/**
	 * RACE 像素格式
	 */
	public @interface PixelFormat {
		int UNSPECIFIED = 0x0;
		int I420 = 0x1C;
	};

	public int width = 0;
	public int height = 0;
};
