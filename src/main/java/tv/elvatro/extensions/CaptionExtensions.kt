package tv.elvatro.extensions

import tv.elvatro.caption.Caption

/**
 * Whether the caption is shown at this position in ms: from its start up to, not including, its
 * end.
 */
fun Caption.containsTime(position: Long) = position >= start.mseconds && position < end.mseconds
