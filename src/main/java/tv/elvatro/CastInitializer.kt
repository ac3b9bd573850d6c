/*
 * Creates the cast context after the base app services are initialized.
 */
package tv.elvatro

import tv.elvatro.cast.chromecast.CastUtils

open class CastInitializer : AppInitializer() {

    override fun initAppServices(app: WiseApplication) {
        super.initAppServices(app)
        CastUtils.getCastContext(app)
    }

}
