package com.alibaba.wukong.sync.upstream;

/**
 * Names the topic of a kind of synced object and its id, and a request's payload by its hash.
 */
public class PayloadHasher {
    public static String topicKey(Class<?> clazz, String id) {
        return clazz.getName() + "#" + id;
    }

    /** The MD5 of a payload in hex; null for no payload, which is then not kept for a retry. */
    public static String hash(byte[] payload) {
        if (payload == null || payload.length == 0) {
            return null;
        }
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(payload);
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            return null;
        }
    }
}
