/*
 * Maps writing-option proto numbers 0 to 10 onto constants. It supplies a serializer that reads
 * unknown names, unknown numbers and malformed input as UNRECOGNIZED rather than failing; encoding
 * goes through the generated serializer unchanged.
 */
package com.garnolio.kimi.proto.kimi.config.v1

import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Declaration order sets the ordinals that decodeEnum indices refer to; number is the proto value,
 * not the ordinal.
 */
@KeepGeneratedSerializer
@Serializable(with = WritingOptionType.Serializer::class)
enum class WritingOptionType(
    val number: Int,
) {
    /**
     * For these eleven constants, ordinal and number coincide, so an index from decodeEnum and a
     * proto number pick the same constant. UNRECOGNIZED breaks that, with ordinal 11 and number
     * -1.
     */
    WRITING_OPTION_TYPE_UNSPECIFIED(0),
    WRITING_OPTION_TYPE_TONE(1),
    WRITING_OPTION_TYPE_LENGTH(2),
    WRITING_OPTION_TYPE_LANGUAGE(3),
    WRITING_OPTION_TYPE_EDUCATION_LEVEL(4),
    WRITING_OPTION_TYPE_WORD_COUNT(5),
    WRITING_OPTION_TYPE_GENRE(6),
    WRITING_OPTION_TYPE_STORY_CATEGORY(7),
    WRITING_OPTION_TYPE_PERSPECTIVE(8),
    WRITING_OPTION_TYPE_PLATFORM(9),
    WRITING_OPTION_TYPE_INTERVAL(10),
    /**
     * Must stay last. A constant inserted before it needs its own number and a forNumber branch,
     * and it raises UNRECOGNIZED's ordinal by one.
     */
    UNRECOGNIZED(-1),
    ;

    companion object {
        /**
         * Any number outside 0..10, including -1, yields UNRECOGNIZED.
         */
        fun forNumber(number: Int): WritingOptionType =
            when (number) {
                0 -> WRITING_OPTION_TYPE_UNSPECIFIED
                1 -> WRITING_OPTION_TYPE_TONE
                2 -> WRITING_OPTION_TYPE_LENGTH
                3 -> WRITING_OPTION_TYPE_LANGUAGE
                4 -> WRITING_OPTION_TYPE_EDUCATION_LEVEL
                5 -> WRITING_OPTION_TYPE_WORD_COUNT
                6 -> WRITING_OPTION_TYPE_GENRE
                7 -> WRITING_OPTION_TYPE_STORY_CATEGORY
                8 -> WRITING_OPTION_TYPE_PERSPECTIVE
                9 -> WRITING_OPTION_TYPE_PLATFORM
                10 -> WRITING_OPTION_TYPE_INTERVAL
                else -> UNRECOGNIZED
            }
    }

    class Serializer : KSerializer<WritingOptionType> {
        val d = generatedSerializer()
        /**
         * decodeEnum receives this wrapper, so name lookups while decoding use the getElementIndex
         * override below.
         */
        override val descriptor: SerialDescriptor = Descriptor(d)

        override fun deserialize(decoder: Decoder): WritingOptionType =
            try {
                // An index past entries and a decoding failure both end as UNRECOGNIZED instead of
                // throwing.
                entries.getOrNull(decoder.decodeEnum(descriptor)) ?: UNRECOGNIZED
            } catch (e: SerializationException) {
                // Only SerializationException is turned into UNRECOGNIZED; other exceptions pass
                // through.
                UNRECOGNIZED
            }

        override fun serialize(
            encoder: Encoder,
            value: WritingOptionType,
        ) = d.serialize(encoder, value)
    }

    /**
     * Known names resolve first; a numeric name goes through forNumber, anything else gives
     * UNRECOGNIZED's ordinal.
     */
    class Descriptor(
        val d: KSerializer<WritingOptionType>,
    ) : SerialDescriptor by d.descriptor {
        /**
         * Examples: "WRITING_OPTION_TYPE_GENRE" resolves by name to 6. "9" is not a name, so
         * forNumber(9) gives PLATFORM, ordinal 9. "11" and "-1" give UNRECOGNIZED, ordinal 11, and
         * "tone", which matches no name, also gives 11.
         */
        override fun getElementIndex(name: String): Int =
            d.descriptor.getElementIndex(name)
                .takeIf { it >= 0 }
                ?: name.toIntOrNull()?.let { forNumber(it).ordinal }
                ?: UNRECOGNIZED.ordinal
    }
}
