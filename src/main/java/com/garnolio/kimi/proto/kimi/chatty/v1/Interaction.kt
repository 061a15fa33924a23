package com.garnolio.kimi.proto.kimi.chatty.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class Interaction(
  @SerialName(value = "id")
  public val id: String = "",
  @SerialName(value = "type")
  public val `type`: InteractionType = InteractionType.forNumber(number = 0),
  @SerialName(value = "genericTool")
  public val `_genericTool`: GenericToolRequest? = null,
) {
  /**
   * Raw number of type.
   */
  public val typeValue: Int
      get() = type.number

  /**
   * Which data case is set in this instance
   */
  public val dataCase: DataCase
    get() = if (`_genericTool` != null) {
      // A non-null request counts as set even when all its fields hold defaults.
      DataCase.GENERIC_TOOL
    } else {
      DataCase.DATA_NOT_SET
    }

  /**
   * Returns the set generic tool, or a default instance if none is set.
   */
  public val genericTool: GenericToolRequest
    get() = `_genericTool` ?: GenericToolRequest()

  /**
   * Returns `true` if [genericTool] is set
   * @see genericTool
   */
  public val hasGenericTool: Boolean
      get() = `_genericTool` != null

  public fun newBuilder(): Builder = Builder(this)

  /**
   * Which data case is set in this instance
   */
  @Serializable
  public enum class DataCase(
    public val number: Int,
  ) {
    DATA_NOT_SET(number = 0),
    GENERIC_TOOL(number = 3),
    ;

    public companion object {
      /**
       * Any number other than 3, including unknown ones, maps to DATA_NOT_SET.
       */
      public fun forNumber(`value`: Int): DataCase = when (`value`) {
        3 -> GENERIC_TOOL
        else -> DATA_NOT_SET
      }
    }
  }

  public class Builder(
    from: Interaction = Interaction(),
  ) {
    public var id: String = from.id

    public var `type`: InteractionType = from.type

    /**
     * The set request gets its own builder so it can be edited in place; build() rebuilds it, and
     * a null request stays unset.
     */
    public var `_genericTool`: GenericToolRequest.Builder? = from.`_genericTool`?.let { GenericToolRequest.Builder(it) }

    public fun build(): Interaction = Interaction(
      id = id,
      type = type,
      `_genericTool` = `_genericTool`?.build(),
    )
  }
}
