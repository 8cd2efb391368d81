package com.alibaba.android.dingtalkim.imtools.reply;

import java.io.Serializable;

/**
 * One part of a message's text that a reply refers to: its range in the raw text (mentions and
 * emotions in their encoded form, end inclusive) and, where known, its range in the text as shown.
 * Kept as JSON in the source message's "partialReplyMsgs" extension and the reply's "partialRefInfo".
 */
public class PartialReplyObject implements Serializable {
    public int idxStart;
    public int idxEnd;
    public int visibleIdxStart = -1;
    public int visibleIdxEnd = -1;
    /** The reply that refers to this part (in the source message's "partialReplyMsgs"). */
    public long replyMsgId;
}
