package tv.elvatro.analytics2

/**
 * Firebase Analytics is not part of this build, so there is no collection flag to apply the
 * stored consent to.
 */
object FirebaseConsent {

    fun applyConsent() {
    }
}
