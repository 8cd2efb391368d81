// Stands in for DinamicX's notification (the maker's dynamic layout engine): the templates a download
// brought and those it could not.
package com.taobao.android.dinamicx.notification;

import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.ArrayList;
import java.util.List;

public class DXNotificationResult {
    public List<DXTemplateItem> finishedTemplateItems = new ArrayList<>();
    public List<DXTemplateItem> failedTemplateItems = new ArrayList<>();
}
