/*
 * Picks a uniform random Int from an inclusive range, or a random list element.
 */
@file:JvmName("RandomKt")

package st.lowlevel.framework.extensions

import java.util.Random

fun IntRange.randomElement(): Int {
    // For 3..5 this is nextInt(3) + 3, giving 3 to 5; an empty range or list makes nextInt throw.
    return Random().nextInt(endInclusive - start + 1) + start
}

fun <T> List<T>.randomElement(): T {
    return get((0 until size).randomElement())
}
