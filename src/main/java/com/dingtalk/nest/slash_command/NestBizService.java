/*
 * Interface that supplies business identifiers and says whether a given scheme URL can be run.
 */
package com.dingtalk.nest.slash_command;

public interface NestBizService {

    String getBizId();

    String getBizCorpId();

    String getBizOrgId();

    boolean canRunScheme(String schemeUrl);
}
