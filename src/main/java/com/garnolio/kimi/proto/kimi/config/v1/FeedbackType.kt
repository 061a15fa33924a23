/*
 * Defines the feedback kinds with their wire numbers, and decodes them leniently so that unknown
 * or malformed input becomes UNRECOGNIZED instead of throwing. Serializer wraps the generated
 * serializer and swaps in a Descriptor that also accepts numeric strings by passing them through
 * forNumber.
 */
package com.garnolio.kimi.proto.kimi.config.v1

import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@KeepGeneratedSerializer
@Serializable(with = FeedbackType.Serializer::class)
public enum class FeedbackType(public val number: Int) {
    FEEDBACK_TYPE_UNSPECIFIED(0),
    FEEDBACK_TYPE_GENERAL(1),
    FEEDBACK_TYPE_KIMI_V(2),
    FEEDBACK_TYPE_GEN_IMAGE(3),
    FEEDBACK_TYPE_SEARCH(4),
    FEEDBACK_TYPE_MEDIA_QUOTE(5),
    /**
     * The fallback for any number outside 0..5; forNumber never maps -1 to it directly.
     */
    UNRECOGNIZED(-1);

    public class Descriptor(public val d: KSerializer<FeedbackType>) :
        SerialDescriptor by d.descriptor {
        // Falls back to matching a numeric name against the enum numbers.
        override fun getElementIndex(name: String): Int {
            // Declared constant names are tried first, and a non-negative index is returned as is.
            val index = d.descriptor.getElementIndex(name)
            if (index >= 0) return index
            // Example: "3" is not a declared name, so forNumber(3) gives FEEDBACK_TYPE_GEN_IMAGE
            // with ordinal 3; "9" or "abc" gives UNRECOGNIZED's ordinal, 6.
            return name.toIntOrNull()?.let { forNumber(it).ordinal }
                ?: UNRECOGNIZED.ordinal
        }
    }

    public class Serializer : KSerializer<FeedbackType> {
        public val d: KSerializer<FeedbackType> = generatedSerializer()

        override val descriptor: SerialDescriptor = Descriptor(d)

        override fun deserialize(decoder: Decoder): FeedbackType {
            return try {
                // getOrNull guards against an index outside the entries, and the catch below keeps
                // decoding errors from escaping.
                entries.getOrNull(decoder.decodeEnum(descriptor)) ?: UNRECOGNIZED
            } catch (_: SerializationException) {
                UNRECOGNIZED
            }
        }

        /**
         * Encoding skips the lenient descriptor and delegates straight to the generated
         * serializer.
         */
        override fun serialize(encoder: Encoder, value: FeedbackType) =
            d.serialize(encoder, value)
    }

    public companion object {
        public fun forNumber(number: Int): FeedbackType = when (number) {
            0 -> FEEDBACK_TYPE_UNSPECIFIED
            1 -> FEEDBACK_TYPE_GENERAL
            2 -> FEEDBACK_TYPE_KIMI_V
            3 -> FEEDBACK_TYPE_GEN_IMAGE
            4 -> FEEDBACK_TYPE_SEARCH
            5 -> FEEDBACK_TYPE_MEDIA_QUOTE
            else -> UNRECOGNIZED
        }
    }
}
