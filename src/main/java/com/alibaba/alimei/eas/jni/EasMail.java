package com.alibaba.alimei.eas.jni;

import java.util.ArrayList;

/**
 * EasMail: one mail as the EAS engine sends, saves and syncs it.
 */
public final class EasMail {
    /** server id */
    public String serverId;
    /** folder id */
    public String folderId;
    /** subject */
    public String subject;
    /** sender */
    public EasAddress from;
    /** receivers */
    public ArrayList<EasAddress> to;
    /** body */
    public String body;
}
