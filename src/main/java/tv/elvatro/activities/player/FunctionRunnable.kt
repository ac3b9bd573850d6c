/*
 * Adapts a lambda to Runnable, and run() calls it each time, ignoring whatever it returns.
 */
package tv.elvatro.activities.player

internal class FunctionRunnable(private val function: () -> Any) : Runnable {

    override fun run() {
        function()
    }
}
