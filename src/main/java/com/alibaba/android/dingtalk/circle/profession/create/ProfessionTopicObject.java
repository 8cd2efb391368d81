package com.alibaba.android.dingtalk.circle.profession.create;

import java.io.Serializable;

/**
 * A topic chosen for a new post, put into its text as "#name#". It comes from the topic list or, when
 * {@link #from} is "input", from a '#' the person typed.
 */
public class ProfessionTopicObject implements Serializable {
    public long tagId;
    public String name;
    public String from;

    /** The topic after a '#' already typed: "name# ". */
    public CharSequence charSequenceWithoutFirstTopic() {
        return name + "# ";
    }

    /** The topic in place of the one being typed: "#name#". */
    public CharSequence charSequenceWithoutSpace() {
        return "#" + name + "#";
    }

    /** The topic put in at the cursor: "#name# ". */
    public CharSequence charSequenceWithSpace() {
        return "#" + name + "# ";
    }
}
