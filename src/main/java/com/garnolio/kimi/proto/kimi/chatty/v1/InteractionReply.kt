package com.garnolio.kimi.proto.kimi.chatty.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Nested replies are stored nullable so presence stays visible; the public getters return empty
 * instances when unset.
 */
@Serializable
@Stable
data class InteractionReply(
  @SerialName(value = "id") val id: String = "",
  @SerialName(value = "type") val type: InteractionType = InteractionType.forNumber(0),
  @SerialName(value = "lbs") val _lbs: LBSReply? = null,
  @SerialName(value = "genericTool") val _genericTool: GenericToolReply? = null,
  @SerialName(value = "error") val _error: ToolError? = null,
) {
  /** 调用工具类型  */
  val typeValue: Int
    get() = type.number

  /** 具体实现位置服务工具  */
  val lbs: LBSReply
    get() = _lbs ?: LBSReply()

  /** Returns true if `lbs` field is set.  */
  val hasLbs: Boolean
    get() = _lbs != null

  /** 具体实现通用工具  */
  val genericTool: GenericToolReply
    get() = _genericTool ?: GenericToolReply()

  /** Returns true if `generic_tool` field is set.  */
  val hasGenericTool: Boolean
    get() = _genericTool != null

  /** Returns the error, or an empty one if none is set.  */
  val error: ToolError
    get() = _error ?: ToolError()

  /** Returns true if `error` field is set.  */
  val hasError: Boolean
    get() = _error != null

  /**
   * [DataCase] tells you which oneof field is set,
   * or [DataCase.DATA_NOT_SET] if none are.
   */
  val dataCase: DataCase
    get() = when {
      // Checked in this order, so if several fields are set at once, lbs wins over genericTool,
      // and genericTool over error; the constructor does not enforce a single one.
      _lbs != null -> DataCase.LBS
      _genericTool != null -> DataCase.GENERIC_TOOL
      _error != null -> DataCase.ERROR
      else -> DataCase.DATA_NOT_SET
    }

  @Serializable
  enum class DataCase(
    val number: Int,
  ) {
    DATA_NOT_SET(0),
    /** 具体实现位置服务工具  */
    LBS(3),
    /** 具体实现通用工具  */
    GENERIC_TOOL(4),
    ERROR(99),
    ;

    companion object {
      /**
       * Unknown numbers fall back to DATA_NOT_SET instead of throwing.
       */
      fun forNumber(value: Int): DataCase = when (value) {
        3 -> LBS
        4 -> GENERIC_TOOL
        99 -> ERROR
        0 -> DATA_NOT_SET
        else -> DATA_NOT_SET
      }
    }
  }

  fun newBuilder(): Builder = Builder(this)

  class Builder(
    reply: InteractionReply = InteractionReply()
  ) {
    var id: String = reply.id
    var type: InteractionType = reply.type
    // Unset nested replies stay null here and in build(), so hasLbs, hasGenericTool and hasError
    // read the same after newBuilder().build().
    var _lbs: LBSReply.Builder? = reply._lbs?.let { LBSReply.Builder(it) }
    var _genericTool: GenericToolReply.Builder? = reply._genericTool?.let { GenericToolReply.Builder(it) }
    var _error: ToolError.Builder? = reply._error?.let { ToolError.Builder(it) }

    fun build(): InteractionReply = InteractionReply(
      id = id,
      type = type,
      _lbs = _lbs?.build(),
      _genericTool = _genericTool?.build(),
      _error = _error?.build(),
    )
  }
}
