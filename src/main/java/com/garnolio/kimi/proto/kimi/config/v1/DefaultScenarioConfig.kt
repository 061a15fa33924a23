/*
 * Bundles a tip string and a Scenario into a serializable config, with a mutable Builder that
 * copies an existing config's fields and returns a new instance on build.
 */
package com.garnolio.kimi.proto.kimi.config.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.chat.v1.Scenario
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class DefaultScenarioConfig(
  @SerialName("tip")
  val tip: String = "",
  @SerialName("scenario")
  val scenario: Scenario = Scenario.forNumber(0),
) {
  /**
   * Getter-only with no backing field, so it is left out of serialization.
   */
  val scenarioValue: Int
    get() = scenario.number

  fun newBuilder(): Builder = Builder(this)

  /**
   * With no argument it starts from the defaults: an empty tip and Scenario.forNumber(0).
   */
  class Builder(config: DefaultScenarioConfig = DefaultScenarioConfig()) {
    var tip: String = config.tip

    var scenario: Scenario = config.scenario

    fun build(): DefaultScenarioConfig = DefaultScenarioConfig(
      tip = tip,
      scenario = scenario,
    )
  }
}
