package unnamed

import java.text.MessageFormat

object ChooseGuardiansUrl {
    @JvmStatic
    fun buildChooseGuardiansUrl(from: String?, corpId: String?, classId: String?): String {
        val url = "exampleapp://client.example/action/open_mini_app?miniAppId=YOUR_MINI_APP_ID&ddJointNavi=1001&query=lwfrom%3D{0}&page=pages%2Fchoose-guardians%2Findex%3FcorpId%3D{1}%26classId%3D{2}&ddMode=push&mainTask=true&keepAlive=false"
        // MessageFormat fills {0}..{2} with the arguments exactly as given, with no URL encoding,
        // into a query that is already encoded; a null argument becomes the text "null".
        return MessageFormat.format(url, from, corpId, classId)
    }
}
