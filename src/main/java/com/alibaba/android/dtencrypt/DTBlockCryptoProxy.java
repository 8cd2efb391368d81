package com.alibaba.android.dtencrypt;

/**
 * 按corpId阻断加解密功能
 */
public interface DTBlockCryptoProxy {
    /**
     * 按corpId阻断受保护消息加密
     * @param corpId 企业id
     */
    void setBlockCryptoWithCorpId(String corpId);

    /**
     * 按corpId取消阻断受保护消息加密
     * @param corpId 企业id
     */
    void cancelBlockCryptoWithCorpId(String corpId);
}
