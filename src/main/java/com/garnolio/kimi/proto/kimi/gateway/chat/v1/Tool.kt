/*
 * Models a chat tool entry as an immutable serializable value holding a type, a name and two
 * optional payloads, search and image generation, each kept in a nullable backing field. Getters
 * return a default payload when one is absent, has-flags tell absence apart from a default, and
 * metadataCase reports which payload is present. Each Builder copies a value, turns payloads into
 * nested builders and rebuilds a new instance from them. The image Ratio enum has its own
 * serializer, so unknown names or numbers decode to UNRECOGNIZED instead of throwing.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.common.v1.ToolType
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable
@Stable
public data class Tool(
    @SerialName(value = "type")
    public val type: ToolType = ToolType.forNumber(0),
    @SerialName(value = "search")
    public val _search: Search? = null,
    @SerialName(value = "genImage")
    public val _genImage: GenImage? = null,
    @SerialName(value = "name")
    public val name: String = "",
) {
    public val typeValue: Int
        @JvmName(name = "getTypeValue")
        get() = type.number

    /**
     * Search is checked first, so if both payloads are non-null the result is SEARCH; only when
     * both are null is it METADATA_NOT_SET.
     */
    public val metadataCase: MetadataCase
        get() = when {
            _search != null -> MetadataCase.SEARCH
            _genImage != null -> MetadataCase.GEN_IMAGE
            else -> MetadataCase.METADATA_NOT_SET
        }

    /**
     * Returns a new default Search when none is set, so callers never see null; hasSearch is the
     * only way to tell an absent payload from one whose force is false.
     */
    public val search: Search
        @JvmName(name = "getSearch")
        get() = _search ?: Search()

    public val hasSearch: Boolean
        @JvmName(name = "getHasSearch")
        get() = _search != null

    public val genImage: GenImage
        @JvmName(name = "getGenImage")
        get() = _genImage ?: GenImage()

    public val hasGenImage: Boolean
        @JvmName(name = "getHasGenImage")
        get() = _genImage != null

    public fun newBuilder(): Builder = Builder(this)

    public class Builder(tool: Tool = Tool()) {
        public var type: ToolType = tool.type

        // Payloads become nested builders so callers can edit them in place; a null payload stays
        // null and build() keeps it absent.
        public var _search: Search.Builder? = tool._search?.let { Search.Builder(it) }

        public var _genImage: GenImage.Builder? = tool._genImage?.let { GenImage.Builder(it) }

        public var name: String = tool.name

        public fun build(): Tool = Tool(
            type = type,
            _search = _search?.build(),
            _genImage = _genImage?.build(),
            name = name,
        )
    }

    @Serializable
    @Stable
    public data class Search(
        @SerialName(value = "force")
        public val force: Boolean = false,
    ) {
        public fun newBuilder(): Builder = Builder(this)

        public class Builder(search: Search = Search()) {
            public var force: Boolean = search.force

            public fun build(): Search = Search(
                force = force,
            )
        }
    }

    @Serializable
    @Stable
    public data class GenImage(
        @SerialName(value = "force")
        public val _force: Boolean? = null,
        @SerialName(value = "ratio")
        public val _ratio: Ratio? = null,
    ) {
        /**
         * The nullable backing field keeps track of presence: an unset force reads as false here,
         * but hasForce stays false.
         */
        public val force: Boolean
            @JvmName(name = "getForce")
            get() = _force ?: false

        public val hasForce: Boolean
            @JvmName(name = "getHasForce")
            get() = _force != null

        /**
         * An unset ratio reads as forNumber(0), which is RATIO_UNSPECIFIED, while hasRatio stays
         * false.
         */
        public val ratio: Ratio
            @JvmName(name = "getRatio")
            get() = _ratio ?: Ratio.forNumber(0)

        public val hasRatio: Boolean
            @JvmName(name = "getHasRatio")
            get() = _ratio != null

        /**
         * For UNRECOGNIZED this yields -1, not its ordinal.
         */
        public val ratioValue: Int
            @JvmName(name = "getRatioValue")
            get() = ratio.number

        public fun newBuilder(): Builder = Builder(this)

        public class Builder(image: GenImage = GenImage()) {
            public var _force: Boolean? = image._force

            public var _ratio: Ratio? = image._ratio

            public fun build(): GenImage = GenImage(
                _force = _force,
                _ratio = _ratio,
            )
        }

        @KeepGeneratedSerializer
        @Serializable(with = Ratio.Serializer::class)
        public enum class Ratio(
            public val number: Int,
        ) {
            RATIO_UNSPECIFIED(0),
            RATIO_1_1(1),
            RATIO_16_9(2),
            RATIO_9_16(3),
            RATIO_4_3(4),
            RATIO_3_4(5),
            UNRECOGNIZED(-1),
            ;

            /**
             * Every descriptor member is delegated to the generated serializer's descriptor except
             * getElementIndex, so formats that resolve enum names through the descriptor get the
             * lenient lookup.
             */
            internal class Descriptor(
                public val d: KSerializer<Ratio>
            ) : SerialDescriptor by d.descriptor {

                // Unknown names are tried as numeric values and otherwise map to UNRECOGNIZED.
                @OptIn(ExperimentalSerializationApi::class)
                override fun getElementIndex(name: String): Int {
                    val internalIndex = d.descriptor.getElementIndex(name)

                    val number = name.toIntOrNull()
                    // Known names such as "RATIO_16_9" give index 2. The string "3" is not a name,
                    // so it is read as a number and gives RATIO_9_16 with ordinal 3. Both "7" and
                    // "abc" give UNRECOGNIZED, whose ordinal is 6.
                    return when {
                        internalIndex >= 0 -> {
                            internalIndex
                        }
                        number != null -> {
                            // This works because ordinals equal numbers for values 0 through 5;
                            // UNRECOGNIZED is the exception, with ordinal 6 and number -1.
                            forNumber(number).ordinal
                        }
                        else -> UNRECOGNIZED.ordinal
                    }
                }
            }

            internal class Serializer() : KSerializer<Ratio> {
                public val d: KSerializer<Ratio> = generatedSerializer()

                override val descriptor: SerialDescriptor = Descriptor(d)

                // Values that cannot be decoded fall back to UNRECOGNIZED instead of failing.
                override fun deserialize(decoder: Decoder): Ratio =
                    try {
                        val ordinal = decoder.decodeEnum(descriptor)

                        // An index outside entries falls back to UNRECOGNIZED rather than throwing
                        // an index error.
                        entries.getOrNull(ordinal) ?: UNRECOGNIZED
                    } catch (_: SerializationException) {
                        UNRECOGNIZED
                    }

                override fun serialize(encoder: Encoder, value: Ratio) {
                    // Encoding goes straight to the generated serializer, so each constant is
                    // written by its generated name, UNRECOGNIZED included.
                    d.serialize(
                        encoder = encoder,
                        value = value
                    )
                }
            }

            public companion object {
                /**
                 * Any number outside 0..5, including -1, maps to UNRECOGNIZED.
                 */
                public fun forNumber(`value`: Int): Ratio = when (value) {
                    0 -> RATIO_UNSPECIFIED
                    1 -> RATIO_1_1
                    2 -> RATIO_16_9
                    3 -> RATIO_9_16
                    4 -> RATIO_4_3
                    5 -> RATIO_3_4
                    else -> UNRECOGNIZED
                }
            }
        }
    }

    @Serializable
    public enum class MetadataCase(
        public val number: Int,
    ) {
        METADATA_NOT_SET(0),
        SEARCH(2),
        GEN_IMAGE(4),
        ;

        public companion object {
            /**
             * Any value other than 2 or 4, including 0 and negative numbers, gives
             * METADATA_NOT_SET.
             */
            public fun forNumber(`value`: Int): MetadataCase = when (value) {
                2 -> SEARCH
                4 -> GEN_IMAGE
                else -> METADATA_NOT_SET
            }
        }
    }
}
