/*
 * Saves and loads objects in SharedPreferences as JSON strings through the shared Moshi. Reads
 * return null for a missing key or any parse failure. Writes store a null string when
 * serialization throws.
 */
package io.bravovia.util

import android.content.SharedPreferences
import java.lang.reflect.Type
import kotlin.reflect.KClass

internal inline fun <reified T : Any> SharedPreferences.getObject(key: String): T? =
  getObject(key, T::class)

internal fun <T : Any> SharedPreferences.getObject(key: String, clazz: KClass<T>) =
  getObject<T>(key, clazz.java)

@Suppress("UNCHECKED_CAST")
internal fun <T> SharedPreferences.getObject(key: String, type: Type) = try {
  getString(key, null)?.let { value ->
    MOSHI.adapter<T>(type).fromJson(value)
  }
} catch (throwable: Throwable) {
  null
}

/**
 * The fallback runs only when the key is absent, and its result is written with an asynchronous
 * apply.
 */
internal fun SharedPreferences.getOrPutString(key: String, fallback: () -> String): String {
  return getString(key, null) ?: fallback().also { value ->
    edit {
      putString(key, value)
    }
  }
}

internal fun <T> SharedPreferences.Editor.putObject(key: String, value: T?) {
  // A null value removes the key. Otherwise the value's runtime class is used as the type, so
  // generic type arguments are not available to the adapter.
  value?.let { value ->
    putObject(key, value, value::class.java)
  } ?: remove(key)
}

internal fun <T> SharedPreferences.Editor.putObject(key: String, value: T?, type: Type) {
  putString(
    key,
    try {
      MOSHI.adapter<T>(type).toJson(value)
    } catch (throwable: Throwable) {
      null
    }
  )
}

/**
 * Collects the changes in one editor and commits them asynchronously with apply.
 */
internal fun SharedPreferences.edit(block: SharedPreferences.Editor.() -> Unit) {
  edit().apply {
    block()
    apply()
  }
}
