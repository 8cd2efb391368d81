package com.alibaba.android.user.interconnect.model;

/**
 * The interconnect (another organisation's account) side of a profile; present only for such a person.
 */
public class InterconnectExtensionModel {
    /** The connected org's name and domain. */
    public String orgName;
    public String domain;
}
