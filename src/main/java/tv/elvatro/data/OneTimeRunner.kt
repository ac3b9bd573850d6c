package tv.elvatro.data

import tv.elvatro.preferences.SharedPrefs

/**
 * Utility to run a block of code only once, tracking completion via SharedPrefs.
 */
object OneTimeRunner {

    /**
     * Execute [block] only if [key] has not been set in SharedPrefs before.
     * After execution, [key] is set to true so the block won't run again.
     *
     * @param key SharedPrefs key used to track whether this block already ran
     * @param block The code to run once
     * @return The result of [block], or null if already run
     */
    fun <T> runOnce(key: String, block: () -> T): T? {
        if (isFlagSet(key)) return null
        // The flag is written only after block returns, so if it throws, the block runs again on
        // the next call. A block that returns null cannot be told apart from one that already ran.
        val result = block()
        SharedPrefs.putBoolean(key, true)
        return result
    }

    fun isFlagSet(key: String): Boolean {
        return SharedPrefs.getBoolean(key, false)
    }

}
