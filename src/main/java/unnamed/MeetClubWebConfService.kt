package unnamed

import com.alibaba.android.webconf.IWebConfService

/** The meeting club page's service: its channel is made ready for the page's events. */
class MeetClubWebConfService : IWebConfService {
    override fun init() {
        MeetClubManager.getEventPublisher().getChannel()
    }
}
