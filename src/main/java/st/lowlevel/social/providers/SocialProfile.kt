package st.lowlevel.social.providers

import android.content.Intent

/**
 * A social network's intents for a profile: the app's own first, the web page as the alternative.
 */
interface SocialProfile {
    fun getIntent(profile: String): Intent

    fun getAlternativeIntent(profile: String): Intent
}
