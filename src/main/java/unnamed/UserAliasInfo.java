/*
 * Fastjson model that pairs an openId with the alias data set for that user, held in the nested
 * AliasModel.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Map;

public final class UserAliasInfo {
    @JSONField(name = "openId")
    public String openId;

    @JSONField(name = "aliasModel")
    public AliasModel aliasModel;


    /**
     * Alias details: the alias text, its pinyin, an audio string and a free-form string extension
     * map, each bound to the JSON key of the same name.
     */
    public final static class AliasModel {

        @JSONField(name = "alias")
        public String                    alias;

        @JSONField(name = "pinyin")
        public String                    pinyin;

        @JSONField(name = "audio")
        public String                    audio;

        @JSONField(name = "extension")
        public Map<String, String>       extension;
    }
}
