package unnamed

import java.util.concurrent.ConcurrentHashMap

/** The conference pages' templates, by the name a conference's ext info "ui_template" gives. */
class UiTemplateManager private constructor() {
    /** How a conference of the template is shown: its page's web address, when it has one. */
    interface Template {
        fun getPageUrl(): String?
    }

    private val templates = ConcurrentHashMap<String, Template>()

    fun register(name: String, template: Template) {
        templates[name] = template
    }

    companion object {
        private val instance = UiTemplateManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
