package unnamed

/**
 * Starts the minutes module when its interface is made: the features of a loaded record (subtitles,
 * video sync) follow the minutes engine from then on.
 */
class ModuleStarter {
    init {
        FlashMinutesManager.register()
    }
}
