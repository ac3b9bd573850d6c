/*
 * Wraps a lambda as a Runnable, and each run() call invokes it once and discards its result.
 */
package tv.elvatro.activities.player

internal class AltFunctionRunnable(private val function: () -> Any) : Runnable {

    override fun run() {
        function()
    }
}
