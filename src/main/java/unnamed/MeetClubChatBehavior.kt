package unnamed

/** Gives the meeting club's chat page the members once the session starts. */
class MeetClubChatBehavior : ConfBehavior() {
    override fun onStart() {
        MeetClubManager.getEventPublisher().onMemberChanged(session)
    }
}
