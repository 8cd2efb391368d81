// Stands in for the mini-app web container's (nebula) session: the pages opened in one app, top last.
package dingtalk.alipay.mobile.h5container.api;

import java.util.ArrayList;
import java.util.List;

public class H5Session {
    private final List<H5Page> pages = new ArrayList<>();

    public List<H5Page> getPages() {
        return pages;
    }

    public H5Page getTopPage() {
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }
}
