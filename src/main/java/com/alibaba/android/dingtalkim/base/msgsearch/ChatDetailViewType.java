package com.alibaba.android.dingtalkim.base.msgsearch;

/**
 * The kinds of row a chat detail list shows, one per kind of message; a list's view type is the
 * ordinal.
 */
public enum ChatDetailViewType {
    Text,
    Multi,
    Reply,
    Namecard,
    BizNameCard,
    RobotMarkdown,
    Link,
    ForwardCombine,
    VIDEO,
    Image,
    EncryptImage,
    SpaceFile,
    RichTextCard
}
