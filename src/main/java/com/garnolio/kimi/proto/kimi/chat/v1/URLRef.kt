/*
 * Models a link reference with its parse status, word count, title and icon URL, serialized by
 * kotlinx under fixed field names. Builder copies an existing value into mutable fields so a
 * caller can change some of them and build a new immutable instance. Status pairs each state with
 * a wire number. Its custom serializer matches input by name or by number, so a value it cannot
 * match becomes UNRECOGNIZED instead of failing the whole object.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable
@Stable
data class URLRef(
    @SerialName("id")
    val id: String = "", 
    @SerialName("url")
    val url: String = "", 
    @SerialName("status")
    val status: URLRef.Status = URLRef.Status.forNumber(0), 
    @SerialName("wordCount")
    val wordCount: Int = 0, 
    @SerialName("title")
    val title: String = "", 
    @SerialName("iconUrl")
    val iconUrl: String = ""
) {
    /**
     * Gives the wire number rather than the ordinal, so UNRECOGNIZED yields -1, not 6.
     */
    val statusValue: Int get() = status.number

    fun newBuilder(): Builder = Builder(this)

    /**
     * Defaults to an empty URLRef, so Builder().build() equals URLRef() with STATUS_UNSPECIFIED.
     */
    class Builder constructor(ref: URLRef = URLRef()) {
        var id: String = ref.id

        var url: String = ref.url

        var status: URLRef.Status = ref.status

        var wordCount: Int = ref.wordCount

        var title: String = ref.title

        var iconUrl: String = ref.iconUrl

        // Arguments are positional, so their order must follow the constructor's parameter order.
        fun build() = URLRef(this.id, this.url, this.status, this.wordCount, this.title, this.iconUrl)
    }

    @OptIn(ExperimentalSerializationApi::class)
    @KeepGeneratedSerializer
    @Serializable(with = URLRef.Status.Serializer::class)
    enum class Status(val number: Int) {
        STATUS_UNSPECIFIED(0),
        STATUS_WAITING(1),
        STATUS_PARSING(2),
        STATUS_PARSED(3),
        STATUS_FAILED(4),
        STATUS_TIMEOUT(5),
        UNRECOGNIZED(-1);

        /**
         * Wraps the generated descriptor and changes only name lookup. For example, "3" resolves
         * to ordinal 3 (STATUS_PARSED), while "9" resolves to UNRECOGNIZED's ordinal 6.
         */
        class Descriptor(val d: KSerializer<URLRef.Status>) : SerialDescriptor by d.descriptor {
            // Accepts enum names and, failing that, numeric values; anything else maps to UNRECOGNIZED.
            override fun getElementIndex(name: String): Int =
                d.descriptor.getElementIndex(name).takeIf { it >= 0 }
                    ?: name.toIntOrNull()?.let { forNumber(it).ordinal }
                    ?: UNRECOGNIZED.ordinal
        }

        class Serializer : KSerializer<URLRef.Status> {
            val d: KSerializer<URLRef.Status> = URLRef.Status.generatedSerializer()

            override val descriptor: SerialDescriptor = Descriptor(d)

            // Unknown or undecodable values fall back to UNRECOGNIZED.
            override fun deserialize(decoder: Decoder): URLRef.Status =
                try {
                    // getOrNull covers an index outside entries.
                    URLRef.Status.entries.getOrNull(decoder.decodeEnum(descriptor)) ?: UNRECOGNIZED
                } catch (e: SerializationException) {
                    UNRECOGNIZED
                }

            override fun serialize(encoder: Encoder, value: URLRef.Status) {
                // Encoding uses the generated serializer directly and does not go through the
                // lenient descriptor.
                d.serialize(encoder, value)
            }
        }

        companion object {
            /**
             * Every value outside 0..5, including -1, maps to UNRECOGNIZED.
             */
            fun forNumber(value: Int): URLRef.Status = when (value) {
                0 -> STATUS_UNSPECIFIED
                1 -> STATUS_WAITING
                2 -> STATUS_PARSING
                3 -> STATUS_PARSED
                4 -> STATUS_FAILED
                5 -> STATUS_TIMEOUT
                else -> UNRECOGNIZED
            }
        }
    }
}
