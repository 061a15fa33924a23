/*
 * Holds one serializable model option: a scenario, display name, description, thinking flag and
 * labels, each with a default. A Builder copies a Model into mutable vars, and build() returns a
 * new Model from them.
 */
package com.garnolio.kimi.proto.kimi.config.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.chat.v1.Scenario
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class Model(
    @SerialName("scenario")
    val scenario: Scenario = Scenario.forNumber(0),
    @SerialName("displayName")
    val displayName: String = "",
    @SerialName("description")
    val description: String = "",
    @SerialName("thinking")
    val thinking: Boolean = false,
    @SerialName("label")
    val label: List<String> = efficientListOf<String>(),
) {
    /**
     * Exposes the scenario as its integer number.
     */
    val scenarioValue: Int
        get() = scenario.number

    val labelList: List<String>
        get() = label

    val labelCount: Int
        get() = label.size

    fun newBuilder(): Model.Builder = Builder(this)

    class Builder(
        model: Model = Model()
    ) {
        var scenario: Scenario = model.scenario

        var displayName: String = model.displayName

        var description: String = model.description

        var thinking: Boolean = model.thinking

        // Copies the labels, so changes made through the builder never reach the Model it was made
        // from.
        var label: List<String> = model.label.toMutableList()

        fun build(): Model {
            return Model(
                scenario = scenario,
                displayName = displayName,
                description = description,
                thinking = thinking,
                label = label.toList(),
            )
        }
    }

    companion object
}
