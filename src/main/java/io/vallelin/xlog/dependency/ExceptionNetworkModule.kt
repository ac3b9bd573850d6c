/*
 * Builds the network stack for sending exception reports: a Retrofit builder whose base URL is the
 * base_url string resource formatted with the remote config environment, an OkHttp client with
 * logging and gzip interceptors and the exception API key, and the ExceptionApi created from both.
 * Each is lazy, so reading exceptionApi first builds the builder and the client.
 */
package io.vallelin.xlog.dependency

import android.content.Context

import io.vallelin.xlog.R
import io.vallelin.xlog.config.RemoteConfig
import io.vallelin.xlog.network.exception.ExceptionApi
import io.vallelin.xlog.utils.OkHttpClientHelper

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ExceptionNetworkModule(
        private val context: Context,
        private val remoteConfig: RemoteConfig
) {

    val exceptionRetrofitBuilder: Retrofit.Builder by lazy {
        Retrofit.Builder().apply {
            baseUrl(context.getString(R.string.base_url, remoteConfig.environment))
            addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            addConverterFactory(GsonConverterFactory.create())
        }
    }

    val exceptionOkHttpClient: OkHttpClient by lazy {
        OkHttpClientHelper.buildOkHttpClient(
            provideHeaderInterceptor(context),
            provideBodyInterceptor(context),
            remoteConfig,
            listOf(remoteConfig.configSettings.gzipInterceptor),
            apiKey = remoteConfig.configSettings.exceptionApiKey
        )
    }

    val exceptionApi: ExceptionApi by lazy {
        // This sets the client on the shared lazy builder, so that builder keeps this client
        // afterwards.
        exceptionRetrofitBuilder.client(exceptionOkHttpClient)
            .build()
            .create(ExceptionApi::class.java)
    }

}
