/*
 * Gives a number as a percentage of max minus min. For example, 25 with 0 and 50 gives 50.0, which
 * rounds to 50.
 */
package tv.elvatro.extensions

fun Number.percentage(min: Number, max: Number): Float {
    return (this.toDouble() / (max.toDouble() - min.toDouble()) * 100).toFloat()
}

fun Number.percentageRound(min: Number = 0, max: Number): Int {
    return Math.round(this.percentage(min, max))
}
