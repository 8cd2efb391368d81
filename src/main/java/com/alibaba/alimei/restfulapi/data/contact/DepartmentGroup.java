package com.alibaba.alimei.restfulapi.data.contact;

import java.util.List;

/**
 * A page of a department's members with a mail address, and how many there are in all.
 */
public class DepartmentGroup {

    public int total;
    public List<ContactItem> members;
}
