package tv.elvatro.activities

import android.content.Context
import android.content.Intent
import java.util.HashMap

/**
 * Unlike the step builders, every setter returns this, so any subset is accepted in any order. The
 * activity itself rejects a null or empty url.
 */
class `ExternalCastActivity$$IntentBuilder`(context: Context?) {
    private val intent = Intent(context, ExternalCastActivity::class.java)
    private val bundler = e.c.a.b.a.b()

    fun url(url: String?): `ExternalCastActivity$$IntentBuilder` {
        bundler.a("url", url)
        return this
    }

    fun title(title: String?): `ExternalCastActivity$$IntentBuilder` {
        bundler.a("title", title)
        return this
    }

    fun image(image: String?): `ExternalCastActivity$$IntentBuilder` {
        bundler.a("image", image)
        return this
    }

    fun isHost(isHost: Boolean?): `ExternalCastActivity$$IntentBuilder` {
        bundler.a("isHost", isHost)
        return this
    }

    fun headers(headers: HashMap<String, String>?): `ExternalCastActivity$$IntentBuilder` {
        bundler.a("headers", headers)
        return this
    }

    fun build(): Intent {
        intent.putExtras(bundler.a())
        return intent
    }
}
