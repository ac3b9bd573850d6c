/*
 * Iterates a JSONArray through JsonArrayIterator, or collects its object entries.
 */
package st.lowlevel.framework.extensions

import org.json.JSONArray
import org.json.JSONObject
import app.json.JsonArrayIterator

fun <T> JSONArray.asSequence() = iterator<T>().asSequence()

fun <T> JSONArray.iterator(): JsonArrayIterator<T> = JsonArrayIterator(this)

/**
 * Indexes from 0 until length and drops non-object entries, so an array of one object and the
 * number 3 yields one.
 */
fun JSONArray.jsonObjects(): List<JSONObject> = (0 until length()).mapNotNull { optJSONObject(it) }
