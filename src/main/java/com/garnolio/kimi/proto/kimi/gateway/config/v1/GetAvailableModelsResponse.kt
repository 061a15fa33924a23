/*
 * Holds a serializable response with an optional default scenario config and a list of models,
 * plus a mutable Builder for making edited copies. newBuilder wraps each nested message in its own
 * builder, and build turns them back into messages, producing a new response.
 */
package com.garnolio.kimi.proto.kimi.gateway.config.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.config.v1.DefaultScenarioConfig
import com.garnolio.kimi.proto.kimi.config.v1.Model
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GetAvailableModelsResponse (
    @SerialName("defaultScenario")
    val _defaultScenario: DefaultScenarioConfig? = null,
    @SerialName("availableModels")
    val availableModels: List<Model> = efficientListOf(),
) {
    // Falls back to an empty config when the field is absent.
    val defaultScenario: DefaultScenarioConfig
        get() = _defaultScenario ?: DefaultScenarioConfig()

    /**
     * Tells an absent field apart from one present but equal to an empty config, which
     * defaultScenario alone cannot show.
     */
    val hasDefaultScenario: Boolean
        get() = _defaultScenario != null

    val availableModelsList: List<Model>
        get() = availableModels

    val availableModelsCount: Int
        get() = availableModels.size

    class Builder() {

        var _defaultScenario: DefaultScenarioConfig.Builder? = null
        var availableModels: List<Model.Builder> = mutableListOf()

        constructor(message: GetAvailableModelsResponse) : this() {
            // Keeps null when the field was absent, so the rebuilt response still reports
            // hasDefaultScenario as false.
            this._defaultScenario = message._defaultScenario?.let { DefaultScenarioConfig.Builder(it) }
            // Builds a separate mutable list, so adding or removing model builders leaves the
            // source response's list unchanged.
            this.availableModels = message.availableModels.map { Model.Builder(it) }.toMutableList()
        }

        fun build(): GetAvailableModelsResponse {
            return GetAvailableModelsResponse(
                _defaultScenario = _defaultScenario?.build(),
                availableModels = availableModels.map { it.build() },
            )
        }
    }

    fun newBuilder(): Builder {
        return Builder(this)
    }
}
