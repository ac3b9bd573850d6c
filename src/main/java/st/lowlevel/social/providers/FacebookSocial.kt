package st.lowlevel.social.providers

import android.content.Intent
import st.lowlevel.social.intents.createViewIntent

class FacebookSocial : SocialProfile {
    /**
     * Web fallback. The profile is inserted into the path as-is, with no encoding.
     */
    override fun getAlternativeIntent(profile: String): Intent {
        return createViewIntent("https://facebook.com/pages/page/$profile")
    }

    override fun getIntent(profile: String): Intent {
        return createViewIntent("fb://page/$profile")
    }
}
