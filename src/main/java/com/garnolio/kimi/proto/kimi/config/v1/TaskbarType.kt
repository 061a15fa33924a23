/*
 * Maps each taskbar kind to a fixed number and reads it through a lenient serializer. Serializer
 * wraps the generated serializer, and writing is handed to it unchanged. Reading goes through
 * Descriptor, whose name lookup also accepts a numeric string. Any decode failure or out-of-range
 * ordinal becomes UNRECOGNIZED instead of an error.
 */
package com.garnolio.kimi.proto.kimi.config.v1

@kotlinx.serialization.Serializable(with = TaskbarType.Serializer::class)
@kotlinx.serialization.KeepGeneratedSerializer
enum class TaskbarType(
    val number: Int
) {
    TASKBAR_TYPE_UNSPECIFIED(0),
    TASKBAR_TYPE_DEEP_RESEARCH(1),
    TASKBAR_TYPE_PHOTO_SOLVE(2),
    TASKBAR_TYPE_CALL(3),
    TASKBAR_TYPE_IMAGE_GEN(4),
    TASKBAR_TYPE_TRANSLATE(5),
    TASKBAR_TYPE_SNIPPET(6),
    TASKBAR_TYPE_WRITING(7),
    TASKBAR_TYPE_OK_COMPUTER(8),
    TASKBAR_TYPE_DEEPLINK(9),
    UNRECOGNIZED(-1);

    companion object {
        /**
         * Any number not listed, including negatives such as -1, maps to UNRECOGNIZED; for
         * example, 9 gives TASKBAR_TYPE_DEEPLINK.
         */
        fun forNumber(number: Int): TaskbarType = when (number) {
            0 -> TASKBAR_TYPE_UNSPECIFIED
            1 -> TASKBAR_TYPE_DEEP_RESEARCH
            2 -> TASKBAR_TYPE_PHOTO_SOLVE
            3 -> TASKBAR_TYPE_CALL
            4 -> TASKBAR_TYPE_IMAGE_GEN
            5 -> TASKBAR_TYPE_TRANSLATE
            6 -> TASKBAR_TYPE_SNIPPET
            7 -> TASKBAR_TYPE_WRITING
            8 -> TASKBAR_TYPE_OK_COMPUTER
            9 -> TASKBAR_TYPE_DEEPLINK
            else -> UNRECOGNIZED
        }
    }

    class Serializer : kotlinx.serialization.KSerializer<TaskbarType> {
        val d: kotlinx.serialization.KSerializer<TaskbarType> = TaskbarType.generatedSerializer()

        public override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = Descriptor(d)

        public override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): TaskbarType {
            val ordinal = try {
                // Passing the wrapping descriptor lets formats that look up enum names by string
                // reach the numeric fallback in Descriptor.
                decoder.decodeEnum(descriptor)
            } catch (_: kotlinx.serialization.SerializationException) {
                return TaskbarType.UNRECOGNIZED
            }
            // Ordinals follow declaration order, so any index past the last entry also yields
            // UNRECOGNIZED.
            return TaskbarType.entries.getOrNull(ordinal) ?: TaskbarType.UNRECOGNIZED
        }

        public override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, `value`: TaskbarType) = d.serialize(encoder, `value`)
    }

    public class Descriptor(
        val d: kotlinx.serialization.KSerializer<TaskbarType>,
    ) : kotlinx.serialization.descriptors.SerialDescriptor by d.descriptor {
        // Unknown names are read as proto numbers before falling back to UNRECOGNIZED.
        public override fun getElementIndex(name: String): Int {
            val index = d.descriptor.getElementIndex(name)
            if (index >= 0) {
                return index
            }
            // For example, "5" becomes TASKBAR_TYPE_TRANSLATE and returns its ordinal 5, while a
            // non-numeric name such as "foo" returns the ordinal of UNRECOGNIZED.
            val number = name.toIntOrNull()
            return if (number != null) TaskbarType.forNumber(number).ordinal else TaskbarType.UNRECOGNIZED.ordinal
        }
    }
}
