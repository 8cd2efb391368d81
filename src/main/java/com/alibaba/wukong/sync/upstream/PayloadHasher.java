package com.alibaba.wukong.sync.upstream;

/**
 * Names the topic of a kind of synced object and its id.
 */
public class PayloadHasher {
    public static String topicKey(Class<?> clazz, String id) {
        return clazz.getName() + "#" + id;
    }
}
