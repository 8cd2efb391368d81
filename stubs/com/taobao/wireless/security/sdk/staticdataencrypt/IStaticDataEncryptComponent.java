// Stand-in for the maker security guard SDK (old API): its static data decryption plug-in.
package com.taobao.wireless.security.sdk.staticdataencrypt;

public interface IStaticDataEncryptComponent {
    String staticSafeDecrypt(int mode, String key, String content);

    /** Encrypts bytes with the key of the identity (SecureFilePref's stored blobs). */
    byte[] staticBinarySafeEncrypt(int mode, String key, byte[] content);

    byte[] staticBinarySafeDecrypt(int mode, String key, byte[] content);
}
