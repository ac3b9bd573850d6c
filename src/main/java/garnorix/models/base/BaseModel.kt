/*
 * Base of the models, each of which exposes a Uri.
 */
package garnorix.models.base

import android.net.Uri

abstract class BaseModel {
    abstract val uri: Uri
}
