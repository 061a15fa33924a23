/*
 * Models a serializable tool-call block of a chat message: plain fields default to empty values,
 * and the MCP source and agent metadata are optional nested messages held in nullable properties.
 * Non-null accessors return a default instance when a nested message is absent, while the
 * has-flags and sourceCase report whether it is really present. Each message type has a Builder
 * that copies its fields and turns nested messages into nested builders. build() turns them back,
 * so edits go newBuilder(), change fields, build().
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.chatty.v1.ToolErrorCode
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class ToolBlock(
    @SerialName("toolCallId") public val toolCallId: String = "",
    @SerialName("name") public val name: String = "",
    @SerialName("args") public val args: String = "",
    @SerialName("isError") public val isError: Boolean = false,
    @SerialName("errorCode") public val errorCode: ToolErrorCode = ToolErrorCode.forNumber(0),
    @SerialName("mcp") public val _mcp: SourceMCP? = null,
    @SerialName("meta") public val _meta: Meta? = null,
    @SerialName("contents") public val contents: List<ToolBlockContent> = efficientListOf(),
) {
  /**
   * Exposes the numeric code of errorCode, whose default is whatever forNumber(0) returns.
   */
  public val errorCodeValue: Int get() = errorCode.number

  /**
   * Returns a fresh default SourceMCP when absent, so reading never yields null; check hasMcp to
   * tell absence from an empty source.
   */
  public val mcp: SourceMCP get() = _mcp ?: SourceMCP()

  public val hasMcp: Boolean get() = _mcp != null

  public val meta: Meta get() = _meta ?: Meta()

  public val hasMeta: Boolean get() = _meta != null

  public val contentsList: List<ToolBlockContent> get() = contents

  public val contentsCount: Int get() = contents.size

  /**
   * MCP is the only source variant; a block with _mcp set reports MCP, whose number is 5,
   * otherwise SOURCE_NOT_SET with number 0.
   */
  public val sourceCase: ToolBlock.SourceCase
    get() = when {
      _mcp != null -> ToolBlock.SourceCase.MCP
      else -> ToolBlock.SourceCase.SOURCE_NOT_SET
    }

  public fun newBuilder(): Builder = Builder(this)

  @Serializable
  @Stable
  public data class Meta(
    @SerialName("agentMsgId") public val agentMsgId: String = "",
    @SerialName("agentName") public val agentName: String = "",
  ) {
    public fun newBuilder(): Builder = Builder(this)

    public class Builder(
      message: Meta = Meta(),
    ) {
      public var agentMsgId: String = message.agentMsgId

      public var agentName: String = message.agentName

      public fun build(): Meta = Meta(
        agentMsgId = agentMsgId,
        agentName = agentName,
      )
    }
  }

  @Serializable
  public enum class SourceCase(
    public val number: Int,
  ) {
    SOURCE_NOT_SET(0),
    MCP(5),
    ;

    public companion object {
      /**
       * Any value other than 5, including 0 and unknown numbers, maps to SOURCE_NOT_SET.
       */
      public fun forNumber(`value`: Int): ToolBlock.SourceCase = when (value) {
        5 -> MCP
        else -> SOURCE_NOT_SET
      }
    }
  }

  @Serializable
  @Stable
  public data class SourceMCP(
    @SerialName("id") public val id: String = "",
    @SerialName("name") public val name: String = "",
    @SerialName("iconUrl") public val iconUrl: String = "",
  ) {
    public fun newBuilder(): Builder = Builder(this)

    public class Builder(
      message: SourceMCP = SourceMCP(),
    ) {
      public var id: String = message.id

      public var name: String = message.name

      public var iconUrl: String = message.iconUrl

      public fun build(): SourceMCP = SourceMCP(
        id = id,
        name = name,
        iconUrl = iconUrl,
      )
    }
  }

  public class Builder(
    message: ToolBlock = ToolBlock(),
  ) {
    public var toolCallId: String = message.toolCallId

    public var name: String = message.name

    public var args: String = message.args

    public var isError: Boolean = message.isError

    public var errorCode: ToolErrorCode = message.errorCode

    /**
     * A missing mcp stays null here, so build() leaves it absent unless a builder is assigned.
     */
    public var _mcp: SourceMCP.Builder? = message._mcp?.let {
      SourceMCP.Builder(it)
    }

    public var _meta: Meta.Builder? = message._meta?.let {
      Meta.Builder(it)
    }

    /**
     * Each content item gets its own builder, and build() rebuilds the list in the same order.
     */
    public var contents: MutableList<ToolBlockContent.Builder> =
        message.contents.mapTo(mutableListOf()) {
      ToolBlockContent.Builder(it)
    }

    public fun build(): ToolBlock = ToolBlock(
      toolCallId = toolCallId,
      name = name,
      args = args,
      isError = isError,
      errorCode = errorCode,
      _mcp = _mcp?.build(),
      _meta = _meta?.build(),
      contents = contents.map { it.build()
      },
    )
  }
}
