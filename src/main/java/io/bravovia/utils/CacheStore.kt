/*
 * Caches values in the app's private "io.bravovia" SharedPreferences, wrapped with a date as
 * CacheItem entries. saveItem writes them and loadItem reads them back, both using the same Moshi
 * generic type helper; getIfNotExpired adds an age check.
 */
package io.bravovia.utils

import android.content.Context
import com.squareup.moshi.Types
import io.bravovia.models.CacheItem
import io.bravovia.util.edit
import io.bravovia.util.getObject
import io.bravovia.util.putObject
import java.lang.reflect.ParameterizedType
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

internal object CacheStore {

  /**
   * Gives Moshi CacheItem<T> with the payload class. Save takes that class from the value's
   * runtime class and load takes it from the caller's clazz.
   */
  private fun cacheItemType(clazz: KClass<*>): ParameterizedType =
      Types.newParameterizedType(CacheItem::class.java, clazz.java)

  fun <T : Any> loadItem(context: Context, key: String, clazz: KClass<T>): CacheItem<T>? {
    val prefs = context.getSharedPreferences("io.bravovia", Context.MODE_PRIVATE)
    val type = cacheItemType(clazz)

    @Suppress("UNCHECKED_CAST")
    return prefs.getObject(key, type) as CacheItem<T>?
  }

  /**
   * Returns null if the key is missing or the item is older than duration in unit; otherwise
   * returns its data.
   */
  fun <T : Any> getIfNotExpired(
    context: Context,
    key: String,
    clazz: KClass<T>,
    duration: Long,
    unit: TimeUnit
  ): T? = loadItem(context, key, clazz)
      ?.takeIf { !it.isOlderThan(duration, unit) }
      ?.data

  fun <T : Any> saveItem(context: Context, key: String, value: T, date: Date = Date()) {
    val item = CacheItem.create(value, date)
    val prefs = context.getSharedPreferences("io.bravovia", Context.MODE_PRIVATE)

    prefs.edit {
      putObject(key, item, cacheItemType(value::class))
    }
  }
}
