/*
 * Provides one shared Moshi instance, built on first access to MOSHI.
 */
package io.bravovia.util

import android.os.Bundle
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.bravovia.adapter.BundleJsonAdapter
import java.util.Date

private val moshiDelegate = lazy { MoshiInitializer() }

val MOSHI: Moshi by moshiDelegate

private object MoshiInitializer {
  operator fun invoke() = with(Moshi.Builder()) {
    add(Bundle::class.java, BundleJsonAdapter())
    add(Date::class.java, Rfc3339DateJsonAdapter())
    // Moshi tries adapters in the order they were added, so the Bundle adapter and the RFC 3339
    // Date adapter take precedence over reflective Kotlin adapters.
    add(KotlinJsonAdapterFactory())
    build()
  }
}
