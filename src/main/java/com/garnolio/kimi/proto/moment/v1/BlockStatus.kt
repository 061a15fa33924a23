/*
 * Maps block-status wire numbers to enum entries and decodes them leniently with
 * kotlinx.serialization. Serializer encodes through the plugin-generated serializer kept by
 * KeepGeneratedSerializer, but decodes against Descriptor, which wraps the generated descriptor
 * and changes only name lookup. Unknown input becomes UNRECOGNIZED rather than an error.
 */
package com.garnolio.kimi.proto.moment.v1

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KeepGeneratedSerializer

@kotlin.Suppress("RedundantVisibilityModifier", "RedundantSetter")
@OptIn(ExperimentalSerializationApi::class)
@KeepGeneratedSerializer
@kotlinx.serialization.Serializable(with = BlockStatus.Serializer::class)
public enum class BlockStatus(
  public val number: Int,
) {
  BLOCK_STATUS_UNSPECIFIED(0),
  BLOCK_STATUS_NOT_BLOCKED(1),
  BLOCK_STATUS_BLOCKED(2),
  /**
   * UNRECOGNIZED has number -1 but ordinal 3, the index that lookups return for unknown input.
   */
  UNRECOGNIZED(-1),
  ;

  public companion object {
    /**
     * Every number other than 0 to 2 maps to UNRECOGNIZED, including -1; forNumber(9) gives
     * UNRECOGNIZED.
     */
    public fun forNumber(`value`: Int): BlockStatus = when (value) {
      0 -> BLOCK_STATUS_UNSPECIFIED
      1 -> BLOCK_STATUS_NOT_BLOCKED
      2 -> BLOCK_STATUS_BLOCKED
      else -> UNRECOGNIZED
    }
  }

  public class Descriptor(
    public val d: kotlinx.serialization.KSerializer<BlockStatus>,
  ) : kotlinx.serialization.descriptors.SerialDescriptor {
    private val delegate: kotlinx.serialization.descriptors.SerialDescriptor =
        d.descriptor

    /**
     * Returns an ordinal, not a wire number. For example, "BLOCK_STATUS_BLOCKED" or "2" gives 2,
     * while "9" or "blocked" gives 3, so the result is never negative.
     */
    override fun getElementIndex(name: String): Int {
      val index = d.descriptor.getElementIndex(name)
      if (index >= 0) return index

      // Unknown names that are numbers are treated as proto numbers
      return name.toIntOrNull()?.let { forNumber(it).ordinal }
        ?: UNRECOGNIZED.ordinal
    }
    override fun getElementName(index: Int) = delegate.getElementName(index)
    override fun getElementAnnotations(index: Int) = delegate.getElementAnnotations(index)
    override fun getElementDescriptor(index: Int) = delegate.getElementDescriptor(index)
    override fun isElementOptional(index: Int) = delegate.isElementOptional(index)
    override val serialName get() = delegate.serialName
    override val kind get() = delegate.kind
    override val isNullable get() = delegate.isNullable
    override val isInline get() = delegate.isInline
    override val elementsCount get() = delegate.elementsCount
    override val annotations get() = delegate.annotations
  }

  public class Serializer : kotlinx.serialization.KSerializer<BlockStatus> {
    public val d: kotlinx.serialization.KSerializer<BlockStatus> =
        BlockStatus.generatedSerializer()

    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = Descriptor(d)

    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, `value`: BlockStatus) {
      d.serialize(encoder, value)
    }

    /**
     * A SerializationException thrown by decodeEnum is caught and yields UNRECOGNIZED. getOrNull
     * also covers an index beyond the entries.
     */
    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): BlockStatus = try {
      val index = decoder.decodeEnum(descriptor)
      entries.getOrNull(index) ?: UNRECOGNIZED
    } catch (e: kotlinx.serialization.SerializationException) {
      UNRECOGNIZED
    }
  }
}
