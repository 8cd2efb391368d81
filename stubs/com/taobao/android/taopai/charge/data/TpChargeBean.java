// Stand-in for the charge record of the maker's video SDK (taopai), which can't be had: keeps the
// fields that Billing sets through the builder.
package com.taobao.android.taopai.charge.data;

public class TpChargeBean {

    public String key;
    public String sceneId;
    public String contentType;
    public String compositeAmount;
    public String toolCount;

    public static class Builder {
        private final TpChargeBean bean = new TpChargeBean();

        public Builder setKey(String key) { bean.key = key; return this; }

        public Builder setSceneId(String sceneId) { bean.sceneId = sceneId; return this; }

        public Builder setContentType(String contentType) { bean.contentType = contentType; return this; }

        public Builder setCompositeAmount(String compositeAmount) { bean.compositeAmount = compositeAmount; return this; }

        public Builder setToolCount(String toolCount) { bean.toolCount = toolCount; return this; }

        public TpChargeBean build() { return bean; }
    }
}
