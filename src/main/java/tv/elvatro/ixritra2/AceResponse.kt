/*
 * Wraps a JSON reply holding a typed "response" value or an "error" message, decoded with one
 * lazily created Gson. parse builds a ParameterizedType for AceResponse<T>, because a plain Class
 * would lose T and Gson could not decode "response" as the requested type.
 */
package tv.elvatro.ixritra2

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
class AceResponse<T> {

    @SerializedName("response")
    private var response: T? = null

    @SerializedName("error")
    private var error: String? = null

    fun getResponse() = response

    constructor()

    /**
     * Builds an error reply from the throwable's message, which may be null.
     */
    constructor(t: Throwable) {
        error = t.message
    }

    class AceResponseType(private val type: Type) : ParameterizedType {
        override fun getActualTypeArguments(): Array<Type> = arrayOf(type)

        override fun getRawType() = AceResponse::class.java

        override fun getOwnerType(): Type? = null
    }

    companion object {
        private val gsonLazy = lazy { Gson() }

        private val gson get() = gsonLazy.value

        fun <T : Any> parse(data: String, cls: KClass<T>): AceResponse<T> {
            val type = AceResponseType(cls.java)
            return gson.fromJson(data, type)
        }
    }
}
