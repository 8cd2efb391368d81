package com.alibaba.alimei.restfulapi.v2.response;

/** A space as it stands (no file reads any of it but its outcome). */
public class SpaceUpdateResult extends DentryBaseResult {
}
