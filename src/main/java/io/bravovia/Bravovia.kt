package io.bravovia

import android.app.Activity

/**
 * Entry of the bundled Bravovia SDK, absent from the tree: it has no adapters screen to open
 * (nothing in the drawer adds the item that calls this).
 */
object Bravovia {

    fun startAdaptersActivity(activity: Activity) {
    }
}
