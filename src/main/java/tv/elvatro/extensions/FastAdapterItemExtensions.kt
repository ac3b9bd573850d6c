package tv.elvatro.extensions

import com.mikepenz.fastadapter.IItem

fun <Item : IItem<*>> com.mikepenz.fastadapter.u.b<Item>.getItem(position: Int): Item? {
    // Negative positions give null.
    return position.takeIf { it >= 0 }?.let { b(it) }
}

fun com.mikepenz.fastadapter.u.b<*>.getPosition(identifier: Number): Int? {
    // A negative position maps to null.
    return a(identifier.toLong()).takeIf { position -> position >= 0 }
}
