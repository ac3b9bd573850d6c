/*
 * Sentinel constants and helpers that map default or empty values to null.
 */
package io.vallelin.locs.work.workers.tech

internal const val BT_CLASS_DEFAULT_INT = 0x0
internal const val DEFAULT_INT = -1
internal const val DEFAULT_LONG = -1L
internal const val BT_CLASS_USELESS_VALUE = 0x1F00

/**
 * Compares only against defaults[index]; an out-of-range index, such as the default -1, makes
 * getOrNull yield null, so the value comes back unchanged.
 */
internal fun Int.nullIfDefault(index: Int = DEFAULT_INT, vararg defaults: Int): Int? =
    if (defaults.getOrNull(index) == this) null else this

internal fun <T> Collection<T>.nullIfEmpty(): Collection<T>? =
    if (isEmpty()) null else this

internal fun Long.nullIfDefault(defaultValue: Long = DEFAULT_LONG): Long? =
    if (this == defaultValue) null else this

internal fun String.nullIfEmpty(): String? =
    if (isEmpty()) null else this
