/*
 * Answers every RawConfig read for one config id by stacking the configs that an ordered list of
 * extensions offers for that id over a base config. Each read walks the extensions in order. An
 * extension whose config-level action is not MERGE decides the result alone, a MERGE extension
 * answers only when it holds the key, and base is read last. List reads gather items from
 * key-level MERGE layers, with each later layer's items placed in front. A flag from the shared
 * ThreadLocal is set during the walk, so a nested read that finds it set skips the extensions and
 * reads base only.
 */
package com.alibaba.dingtalk.dingtalkframework.impl.config;

import android.text.TextUtils;

import com.alibaba.dingtalk.dingtalkframework.api.condition.ConditionFunctionCommander;
import com.alibaba.dingtalk.dingtalkframework.api.config.ConfigAction;
import com.alibaba.dingtalk.dingtalkframework.api.config.ConfigExtensionInterface;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ConfigDefaults;
import unnamed.ConfigManager6;

// 合并各extension的配置项和base配置项
public final class RawConfigMerger implements RawConfig {
    /**
     * An empty or null id makes every value lookup return null (hasKey returns false) without
     * touching any layer.
     */
    private String configId;
    /**
     * Lowest layer. It may be null, and then only extensions can supply values.
     */
    private RawConfig baseConfig;
    /**
     * Earlier entries take precedence. Null entries and entries with no config for configId are
     * skipped, and a null or empty list means base only.
     */
    private List<ConfigExtensionInterface> extensions;
    /**
     * Passed to ConfigManager6.getReentryGuard to obtain the flag that marks an extension walk in
     * progress.
     */
    private ThreadLocal<AtomicBoolean> reentryGuard;

    public RawConfigMerger(String configId, RawConfig baseConfig, List<ConfigExtensionInterface> extensions,
                           ThreadLocal<AtomicBoolean> reentryGuard) {
        this.configId = configId;
        this.baseConfig = baseConfig;
        this.extensions = extensions;
        this.reentryGuard = reentryGuard;
    }

    @Override
    public final String getId() {
        return configId;
    }

    /**
     * A non-MERGE extension ends the search with its class name, even if that name is null or
     * empty. A MERGE extension wins only with a non-empty name. For example, [A MERGE with an
     * empty name, B non-MERGE with null] gives null and never reaches base.
     */
    @Override
    public final String getClassName() {
        if (TextUtils.isEmpty(configId)) {
            return null;
        }

        // The walk is entered only while this flag is false, so clearing it in the finally block
        // restores its prior state, including after an early return or an exception from an
        // extension.
        AtomicBoolean reentryGuardValue = ConfigManager6.getReentryGuard(this.reentryGuard);
        if (null != extensions && extensions.size() > 0 && !reentryGuardValue.get()) {
            try {
                reentryGuardValue.set(true);
                for (ConfigExtensionInterface configExt : extensions) {
                    if (null == configExt) {
                        continue;
                    }

                    RawConfig configExtRawConfig = configExt.getRawConfigByConfigId(configId);
                    if (null == configExtRawConfig) {
                        continue;
                    }

                    // ext的具化语义
                    ConfigAction action = configExtRawConfig.getAction();
                    if (null == action) {
                        // A config with no action takes ConfigDefaults.defaultAction, so whether
                        // it counts as MERGE depends on that default.
                        action = ConfigDefaults.defaultAction;
                    }
                    if (action != ConfigAction.MERGE) {
                        return configExtRawConfig.getClassName();
                    } else {
                        String className = configExtRawConfig.getClassName();
                        if (!TextUtils.isEmpty(className)) {
                            return className;
                        }
                    }
                }
            } finally {
                reentryGuardValue.set(false);
            }
        }

        // 是否有具体的类名，如果有直接返回类名
        if (null != baseConfig) {
            // Reached when there are no extensions, when the flag was already set, or when every
            // extension was skipped or was MERGE without a name. An empty base name also gives
            // null.
            String className = baseConfig.getClassName();
            if (!TextUtils.isEmpty(className)) {
                return className;
            }
        }
        return null;
    }

    /**
     * Reports the default whatever the layers declare, so a caller stacking this object sees no
     * layer's own action.
     */
    @Override
    public final ConfigAction getAction() {
        return ConfigDefaults.defaultAction;
    }

    // 依次检查各extension的配置项，再回退到base配置项；被DELETE修饰的key视为不存在
    @Override
    public final boolean hasKey(String key) {
        if (TextUtils.isEmpty(configId)) {
            return false;
        }

        AtomicBoolean reentryGuardValue = ConfigManager6.getReentryGuard(this.reentryGuard);
        if (null != extensions && extensions.size() > 0 && !reentryGuardValue.get()) {
            try {
                reentryGuardValue.set(true);
                for (ConfigExtensionInterface configExt : extensions) {
                    if (null == configExt) {
                        continue;
                    }

                    RawConfig configExtRawConfig = configExt.getRawConfigByConfigId(configId);
                    if (null == configExtRawConfig) {
                        continue;
                    }

                    // ext的具化语义
                    ConfigAction action = configExtRawConfig.getAction();
                    if (null == action) {
                        action = ConfigDefaults.defaultAction;
                    }

                    // A non-MERGE extension is authoritative, so a key it lacks is absent even if
                    // base has it. For example, an OVERRIDE extension without k and a base with k
                    // gives false.
                    if (action != ConfigAction.MERGE) {
                        if (configExtRawConfig.hasKey(key)) {
                            ConfigAction keyAction = configExtRawConfig.getKeyAction(key);
                            if (null == keyAction) {
                                keyAction = ConfigDefaults.defaultAction;
                            }

                            // Returning here means no lower layer is consulted, so DELETE hides
                            // the key from all of them.
                            if (keyAction == ConfigAction.DELETE) {
                                return false;
                            }
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        // A MERGE extension without the key lets the walk continue to the next
                        // extension and then to base.
                        if (configExtRawConfig.hasKey(key)) {
                            ConfigAction keyAction = configExtRawConfig.getKeyAction(key);
                            if (null == keyAction) {
                                keyAction = ConfigDefaults.defaultAction;
                            }

                            if (keyAction == ConfigAction.DELETE) {
                                return false;
                            }
                            return true;
                        }
                    }
                }
            } finally {
                reentryGuardValue.set(false);
            }
        }

        // A null key action takes the default. Only DELETE makes base report the key as absent.
        if (null != baseConfig && baseConfig.hasKey(key)) {
            ConfigAction action = baseConfig.getKeyAction(key);
            if (null == action) {
                action = ConfigDefaults.defaultAction;
            }
            if (action != ConfigAction.DELETE) {
                return true;
            }
        }

        return false;
    }

    /**
     * Key actions matter only inside the walk. This view reports the default for every key.
     */
    @Override
    public final ConfigAction getKeyAction(String key) {
        return ConfigDefaults.defaultAction;
    }

    /**
     * Lets the two walk methods share their traversal while each public getter supplies the typed
     * read for a given layer.
     */
    interface GetValueCallback<T> {
        T getValue(RawConfig rawConfig, String key);
    }

    /**
     * Returns the first deciding layer's value. A non-MERGE extension answers directly, even for a
     * key it lacks, and a MERGE extension answers only if it has the key. Otherwise base answers
     * if it has the key, else the result is null. Unlike hasKey, key actions are not consulted.
     * Example: [A MERGE without k, B MERGE with k=5] over base k=9 gives 5.
     */
    private <T> T getSingleValue(String key, GetValueCallback<T> callback) {
        if (TextUtils.isEmpty(configId)) {
            return null;
        }

        AtomicBoolean reentryGuardValue = ConfigManager6.getReentryGuard(this.reentryGuard);
        if (null != extensions && extensions.size() > 0 && !reentryGuardValue.get()) {
            try {
                reentryGuardValue.set(true);
                for (ConfigExtensionInterface configExt : extensions) {
                    if (null == configExt) {
                        continue;
                    }

                    RawConfig configExtRawConfig = configExt.getRawConfigByConfigId(configId);
                    if (null == configExtRawConfig) {
                        continue;
                    }

                    ConfigAction action = configExtRawConfig.getAction();
                    if (null == action) {
                        action = ConfigDefaults.defaultAction;
                    }
                    if (action != ConfigAction.MERGE) {
                        return callback.getValue(configExtRawConfig, key);
                    } else {
                        if (configExtRawConfig.hasKey(key)) {
                            return callback.getValue(configExtRawConfig, key);
                        }
                    }
                }
            } finally {
                reentryGuardValue.set(false);
            }
        }

        if (null != baseConfig && baseConfig.hasKey(key)) {
            return callback.getValue(baseConfig, key);
        }

        return null;
    }

    /**
     * A layer that does not merge ends the walk. It returns its own list if nothing was gathered,
     * otherwise its items are placed in front of the gathered ones. Trace: A (MERGE, key MERGE)
     * [a], B (MERGE, key MERGE) [b], base [c] gives [a], then [b, a], then [c, b, a].
     */
    private <T> List<T> getListValue(String key, GetValueCallback<List<T>> callback) {
        if (TextUtils.isEmpty(configId)) {
            return null;
        }

        // Stays null until a merging layer contributes a non-empty list, so a null result can mean
        // that no layer had the key.
        List<T> merge = null;
        AtomicBoolean reentryGuardValue = ConfigManager6.getReentryGuard(this.reentryGuard);
        if (null != extensions && extensions.size() > 0 && !reentryGuardValue.get()) {
            try {
                reentryGuardValue.set(true);
                for (ConfigExtensionInterface configExt : extensions) {
                    if (null == configExt) {
                        continue;
                    }

                    RawConfig configExtRawConfig = configExt.getRawConfigByConfigId(configId);
                    if (null == configExtRawConfig) {
                        continue;
                    }

                    ConfigAction action = configExtRawConfig.getAction();
                    if (null == action) {
                        action = ConfigDefaults.defaultAction;
                    }
                    // A config-level non-MERGE extension ends the walk even when it lacks the key.
                    // Items gathered earlier are kept.
                    if (action != ConfigAction.MERGE) {
                        if (null == merge) {
                            return callback.getValue(configExtRawConfig, key);
                        } else {
                            List<T> value = callback.getValue(configExtRawConfig, key);
                            if (null != value && value.size() > 0) {
                                merge.addAll(0, value);
                            }
                            return merge;
                        }
                    } else {
                        // A MERGE extension without the key neither contributes items nor stops
                        // the walk.
                        if (configExtRawConfig.hasKey(key)) {
                            ConfigAction keyAction = configExtRawConfig.getKeyAction(key);
                            if (null == keyAction) {
                                keyAction = ConfigDefaults.defaultAction;
                            }

                            // Key-level MERGE keeps accumulating. A null or empty list adds
                            // nothing and leaves merge null if nothing came before.
                            if (keyAction == ConfigAction.MERGE) {
                                List<T> value = callback.getValue(configExtRawConfig, key);
                                if (null != value && value.size() > 0) {
                                    if (null == merge) {
                                        merge = new ArrayList<T>();
                                    }
                                    merge.addAll(0, value);
                                }
                            } else {
                                // Any other key action ends the walk here, with this layer's list
                                // prefixed to anything already gathered.
                                if (null == merge) {
                                    return callback.getValue(configExtRawConfig, key);
                                } else {
                                    List<T> value = callback.getValue(configExtRawConfig, key);
                                    if (null != value && value.size() > 0) {
                                        merge.addAll(0, value);
                                    }
                                    return merge;
                                }
                            }
                        }
                    }
                }
            } finally {
                reentryGuardValue.set(false);
            }
        }

        // Base's key action is not consulted here. Its items also go in front of the gathered
        // ones.
        if (null != baseConfig && baseConfig.hasKey(key)) {
            if (null == merge) {
                return callback.getValue(baseConfig, key);
            } else {
                List<T> value = callback.getValue(baseConfig, key);
                if (null != value && value.size() > 0) {
                    merge.addAll(0, value);
                }
                return merge;
            }
        }

        return merge;
    }

    /**
     * Each typed getter wraps the matching RawConfig read in a callback and captures commander, so
     * every layer it reaches can run condition functions through it.
     */
    @Override
    public final String getString(final String key, final ConditionFunctionCommander commander) {
        return getSingleValue(key, new GetValueCallback<String>() {
            @Override
            public String getValue(RawConfig rawConfig, String key) {
                return rawConfig.getString(key, commander);
            }
        });
    }

    @Override
    public final Boolean getBoolean(final String key, final ConditionFunctionCommander commander) {
        return getSingleValue(key, new GetValueCallback<Boolean>() {
            @Override
            public Boolean getValue(RawConfig rawConfig, String key) {
                return rawConfig.getBoolean(key, commander);
            }
        });
    }

    @Override
    public final Integer getInt(final String key, final ConditionFunctionCommander commander) {
        return getSingleValue(key, new GetValueCallback<Integer>() {
            @Override
            public Integer getValue(RawConfig rawConfig, String key) {
                return rawConfig.getInt(key, commander);
            }
        });
    }

    @Override
    public final Long getLong(final String key, final ConditionFunctionCommander commander) {
        return getSingleValue(key, new GetValueCallback<Long>() {
            @Override
            public Long getValue(RawConfig rawConfig, String key) {
                return rawConfig.getLong(key, commander);
            }
        });
    }

    @Override
    public final Double getDouble(final String key, final ConditionFunctionCommander commander) {
        return getSingleValue(key, new GetValueCallback<Double>() {
            @Override
            public Double getValue(RawConfig rawConfig, String key) {
                return rawConfig.getDouble(key, commander);
            }
        });
    }

    /**
     * The list getters go through getListValue. The returned list is either a new ArrayList
     * combining layers or, when a single layer decides with nothing gathered, the list that layer
     * returned.
     */
    @Override
    public final List<String> getStringArray(final String key, final ConditionFunctionCommander commander) {
        return getListValue(key, new GetValueCallback<List<String>>() {
            @Override
            public List<String> getValue(RawConfig rawConfig, String key) {
                return rawConfig.getStringArray(key, commander);
            }
        });
    }

    @Override
    public final List<Boolean> getBooleanArray(final String key, final ConditionFunctionCommander commander) {
        return getListValue(key, new GetValueCallback<List<Boolean>>() {
            @Override
            public List<Boolean> getValue(RawConfig rawConfig, String key) {
                return rawConfig.getBooleanArray(key, commander);
            }
        });
    }

    @Override
    public final List<Integer> getIntArray(final String key, final ConditionFunctionCommander commander) {
        return getListValue(key, new GetValueCallback<List<Integer>>() {
            @Override
            public List<Integer> getValue(RawConfig rawConfig, String key) {
                return rawConfig.getIntArray(key, commander);
            }
        });
    }

    @Override
    public final List<Long> getLongArray(final String key, final ConditionFunctionCommander commander) {
        return getListValue(key, new GetValueCallback<List<Long>>() {
            @Override
            public List<Long> getValue(RawConfig rawConfig, String key) {
                return rawConfig.getLongArray(key, commander);
            }
        });
    }

    @Override
    public final List<Double> getDoubleArray(final String key, final ConditionFunctionCommander commander) {
        return getListValue(key, new GetValueCallback<List<Double>>() {
            @Override
            public List<Double> getValue(RawConfig rawConfig, String key) {
                return rawConfig.getDoubleArray(key, commander);
            }
        });
    }
}
