/*
 * Lists the file kinds with their wire numbers and keeps decoding from failing on unknown input.
 * Encoding passes straight to the generated serializer. Decoding reads the index through
 * Descriptor and maps unreadable or unknown values to UNRECOGNIZED.
 */
package com.garnolio.kimi.proto.moment.type.v1

import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@KeepGeneratedSerializer
@Serializable(with = FileType.Serializer::class)
public enum class FileType(public val number: Int) {
    FILE_TYPE_UNSPECIFIED(0),
    FILE_TYPE_IMAGE(1),
    FILE_TYPE_FILE(2),
    UNRECOGNIZED(-1),
    ;

    public class Descriptor(
        public val d: KSerializer<FileType>
    ): SerialDescriptor by d.descriptor {
        /**
         * Known element names resolve through the generated descriptor first. Otherwise a numeric
         * name is looked up by wire number: "2" gives the ordinal of FILE_TYPE_FILE, and "9" or a
         * non-numeric name like "x" gives UNRECOGNIZED's ordinal.
         */
        override fun getElementIndex(name: String): Int {
            val serializerIndex = d.descriptor.getElementIndex(name)
            if (serializerIndex >= 0) return serializerIndex
            // Numeric names are resolved through their wire number.
            return name.toIntOrNull()?.let {
                forNumber(it).ordinal
            } ?: UNRECOGNIZED.ordinal
        }
    }

    public class Serializer : KSerializer<FileType> {
        public val d: KSerializer<FileType> = generatedSerializer()

        override val descriptor: SerialDescriptor = Descriptor(d)

        override fun deserialize(decoder: Decoder): FileType =
            try {
                // getOrElse covers indices outside entries, and the catch covers decodeEnum
                // rejecting the input. Both cases yield UNRECOGNIZED instead of throwing.
                entries.getOrElse(decoder.decodeEnum(descriptor), { UNRECOGNIZED })
            } catch (e: SerializationException) {
                UNRECOGNIZED
            }

        override fun serialize(encoder: Encoder, value: FileType) {
            d.serialize(encoder, value)
        }
    }

    public companion object {
        /**
         * Return the enum type by number. If the passed value doesn't have an associated
         * enum type, [UNRECOGNIZED] will be returned.
         */
        public fun forNumber(number: Int): FileType = when (number) {
            0 -> FILE_TYPE_UNSPECIFIED
            1 -> FILE_TYPE_IMAGE
            2 -> FILE_TYPE_FILE
            else -> UNRECOGNIZED
        }
    }
}
