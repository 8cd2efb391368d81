/*
 * Keeps a process-wide registry of JS API permissions keyed by id, built once from a built-in JSON
 * config and then from the "h5_jsapiPermission" online config. It answers whether a permission is
 * managed and whether a URL's domain is allowed for it. putConfig walks each top-level JSON entry,
 * records its id in allPermission, and groups a BridgePermission under the entry's level in
 * levelPermissionMap. It also hands the entry to setWhitelist, which appends its string domains to
 * permissionWhiteList. The "rpc" id is answered through H5ConfigProvider rather than these maps.
 */
package com.alibaba.lightapp.runtime.ariver.permission;

import android.text.TextUtils;

import com.alibaba.ariver.kernel.api.extension.bridge.BridgePermission;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import dingtalk.alipay.mobile.nebula.provider.H5ConfigProvider;
import dingtalk.alipay.mobile.nebula.util.H5DomainUtil;
import dingtalk.alipay.mobile.nebula.util.H5Log;
import dingtalk.alipay.mobile.nebula.util.H5Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DomainPermissionConfig {

    private static final String TAG = "DomainLevelPermissionManager";
    public static final String LEVEL = "level";
    public static final String WHITELIST = "whitelist";
    private static DomainPermissionConfig instance;
    /**
     * Outer key is the entry's level value, inner key the permission id; entries are only ever
     * added, so an id whose level differs between the built-in and online config ends up under
     * both levels.
     */
    private Map<String, Map<String, Permission>> levelPermissionMap = new HashMap<String, Map<String, Permission>>();

    /**
     * Maps a permission id to its allowed domain patterns; lists from later configs are appended
     * to earlier ones, never replaced.
     */
    private Map<String, List<String>> permissionWhiteList = new HashMap<String, List<String>>();

    //所有权限数据
    private Set<String> allPermission = new HashSet<String>();

    /**
     * Lazily creates the single instance under the class lock; configs are parsed only in the
     * constructor, so later changes to the online config are not picked up by this instance.
     */
    public static synchronized DomainPermissionConfig getInstance(){
        if(instance == null){
            instance = new DomainPermissionConfig();
        }

        return instance;
    }

    /**
     * 根据权限名称和url判断某个权限是否在允许访问的白名单内
     */
    public boolean inWhiteList(Permission permission, String url){
        // A missing permission, authority or URL all answer false.
        if(permission == null
                || TextUtils.isEmpty(permission.authority())
                || TextUtils.isEmpty(url)){
            return false;
        }
        String randomId = permission.authority();
        H5ConfigProvider configProvider = (H5ConfigProvider) H5Utils.getProvider(H5ConfigProvider.class.getName());
        // The exact-case "rpc" authority skips the whitelist map and defers to the provider's RPC
        // domain check; with no provider registered it is refused.
        if ("rpc".equals(randomId)) {
            return configProvider != null && configProvider.isRpcDomains(url);
        }

        if(permissionWhiteList == null || permissionWhiteList.get(randomId) == null){
            return false;
        }

        List<String> whiteList = permissionWhiteList.get(randomId);
        if(whiteList == null || whiteList.isEmpty()){
            return false;
        }

        // The URL is reduced to its domain suffix before it is matched against the patterns stored
        // for this id.
        String domain = H5DomainUtil.getNewDomainSuffix(url);
        return  H5DomainUtil.isInDomain(domain, whiteList);
    }


    private DomainPermissionConfig(){
        initConfig();
    }
    /**
     * 先加载离线配置，再加载在线配置
     */
    private void initConfig() {


        //先init 离线版本
        long time = System.currentTimeMillis();
        // Built-in entries are registered first, so their ids count as managed even when no online
        // config is available.
        String offlineConfig = "{\"a\":{\"trust\":\"trust_none\",\"scope\":\"scope_all\", \"white_list\":[],\"black_list\":[\"20000127\"]},\"b\":{\"trust\":\"trust_none\",\"scope\":\"scope_all\", \"white_list\":[],\"black_list\":[]},\"c\":{\"trust\":\"trust_none\",\"scope\":\"scope_all\", \"white_list\":[],\"black_list\":[]}}";

        putConfig(offlineConfig);
        long speed = System.currentTimeMillis() - time;

        H5Log.d(TAG,"put OFFLINE config speed time:" + speed);



        H5ConfigProvider configProvider = (H5ConfigProvider) H5Utils.getProvider(H5ConfigProvider.class.getName());

        //在 init在线版本
        String onLineConfig = "";
        if (configProvider != null){
            // The online config is fetched only when a provider is registered; an empty result
            // leaves only the built-in entries.
            onLineConfig = configProvider.getConfig("h5_jsapiPermission");
            RVLogger.debug(TAG,"from online config  " + onLineConfig);

        }



        if(!TextUtils.isEmpty(onLineConfig)){
            time = System.currentTimeMillis();
            // Parsed into the same maps as the built-in config: an id present in both keeps one
            // Permission per level, and its whitelist domains from both are joined.
            putConfig(onLineConfig);
            speed = System.currentTimeMillis() - time;

            H5Log.d(TAG,"put ONLINE config speed time:" + speed);
        }

    }

    private void putConfig(String permissionConfig){
        if(TextUtils.isEmpty(permissionConfig)){
            RVLogger.d(TAG,"permissionConfig is empty");
            return;
        }
        JSONObject jsonObject = null;

        try {
            // Parse errors are logged and treated like an empty object, so a malformed config adds
            // nothing.
            jsonObject = H5Utils.parseObject(permissionConfig);
        } catch (Exception e){
            RVLogger.e(TAG, e);
        }

        if(jsonObject == null || jsonObject.isEmpty()){
            RVLogger.d(TAG,"permissionConfig json object is empty");
            return ;
        }


        Set<String> keySet = jsonObject.keySet();
        String level = "";
        for (String randomId : keySet) {
            // Entries with an empty key or a non-object value are skipped; for example {"x":1}
            // registers nothing.
            if (TextUtils.isEmpty(randomId) || !(jsonObject.get(randomId) instanceof JSONObject)) {
                RVLogger.d(TAG,jsonObject.get(randomId) + " is not JSONObject ");
                continue;
            }
            JSONObject permissionJson = (JSONObject) jsonObject.get(randomId);

            if(permissionJson == null || permissionJson.isEmpty()){
                RVLogger.d(TAG,jsonObject.get(randomId) + " json object is empty ");
                continue;
            }
            // level is re-read for each entry and becomes the grouping key in levelPermissionMap.
            level = H5Utils.getString(permissionJson, LEVEL);
            //设置白名单
            setWhitelist(randomId, permissionJson);

            // The id is used for both BridgePermission constructor arguments; a repeated id at the
            // same level replaces the earlier object.
            Permission permission = new BridgePermission(randomId, randomId);
            Map<String, Permission> levelRandomIdMap = levelPermissionMap.get(level);
            if(levelRandomIdMap == null){
                levelRandomIdMap = new HashMap<String, Permission>();
                levelPermissionMap.put(level, levelRandomIdMap);
            }
            levelRandomIdMap.put(randomId, permission);
            allPermission.add(randomId);

        }

    }

    /**
     * 设置白名单
     */
    private void setWhitelist(String randomId, JSONObject permissionJson) {
        if(permissionJson == null || TextUtils.isEmpty(randomId)){
            return ;
        }

        // Reads the "whitelist" array; a missing or empty array leaves any earlier list for this
        // id untouched.
        JSONArray array = H5Utils.getJSONArray(permissionJson, WHITELIST, null);

        if(array == null || array.isEmpty()){
            return ;
        }

        List<String> whiteListArray = new ArrayList<String>();

        for (Object obj : array) {
            // Non-string items are dropped, so ["a.com", 5] keeps only "a.com".
            if(obj instanceof String){
                whiteListArray.add((String) obj);
            }
        }


        if(whiteListArray.isEmpty()){
            return ;
        }

        List<String> oldArray = permissionWhiteList.get(randomId);
        if(oldArray == null){
            // The first list for an id is stored as the map's own list, which later configs then
            // extend in place.
            permissionWhiteList.put(randomId, whiteListArray);
            return;
        }

        oldArray.addAll(whiteListArray);

    }

    /**
     * 判断一个jsapi接口是否受到权限管理
     */
    public boolean isNeedCheckPermission(Permission permission) {

        // True for any id seen in a parsed config entry, and for "rpc" in any letter case.
        return allPermission.contains(permission.authority()) || "rpc".equalsIgnoreCase(permission.authority());
    }

    /**
     * Returns the live map rather than a copy, so changes made by callers affect this registry.
     */
    public Map<String, Map<String, Permission>> getLevelPermissionMap() {
        return levelPermissionMap;
    }
}
