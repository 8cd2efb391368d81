package com.alibaba.laiwang.photokit.rules;

import android.content.Context;

import java.io.Serializable;

/** Sizes of the pictures of chat messages. */
public class ChatMsgImageCalculator {

    /** The bounds of a chat picture: the largest size and the smallest. */
    public static class Bounds {
        public final Size max;
        public final Size min;

        public Bounds(Size max, Size min) {
            this.max = max;
            this.min = min;
        }
    }

    /** The chat bounds for the screen: at most 150dp square, at least 50dp square. */
    public static Bounds getChatBounds(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int max = (int) (150 * density + 0.5f);
        int min = (int) (50 * density + 0.5f);
        return new Bounds(new Size(max, max), new Size(min, min));
    }

    /** The size fitted inside calculator.max, keeping the aspect ratio. */
    public static Size fitInside(Bounds calculator, Size size) {
        float ratio = Math.min((float) calculator.max.getWidth() / size.getWidth(), (float) calculator.max.getHeight() / size.getHeight());
        return new Size((int) (size.getWidth() * ratio), (int) (size.getHeight() * ratio));
    }

    /** A long picture: its short side fitted to calculator.min, keeping the aspect ratio. */
    public static Size fitLongImage(Bounds calculator, Size size) {
        float ratio = Math.max((float) calculator.min.getWidth() / size.getWidth(), (float) calculator.min.getHeight() / size.getHeight());
        return new Size((int) (size.getWidth() * ratio), (int) (size.getHeight() * ratio));
    }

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

    /** How a chat picture is shown: sized to the picture or fixed in either side, and its corners' radius (dp). */
    public static class Options {
        public boolean fixedWidth;
        public boolean fixedHeight;
        public int cornerRadius;
    }

    /** Shows the cached picture of the key in the view, as a chat picture of the message (originalId). */
    public static void displayImage(android.app.Activity activity, android.widget.ImageView view, String originalId, String cacheKey,
                                    com.alibaba.doraemon.image.ImageMagician imageMagician, Options options) {
        if (view == null || imageMagician == null) {
            return;
        }
        imageMagician.setImageDrawable(view, cacheKey, null);
    }
}
