/*
 * Plain holder for an advertising ID; the tracking flag passed in is not kept.
 */
package tv.elvatro.identifier

class AdvertisingId(val id: String, limitAdTracking: Boolean)
