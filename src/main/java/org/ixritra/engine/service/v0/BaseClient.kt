/*
 * Base for engine clients: it holds the context, an optional Handler that receives events, and the
 * engine package name, which is looked up lazily on first access.
 */
package org.ixritra.engine.service.v0

import android.content.Context
import android.os.Handler
import tv.elvatro.ixritra.IxritraHelper

abstract class BaseClient(val context: Context) {

    protected val packageName by lazy {
        IxritraHelper.findIxritraPackage(context)
    }

    var handler: Handler? = null
}
