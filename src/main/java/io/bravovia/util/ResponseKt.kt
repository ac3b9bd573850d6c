/*
 * Throws the response's error when one is set; otherwise returns the same response for chaining.
 */
package io.bravovia.util

import io.bravovia.api.models.Response

fun <T> Response<T>.throwIfError(): Response<T> {
  error?.let { throw it }
  return this
}
