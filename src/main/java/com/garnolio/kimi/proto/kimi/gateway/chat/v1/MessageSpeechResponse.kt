/*
 * Models a speech-synthesis response that kotlinx.serialization can decode and encode, holding a
 * status enum and an optional nested RawText message. Optional fields are stored as nullable
 * underscore-prefixed properties. Public accessors turn null into a default value, and has-flags
 * report whether the field was set. The status enum has its own serializer, so unknown or numeric
 * status values decode leniently. Each message also has a mutable Builder: newBuilder copies the
 * current values into it, and build() creates a new immutable instance.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.ExperimentalSerializationApi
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
public data class MessageSpeechResponse(
    @SerialName("sequenceId") val sequenceId: Int = 0,
    @SerialName("synthesisStatus") val synthesisStatus: SynthesisStatus = SynthesisStatus.forNumber(0),
    @SerialName("audioUrl") val audioUrl: String = "",

    @SerialName("rawText") val _rawText: RawText? = null
) {
    public val synthesisStatusValue: Int
        get() = synthesisStatus.number

    /**
     * Returns a fresh default RawText when the field is absent, so callers never get null. Use
     * hasRawText to tell an absent field from an empty one.
     */
    public val rawText: RawText
        get() = _rawText ?: RawText()

    public val hasRawText: Boolean
        get() = _rawText != null

    @OptIn(ExperimentalSerializationApi::class)
    @KeepGeneratedSerializer
    @Serializable(with = SynthesisStatus.Serializer::class)
    public enum class SynthesisStatus(public val number: Int) {
        SYNTHESIS_STATUS_UNSPECIFIED(0),
        SYNTHESIS_STATUS_SUCCESS(1),
        SYNTHESIS_STATUS_FAIL(2),
        /**
         * UNRECOGNIZED is the last entry, so its ordinal is 3. The descriptor and deserializer
         * below fall back to this entry.
         */
        UNRECOGNIZED(-1)
        ;

        /**
         * Descriptor that also resolves numeric names to entries and maps
         * unknown names to [UNRECOGNIZED].
         */
        public class Descriptor(public val d: KSerializer<SynthesisStatus>) : SerialDescriptor by d.descriptor {
            /**
             * Tries the generated name lookup first. If that returns a negative index, a numeric
             * string is mapped through forNumber: "2" gives SYNTHESIS_STATUS_FAIL at ordinal 2,
             * and "7" gives UNRECOGNIZED. Any other unknown name also gives UNRECOGNIZED, so this
             * lookup never returns a negative index.
             */
            override fun getElementIndex(name: String): Int =
                d.descriptor.getElementIndex(name).takeIf { it >= 0 }
                    ?: name.toIntOrNull()?.let { SynthesisStatus.forNumber(it).ordinal }
                    ?: SynthesisStatus.UNRECOGNIZED.ordinal
        }

        /** Falls back to [UNRECOGNIZED] for values that cannot be decoded. */
        public class Serializer : KSerializer<SynthesisStatus> {
            public val d: KSerializer<SynthesisStatus> = SynthesisStatus.generatedSerializer()

            override val descriptor: SerialDescriptor = Descriptor(d)

            override fun deserialize(decoder: Decoder): SynthesisStatus = try {
                // getOrNull covers an out-of-range index, and the catch covers decode failures. As
                // a result, a bad status becomes UNRECOGNIZED and does not fail the whole message.
                SynthesisStatus.entries.getOrNull(decoder.decodeEnum(descriptor)) ?: SynthesisStatus.UNRECOGNIZED
            } catch (e: SerializationException) {
                SynthesisStatus.UNRECOGNIZED
            }

            override fun serialize(encoder: Encoder, value: SynthesisStatus) {
                // Encoding goes through the generated serializer, so the lenient decoding has no
                // effect on output.
                d.serialize(encoder, value)
            }
        }

        public companion object {
            /**
             * Any number outside 0..2, negative ones included, maps to UNRECOGNIZED.
             */
            public fun forNumber(number: Int): SynthesisStatus = when (number) {
                0 -> SYNTHESIS_STATUS_UNSPECIFIED
                1 -> SYNTHESIS_STATUS_SUCCESS
                2 -> SYNTHESIS_STATUS_FAIL
                else -> UNRECOGNIZED
            }
        }
    }

    @Serializable
    @Stable
    public data class RawText(
        @SerialName("text") val _text: String? = null,
        @SerialName("startOffset") val startOffset: Int = 0,
        @SerialName("endOffset") val endOffset: Int = 0,
        @SerialName("blockId") val blockId: String = ""
    ) {
        public val text: String
            get() = _text ?: ""

        /**
         * Distinguishes a null text from an explicitly empty string, since the text accessor
         * returns "" in both cases.
         */
        public val hasText: Boolean
            get() = _text != null

        public fun newBuilder(): Builder = Builder(this)

        public class Builder {
            public var _text: String? = null
            public var startOffset: Int = 0
            public var endOffset: Int = 0
            public var blockId: String = ""

            public constructor()

            public constructor(message: RawText) {
                // Copies the nullable backing field rather than text, which keeps the has/absent
                // state.
                _text = message._text
                startOffset = message.startOffset
                endOffset = message.endOffset
                blockId = message.blockId
            }

            public fun build(): RawText = RawText(_text, startOffset, endOffset, blockId)
        }
    }

    public fun newBuilder(): Builder = Builder(this)

    public class Builder {
        public var sequenceId: Int = 0
        public var synthesisStatus: SynthesisStatus = SynthesisStatus.forNumber(0)
        public var audioUrl: String = ""
        public var _rawText: RawText.Builder? = null
        public constructor()

        public constructor(message: MessageSpeechResponse) {
            sequenceId = message.sequenceId
            synthesisStatus = message.synthesisStatus
            audioUrl = message.audioUrl
            // A nested builder is created only when rawText is present, so an absent field stays
            // absent after build().
            _rawText = message._rawText?.let { RawText.Builder(it) }
        }

        public fun build(): MessageSpeechResponse = MessageSpeechResponse(
            sequenceId,
            synthesisStatus,
            audioUrl,
            _rawText?.build(),
        )
    }
}
