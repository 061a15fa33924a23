/*
 * Holds a contract review's status, id and url as a serializable value, with status defaulting to
 * the entry for number 0. The nested Status enum decodes tolerantly: its Descriptor resolves a
 * known name first, then a numeric name through forNumber, and otherwise UNRECOGNIZED. Its
 * Serializer also maps a decoding SerializationException to UNRECOGNIZED, while encoding goes
 * through the generated serializer. Builder copies a block's fields into mutable properties, so a
 * caller can change some of them and call build for a new instance.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

@kotlinx.serialization.Serializable
@androidx.compose.runtime.Stable
data class ContractReviewBlock(
    @kotlinx.serialization.SerialName("status")
    val status: ContractReviewBlock.Status = Status.forNumber(
            0,
        ),
    @kotlinx.serialization.SerialName("id")
    val id: String = "",
    @kotlinx.serialization.SerialName("url")
    val url: String = "",
) {
    @kotlinx.serialization.KeepGeneratedSerializer
    @kotlinx.serialization.Serializable(with = Status.Serializer::class)
    enum class Status(
        val number: Int,
    ) {
        STATUS_UNSPECIFIED(0),

        STATUS_PENDING(1),

        STATUS_RUNNING(2),

        STATUS_DONE(3),

        STATUS_FAILED(4),

        /**
         * Holds -1 so it cannot clash with the numbers 0 to 4; forNumber returns it for any other
         * number.
         */
        UNRECOGNIZED(-1),
        ;

        companion object {
            fun forNumber(number: Int): Status =
                when (number) {
                    0 -> STATUS_UNSPECIFIED
                    1 -> STATUS_PENDING
                    2 -> STATUS_RUNNING
                    3 -> STATUS_DONE
                    4 -> STATUS_FAILED
                    else -> UNRECOGNIZED
                }
        }

        // Maps unknown names (or numeric names) to the matching entry, falling back to UNRECOGNIZED.
        class Descriptor(
            val d: kotlinx.serialization.KSerializer<Status>,
        ) : kotlinx.serialization.descriptors.SerialDescriptor by d.descriptor {
            override fun getElementIndex(name: String): Int {
                val realIndex = d.descriptor.getElementIndex(name)
                if (realIndex >= 0) return realIndex
                val number = name.toIntOrNull()
                // A numeric name such as "3" resolves through forNumber to STATUS_DONE's ordinal,
                // while "9" yields UNRECOGNIZED's ordinal, 5.
                if (number != null) return forNumber(number).ordinal
                return UNRECOGNIZED.ordinal
            }
        }

        class Serializer : kotlinx.serialization.KSerializer<Status> {
            val d = generatedSerializer()

            override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = Descriptor(
                d,
            )

            override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): Status =
                try {
                    // getOrNull covers an index outside entries, so a bad index gives UNRECOGNIZED
                    // instead of an exception.
                    entries.getOrNull(
                        decoder.decodeEnum(descriptor),
                    ) ?: UNRECOGNIZED
                } catch (e: kotlinx.serialization.SerializationException) {
                    // A SerializationException for the status gives UNRECOGNIZED rather than
                    // ending decoding of the block.
                    UNRECOGNIZED
                }

            override fun serialize(
                encoder: kotlinx.serialization.encoding.Encoder,
                value: Status,
            ) {
                // Encoding skips the tolerant descriptor and uses the generated serializer as is.
                d.serialize(encoder, value)
            }
        }
    }

    /**
     * For UNRECOGNIZED this is -1, not a number that was decoded.
     */
    val statusValue: Int
        get() = status.number

    fun newBuilder(): Builder = Builder(this)

    class Builder(block: ContractReviewBlock = ContractReviewBlock()) {
        var status: Status = block.status

        var id: String = block.id

        var url: String = block.url

        fun build(): ContractReviewBlock =
            ContractReviewBlock(
                status = status,
                id = id,
                url = url,
            )
    }
}
