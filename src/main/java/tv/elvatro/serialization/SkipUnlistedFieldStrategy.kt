/*
 * Gson exclusion strategy that, when not in load mode, drops fields serialized as "groups" or
 * "stations"; in load mode no field is skipped, and no class is ever skipped.
 */
package tv.elvatro.serialization

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.annotations.SerializedName

class SkipUnlistedFieldStrategy(private val load: Boolean) : ExclusionStrategy {

    companion object {
        private val excludedNames = listOf(
            "groups",
            "stations"
        )
    }

    // Unless loading, fields whose serialized name is listed above are skipped
    override fun shouldSkipField(f: FieldAttributes): Boolean {
        return if (load) {
            false
        } else {
            val annotation = f.getAnnotation(SerializedName::class.java)
            // The @SerializedName value wins over the declared field name, so a field serialized
            // as "groups" is skipped whatever it is called in code.
            val name = annotation?.value ?: f.name

            excludedNames.contains(name)
        }
    }

    override fun shouldSkipClass(clazz: Class<*>): Boolean {
        return false
    }

}
