/*
 * Uses an importer class through reflection. supports calls its static isFileSupported(File), and
 * create builds an instance through a (Context, File) constructor.
 */
package tv.elvatro.importer

import android.content.Context
import tv.elvatro.util.Reflection
import tv.elvatro.importer.base.WiselistImporter
import java.io.File

/**
 * Thin helper that wraps a plugin class that follows the contract
 * (Context, File) constructor + static isFileSupported(File).
 */
class ReflectivePlugin(private val clazz: Class<out WiselistImporter>) {

    /**
     * Passes the constructor signature and the arguments in matching order to
     * Reflection.instantiateClass.
     */
    fun create(context: Context, file: File): WiselistImporter {
        val parameters = arrayOf<Any>(context, file)
        return Reflection.instantiateClass(
            clazz.name,
            WiselistImporter::class.java,
            constructorTypes,
            parameters
        )
    }

    fun supports(file: File): Boolean {
        // Any exception, including a failed cast of the result to Boolean, counts as unsupported.
        return try {
            invokeIsFileSupported(file)
        } catch (ignored: Exception) {
            false
        }
    }

    private fun invokeIsFileSupported(file: File): Boolean {
        val invoker = Reflection.MethodInvoker(null, "isFileSupported")
        invoker.withArg(File::class.java, file)
        invoker.onClass(clazz)
        return invoker.invoke() as Boolean
    }

    companion object {
        /**
         * One constructor signature shared by every wrapper, matching the parameters array in
         * create.
         */
        private val constructorTypes = arrayOf<Class<*>>(Context::class.java, File::class.java)
    }
}
