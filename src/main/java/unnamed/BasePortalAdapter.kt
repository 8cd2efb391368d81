package unnamed

/**
 * The portal's record adapters: the list and the card (grid) form, each with its own item layouts.
 */
abstract class BasePortalAdapter : FlashMinutesListAdapter()
