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

        /** Shows the text in place of the one the message came with (its translation, say). */
        void setText(String text);
    }

    /** A picture message's content (types 2 and 251). */
    interface ImageContent extends MediaContent {
        /** What the sender set on the picture (a sticker's "e_id", say). */
        java.util.Map<String, String> getExtension();

        /** The picture's kind as the viewer reads it (1: an ordinary picture). */
        int picType();

        /** The picture's size in bytes; 0 when unknown. */
        long size();

        /** The picture's orientation in degrees. */
        int getOrientation();

        /** The code the picture is fetched with; null where it needs none. */
        String getAuthCode();
    }

    /** A link: where it goes, its title, words and picture. */
    interface LinkedContent extends MessageContent {
        String url();

        String title();

        String text();

        String picUrl();

        /** What the sender put beside the link ("source_url": where it came from); nothing by default. */
        default java.util.Map<String, String> extension() {
            return new java.util.HashMap<String, String>();
        }
    }

    /** Several contents in one message. */
    interface MultiMessageContent extends MessageContent {
        int size();

        java.util.List<MessageContent> contents();
    }

    /** A reply to another message: the reply's own text. */
    interface ReplyMessageContent extends MessageContent {
        String getReplyText();

        /** Shows the reply's text in place of the one it came with (its translation, say). */
        void setReplyText(String text);

        /** The message replied to; null when it is not at hand. */
        Message getSourceMessage();

        /** A markdown reply's markdown message (type 1205); null for other replies. */
        RobotMarkdownContent getCompatibleMessage();

        /** The nick of the sender of the message replied to, as the reply carries it. */
        String getSourceNick();

        /** The conversation of the message replied to, as the reply carries it. */
        String getSourceCid();

        /** The reply's values kept on the device only. */
        java.util.Map<String, String> localExtras();
    }

    /** A robot's markdown message. */
    interface RobotMarkdownContent extends MessageContent {
        String title();

        /** The message's markdown. */
        String text();

        /** What the robot put beside the markdown (keys its links name). */
        java.util.Map<String, String> extension();
    }
    /** A robot's markdown message of the extended kind (type 1201). */
    interface RobotMarkdownExContent extends MessageContent {
        String text();
    }

    /** A robot's markdown message with an icon (type 1202). */
    interface RobotMarkdownIconContent extends MessageContent {
        String text();
    }

    /** A robot's markdown message with an icon, of the extended kind (type 1204). */
    interface RobotMarkdownIconExContent extends MessageContent {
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

    /** A voice message's content: the recording lies at its url. */
    interface AudioContent extends MediaContent {
        /** The recording's volume levels, for its bar. */
        java.util.List<Integer> volumns();

        /** Its length in seconds. */
        long duration();

        /** Its url signed with its auth code. */
        String getAuthUrl();

        String getAuthCode();
    }

    /** An encrypted voice message: its recording is a file of the cloud space. */
    interface EncryptAudioContent extends MessageContent {
        /** Where the recording lies (its media id as a url). */
        String url();

        java.util.List<Integer> volumns();

        long duration();
    }

    /** An encrypted picture (type 203), a file of the cloud space. */
    interface EncryptImageContent extends MessageContent {
        int getOrientation();
    }

    /** An encrypted short video (type 205). */
    interface EncryptVideoContent extends MessageContent {
    }

    /** An encrypted video (type 206). */
    interface EncryptCommonVideoContent extends MessageContent {
    }

    /** A short video (type 103): the video and its cover. */
    interface VideoContent extends MediaContent {
        String picUrl();
    }

    /** A place (type 104): its name and its map link. */
    interface GeoContent extends MessageContent {
        String locationName();

        String url();
    }

    /** A content of the sender's own kind (a work notice's part): where it leads. */
    interface CustomMessageContent extends MessageContent {
        String url();
    }

    /** An interactive card (a doc, sheet or folder card, by its message's "bizType"). */
    interface InteractiveCardContent extends MessageContent {
    }

    /** A DING card: its title. */
    interface DingCardContent extends MessageContent {
        String title();
    }

    /** Several messages forwarded as one, shown by their summary. */
    interface ForwardCombineContent extends MessageContent {
        String summary();
    }

    /** A rich text message: its payload (JSON whose "contents" hold the "markdown" part's "text" with its items). */
    interface RichTextMessageContent extends MessageContent {
        String getPayloadV2();
    }
}
