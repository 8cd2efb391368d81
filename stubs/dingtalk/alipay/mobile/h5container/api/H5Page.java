// Stands in for the mini-app web container's (nebula) page: its start params.
package dingtalk.alipay.mobile.h5container.api;

import android.os.Bundle;

public interface H5Page {
    Bundle getParams();
}
