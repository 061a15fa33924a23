/*
 * Holds one stage of a chat block as a serializable data class. It keeps the create time and
 * duration as the raw strings received and derives typed views from them, with fallbacks. The
 * Builder copies every field of an existing block so that a changed copy can be built. StageStatus
 * decodes through its own Serializer, whose Descriptor turns unknown input into UNRECOGNIZED
 * instead of failing.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.chatty.v1.StageName
import kotlin.time.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable
@Stable
data class StageBlock(
    val name: StageName = StageName.forNumber(0),
    @SerialName("createTime") val _createTime: String? = null,
    @SerialName("durationSeconds") val _durationSeconds: String? = null,
    val description: String = "",
    val index: Int = 0,
    val status: StageStatus = StageStatus.forNumber(0)
) {
    val nameValue: Int get() = name.number

    val createTime: String get() = _createTime ?: "1970-01-01T00:00:00Z"
    /**
     * Null means the field was absent, which this flag reports even though createTime then returns
     * the epoch string.
     */
    val hasCreateTime: Boolean get() = _createTime != null
    /**
     * Blank or unparsable text yields 0 rather than an exception; for example,
     * "1970-01-01T00:00:01Z" parses to 1000.
     */
    val createTimeMillis: Long get() = _createTime?.takeIf { it.isNotBlank() }?.let { runCatching { Instant.parse(it).toEpochMilliseconds() }.getOrNull() } ?: 0L
    /**
     * Only whole-number text counts, so "12" gives 12, while "1.5" or a missing value gives 0.
     */
    val durationSeconds: Long get() = _durationSeconds?.toLongOrNull() ?: 0L
    val hasDurationSeconds: Boolean get() = _durationSeconds != null
    val statusValue: Int get() = status.number

    fun newBuilder(): Builder = Builder(this)

    /**
     * With no argument, the builder starts from a block holding every default.
     */
    class Builder(block: StageBlock = StageBlock()) {
        var name: StageName = block.name
        var _createTime: String? = block._createTime
        var _durationSeconds: String? = block._durationSeconds
        var description: String = block.description
        var index: Int = block.index
        var status: StageStatus = block.status

        fun build(): StageBlock = StageBlock(
            name = name,
            _createTime = _createTime,
            _durationSeconds = _durationSeconds,
            description = description,
            index = index,
            status = status
        )
    }

    @KeepGeneratedSerializer
    @Serializable(with = StageStatus.Serializer::class)
    enum class StageStatus(val number: Int) {
        STAGE_STATUS_UNSPECIFIED(0),
        STAGE_STATUS_START(1),
        STAGE_STATUS_END(2),
        UNRECOGNIZED(-1);

        companion object {
            fun forNumber(number: Int): StageStatus = when (number) {
                0 -> STAGE_STATUS_UNSPECIFIED
                1 -> STAGE_STATUS_START
                2 -> STAGE_STATUS_END
                else -> UNRECOGNIZED
            }
        }

        class Serializer : KSerializer<StageStatus> {
            val d = StageStatus.generatedSerializer()
            override val descriptor: SerialDescriptor = Descriptor(d)

            override fun deserialize(decoder: Decoder): StageStatus =
                try {
                    val index = decoder.decodeEnum(descriptor)
                    // The decoded index is an ordinal, and getOrNull maps any out-of-range index
                    // to UNRECOGNIZED.
                    StageStatus.entries.getOrNull(index) ?: UNRECOGNIZED
                } catch (_: SerializationException) {
                    UNRECOGNIZED
                }

            override fun serialize(encoder: Encoder, value: StageStatus) {
                // Encoding uses the generated serializer unchanged, so the lenient mapping applies
                // only to decoding.
                d.serialize(encoder, value)
            }
        }

        class Descriptor(val d: KSerializer<StageStatus>) : SerialDescriptor by d.descriptor {
            // Accepts enum names as well as numeric values; anything else maps to UNRECOGNIZED.
            override fun getElementIndex(name: String): Int {
                val generatedIndex = d.descriptor.getElementIndex(name)
                if (generatedIndex >= 0) return generatedIndex
                // Numeric text goes through forNumber and becomes an ordinal, so "2" gives 2 for
                // STAGE_STATUS_END and "7" gives 3, the ordinal of UNRECOGNIZED.
                return name.toIntOrNull()?.let { forNumber(it).ordinal } ?: UNRECOGNIZED.ordinal
            }
        }
    }
}
