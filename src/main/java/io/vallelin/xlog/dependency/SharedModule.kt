/*
 * Top-level factory functions shared by the modules. The boolean resource vallelin_debug decides
 * whether the two logging interceptors log bodies and headers or nothing, and each call returns a
 * new helper or interceptor.
 */
package io.vallelin.xlog.dependency

import android.content.Context

import io.vallelin.xlog.R
import io.vallelin.xlog.utils.ExceptionHelper
import io.vallelin.xlog.utils.TimeHelper

import okhttp3.logging.HttpLoggingInterceptor

fun isDebug(context: Context): Boolean {
    return context.resources.getBoolean(R.bool.vallelin_debug)
}

fun provideExceptionHelper() = ExceptionHelper()

fun provideTimeHelper() = TimeHelper()

fun provideBodyInterceptor(context: Context): HttpLoggingInterceptor {
    return HttpLoggingInterceptor().apply {
        level = if (isDebug(context)) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
    }
}

fun provideHeaderInterceptor(context: Context): HttpLoggingInterceptor {
    return HttpLoggingInterceptor().apply {
        level = if (isDebug(context)) HttpLoggingInterceptor.Level.HEADERS else HttpLoggingInterceptor.Level.NONE
    }
}
