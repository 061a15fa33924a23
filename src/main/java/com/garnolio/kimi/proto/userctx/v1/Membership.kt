/*
 * Holds a user's membership level as an immutable serializable value backed by an integer-coded
 * enum. Decoding a Level goes through a custom serializer whose descriptor resolves either an enum
 * name or a numeric string. Any unknown or failing input becomes UNRECOGNIZED instead of an error.
 * Encoding delegates to the generated serializer. A Builder copies an existing instance, lets its
 * level be changed, and build returns a new Membership.
 */
package com.garnolio.kimi.proto.userctx.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Stable
@Serializable
data class Membership(
    @SerialName("level")
    val level: Level = Level.LEVEL_UNSPECIFIED
) {
    /**
     * Numeric code of the level, for example 40 for LEVEL_PLUS and -1 for UNRECOGNIZED.
     */
    val levelValue: Int
        get() = level.number

    /**
     * Returns a Builder preloaded with this instance's level.
     */
    fun newBuilder(): Builder = Builder(this)

    @KeepGeneratedSerializer
    @Serializable(with = Level.Serializer::class)
    enum class Level(val number: Int) {
        LEVEL_UNSPECIFIED(0),
        LEVEL_ANONYMOUS(1),
        LEVEL_FREE(10),
        LEVEL_TRIAL(15),
        LEVEL_BASIC(20),
        LEVEL_INTERMEDIATE(25),
        LEVEL_STANDARD(30),
        LEVEL_PLUS(40),
        LEVEL_PREMIUM(50),
        LEVEL_ELITE(60),
        UNRECOGNIZED(-1);
    
        companion object {
            /**
             * Inverse of number; any code not listed, such as 12 or -1, yields UNRECOGNIZED.
             */
            fun forNumber(value: Int): Level = when (value) {
                0 -> LEVEL_UNSPECIFIED
                1 -> LEVEL_ANONYMOUS
                10 -> LEVEL_FREE
                15 -> LEVEL_TRIAL
                20 -> LEVEL_BASIC
                25 -> LEVEL_INTERMEDIATE
                30 -> LEVEL_STANDARD
                40 -> LEVEL_PLUS
                50 -> LEVEL_PREMIUM
                60 -> LEVEL_ELITE
                else -> UNRECOGNIZED
            }
        }

        // For example, "25" is not an enum name, so it parses to 25, maps to LEVEL_INTERMEDIATE
        // and returns its ordinal 5.
        class Descriptor(val d: KSerializer<Level>) : SerialDescriptor by d.descriptor {
            // Accepts enum names as well as numeric values; anything else maps to UNRECOGNIZED.
            override fun getElementIndex(name: String): Int =
                d.descriptor.getElementIndex(name).takeIf { it >= 0 }
                    ?: name.toIntOrNull()?.let { Level.forNumber(it).ordinal }
                    ?: Level.UNRECOGNIZED.ordinal
        }

        class Serializer : KSerializer<Level> {
            val d: KSerializer<Level> = Level.generatedSerializer()

            override val descriptor: SerialDescriptor = Descriptor(d)

            // Unknown or malformed values decode to UNRECOGNIZED instead of failing.
            override fun deserialize(decoder: Decoder): Level =
                try {
                    // decodeEnum returns an ordinal, and getOrNull turns an index outside entries
                    // into UNRECOGNIZED.
                    Level.entries.getOrNull(decoder.decodeEnum(descriptor)) ?: Level.UNRECOGNIZED
                } catch (e: SerializationException) {
                    Level.UNRECOGNIZED
                }

            override fun serialize(encoder: Encoder, value: Level) {
                // Writing uses the generated serializer's own descriptor, so the numeric-name
                // fallback only affects reading.
                d.serialize(encoder, value)
            }
        }
    }

    /**
     * With no argument it starts from LEVEL_UNSPECIFIED; build never changes the source instance.
     */
    class Builder(membership: Membership = Membership()) {
        var level: Level = membership.level

        fun build(): Membership = Membership(
            level = level
        )
    }
}
