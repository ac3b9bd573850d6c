/*
 * Makes a RepeatingTask whose interval comes from calling action each time the task asks for it.
 */
package tv.elvatro.extensions

import tv.elvatro.pipe.RepeatingTask

fun newTimer(action: () -> Long): RepeatingTask {
    return object : RepeatingTask() {
        override fun getInterval(): Long = action()
    }
}
