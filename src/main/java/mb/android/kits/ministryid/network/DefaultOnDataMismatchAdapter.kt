/*
 * A Moshi adapter factory that handles one exact type, wraps the next adapter in the chain and
 * substitutes a fixed default whenever parsing that type throws. The factory comes from newFactory
 * and is added to a Moshi builder, and serialization passes straight through to the delegate.
 */
package mb.android.kits.ministryid.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Defaulting the response only on data mismatch
 */
class DefaultOnDataMismatchAdapter<T> private constructor(
    private val delegate: JsonAdapter<T>,
    private val defaultValue: T
) : JsonAdapter<T>() {

    override fun fromJson(reader: JsonReader): T? {
        return try {
            // The whole value is read before the delegate parses it, so when parsing fails the
            // reader is already past that value and the surrounding parse can continue.
            delegate.fromJsonValue(reader.readJsonValue())
        } catch (e: Exception) {
            println("Wrongful content - could not parse delegate $delegate")
            defaultValue
        }
    }

    override fun toJson(writer: JsonWriter, value: T?) {
        return delegate.toJson(writer, value)
    }

    companion object {
        @JvmStatic
        fun <T> newFactory(
            type: Class<T>, defaultValue: T
        ): Factory {

            return object : Factory {
                override fun create(
                    requestedType: Type, annotations: Set<Annotation>, moshi: Moshi
                ): JsonAdapter<*>? {

                    // Only an exact match is handled, so a parameterized request for the same
                    // class is not. Returning null lets Moshi try other factories.
                    if (type != requestedType) return null
                    val delegate: JsonAdapter<T> =
                        moshi.nextAdapter(this, type, annotations)
                    return DefaultOnDataMismatchAdapter(delegate, defaultValue)
                }
            }

        }
    }

}
