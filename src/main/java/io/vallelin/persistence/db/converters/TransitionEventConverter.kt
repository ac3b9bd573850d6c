/*
 * Serialises ActivityTransitionEvent values and lists of them to JSON through one shared Gson and
 * parses them back. It mirrors the DetectedActivity converter method for method, pairing each
 * toJson with a fromJson that uses the same TypeToken type.
 */
package io.vallelin.persistence.db.converters

import androidx.room.TypeConverter
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class TransitionEventConverter {
    companion object {
        internal var gson = Gson()

        @JvmStatic
        @TypeConverter fun eventListToJson(detectedActivity: List<ActivityTransitionEvent>): String {
            // The anonymous TypeToken keeps the element type, so each list entry is written as an
            // ActivityTransitionEvent.
            val type = object : TypeToken<List<ActivityTransitionEvent>>() {
            }.type
            return gson.toJson(detectedActivity, type)
        }

        @JvmStatic
        @TypeConverter fun eventToJson(detectedActivity: ActivityTransitionEvent): String {
            return gson.toJson(detectedActivity)
        }

        @JvmStatic
        @TypeConverter fun jsonToEvent(json: String): ActivityTransitionEvent {
            val listType = object : TypeToken<ActivityTransitionEvent>() {
            }.type

            return gson.fromJson(json, listType)
        }

        @JvmStatic
        @TypeConverter fun jsonToEventList(json: String): List<ActivityTransitionEvent> {
            val listType = object : TypeToken<List<ActivityTransitionEvent>>() {
            }.type

            // Without the List<ActivityTransitionEvent> token, Gson would not know the element
            // type and would not build ActivityTransitionEvent entries.
            return gson.fromJson(json, listType)
        }
    }
}
