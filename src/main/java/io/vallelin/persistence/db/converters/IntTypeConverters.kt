/*
 * Stores a List<Int> column as JSON text and reads it back, treating null and empty as the same
 * value.
 */
package io.vallelin.persistence.db.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class IntTypeConverters {
    companion object {
        internal var gson = Gson()

        @JvmStatic
        @TypeConverter fun listToString(someObjects: List<Int>?): String {
            // Null and empty lists both become "[]", and [1,2] becomes "[1,2]".
            return if(someObjects != null && someObjects.isNotEmpty()){
                gson.toJson(someObjects)
            } else {
                emptyList<Int>().toString()
            }
        }

        @JvmStatic
        @TypeConverter fun stringToList(data: String?): List<Int> {
            // Reads of null or "" give an empty list, and Gson turns "[]" into an empty list as
            // well.
            if (data == null || data.isEmpty()) {
                return emptyList()
            }

            val listType = object : TypeToken<List<Int>>() {
            }.type

            return gson.fromJson(data, listType)
        }
    }
}
