package com.alibaba.alimei.restfulapi.data.contact;

/**
 * A colleague's card in the company's directory, found by e-mail.
 */
public class CompanyContact {

    public String email;
    public String name;
    public String mobile;
}
