/*
 * Wraps the app's default SharedPreferences with typed getters and setters. Each resource-id
 * overload first turns the id into its key string. Every write goes through transact, which opens
 * an editor, makes one change and commits it with apply. Objects are stored as JSON strings
 * through a single lazily created Gson instance, and conversion failures turn into null instead of
 * exceptions.
 */
package tv.elvatro.preferences

import android.content.SharedPreferences
import androidx.annotation.StringRes
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import tv.elvatro.WiseApplication

internal object SharedPrefs {
        private val gson: Gson by lazy { Gson() }

    val preferences: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(WiseApplication.instance)

    @JvmStatic
    fun edit(): SharedPreferences.Editor {
        return preferences.edit()
    }

    fun transact(action: (SharedPreferences.Editor) -> Unit) {
        // apply writes to memory at once and to disk in the background, so each setter returns
        // before its write reaches disk.
        edit().also(action).apply()
    }

    // Resolves a preference key from its string resource.
    private fun getKey(@StringRes resId: Int): String {
        return WiseApplication.instance.getString(resId)
    }

    @JvmStatic
    fun putBoolean(@StringRes resId: Int, value: Boolean) {
        putBoolean(getKey(resId), value)
    }

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        transact { it.putBoolean(key, value) }
    }

    @JvmStatic
    fun getBoolean(@StringRes resId: Int, defaultValue: Boolean): Boolean {
        return getBoolean(getKey(resId), defaultValue)
    }

    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return preferences.getBoolean(key, defaultValue)
    }

    @JvmStatic
    fun getInt(@StringRes resId: Int, defaultValue: Int): Int {
        return getInt(getKey(resId), defaultValue)
    }

    @JvmStatic
    fun getInt(key: String, defaultValue: Int): Int {
        return preferences.getInt(key, defaultValue)
    }

    @JvmStatic
    fun putInt(key: String, value: Int) {
        transact { it.putInt(key, value) }
    }

    @JvmStatic
    fun getLong(key: String, defaultValue: Long): Long {
        return preferences.getLong(key, defaultValue)
    }

    @JvmStatic
    fun putLong(key: String, value: Long) {
        transact { it.putLong(key, value) }
    }

    @JvmStatic
    fun getString(@StringRes resId: Int, defaultValue: String?): String? {
        return getString(getKey(resId), defaultValue)
    }

    @JvmStatic
    fun getString(key: String, defaultValue: String?): String? {
        return preferences.getString(key, defaultValue)
    }

    @JvmStatic
    fun putString(key: String, value: String?) {
        transact { it.putString(key, value) }
    }

    @JvmStatic
    fun <T> getObject(key: String, clazz: Class<T>): T? {
        return getString(key, null)?.let {
            try {
                gson.fromJson(it, clazz)
            } catch (exception: Exception) {
                // Malformed JSON or a type mismatch gives null, the same as a missing key.
                null
            }
        }
    }

    @JvmStatic
    fun putObject(key: String, value: Any?) {
        val json: String? = try {
            value?.let(gson::toJson)
        } catch (exception: Exception) {
            // A serialization failure is stored as null, just like a null value.
            null
        }
        // Putting a null string removes the key, so later getObject calls return null.
        putString(key, json)
    }
}
