/*
 * Builds the Intent for ListActivity. A Wiselist under the "list" key is its only extra.
 */
package tv.elvatro.activities

import android.content.Context
import android.content.Intent
import tv.elvatro.models.Wiselist

class `ListActivity$$IntentBuilder`(context: Context?) {
    private val intent = Intent(context, ListActivity::class.java)
    private val bundler = com.f2prateek.dart.henson.Bundler.create()

    fun list(list: Wiselist?): ListBuildStep {
        bundler.put("list", list)
        return ListBuildStep()
    }

    inner class ListBuildStep {
        fun build(): Intent {
            // The list extra is copied into the Intent only when build is called.
            intent.putExtras(bundler.get())
            return intent
        }
    }
}
