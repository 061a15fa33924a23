/*
 * Defines the order time units with their numbers and makes decoding lenient. The custom
 * Serializer wraps the generated one behind a Descriptor that also accepts numeric names. Any
 * unknown or failing input decodes to UNRECOGNIZED instead of throwing, while encoding goes
 * straight through the generated serializer.
 */
package com.garnolio.kimi.proto.kimi.order.v1

import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@KeepGeneratedSerializer
@Serializable(with = TimeUnit.Serializer::class)
enum class TimeUnit(
    val number: Int,
) {
    /** 未指定 */
    TIME_UNIT_UNSPECIFIED(0),
    /** 天 */
    TIME_UNIT_DAY(1),
    /** 周 */
    TIME_UNIT_WEEK(2),
    /** 月 */
    TIME_UNIT_MONTH(3),
    /** 年 */
    TIME_UNIT_YEAR(4),
    /** 分钟 */
    TIME_UNIT_MINUTE(5),
    UNRECOGNIZED(-1),
    ;

    class Descriptor(
        val d: KSerializer<TimeUnit>,
    ) : SerialDescriptor by d.descriptor {
        /**
         * Tries the declared name first. Otherwise a numeric string goes through forNumber, so "3"
         * gives TIME_UNIT_MONTH's ordinal, while "9" or "abc" give UNRECOGNIZED's ordinal.
         */
        override fun getElementIndex(name: String): Int {
            val index = d.descriptor.getElementIndex(name)
            if (index >= 0) return index
            val number = name.toIntOrNull()
            return if (number != null) {
                forNumber(number).ordinal
            } else {
                UNRECOGNIZED.ordinal
            }
        }
    }

    class Serializer : KSerializer<TimeUnit> {
        val d: KSerializer<TimeUnit> = generatedSerializer()
        override val descriptor: SerialDescriptor = Descriptor(d)

        override fun deserialize(decoder: Decoder): TimeUnit {
            return try {
                // getOrNull guards against an index outside entries, and a SerializationException
                // from decodeEnum also yields UNRECOGNIZED.
                entries.getOrNull(decoder.decodeEnum(descriptor)) ?: UNRECOGNIZED
            } catch (e: SerializationException) {
                UNRECOGNIZED
            }
        }

        override fun serialize(encoder: Encoder, value: TimeUnit) {
            d.serialize(encoder, value)
        }
    }

    companion object {
        /**
         * Any number other than 0 to 5, including -1, returns UNRECOGNIZED.
         */
        fun forNumber(number: Int): TimeUnit =
                when (number) {
                    0 -> TIME_UNIT_UNSPECIFIED
                    1 -> TIME_UNIT_DAY
                    2 -> TIME_UNIT_WEEK
                    3 -> TIME_UNIT_MONTH
                    4 -> TIME_UNIT_YEAR
                    5 -> TIME_UNIT_MINUTE
                    else -> UNRECOGNIZED
                }
    }
}
