/*
 * Models a tool entry whose metadata is either a search or an image-generation message, as
 * immutable serializable data classes with mutable builders for making changed copies. Nested
 * messages are held in private nullable fields, so an absent message stays distinct from one set
 * to its defaults. Public getters return a default instance when a field is absent, and the has
 * flags report whether it was set. A builder copies a value's fields, including nested builders
 * for set messages, and build() assembles a new immutable value from them.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.common.v1.ToolType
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
public data class Tool(
  public val type: ToolType = ToolType.forNumber(0),
  @SerialName(value = "search") private val _search: Search? = null,
  @SerialName(value = "genImage") private val _genImage: GenImage? = null,
  public val name: String = "",
) {
  public val typeValue: Int
    get() = type.number

  public val search: Search
    get() = _search ?: Search()

  public val hasSearch: Boolean
    get() = _search != null

  public val genImage: GenImage
    get() = _genImage ?: GenImage()

  public val hasGenImage: Boolean
    get() = _genImage != null

  /**
   * Search is checked first, so a tool with both messages set reports SEARCH; with only _genImage
   * set, it reports GEN_IMAGE.
   */
  public val metadataCase: MetadataCase
    get() = when {
      _search != null -> MetadataCase.SEARCH

      _genImage != null -> MetadataCase.GEN_IMAGE

      else -> MetadataCase.METADATA_NOT_SET
    }

  public fun newBuilder(): Builder = Builder(this)

  public class Builder(
    tool: Tool = Tool(),
  ) {
    public var type: ToolType = tool.type

    // A set message becomes its own builder so it can be edited in place, while an absent one
    // stays null and build() leaves it absent.
    public var _search: Search.Builder? = tool._search?.let { Search.Builder(it) }

    public var _genImage: GenImage.Builder? = tool._genImage?.let { GenImage.Builder(it) }

    public var name: String = tool.name

    public fun build(): Tool {
      return Tool(
        type,
        _search?.build(),
        _genImage?.build(),
        name,
      )
    }
  }

  @Serializable
  @Stable
  public data class GenImage(
    @SerialName(value = "force") private val _force: Boolean? = null,
    @SerialName(value = "ratio") private val _ratio: Ratio? = null,
  ) {
    /**
     * An unset _force reads as false, so use hasForce to tell an explicit false apart from an
     * absent value.
     */
    public val force: Boolean
      get() = _force ?: false

    public val hasForce: Boolean
      get() = _force != null

    /**
     * When _ratio is absent this yields forNumber(0), which is RATIO_UNSPECIFIED, while hasRatio
     * stays false.
     */
    public val ratio: Ratio
      get() = _ratio ?: Ratio.forNumber(0)

    public val hasRatio: Boolean
      get() = _ratio != null

    public val ratioValue: Int
      get() = ratio.number

    public fun newBuilder(): Builder = Builder(this)

    public class Builder(
      image: GenImage = GenImage(),
    ) {
      public var _force: Boolean? = image._force

      public var _ratio: Ratio? = image._ratio

      public fun build(): GenImage {
        return GenImage(
          _force,
          _ratio,
        )
      }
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
      /**
       * Any number with no matching entry resolves here through forNumber, for example
       * forNumber(9).
       */
      UNRECOGNIZED(-1),
      ;

      public companion object {
        public fun forNumber(number: Int): Ratio = when (number) {
          0 -> RATIO_UNSPECIFIED
          1 -> RATIO_1_1
          2 -> RATIO_16_9
          3 -> RATIO_9_16
          4 -> RATIO_4_3
          5 -> RATIO_3_4
          else -> UNRECOGNIZED
        }
      }

      public class Descriptor(
        @PublishedApi
        internal val d: KSerializer<Ratio>,
      ) : SerialDescriptor by d.descriptor {
        // Unknown names are read as field numbers; anything else maps to UNRECOGNIZED.
        override fun getElementIndex(name: String): Int {
          d.descriptor.getElementIndex(name).takeIf { it >= 0 }?.also { return@getElementIndex it }
          // For example, the name "3" gives forNumber(3), RATIO_9_16, whose ordinal is 3, while
          // "9" or "abc" both give the ordinal of UNRECOGNIZED, which is 6.
          return name.toIntOrNull()?.let { forNumber(it).ordinal } ?: Ratio.UNRECOGNIZED.ordinal
        }
      }

      public class Serializer : KSerializer<Ratio> {
        @PublishedApi
        internal val d: KSerializer<Ratio> = generatedSerializer()

        override val descriptor: SerialDescriptor = Descriptor(d)

        // Values that cannot be decoded become UNRECOGNIZED instead of failing.
        override fun deserialize(decoder: Decoder): Ratio {
          return try {
            // decodeEnum returns an ordinal, and getOrNull turns an out-of-range index into
            // UNRECOGNIZED instead of throwing.
            entries.getOrNull(decoder.decodeEnum(descriptor)) ?: Ratio.UNRECOGNIZED
          } catch (e: SerializationException) {
            Ratio.UNRECOGNIZED
          }
        }

        override fun serialize(encoder: Encoder, `value`: Ratio) {
          // Encoding goes straight to the generated serializer, so the lenient Descriptor only
          // affects reading.
          d.serialize(encoder, `value`)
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
       * Only 2 and 4 map to a case, and every other number, including 0, gives METADATA_NOT_SET.
       */
      public fun forNumber(number: Int): MetadataCase = when (number) {
        2 -> SEARCH
        4 -> GEN_IMAGE
        else -> METADATA_NOT_SET
      }
    }
  }

  @Serializable
  @Stable
  public data class Search(
    public val force: Boolean = false,
  ) {
    public fun newBuilder(): Builder = Builder(this)

    public class Builder(
      search: Search = Search(),
    ) {
      public var force: Boolean = search.force

      public fun build(): Search {
        return Search(
          force,
        )
      }
    }
  }
}
