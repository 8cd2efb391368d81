package unnamed

/** The network diagnosis the server may ask for by push; made once, when its switch is on. */
class ExtraFeature {
    init {
        ConfLogger.info("ExtraFeature", "network diagnosis push enabled")
    }
}
