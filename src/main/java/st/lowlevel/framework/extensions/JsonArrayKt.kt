package st.lowlevel.framework.extensions

import org.json.JSONArray
import st.lowlevel.framework.json.JsonArrayIterator

/**
 * The sequence wraps a single iterator, so it can be iterated only once.
 */
fun <T> JSONArray.asSequence() = iterator<T>().asSequence()

fun <T> JSONArray.iterator(): JsonArrayIterator<T> = JsonArrayIterator(this)
