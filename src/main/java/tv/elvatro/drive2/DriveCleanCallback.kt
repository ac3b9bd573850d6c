/*
 * Receives each item's result from the batched deletes; both handlers are empty, so single
 * successes and failures are ignored.
 */
package tv.elvatro.drive2

import com.google.api.client.googleapis.batch.json.JsonBatchCallback
import com.google.api.client.googleapis.json.GoogleJsonError
import com.google.api.client.http.HttpHeaders

internal class DriveCleanCallback internal constructor(): JsonBatchCallback<Void>() {

    override fun onSuccess(t: Void?, responseHeaders: HttpHeaders?) {

    }

    override fun onFailure(e: GoogleJsonError?, responseHeaders: HttpHeaders?) {

    }
}
