/*
 * Maps notification kinds to fixed wire numbers and decodes them leniently with
 * kotlinx.serialization. Serializer wraps the generated serializer: encoding is delegated
 * unchanged, while decoding runs through Descriptor, whose name lookup also accepts numeric
 * strings through forNumber. Any name, number or index that matches no entry, and any
 * SerializationException during decoding, yields UNRECOGNIZED rather than an error.
 */
package com.garnolio.kimi.proto.moment.v1

import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = NotificationType.Serializer::class)
@KeepGeneratedSerializer
public enum class NotificationType(
    public val number: Int,
) {
    NOTIFICATION_TYPE_UNSPECIFIED(0),
    NOTIFICATION_TYPE_COMMENT_MOMENT(1),
    NOTIFICATION_TYPE_REPLY_COMMENT(2),
    NOTIFICATION_TYPE_UP_MOMENT(3),
    NOTIFICATION_TYPE_UP_COMMENT(4),
    NOTIFICATION_TYPE_FOLLOW(5),
    NOTIFICATION_TYPE_FAVORITE(6),
    /**
     * Its -1 matches no case in forNumber, so it is reached only through the else branch or the
     * decoding fallbacks.
     */
    UNRECOGNIZED(-1),
    ;

    public class Descriptor(
        public val d: KSerializer<NotificationType>,
    ) : SerialDescriptor by d.descriptor {
        // Unknown names are parsed as enum numbers; anything else maps to UNRECOGNIZED.
        public override fun getElementIndex(name: String): Int {
            val elementIndex = d.descriptor.getElementIndex(name)
            return if (elementIndex >= 0) {
                elementIndex
            } else {
                // Entries are declared in number order, so ordinal equals number here: "3" gives
                // NOTIFICATION_TYPE_UP_MOMENT, ordinal 3, while "99" gives UNRECOGNIZED, ordinal
                // 7.
                name.toIntOrNull()?.let { value ->
                    forNumber(value).ordinal
                } ?: UNRECOGNIZED.ordinal
            }
        }
    }

    public class Serializer : KSerializer<NotificationType> {
        public val d: KSerializer<NotificationType> = generatedSerializer()

        /**
         * The wrapping Descriptor is used so that decodeEnum resolves names through its lenient
         * lookup.
         */
        public override val descriptor: SerialDescriptor = Descriptor(d)

        public override fun deserialize(decoder: Decoder): NotificationType =
            try {
                val index = decoder.decodeEnum(descriptor)
                // getOrNull guards against an index outside the eight entries.
                entries.getOrNull(index) ?: UNRECOGNIZED
            } catch (_: SerializationException) {
                UNRECOGNIZED
            }

        public override fun serialize(encoder: Encoder, `value`: NotificationType): Unit =
            d.serialize(encoder, value)
    }

    public companion object {
        public fun forNumber(`value`: Int): NotificationType = when (value) {
            0 -> NOTIFICATION_TYPE_UNSPECIFIED
            1 -> NOTIFICATION_TYPE_COMMENT_MOMENT
            2 -> NOTIFICATION_TYPE_REPLY_COMMENT
            3 -> NOTIFICATION_TYPE_UP_MOMENT
            4 -> NOTIFICATION_TYPE_UP_COMMENT
            5 -> NOTIFICATION_TYPE_FOLLOW
            6 -> NOTIFICATION_TYPE_FAVORITE
            else -> UNRECOGNIZED
        }
    }
}
