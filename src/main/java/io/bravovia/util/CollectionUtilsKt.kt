/*
 * Collection and sequence helpers that run a block per element and swallow the block's exceptions.
 */
package io.bravovia.util

/**
 * Runs the block on each element, then returns a new List holding the elements.
 */
internal inline fun <T> Collection<T>.loop(block: (T) -> Unit) = apply {
  for (element in this) {
    block(element)
  }
}.toList()

/**
 * Lazy: the block runs only as the sequence is consumed, and an element whose block throws becomes
 * null instead of being removed.
 */
internal inline fun <T, R> Sequence<T>.mapTry(crossinline block: (T) -> R) = map { value ->
  try {
    block(value)
  } catch (throwable: Throwable) {
    null
  }
}

/**
 * Unlike the sequence form, elements that throw or map to null are left out of the list.
 */
internal inline fun <T, R> Collection<T>.mapTry(block: (T) -> R): List<R> {
  return mutableListOf<R>().also { results ->
    for (element in this) {
      try {
        block(element)
      } catch (throwable: Throwable) {
        null
      }?.let(results::add)
    }
  }
}
