/*
 * Sets Accept-Language on a request from the device's default locale list, given as language tags.
 */
package tv.elvatro.extensions

import okhttp3.Request

fun Request.Builder.setAcceptLanguageHeader() {
    val acceptLanguage = androidx.core.os.LocaleListCompat.getDefault().toLanguageTags()
    header("Accept-Language", acceptLanguage)
}
