package com.dingtalk.mobile.common.amnetcore;

/**
 * Amnet里的开关字段统一定义
 */
public class AmnetSwitchConstant {
    /**单条链路处理的任务数量*/
    public static final String AMNET_SINGLE_LINK_CNT = "aslc";
    /**后台同时工作的链路数量*/
    public static final String BG_SINGLE_LINK_CNT = "am_bslc";
    /**修复一条链路，剩余链路连接的间隔时间*/
    public static final String BACKGROUND_CONN_INTERVAL = "am_bci";

    /**网络变化时，会照那个域名为关键字进行一次修复连接*/
    public static final String NET_CHANGE_LINK = "am_ncl";

    /**短链接强制超时间，为0时不强制*/
    public static final String AMNET_SHORT_LINK_TIMEOUT = "am_slt";

    /**短链接黑名单，命中其中任意一个关键字的请求，会和采用独立短链接请求*/
    public static final String AMNET_SHORT_LINK_TRIGGER_LIST = "am_sltl";

    /**是否开启混合式服务发现*/
    public static final String AMNET_HW_HB_BLACK = "am_hhb";

    /**是否开启混合式服务发现灰度，用于进行ab试验*/
    public static final String AMNET_HW_HB_GRAY = "am_hhg";

    /**业务任务执行时，是否需要验证bizSeq在可接受的有效期内*/
    public static final String TEMPORARY_VALID_TIME = "am_tvt";
    
    /**是否开启往高危UT通道进行消息上报*/
    public static final String REPORT_MSG_SWITCH = "am_rms";

    /**是否创建新链路*/
    public static final String CREATE_NEW_LINK = "am_cnl";

    /**应用环境变化（网络连通性、余额等）之后，进行链路修复之前，是否执行清除操作*/
    public static final String REMOVE_REPAIR_KEY = "am_rrk";

    /**
     * 业务执行时，如果多个链路都在连接中则需要进行多个任务并发*/
    public static final String AMNET_MULTI_THREAD = "am_mt";
}
