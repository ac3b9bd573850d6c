/*
 * Builds ACTION_VIEW intents whose data is a URI, parsing it first when it is given as a string.
 */
package st.lowlevel.social.intents

import android.content.Intent
import android.net.Uri

fun createViewIntent(url: String): Intent {
    val uri = Uri.parse(url)
    return createViewIntent(uri)
}

fun createViewIntent(uri: Uri): Intent {
    return Intent(Intent.ACTION_VIEW).setData(uri)
}
