/*
 * Registers itself with DDEudemonService when the behavior starts and removes itself on detach;
 * while registered, needIntercept logs and answers true on every call.
 */
package unnamed

import com.alibaba.android.dingtalkbase.service.DDEudemonInterceptor
import com.alibaba.android.dingtalkbase.service.DDEudemonService

class EudemonInterceptBehavior : ConfBehavior(), DDEudemonInterceptor {
  override fun onStart() {
    DDEudemonService.addInterceptor(this)
  }

  override fun detach() {
    DDEudemonService.removeInterceptor(this)
  }

  override fun needIntercept(): Boolean {
    Logger7.info("TeleEudemonInterceptBehavior", "intercept eduemon service")
    return true
  }
}
