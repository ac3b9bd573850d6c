package app

import android.app.Application
import app.base.BaseHost
import app.extensions.canParse
import app.extensions.newInstanceOrNull
import kotlin.reflect.KClass

/**
 * Holds the application for the resolvers and the host classes registered for page URLs.
 */
object ApplicationHolder {

    var application: Application? = null
        private set

    val hostClasses = mutableListOf<KClass<out BaseHost>>()

    fun init(app: Application) {
        application = app
    }

    /**
     * A new instance of the first registered host whose canParse accepts the URL; throws when none does.
     */
    fun parseUrl(url: String): BaseHost {
        return hostClasses.first { it.canParse(url) }.newInstanceOrNull() ?: throw Exception()
    }
}
