/*
 * Holds one image entry of a chat as an immutable serializable record, with two enums that map
 * integer wire numbers to named states and sources. Builder copies an existing item into mutable
 * fields, and build() creates a new item from them. Each enum's custom Serializer encodes through
 * the plugin-generated serializer. It decodes through a Descriptor that also accepts numeric
 * strings and turns unknown or failing values into UNRECOGNIZED instead of throwing.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Every field has an empty or zero default, so ImageItem() is the all-default value; both enum
 * defaults come from forNumber(0), the *_UNSPECIFIED entries.
 */
@Serializable
@Stable
data class ImageItem(
    @SerialName("id")
    val id: String = "",
    @SerialName("caption")
    val caption: String = "",
    @SerialName("state")
    val state: ImageItem.State = ImageItem.State.forNumber(0),
    @SerialName("url")
    val url: String = "",
    @SerialName("originUrl")
    val originUrl: String = "",
    @SerialName("thumbnailUrl")
    val thumbnailUrl: String = "",
    @SerialName("fullSizeUrl")
    val fullSizeUrl: String = "",
    @SerialName("displaySource")
    val displaySource: String = "",
    @SerialName("width")
    val width: Int = 0,
    @SerialName("height")
    val height: Int = 0,
    @SerialName("source")
    val source: ImageItem.Source = ImageItem.Source.forNumber(0),
    @SerialName("fileId")
    val fileId: String = "",
) {
    /**
     * Gives the wire number of state, so UNRECOGNIZED reads as -1 rather than whatever number was
     * received.
     */
    val stateValue: Int
        get() = state.number

    val sourceValue: Int
        get() = source.number

    fun newBuilder(): Builder = Builder(this)

    /**
     * Each var takes its starting value from the given item, and later changes to the vars leave
     * that item untouched; with no argument the builder starts from all defaults.
     */
    class Builder(
        item: ImageItem = ImageItem(),
    ) {
        var id: String = item.id
        var caption: String = item.caption
        var state: ImageItem.State = item.state
        var url: String = item.url
        var originUrl: String = item.originUrl
        var thumbnailUrl: String = item.thumbnailUrl
        var fullSizeUrl: String = item.fullSizeUrl
        var displaySource: String = item.displaySource
        var width: Int = item.width
        var height: Int = item.height
        var source: ImageItem.Source = item.source
        var fileId: String = item.fileId

        fun build(): ImageItem = ImageItem(
            id = id,
            caption = caption,
            state = state,
            url = url,
            originUrl = originUrl,
            thumbnailUrl = thumbnailUrl,
            fullSizeUrl = fullSizeUrl,
            displaySource = displaySource,
            width = width,
            height = height,
            source = source,
            fileId = fileId,
        )
    }

    @KeepGeneratedSerializer
    @Serializable(with = State.Serializer::class)
    enum class State(val number: Int) {
        STATE_UNSPECIFIED(0),
        STATE_INIT(1),
        STATE_FAILURE(2),
        STATE_SUCCESS(3),
        STATE_GENERATION(4),
        STATE_CANCELLATION(5),
        /**
         * Declared last, so its ordinal is 6, which is the index the decoding fallbacks return;
         * forNumber never yields it for 0 through 5.
         */
        UNRECOGNIZED(-1);

        companion object {
            /**
             * For example, 4 gives STATE_GENERATION, while -1 or 9 gives UNRECOGNIZED.
             */
            fun forNumber(number: Int): ImageItem.State = when (number) {
                0 -> STATE_UNSPECIFIED
                1 -> STATE_INIT
                2 -> STATE_FAILURE
                3 -> STATE_SUCCESS
                4 -> STATE_GENERATION
                5 -> STATE_CANCELLATION
                else -> UNRECOGNIZED
            }
        }

        class Serializer : KSerializer<ImageItem.State> {
            /**
             * The generated serializer kept by KeepGeneratedSerializer; encoding goes straight
             * through it, and only decoding uses the lenient Descriptor.
             */
            val d: KSerializer<ImageItem.State> = ImageItem.State.generatedSerializer()

            override val descriptor: SerialDescriptor =
                ImageItem.State.Descriptor(d)

            override fun serialize(encoder: Encoder, `value`: ImageItem.State) = d.serialize(
                encoder,
                value,
            )

            /**
             * decodeEnum resolves the index through Descriptor.getElementIndex; getOrNull turns an
             * index outside entries into UNRECOGNIZED, and the catch does the same for a rejected
             * value, so a bad enum never fails the enclosing decode.
             */
            override fun deserialize(decoder: Decoder): ImageItem.State = try {
                State.entries.getOrNull(decoder.decodeEnum(descriptor)) ?: State.UNRECOGNIZED
            } catch (exception: SerializationException) {
                State.UNRECOGNIZED
            }
        }

        class Descriptor(
            val d: KSerializer<ImageItem.State>,
        ) : SerialDescriptor by d.descriptor {
            // Unknown names are tried as proto numbers before falling back to UNRECOGNIZED
            override fun getElementIndex(name: String): Int {
                // Known names resolve directly, so "STATE_SUCCESS" gives 3; "3" goes through
                // forNumber to ordinal 3; "42" and "abc" both give ordinal 6.
                val index = d.descriptor.getElementIndex(name)
                if (index >= 0) return index
                val number = name.toIntOrNull() ?: return State.UNRECOGNIZED.ordinal
                return State.forNumber(number).ordinal
            }
        }
    }

    @KeepGeneratedSerializer
    @Serializable(with = Source.Serializer::class)
    enum class Source(val number: Int) {
        SOURCE_UNSPECIFIED(0),
        SOURCE_GEN(1),
        SOURCE_SEARCH(2),
        /**
         * UNRECOGNIZED has ordinal 3 here, which the fallbacks below return.
         */
        UNRECOGNIZED(-1);

        companion object {
            fun forNumber(number: Int): ImageItem.Source = when (number) {
                0 -> SOURCE_UNSPECIFIED
                1 -> SOURCE_GEN
                2 -> SOURCE_SEARCH
                else -> UNRECOGNIZED
            }
        }

        class Serializer : KSerializer<ImageItem.Source> {
            val d: KSerializer<ImageItem.Source> = ImageItem.Source.generatedSerializer()

            override val descriptor: SerialDescriptor =
                ImageItem.Source.Descriptor(d)

            override fun serialize(encoder: Encoder, `value`: ImageItem.Source) = d.serialize(
                encoder,
                value,
            )

            override fun deserialize(decoder: Decoder): ImageItem.Source = try {
                // Same fallback as State: an index outside entries or a SerializationException
                // yields UNRECOGNIZED.
                Source.entries.getOrNull(decoder.decodeEnum(descriptor)) ?: Source.UNRECOGNIZED
            } catch (exception: SerializationException) {
                Source.UNRECOGNIZED
            }
        }

        class Descriptor(
            val d: KSerializer<ImageItem.Source>,
        ) : SerialDescriptor by d.descriptor {
            // Unknown names are tried as proto numbers before falling back to UNRECOGNIZED
            override fun getElementIndex(name: String): Int {
                // For example, "SOURCE_GEN" resolves to 1 directly, "2" maps to SOURCE_SEARCH at
                // ordinal 2, and "5" maps to UNRECOGNIZED at ordinal 3.
                val index = d.descriptor.getElementIndex(name)
                if (index >= 0) return index
                val number = name.toIntOrNull() ?: return Source.UNRECOGNIZED.ordinal
                return Source.forNumber(number).ordinal
            }
        }
    }
}
