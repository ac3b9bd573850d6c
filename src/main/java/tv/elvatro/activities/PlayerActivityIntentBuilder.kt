/*
 * Builds the Intent that opens PlayerActivity in two steps. media(...) is required under the key
 * the injector reads, and returns a TitleBuilder; title(...) is optional, and build() copies the
 * collected extras into the intent.
 */
package tv.elvatro.activities

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler
import garnorix.models.Vimedia

class `PlayerActivity$$IntentBuilder` {
    private var intent: Intent
    private var bundler: Bundler

    constructor(context: Context) {
        bundler = Bundler.create()
        intent = Intent(context, PlayerActivity::class.java)
    }

    fun media(media: Vimedia): TitleBuilder {
        bundler.put("media", media)
        return TitleBuilder()
    }

    inner class TitleBuilder {
        fun title(title: String): TitleBuilder {
            bundler.put("title", title)
            return this
        }

        fun build(): Intent {
            intent.putExtras(bundler.get())
            return intent
        }
    }
}
