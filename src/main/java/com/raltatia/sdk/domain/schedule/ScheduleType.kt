package com.raltatia.sdk.domain.schedule

enum class ScheduleType {
    ROLLING_WINDOW,
    FIXED_WINDOW,
    EVENT_BASED;

    companion object ScheduleTypeLookup {

        /**
         * @param name String representation of the enum name
         * @return the relative enum if exists. it will return the default FIXED_WINDOW on lookup fail
         */
        fun fromName(name: String): ScheduleType {
            // Matching is exact and case-sensitive, so a name in any other case is not found.
            for (scheduleType in values()) {
                if (scheduleType.name == name) {
                    return scheduleType
                }
            }
            // Any name that matches no constant falls back to FIXED_WINDOW instead of throwing.
            return FIXED_WINDOW
        }
    }
}
