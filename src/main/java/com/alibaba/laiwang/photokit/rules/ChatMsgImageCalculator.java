package com.alibaba.laiwang.photokit.rules;

import java.io.Serializable;

/** Sizes of the pictures of chat messages. */
public class ChatMsgImageCalculator {

    /** A picture's width and height in pixels. */
    public static class Size implements Serializable {
        private final int width;
        private final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
