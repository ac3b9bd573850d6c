/*
 * Iterates a JSONArray by index, casting each element to T without a type check.
 */
package app.json

import org.json.JSONArray

class JsonArrayIterator<T>(private val array: JSONArray) : Iterator<T> {

    private var index: Int = 0

    override fun hasNext(): Boolean {
        return index < array.length()
    }

    override fun next(): T {
        return array.opt(index++) as T
    }
}
