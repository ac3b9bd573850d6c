/*
 * Builds the Intent for ExternalCastActivity. Every setter returns the same builder, so extras can
 * be set in any order or left out, and build then copies them into the Intent.
 */
package tv.elvatro.activities

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler
import java.util.HashMap

class `ExternalCastActivity$$IntentBuilder`(context: Context?) {
    private val intent = Intent(context, ExternalCastActivity::class.java)
    private val bundler = Bundler.create()

    /**
     * Keys here must match the ones the extra injector reads: url, title, image, isHost and
     * headers.
     */
    fun url(url: String?): `ExternalCastActivity$$IntentBuilder` {
        bundler.put("url", url)
        return this
    }

    fun title(title: String?): `ExternalCastActivity$$IntentBuilder` {
        bundler.put("title", title)
        return this
    }

    fun image(image: String?): `ExternalCastActivity$$IntentBuilder` {
        bundler.put("image", image)
        return this
    }

    fun isHost(isHost: Boolean?): `ExternalCastActivity$$IntentBuilder` {
        bundler.put("isHost", isHost)
        return this
    }

    /**
     * The parameter is a HashMap, not a Map, because the injector casts the extra back to HashMap
     * and would skip any other type.
     */
    fun headers(headers: HashMap<String, String>?): `ExternalCastActivity$$IntentBuilder` {
        bundler.put("headers", headers)
        return this
    }

    /**
     * Calling build again reuses and returns the same Intent instance.
     */
    fun build(): Intent {
        intent.putExtras(bundler.get())
        return intent
    }
}
