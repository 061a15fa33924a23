/*
 * Maps numeric reason codes to enum entries and decodes them without ever failing. Decoding goes
 * through a wrapping Descriptor that also accepts numeric strings. Any unmatched value or
 * SerializationException becomes UNRECOGNIZED. Encoding is delegated unchanged to the generated
 * serializer.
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
@Serializable(with = Reason.Serializer::class)
enum class Reason(val number: Int) {
    REASON_UNSPECIFIED(0),
    REASON_CONTENT_FILTER(1),
    REASON_TOKEN_LENGTH_TOO_LONG(2),
    REASON_COMPLETION_OVERLOADED(3),
    REASON_REQUEST_ERROR(4),
    REASON_INCONSISTENT_FILE_TYPE(5),
    REASON_TEXT_USAGE_EXCEEDED(6),
    REASON_THINK_USAGE_EXCEEDED(7),
    REASON_K2_USAGE_EXCEEDED(8),
    REASON_REQUEST_RATE_EXCEEDED(9),
    REASON_RESEARCH_TASK_CONCURRENT_LIMIT(10),
    REASON_DEEP_RESEARCH_USAGE_EXCEEDED(11),
    REASON_ANONYMOUS_USAGE_EXCEEDED(12),
    REASON_ABNORMAL_USER_USAGE_EXCEEDED(13),
    REASON_ABNORMAL_USER_SURVEY_REQUIRED(14),
    REASON_EXCEED_TOOL_CALL_MAX_ROUNDS(15),
    REASON_RATE_LIMIT_EXCEEDED(16),
    /**
     * For entries 0 to 16 the ordinal equals the number, while UNRECOGNIZED has ordinal 17 but
     * number -1.
     */
    UNRECOGNIZED(-1);

    companion object {
        /**
         * For example, 9 gives REASON_REQUEST_RATE_EXCEEDED, while 17 or -1 falls to UNRECOGNIZED.
         */
        fun forNumber(number: Int): Reason = when (number) {
            0 -> REASON_UNSPECIFIED
            1 -> REASON_CONTENT_FILTER
            2 -> REASON_TOKEN_LENGTH_TOO_LONG
            3 -> REASON_COMPLETION_OVERLOADED
            4 -> REASON_REQUEST_ERROR
            5 -> REASON_INCONSISTENT_FILE_TYPE
            6 -> REASON_TEXT_USAGE_EXCEEDED
            7 -> REASON_THINK_USAGE_EXCEEDED
            8 -> REASON_K2_USAGE_EXCEEDED
            9 -> REASON_REQUEST_RATE_EXCEEDED
            10 -> REASON_RESEARCH_TASK_CONCURRENT_LIMIT
            11 -> REASON_DEEP_RESEARCH_USAGE_EXCEEDED
            12 -> REASON_ANONYMOUS_USAGE_EXCEEDED
            13 -> REASON_ABNORMAL_USER_USAGE_EXCEEDED
            14 -> REASON_ABNORMAL_USER_SURVEY_REQUIRED
            15 -> REASON_EXCEED_TOOL_CALL_MAX_ROUNDS
            16 -> REASON_RATE_LIMIT_EXCEEDED
            else -> UNRECOGNIZED
        }
    }

    class Descriptor(val d: KSerializer<Reason>) : SerialDescriptor by d.descriptor {
        // Unknown names are tried as enum numbers, then mapped to UNRECOGNIZED
        override fun getElementIndex(name: String): Int {
            val index = d.descriptor.getElementIndex(name)
            if (index >= 0) return index
            // This returns an ordinal, not a number. "16" becomes ordinal 16, but "99" or "abc"
            // becomes ordinal 17 (UNRECOGNIZED).
            return name.toIntOrNull()?.let { forNumber(it).ordinal } ?: UNRECOGNIZED.ordinal
        }
    }

    class Serializer : KSerializer<Reason> {
        val d = Reason.generatedSerializer()
        /**
         * decodeEnum is handed this wrapping descriptor, so the custom getElementIndex above is
         * consulted during decoding.
         */
        override val descriptor: SerialDescriptor = Descriptor(d)
        override fun deserialize(decoder: Decoder): Reason {
            try {
                // getOrNull maps any index outside the entries, such as a negative one, to
                // UNRECOGNIZED instead of throwing.
                return Reason.entries.getOrNull(
                    decoder.decodeEnum(descriptor)
                ) ?: Reason.UNRECOGNIZED
            } catch (_: SerializationException) {
                return Reason.UNRECOGNIZED
            }
        }

        override fun serialize(encoder: Encoder, value: Reason) {
            // Writing skips the custom Descriptor, so output uses the generated serializer's
            // declared entries as is.
            d.serialize(encoder, value)
        }

    }
}
