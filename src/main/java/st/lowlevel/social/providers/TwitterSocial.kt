/*
 * For Twitter, the primary intent names a fixed activity in com.twitter.android and passes the
 * handle as a screen_name extra; the alternative views the twitter.com profile URL. Both use the
 * profile with its @ removed.
 */
package st.lowlevel.social.providers

import android.content.Intent
import st.lowlevel.social.intents.createViewIntent

class TwitterSocial : SocialProfile {
    private fun stripAtSign(s: String): String {
        // Only one leading @ is dropped, so "@@a" becomes "@a" and names without @ stay unchanged.
        return s.removePrefix("@")
    }

    override fun getAlternativeIntent(profile: String): Intent {
        return createViewIntent("https://twitter.com/" + stripAtSign(profile))
    }

    override fun getIntent(profile: String): Intent {
        return Intent(Intent.ACTION_VIEW)
                .putExtra("screen_name", stripAtSign(profile))
                .setClassName(PACKAGE, ACTIVITY)
    }

    companion object {
        private const val PACKAGE = "com.twitter.android"
        private const val ACTIVITY = "com.twitter.applib.ProfileActivity"
    }
}
