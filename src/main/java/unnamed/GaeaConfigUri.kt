package unnamed

import android.net.Uri

internal object GaeaConfigUri {
    val gaeaConfigUri: Uri =
        Uri.parse("content://${AppContextHolder.context.getPackageName()}.gaeaConfig")
}
