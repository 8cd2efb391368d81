package unnamed

import android.net.Uri

internal object ConfigUri {
    val configUri: Uri =
        Uri.parse("content://${AppContextHolder.context.getPackageName()}.config")
}
