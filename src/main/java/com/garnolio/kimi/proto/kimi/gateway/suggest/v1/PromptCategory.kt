/*
 * Holds an immutable, serializable prompt category with names, light, dark and mobile icon URLs,
 * and a scenario. A mutable Builder makes edited copies: newBuilder seeds it with the current
 * values, and build returns a new instance, leaving the source unchanged.
 */
package com.garnolio.kimi.proto.kimi.gateway.suggest.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.chat.v1.Scenario
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class PromptCategory(
    val name: String = "",
    val localizedName: String = "",
    val iconUrl: String = "",
    val iconUrlDark: String = "",
    val iconUrlMobile: String = "",
    val scenario: Scenario = Scenario.forNumber(0),
) {
    /**
     * Computed on each read from scenario, so it always matches the current scenario's number.
     */
    val scenarioValue: Int
        get() = scenario.number

    fun newBuilder(): Builder = Builder(this)

    /**
     * With no argument, the builder starts from a default-constructed category.
     */
    class Builder(category: PromptCategory = PromptCategory()) {
        var name: String = category.name
        var localizedName: String = category.localizedName
        var iconUrl: String = category.iconUrl
        var iconUrlDark: String = category.iconUrlDark
        var iconUrlMobile: String = category.iconUrlMobile
        var scenario: Scenario = category.scenario

        fun build(): PromptCategory = PromptCategory(
            name = name,
            localizedName = localizedName,
            iconUrl = iconUrl,
            iconUrlDark = iconUrlDark,
            iconUrlMobile = iconUrlMobile,
            scenario = scenario,
        )
    }

    companion object
}
