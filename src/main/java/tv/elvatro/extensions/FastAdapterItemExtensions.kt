/*
 * Adapter lookups that turn a negative position, given or found for an identifier, into null
 * instead of passing it on.
 */
package tv.elvatro.extensions

import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.IItem

fun <Item : IItem<*>> IAdapter<Item>.getItem(position: Int): Item? {
    return position.takeIf { it >= 0 }?.let { getAdapterItem(it) }
}

fun IAdapter<*>.getPosition(identifier: Number): Int? {
    return getAdapterPosition(identifier.toLong()).takeIf { position -> position >= 0 }
}
