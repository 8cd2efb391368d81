package unnamed

import java.net.URLEncoder
import java.text.MessageFormat

object ChooseGuardiansUrl {
    @JvmStatic
    fun buildChooseGuardiansUrl(from: String?, corpId: String?, classId: String?): String {
        val url = "exampleapp://client.example/action/open_mini_app?miniAppId=YOUR_MINI_APP_ID&ddJointNavi=1001&query=lwfrom%3D{0}&page=pages%2Fchoose-guardians%2Findex%3FcorpId%3D{1}%26classId%3D{2}&ddMode=push&mainTask=true&keepAlive=false"
        // MessageFormat fills {0}..{2} with the arguments, each encoded twice because they sit
        // inside a query that is already encoded; a null argument becomes an empty value.
        return MessageFormat.format(url, encodeNested(from), encodeNested(corpId), encodeNested(classId))
    }

    private fun encodeNested(value: String?): String {
        val once = URLEncoder.encode(value ?: "", "UTF-8").replace("+", "%20")
        return URLEncoder.encode(once, "UTF-8")
    }
}
