package tv.elvatro.analytics2

import android.app.Application

/**
 * The bundled Bravovia SDK has no entry class in the tree (io.bravovia.Bravovia is absent), so no
 * data adapter is started here.
 */
object BravoviaSetup {

    fun initBravovia(app: Application) {
    }
}
