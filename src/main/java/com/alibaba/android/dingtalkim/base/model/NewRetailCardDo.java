package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * A retail benefit card sent in a chat (a red packet of a shop, say): its title, words, picture and background,
 * where it comes from (icon, name, the name's colour), the links it opens for the sender and for a receiver, and
 * the summary the chat list shows of it.
 */
public class NewRetailCardDo implements Serializable {
    public String title;
    public String desc;
    public String picUrl;
    public String bgIcon;
    public String fromIcon;
    public String from;
    /** The colour of the name it comes from, as "#RRGGBB"; empty for the card's own colour. */
    public String fromTextColor;
    public String senderActionUrl;
    public String receiverActionUrl;
    /** What a list of chats shows of the card. */
    public String msgSummary4B;
}
