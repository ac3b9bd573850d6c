/*
 * Turns a duration given in any TimeUnit into clock text, either h:mm:ss or m:ss.
 */
package tv.elvatro.util

import java.util.concurrent.TimeUnit

object TimeFormatter {

    /**
     * Formats duration with given [TimeUnit]
     */
    @JvmStatic
    fun formatDuration(time: Number, tu: TimeUnit): String {
        return formatDurationPadded(time, tu, true)
    }

    /**
     * Formats duration with given [TimeUnit] and option for
     * showing hours separately
     */
    @JvmStatic
    fun formatDurationPadded(time: Number, tu: TimeUnit, pad: Boolean): String {
        // toSeconds truncates, so sub-second parts are dropped: 1999 ms becomes 1 second.
        var seconds = tu.toSeconds(time.toLong())

        var hours = seconds / 3600
        seconds %= 3600

        var mins = seconds / 60
        seconds %= 60

        // Without padding, hours fold into minutes: 3725 s gives 62:05 instead of 1:02:05.
        if (!pad) {
            mins += hours * 60
            hours = 0
        }

        return if (hours > 0) {
            "%d:%02d:%02d".format(hours, mins, seconds)
        } else {
            "%d:%02d".format(mins, seconds)
        }
    }
}
