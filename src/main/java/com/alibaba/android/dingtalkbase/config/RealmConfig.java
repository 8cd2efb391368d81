/*
 * Holds an organization's feature switches parsed from JSON by fastjson, with each field mapped to
 * its key through @JSONField. The class is Serializable, and so is the nested Setting, so the
 * whole object can be serialized. Most switches are ints compared against ENABLE, DISABLE or
 * WARNING, and their initializers supply the value kept when a key is absent from the JSON.
 * Setting groups the entry switches, which start at -1 instead. Every field, nested ones included,
 * is public and also has a public setter that stores its argument unchanged.
 */
package com.alibaba.android.dingtalkbase.config;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * No constructor is declared, so the implicit one leaves setting and customSearch null until JSON
 * or a setter fills them.
 */
public class RealmConfig implements Serializable {
    /**
     * Marks a switch as allowed or shown; it is the default for most int fields below.
     */
    public static final int ENABLE = 1;
    /**
     * Marks a switch as blocked or hidden; it is the default for the watermark switches, the work
     * tab at launch and work_conversation.
     */
    public static final int DISABLE = 0;
    /**
     * A third state beside on and off; no field defaults to it, so it only arrives from parsed
     * JSON or a setter.
     */
    public static final int WARNING = 2;


    /**
     * 组织配置
     */
    @JSONField(name = "entry_setting")
    public Setting setting;

    /**
     * 是否允许邀请其他成员加入，默认启用
     */
    @JSONField(name = "emp_invite_emp_add_org")
    public int canAddOtherMemberJoinGroup = ENABLE;

    /**
     * 是否允许用户创建群组联系人，默认启用 ENABLE
     */
    @JSONField(name = "create_contacts")
    public int canCreateGroup = ENABLE;

    /**
     * 加密文件是否能被转发
     */
    @JSONField(name = "encryption_file_transfer")
    public int encryptionFileCanTransfer = ENABLE;

    /**
     * 启动时是否默认显示工作台，默认不启用
     */
    @JSONField(name = "default_show_work_tab")
    public int launchAppShowWorkTab = DISABLE;

    /**
     * 手机通讯录功能是否启用
     */
    @JSONField(name = "show_mobile_contact")
    public int canShowMobileContact = ENABLE;

    /**
     * 是否允许分享文件，默认启用 ENABLE
     */
    @JSONField(name = "file_share")
    public int canShareFile = ENABLE;

    /**
     * 是否开启好友推荐，默认开启
     */
    @JSONField(name = "recommond_friend")
    public int canRecommondFriend = ENABLE;

    /**
     * 是否默认创建协作群，默认关闭, ENABLE代表开启，DISABLE代表未打开
     */
    @JSONField(name = "work_conversation")
    public int isDefaultCreateCooChat = DISABLE;

    /**
     * 是否可以“添加朋友”
     */
    @JSONField(name = "add_friend")
    public int canAddFriend = ENABLE;
    /**
     * 是否能粘贴
     */
    @JSONField(name = "chat_paste")
    public int canChatPaste = ENABLE;

    /**
     * 显示企业内聊水印
     */
    @JSONField(name = "show_enterprise_chat_water_mark")
    public int isShowInnerChatWaterMark = DISABLE;

    /**
     * 显示普通消息中的水印, ENABLE代表开启，DISABLE代表未打开
     */
    @JSONField(name = "show_normal_chat_water_mark")
    public int isShowNormalChatWaterMark = DISABLE;

    /**
     * 是否打开单聊水印
     */
    @JSONField(name = "show_single_chat_water_mark")
    public int isShowSingleChatWaterMark = DISABLE;

    /**
     * 显示通讯录中的水印, ENABLE代表开启，DISABLE代表未打开
     */
    @JSONField(name = "contact_water_mark")
    public int isShowContactWaterMark = DISABLE;

    /**
     * 文件是否显示水印, ENABLE代表开启，DISABLE代表未打开
     */
    @JSONField(name = "file_water_mark")
    public int isRealmShowFileWaterMark = DISABLE;

    /**
     * 是否能保存图片到相册, ENABLE代表开启，DISABLE代表未打开
     */
    @JSONField(name = "save_image_to_ablum")
    public int canSaveImage = ENABLE;

    /**
     * 是否允许消息转发
     */
    @JSONField(name = "message_forward")
    public int canTransferMsg = ENABLE;

    /**
     * 是否允许文件转发
     */
    @JSONField(name = "file_transfer")
    public int canTransferFile = ENABLE;

    /**
     * 是否允许文件下载
     */
    @JSONField(name = "file_download")
    public int canDownloadFile = ENABLE;

    /**
     * 是否允许收藏转发
     */
    @JSONField(name = "favorite_transfer")
    public int canTransferFavorite = ENABLE;

    /**
     * Reads show_org_home_page and stays ENABLE when that key is missing.
     */
    @JSONField(name = "show_org_home_page")
    public int isSupportHomePage = ENABLE;

    /*
     * 是否支持外部联系人
     */
    @JSONField(name = "external_contacts")
    public int isSupportExternalContact = ENABLE;

    /**
     * Reads show_exit_org and stays ENABLE when that key is missing.
     */
    @JSONField(name = "show_exit_org")
    public int showExitGroup = ENABLE;

    /**
     * 是否支持加密聊天
     */
    @JSONField(name = "secret_chat")
    public int isSupportSecretChat = ENABLE;

    /**
     * 是否支持手机管理
     */
    @JSONField(name = "call_manage")
    public int isShowTeleManagerPage = ENABLE;

    /**
     * 是否支持钱包
     */
    @JSONField(name = "wallet")
    public int isEnabledWallet = ENABLE;

    /**
     * 是否打开全局水印
     */
    @JSONField(name = "enterprise_global_water_mark")
    public int isEnableGlobalWaterMark = DISABLE;

    /**
     * A free-form string rather than an int switch, null when absent; its JSON key is the only
     * camelCase one here.
     */
    @JSONField(name = "customSearch")
    public String customSearch;

    /**
     * Every field starts at -1, so an entry absent from the JSON stays distinct from one set to 0;
     * a check for 1 alone treats unconfigured and disabled alike.
     */
    public static class Setting implements Serializable {
        /**
         * Smart Device ：-1 代表未配置，0代表禁用，1代表启用
         */
        @JSONField(name = "smart_device")
        public int entrySmartDevice = -1;

        /**
         * 家园广场， 含义同上
         */
        @JSONField(name = "home_square")
        public int entryHomeSquare = -1;

        /**
         * 家园圈子, 含义同上
         */
        @JSONField(name = "community")
        public int entryCommunity = -1;

        /**
         * 钉聊首页, 含义同上
         */
        @JSONField(name = "ding_index")
        public int entryDingIndex = -1;

        /**
         * Promotion，含义同上
         */
        @JSONField(name = "promotion")
        public int entryPromotion = -1;

        /**
         * 我的服务，含义同上
         */
        @JSONField(name = "my_service")
        public int entryMyService = -1;

        /**
         * 邀请同事,含义同上
         */
        @JSONField(name = "invitation")
        public int entryInvitation = -1;

        /**
         * 学习中心，含义同上
         */
        @JSONField(name = "study_center")
        public int entryLearningCenter = -1;

        /**
         *  勋章，含义同上
         */
        @JSONField(name = "medal")
        public int entryMedal = -1;

        /**
         * eApp，含义同上
         */
        @JSONField(name = "e_app")
        public int entryEapp = -1;

        /**
         * 招聘，含义同上
         */
        @JSONField(name = "recruitment")
        public int entryRecruitment = -1;

        /**
         * 目标，含义同上
         */
        @JSONField(name = "goal")
        public int entryGoal = -1;

        /**
         * 工作证, 含义同上
         */
        @JSONField(name = "mobile_card")
        public int entryDingCard = -1;

        /**
         * 圈子，含义同上
         */
        @JSONField(name = "quan_zi")
        public int entryQuanzi = -1;

        /**
         * 组织通用词典，含义同上
         */
        @JSONField(name = "org_dictionary")
        public int entryOrgDictionary = -1;

        /**
         * 发现市场，含义同上
         */
        @JSONField(name = "discovery_market")
        public int entryDiscoveryMarket = -1;

        /**
         * 云课堂，含义同上
         */
        @JSONField(name = "live_study_center")
        public int entryWorkPlaceClass = -1;

        /**
         * 人人感恩
         */
        @JSONField(name = "heart_to_heart")
        public int entryGratitude = -1;

        /**
         * 工作台OA入口，含义同上
         */
        @JSONField(name = "work_oa_center")
        public int entryWorkOACenter = -1;

        /**
         * 工作台C空间私有文件入口，含义同上
         */
        @JSONField(name = "discovery_private_file")
        public int entryPrivateCspaceFile = -1;

        /**
         * Backs the mobile_card key; like every setter here, it stores any int as given, with no
         * check against -1, 0 or 1.
         */
        public void setEntryDingCard(int entryDingCard) {
            this.entryDingCard = entryDingCard;
        }

        public void setEntryGoal(int entryGoal) {
            this.entryGoal = entryGoal;
        }

        /**
         * Backs the e_app key.
         */
        public void setEntryEapp(int entryEapp) {
            this.entryEapp = entryEapp;
        }

        /**
         * Backs study_center, not live_study_center, which belongs to entryWorkPlaceClass.
         */
        public void setEntryLearningCenter(int entryLearningCenter) {
            this.entryLearningCenter = entryLearningCenter;
        }

        public void setEntryMedal(int entryMedal) {
            this.entryMedal = entryMedal;
        }

        public void setEntryRecruitment(int entryRecruitment) {
            this.entryRecruitment = entryRecruitment;
        }

        /**
         * Backs smart_device.
         */
        public void setEntrySmartDevice(int entrySmartDevice) {
            this.entrySmartDevice = entrySmartDevice;
        }

        public void setEntryHomeSquare(int entryHomeSquare) {
            this.entryHomeSquare = entryHomeSquare;
        }

        /**
         * Backs community; quan_zi goes to entryQuanzi instead.
         */
        public void setEntryCommunity(int entryCommunity) {
            this.entryCommunity = entryCommunity;
        }

        /**
         * Backs ding_index.
         */
        public void setEntryDingIndex(int entryDingIndex) {
            this.entryDingIndex = entryDingIndex;
        }

        public void setEntryPromotion(int entryPromotion) {
            this.entryPromotion = entryPromotion;
        }

        /**
         * Backs my_service.
         */
        public void setEntryMyService(int entryMyService) {
            this.entryMyService = entryMyService;
        }

        public void setEntryInvitation(int entryInvitation) {
            this.entryInvitation = entryInvitation;
        }

        /**
         * Backs quan_zi.
         */
        public void setEntryQuanzi(int entryQuanzi) {
            this.entryQuanzi = entryQuanzi;
        }

        public void setEntryOrgDictionary(int entryOrgDictionary) {
            this.entryOrgDictionary = entryOrgDictionary;
        }

        public void setEntryDiscoveryMarket(int entryDiscoveryMarket) {
            this.entryDiscoveryMarket = entryDiscoveryMarket;
        }

        /**
         * Backs live_study_center rather than study_center.
         */
        public void setEntryWorkPlaceClass(int entryWorkPlaceClass) {
            this.entryWorkPlaceClass = entryWorkPlaceClass;
        }

        /**
         * Backs the heart_to_heart key.
         */
        public void setEntryGratitude(int entryGratitude) {
            this.entryGratitude = entryGratitude;
        }

        public void setEntryWorkOACenter(int entryWorkOACenter) {
            this.entryWorkOACenter = entryWorkOACenter;
        }

        /**
         * Backs the discovery_private_file key.
         */
        public void setEntryPrivateCspaceFile(int entryPrivateCspaceFile) {
            this.entryPrivateCspaceFile = entryPrivateCspaceFile;
        }

    }

    /**
     * Replaces the whole nested object read from entry_setting; null is accepted, and readers of
     * setting then see null, as they do when the key is absent.
     */
    public void setSetting(Setting setting) {
        this.setting = setting;
    }

    /**
     * Backs enterprise_global_water_mark, which defaults to DISABLE.
     */
    public void setIsEnableGlobalWaterMark(int isEnableGlobalWaterMark) {
        this.isEnableGlobalWaterMark = isEnableGlobalWaterMark;
    }

    /**
     * Backs the call_manage key, ENABLE by default.
     */
    public void setIsShowTeleManagerPage(int isShowTeleManagerPage) {
        this.isShowTeleManagerPage = isShowTeleManagerPage;
    }

    /**
     * Backs external_contacts, plural in the JSON key.
     */
    public void setIsSupportExternalContact(int isSupportExternalContact) {
        this.isSupportExternalContact = isSupportExternalContact;
    }

    /**
     * Backs secret_chat, ENABLE by default.
     */
    public void setIsSupportSecretChat(int isSupportSecretChat) {
        this.isSupportSecretChat = isSupportSecretChat;
    }

    /**
     * Backs show_exit_org.
     */
    public void setShowExitGroup(int showExitGroup) {
        this.showExitGroup = showExitGroup;
    }

    /**
     * Takes any string or null unchanged; the field has no default value.
     */
    public void setCustomSearch(String customSearch) {
        this.customSearch = customSearch;
    }

    /**
     * Backs favorite_transfer, ENABLE by default.
     */
    public void setCanTransferFavorite(int canTransferFavorite) {
        this.canTransferFavorite = canTransferFavorite;
    }

    /**
     * Backs show_org_home_page.
     */
    public void setIsSupportHomePage(int isSupportHomePage) {
        this.isSupportHomePage = isSupportHomePage;
    }

    /**
     * Backs add_friend.
     */
    public void setCanAddFriend(int canAddFriend) {
        this.canAddFriend = canAddFriend;
    }

    /**
     * Backs chat_paste.
     */
    public void setCanChatPaste(int canChatPaste) {
        this.canChatPaste = canChatPaste;
    }

    /**
     * Backs file_download.
     */
    public void setCanDownloadFile(int canDownloadFile) {
        this.canDownloadFile = canDownloadFile;
    }

    /**
     * Backs the save_image_to_ablum key exactly as it is spelled there.
     */
    public void setCanSaveImage(int canSaveImage) {
        this.canSaveImage = canSaveImage;
    }

    /**
     * Backs file_transfer; encrypted files are covered separately by encryptionFileCanTransfer.
     */
    public void setCanTransferFile(int canTransferFile) {
        this.canTransferFile = canTransferFile;
    }

    /**
     * Backs message_forward.
     */
    public void setCanTransferMsg(int canTransferMsg) {
        this.canTransferMsg = canTransferMsg;
    }

    /**
     * Backs file_water_mark, DISABLE by default.
     */
    public void setIsRealmShowFileWaterMark(int isRealmShowFileWaterMark) {
        this.isRealmShowFileWaterMark = isRealmShowFileWaterMark;
    }

    /**
     * Backs contact_water_mark.
     */
    public void setIsShowContactWaterMark(int isShowContactWaterMark) {
        this.isShowContactWaterMark = isShowContactWaterMark;
    }

    /**
     * Backs show_enterprise_chat_water_mark.
     */
    public void setIsShowInnerChatWaterMark(int isShowInnerChatWaterMark) {
        this.isShowInnerChatWaterMark = isShowInnerChatWaterMark;
    }

    /**
     * Backs show_normal_chat_water_mark.
     */
    public void setIsShowNormalChatWaterMark(int isShowNormalChatWaterMark) {
        this.isShowNormalChatWaterMark = isShowNormalChatWaterMark;
    }

    /**
     * Backs show_single_chat_water_mark.
     */
    public void setIsShowSingleChatWaterMark(int isShowSingleChatWaterMark) {
        this.isShowSingleChatWaterMark = isShowSingleChatWaterMark;
    }

    /**
     * Backs work_conversation, DISABLE by default.
     */
    public void setIsDefaultCreateCooChat(int isDefaultCreateCooChat) {
        this.isDefaultCreateCooChat = isDefaultCreateCooChat;
    }

    /**
     * Backs recommond_friend, spelled as in the key.
     */
    public void setCanRecommondFriend(int canRecommondFriend) {
        this.canRecommondFriend = canRecommondFriend;
    }

    /**
     * Backs file_share, which is separate from the file_transfer and file_download keys.
     */
    public void setCanShareFile(int canShareFile) {
        this.canShareFile = canShareFile;
    }

    /**
     * Backs emp_invite_emp_add_org, ENABLE by default.
     */
    public void setCanAddOtherMemberJoinGroup(int canAddOtherMemberJoinGroup) {
        this.canAddOtherMemberJoinGroup = canAddOtherMemberJoinGroup;
    }

    /**
     * Backs create_contacts, ENABLE by default.
     */
    public void setCanCreateGroup(int canCreateGroup) {
        this.canCreateGroup = canCreateGroup;
    }

    /**
     * Backs encryption_file_transfer.
     */
    public void setEncryptionFileCanTransfer(int encryptionFileCanTransfer) {
        this.encryptionFileCanTransfer = encryptionFileCanTransfer;
    }

    /**
     * Backs default_show_work_tab, one of the few fields that start at DISABLE.
     */
    public void setLaunchAppShowWorkTab(int launchAppShowWorkTab) {
        this.launchAppShowWorkTab = launchAppShowWorkTab;
    }

    /**
     * Backs show_mobile_contact.
     */
    public void setCanShowMobileContact(int canShowMobileContact) {
        this.canShowMobileContact = canShowMobileContact;
    }

    /**
     * Backs the wallet key.
     */
    public void setIsEnabledWallet(int isEnabledWallet) {
        this.isEnabledWallet = isEnabledWallet;
    }

}
