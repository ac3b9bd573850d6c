package io.vallelin.networkmodule.network.ipv4

import android.annotation.SuppressLint
import android.content.SharedPreferences
import i.c.f0.b
import i.c.l_2
import i.c.t
import io.vallelin.networkmodule.NetworkSettings
import io.vallelin.utils.inet.MyInetAddressValidator
import io.vallelin.utils.logging.XLog
import java.util.concurrent.TimeUnit

/**
 * Repository for getting the client IPV4 address
 */
class Ipv4Repository(

        val sharedPreferences: SharedPreferences,

        val ipv4Api: Ipv4Api,

        val myInetAddressValidator: MyInetAddressValidator,

        val networkSettings: NetworkSettings

) {

    /**
     * Gets the client IPV4 address, e.g. 203.0.113.7
     */
    fun getObservableClientIPV4Address(
            currentTime: Long = System.currentTimeMillis(),
            observeOn: t = b.c(),
            subscribeOn: t = b.c()): l_2<String> {

        // "-1" is returned when nothing was cached and the fetch fails or gives an invalid
        // address.
        var ipv4: String =
                sharedPreferences.getString("key:v4", "-1")?: "-1"

        // This check reads the clock itself, not currentTime.
        if(isCachedV4TimeValid()) return l_2.just(ipv4)

        // Blocks this thread until the request ends; errors are only logged.
        ipv4Api.getIpv4Address()
                .observeOn(observeOn)
                .subscribeOn(subscribeOn)
                .blockingSubscribe(
                        { s: String ->

                            if (isValidIpv4(s)) {
                                saveIPV4(s, currentTime)
                                ipv4 = s
                            }

                        }, { throwable ->
                    XLog.w(throwable)
                })

        return l_2.just(ipv4)

    }

    /**
     * Whether the saved v4 time is within threshold to be valid
     */
    fun isCachedV4TimeValid(): Boolean {

        val currentTime = System.currentTimeMillis()

        val lastV4Time =
                sharedPreferences.getLong("key:last_v4_saved", 0)

        // 0 means never saved. Seconds are truncated: a 60-minute limit is 3600 s, so an address
        // saved 1800 s ago is still used.
        return (lastV4Time != 0L &&
                TimeUnit.MILLISECONDS.toSeconds(currentTime - lastV4Time) <
                TimeUnit.MINUTES.toSeconds(networkSettings.getMaxIpv4AgeMinutes()))

    }

    /**
     * Determines whether the provided [url] is an valid
     * Ipv4 address
     */
    fun isValidIpv4(url: String): Boolean {
        return myInetAddressValidator.isValid(url)
    }

    /**
     * Saves IPV4 and time, should only be called if [ipv4]
     * is confirmed to be valid IPV4
     */
    @SuppressLint("ApplySharedPref")
    fun saveIPV4(ipv4: String, time: Long) {
        val editor = sharedPreferences.edit()
        editor.putString("key:v4", ipv4)
        editor.putLong("key:last_v4_saved", time)
        // commit writes synchronously so the next read sees both values.
        editor.commit()
    }

}
