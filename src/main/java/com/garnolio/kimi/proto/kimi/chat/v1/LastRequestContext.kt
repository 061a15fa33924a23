/*
 * Holds a serializable snapshot of a chat request's options, scenario and tools, and offers a
 * mutable Builder for editing it. newBuilder wraps the options and each tool in their own
 * builders. build turns those builders back into values, so edits made through a Builder reach a
 * new LastRequestContext only when build is called.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class LastRequestContext(
  @SerialName(value = "options")
  public val _options: ChatRequestOptions? = null,
  @SerialName(value = "scenario")
  public val scenario: Scenario = Scenario.forNumber(0),
  @SerialName(value = "tools")
  public val tools: List<Tool> = efficientListOf(),
) {
  // Falls back to default options when none are set.
  public val options: ChatRequestOptions
    get() = _options ?: ChatRequestOptions()

  /**
   * True only when options were set explicitly, since options itself never returns null.
   */
  public val hasOptions: Boolean
    get() = _options != null

  public val scenarioValue: Int
    get() = scenario.number

  public val toolsList: List<Tool>
    get() = tools

  public val toolsCount: Int
    get() = tools.size

  public fun newBuilder(): Builder = Builder(this)

  public class Builder(
    context: LastRequestContext = LastRequestContext(),
  ) {
    // Null options stay null, so build yields null _options and hasOptions stays false.
    public var _options: ChatRequestOptions.Builder? = context._options?.let {
      ChatRequestOptions.Builder(it)
    }

    public var scenario: Scenario = context.scenario

    public var tools: List<Tool.Builder> = context.tools.map {
      Tool.Builder(it)
    }.toMutableList()

    public fun build(): LastRequestContext = LastRequestContext(
      _options = _options?.build(),
      scenario = scenario,
      tools = tools.map {
        it.build()
      },
    )
  }
}
