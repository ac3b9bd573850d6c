package app.scrape2

import kotlin.random.Random

object RandomStrings {
    private const val LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"

    /**
     * Letters only, so the value can serve as a JavaScript name.
     */
    fun randomString(length: Int): String {
        return (1..length).map { LETTERS[Random.nextInt(LETTERS.length)] }.joinToString("")
    }
}
