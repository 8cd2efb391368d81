package com.alibaba.android.search.model.idl.objects;

/**
 * The person's rights on the message box the message search reads (no caller reads a member of it).
 */
public class UserRightsVOObject {
}
