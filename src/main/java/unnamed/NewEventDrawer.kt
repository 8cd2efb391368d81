package unnamed

/**
 * The event drawer that the calendar's new-drawer switch picks. No file tells how its drawing
 * differs from the legacy one, so it draws an item as that one does.
 */
class NewEventDrawer(viewState: CalendarViewState) : LegacyEventDrawer(viewState)
