// Stands in for DinamicX's template item (the maker's dynamic layout engine): a template by its name,
// version and the url it is downloaded from.
package com.taobao.android.dinamicx.template.download;

public class DXTemplateItem {
    public String name;
    public long version;
    public String templateUrl;

    @Override
    public String toString() {
        return "DXTemplateItem{name=" + name + ", version=" + version + ", templateUrl=" + templateUrl + "}";
    }
}
