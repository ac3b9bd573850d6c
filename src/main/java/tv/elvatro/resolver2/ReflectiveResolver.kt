/*
 * Lets a UriDataSource class be queried and built through reflection: supportsUri calls its static
 * isUriSupported(Uri), and createResolver invokes its (Context, Uri) constructor.
 */
package tv.elvatro.resolver2

import android.content.Context
import android.net.Uri
import tv.elvatro.util.Reflection
import tv.elvatro.datasource.UriDataSource

class ReflectiveResolver(private val resolverClass: Class<out UriDataSource>) {

    companion object {

        /**
         * Must match the constructor's parameter order, the same order as arrayOf(context, uri)
         * below.
         */
        private val constructorParams = arrayOf(
            Context::class.java,
            Uri::class.java
        )

    }

    // Calls the static isUriSupported(Uri) of the resolver class
    private fun checkUriSupported(uri: Uri): Boolean {
        return Reflection.MethodInvoker(null, "isUriSupported").apply {
            withArg(Uri::class.java, uri)
            onClass(resolverClass)
        }.invoke() as Boolean
    }

    fun supportsUri(uri: Uri): Boolean {
        // Any exception, such as a missing method or a null or non-Boolean result, counts as
        // unsupported.
        return try {
            checkUriSupported(uri)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Construction failures are not caught here and reach the caller.
     */
    fun createResolver(context: Context, uri: Uri): UriDataSource {
        return Reflection.instantiateClass<UriDataSource>(
            resolverClass.name,
            UriDataSource::class.java,
            constructorParams,
            arrayOf(context, uri),
        )
    }

}
