/*
 * Turns Play Services DetectedActivity objects, singly or as lists, into JSON text through one
 * shared Gson and parses them back. Each list method builds an anonymous TypeToken subclass so
 * that Gson sees the full List<DetectedActivity> type, which erasure would otherwise hide.
 */
package io.vallelin.persistence.db.converters

import androidx.room.TypeConverter
import com.google.android.gms.location.DetectedActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class DetectedActivityConverter {
    companion object {
        /**
         * The companion holds one Gson instance, and all four converters use it.
         */
        internal var gson = Gson()

        @JvmStatic
        @TypeConverter fun activityToJson(detectedActivity: DetectedActivity): String {
            return gson.toJson(detectedActivity)
        }

        @JvmStatic
        @TypeConverter fun activityListToJson(detectedActivity: List<DetectedActivity>): String {
            val type = object : TypeToken<List<DetectedActivity>>() {
            }.type
            return gson.toJson(detectedActivity, type)
        }

        @JvmStatic
        @TypeConverter fun jsonToActivity(json: String): DetectedActivity {
            val listType = object : TypeToken<DetectedActivity>() {
            }.type

            // Gson fills the object by reflecting on its fields, so the JSON must match the
            // class's field names.
            return gson.fromJson(json, listType)
        }

        @JvmStatic
        @TypeConverter fun jsonToActivityList(json: String): List<DetectedActivity> {
            val listType = object : TypeToken<List<DetectedActivity>>() {
            }.type

            return gson.fromJson(json, listType)
        }
    }
}
