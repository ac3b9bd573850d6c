/*
 * Converts ConsentData to and from a JSON object with the keys granted and date, giving each value
 * to an adapter taken from the supplied Moshi. Writing always emits both keys. Reading accepts the
 * keys in any order, skips unknown ones and rejects explicit nulls. A missing granted fails, while
 * a missing date falls back to the class default through Kotlin's default-argument constructor,
 * which is looked up once and then cached.
 */
package io.bravovia.consent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class ConsentDataJsonAdapter(moshi: Moshi) : JsonAdapter<ConsentData>() {

  /**
   * Holds the cached synthetic constructor; it is filled on the first read and reused afterwards.
   */
  @Volatile
  private var constructorRef: Constructor<ConsentData>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("granted", "date")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "granted")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "date")

  override fun toJson(writer: JsonWriter, value: ConsentData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("granted")
    booleanAdapter.toJson(writer, value.granted)
    writer.name("date")
    dateAdapter.toJson(writer, value.date)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): ConsentData {
    var granted: Boolean? = null
    var date: Date? = null
    // Starts with every bit set, so each defaulted parameter uses its default until the matching
    // bit is cleared; date is parameter index 1, so its bit is 0x2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> granted = booleanAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("granted", "granted", reader)
        1 -> {
          date = dateAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("date", "date", reader)
          // Clear the default bit so the read date is used instead of the default one
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The signature is the synthetic constructor (boolean, Date, int mask, marker).
    val localConstructor: Constructor<ConsentData> = this.constructorRef
      ?: ConsentData::class.java.getDeclaredConstructor(
        Boolean::class.javaPrimitiveType,
        Date::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
    // For {"granted":true}, date is null and mask0 stays -1, so the constructor substitutes
    // Date(). When a date is read, mask0 becomes -3 and the parsed date is kept.
    return localConstructor.newInstance(
      granted ?: throw Util.missingProperty("granted", "granted", reader),
      date,
      mask0,
      null
    )
  }

  override fun toString(): String = "GeneratedJsonAdapter(ConsentData)"
}
