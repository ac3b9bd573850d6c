package tv.elvatro.data

import android.content.Context

import io.objectbox.Box
import io.objectbox.BoxStore

import kotlin.reflect.KClass

import tv.elvatro.entities.ObjectBoxModelBuilder

/**
 * Singleton para gerenciar o BoxStore global do ObjectBox.
 *
 * Uso:
 *   - Chame initialize(context) antes de acessar as boxes
 *   - Use getBox(MinhaEntidade::class) para acessar as boxes
 */
object BoxStoreHolder {

    private var boxStore: BoxStore? = null

    /**
     * Inicializa o BoxStore
     */
    fun initialize(context: Context) {
        // Calling initialize again replaces the held store reference.
        val builder = ObjectBoxModelBuilder.createBuilder()
        builder.androidContext(context)
        boxStore = builder.build()
    }

    fun <T : Any> getBox(cls: KClass<T>): Box<T> {
        return getBox(cls.java)
    }

    /**
     * Throws RuntimeException if initialize has not run yet, including through the lazy boxes in
     * the stores.
     */
    fun <T> getBox(cls: Class<T>): Box<T> {
        return boxStore?.boxFor(cls) ?: throw RuntimeException()
    }
}
