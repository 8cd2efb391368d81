package com.alibaba.android.dtencrypt;

import android.content.Context;

/**
 * This interface is the encryption entry point. Every operation is scoped by corpId, and each
 * non-deprecated overload also takes userId. Encryption and decryption come in three forms: String
 * messages, byte arrays and files given by source and target paths. The file methods report their
 * result as a boolean. Failures are thrown as DTEncryptException, which tells the caller whether a
 * retry can help. Network access, auth codes, logging, broadcasts and per-corpId blocking are
 * supplied through the proxy setters.
 */
public interface IDTEncrypt {

    /**
     * This is the older setup taking appkey and appSecret. The init overload taking corpId
     * replaces it.
     */
    @Deprecated
    public void init(Context context, String appkey, String appSecret) throws DTEncryptException;

    /**
     * 最外层入口
     */
    /**
     * 加解密初始化
     * @param context android的上下文
     * @param corpId 企业id
     * @throws DTEncryptException
     */
    public void init(Context context, String corpId) throws DTEncryptException;

    /**
     * app设置服务端推送的数据进来
     * @param corpId 企业id
     * @param pushData 服务端推送的数据
     * @throws DTEncryptException
     */
    @Deprecated
    public void setPushData(String corpId, String pushData) throws DTEncryptException;

    /**
     * app设置服务端推送的数据进来
     * @param corpId  企业id
     * @param userId 用户id
     * @param pushData 服务端推送的数据
     * @throws DTEncryptException
     */
    public void setPushData(String corpId, String userId, String pushData) throws DTEncryptException;

    /**
     * 加解密流程
     */
    /**
     * 消息的加密
     * @param corpId  企业id
     * @param msg 要加密的消息
     * @throws DTEncryptException
     */
    @Deprecated
    public String encryptMsg(String corpId, String msg) throws DTEncryptException;

    /**
     * 消息的加密
     * @param corpId 企业id
     * @param userId 用户id
     * @param msg 要加密的消息
     * @throws DTEncryptException
     */
    public String encryptMsg(String corpId, String userId, String msg) throws DTEncryptException;

    /**
     * 消息的解密
     * @param corpId 企业id
     * @param msg 要解密的字符串
     * @throws DTEncryptException
     */
    @Deprecated
    public String decryptMsg(String corpId, String msg)  throws DTEncryptException;

    /**
     * 消息的解密
     * @param corpId 企业id
     * @param userId 用户id
     * @param msg 要解密的字符串
     * @throws DTEncryptException
     */
    public String decryptMsg(String corpId, String userId, String msg)  throws DTEncryptException;

    /**
     * 数据的加密
     * @param corpId 企业id
     * @param data 要加密的数据
     * @throws DTEncryptException
     */
    @Deprecated
    public byte[] encryptData(String corpId, byte[] data)  throws DTEncryptException;


    /**
     * 数据的加密
     * @param corpId 企业id
     * @param userId 用户id
     * @param data 要加密的数据
     * @throws DTEncryptException
     */
    public byte[] encryptData(String corpId, String userId, byte[] data)  throws DTEncryptException;

    /**
     * 数据的解密
     * @param corpId 企业id
     * @param data 要解密的数据
     * @throws DTEncryptException
     */
    @Deprecated
    public byte[] decryptData(String corpId, byte[] data)  throws DTEncryptException;

    /**
     * 数据的解密
     * @param corpId 企业id
     * @param userId 用户id
     * @param rawData 要解密的数据
     * @throws DTEncryptException
     */
    public byte[] decryptData(String corpId, String userId, byte[] rawData)  throws DTEncryptException;


    /**
     * 文件加密
     * @param corpId 企业id
     * @param srcPath 要加密文件路径
     * @param encryptPath 加密文件路径
     * @throws DTEncryptException
     */
    @Deprecated
    public boolean encryptFile(String corpId, String srcPath, String encryptPath) throws DTEncryptException;

    /**
     * 文件加密
     * @param corpId 企业id
     * @param userId 用户id
     * @param srcPath 要加密文件路径
     * @param encryptPath 加密文件路径
     * @throws DTEncryptException
     */
    public boolean encryptFile(String corpId, String userId, String srcPath, String encryptPath) throws DTEncryptException;

    /**
     * 文件解密
     * @param corpId 企业id
     * @param encryptPath 加密文件路径
     * @param decryptPath 解密文件路径
     * @throws DTEncryptException
     */
    @Deprecated
    public boolean decryptFile(String corpId, String encryptPath, String decryptPath) throws DTEncryptException;

    /**
     * 文件解密
     * @param corpId 企业id
     * @param userId 用户id
     * @param encryptPath 加密文件路径
     * @param decryptPath 解密文件路径
     * @throws DTEncryptException
     */
    public boolean decryptFile(String corpId, String userId, String encryptPath, String decryptPath) throws DTEncryptException;

    /**
     * 按corpId阻断加解密代理
     */
    public void setDTBlockCryptoProxy(DTBlockCryptoProxy proxy);

    /**
     * 动态获取authcode代理
     */
    public void setDTGetCodeProxy(DTGetCodeProxy proxy);

    /**
     * 请求代理proxy
     */
    public void setDTHttpRequestProxy(DTHttpRequestProxy proxy);

    /**
     * dingLog proxy
     */
    public void setDTLogProxy(DTLogProxy proxy);

    /**
     * send broadcast proxy
     */
    public void setDTSendBroadcastProxy(DTSendBroadcastProxy proxy);
}
