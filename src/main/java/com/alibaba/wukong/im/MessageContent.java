package com.alibaba.wukong.im;

/**
 * What a message carries; its type tells which kind (1 is text).
 */
public interface MessageContent {

    int TYPE_TEXT = 1;

    int type();

    /** A text message's content. */
    interface TextContent extends MessageContent {
        String text();
    }
    /** A content whose media (picture, video, file) lies at a url. */
    interface MediaContent extends MessageContent {
        String url();
    }

    /** A video message's content: the video, its name, cover picture and the auth code to fetch them. */
    interface CommonVideoContent extends MediaContent {
        String fileName();

        String picUrl();

        String getPicAuthUrl();

        String getAuthCode();
    }
}
