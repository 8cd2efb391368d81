package com.alibaba.laiwang.photokit.rules;

import android.content.Context;

import java.io.Serializable;

/** Sizes of the pictures of chat messages. */
public class ChatMsgImageCalculator {

    /** The bounds of a chat picture: a the largest size, b the smallest. */
    public static class b {
        public final Size a;
        public final Size b;

        public b(Size max, Size min) {
            this.a = max;
            this.b = min;
        }
    }

    /** The chat bounds for the screen: at most 150dp square, at least 50dp square. */
    public static b a(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int max = (int) (150 * density + 0.5f);
        int min = (int) (50 * density + 0.5f);
        return new b(new Size(max, max), new Size(min, min));
    }

    /** The size fitted inside calculator.a, keeping the aspect ratio. */
    public static Size b(b calculator, Size size) {
        float ratio = Math.min((float) calculator.a.getWidth() / size.getWidth(), (float) calculator.a.getHeight() / size.getHeight());
        return new Size((int) (size.getWidth() * ratio), (int) (size.getHeight() * ratio));
    }

    /** A long picture: its short side fitted to calculator.b, keeping the aspect ratio. */
    public static Size a(b calculator, Size size) {
        float ratio = Math.max((float) calculator.b.getWidth() / size.getWidth(), (float) calculator.b.getHeight() / size.getHeight());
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
