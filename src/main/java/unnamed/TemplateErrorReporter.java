package unnamed;

import com.taobao.android.dinamicx.DXError;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

/** Reports an error of a mini widget's template render to the log, with the widget and template. */
public final class TemplateErrorReporter {

    private TemplateErrorReporter() {
    }

    public static void report(WidgetInfo widgetInfo, DXTemplateItem template, DXError error) {
        AppLogger.log("lightapp", "TemplateErrorReporter", "render error " + error + " of " + template
                + " for " + widgetInfo);
    }
}
