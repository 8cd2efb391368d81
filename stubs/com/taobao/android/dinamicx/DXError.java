// Stands in for DinamicX's error (the maker's dynamic layout engine): what went wrong in a render, by
// the business type and the template it was rendering.
package com.taobao.android.dinamicx;

import com.taobao.android.dinamicx.template.download.DXTemplateItem;

public class DXError {
    public final String biztype;
    public DXTemplateItem dxTemplateItem;

    public DXError(String biztype) {
        this.biztype = biztype;
    }

    @Override
    public String toString() {
        return "DXError{biztype=" + biztype + ", template=" + dxTemplateItem + "}";
    }
}
