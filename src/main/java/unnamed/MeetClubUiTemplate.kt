package unnamed

/** The meeting club is shown in its web page: the one the session's remote extension names. */
class MeetClubUiTemplate : UiTemplateManager.Template {
    override fun getPageUrl(): String? = MeetClubManager.getCurrentSession()?.remoteExtension?.getValue("external_url")
}
