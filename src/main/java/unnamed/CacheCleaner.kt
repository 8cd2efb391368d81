/*
 * Clears the cached avatar files and then the cached video files.
 */
package unnamed

import android.content.Context

import com.alibaba.alimei.mail.avatar.AvatarFileCache
import com.alibaba.alimei.mail.cache.VideoFileCache

object CacheCleaner {

    @JvmStatic
    fun clearCaches(context: Context) {
        AvatarFileCache(context).clear()
        VideoFileCache(context).clear()
    }
}
