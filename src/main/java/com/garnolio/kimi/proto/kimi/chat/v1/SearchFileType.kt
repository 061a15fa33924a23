/*
 * Lists the search file types with their numbers and gives them a lenient serializer. Encoding
 * goes through the generated serializer, while decoding goes through a Descriptor that also
 * accepts numeric names. Anything unknown maps to UNRECOGNIZED instead of failing.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@KeepGeneratedSerializer
@Serializable(with = SearchFileType.Serializer::class)
public enum class SearchFileType(
    public val number: Int,
) {
    SEARCH_FILE_TYPE_UNSPECIFIED(0),
    SEARCH_FILE_TYPE_PDF(1),
    UNRECOGNIZED(-1),
    ;

    public class Serializer : KSerializer<SearchFileType> {
        public val d: KSerializer<SearchFileType> = SearchFileType.generatedSerializer()

        override val descriptor: SerialDescriptor = Descriptor(d)

        override fun deserialize(decoder: Decoder): SearchFileType = try {
            // decodeEnum yields an ordinal. An out-of-range ordinal, or a SerializationException,
            // falls back to UNRECOGNIZED rather than propagating.
            entries.getOrNull(decoder.decodeEnum(descriptor)) ?: UNRECOGNIZED
        } catch (_: SerializationException) {
            UNRECOGNIZED
        }

        /**
         * Encoding is not customised, so only decoding is lenient.
         */
        override fun serialize(encoder: Encoder, `value`: SearchFileType): Unit =
            d.serialize(encoder, value)
    }

    internal companion object {
        /**
         * The number -1 also lands in the else branch, which still gives UNRECOGNIZED.
         */
        public fun forNumber(number: Int): SearchFileType = when (number) {
            0 -> SEARCH_FILE_TYPE_UNSPECIFIED
            1 -> SEARCH_FILE_TYPE_PDF
            else -> UNRECOGNIZED
        }
    }

    public class Descriptor(
        public val d: KSerializer<SearchFileType>,
    ) : SerialDescriptor by d.descriptor {
        override fun getElementIndex(name: String): Int {
            val enumIndex = d.descriptor.getElementIndex(name)
            // Constant names resolve directly to their ordinal.
            if (enumIndex >= 0) return enumIndex
            // Otherwise the name is read as a number: "1" gives SEARCH_FILE_TYPE_PDF's ordinal 1,
            // while "7" or any non-numeric name gives UNRECOGNIZED's ordinal 2.
            val number = name.toIntOrNull()
            return if (number != null) {
                SearchFileType.forNumber(number).ordinal
            } else {
                SearchFileType.UNRECOGNIZED.ordinal
            }
        }
    }
}
