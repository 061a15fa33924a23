/*
 * Holds a serializable model configuration: an optional default scenario config under key
 * "default" and a list of models under "items". Read-only getters expose these values, and Builder
 * wraps each nested value in its own builder so that build() can turn them back into a new
 * ModelConfig.
 */
package com.garnolio.kimi.proto.kimi.config.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
public data class ModelConfig(
    @SerialName(value = "default")
    public val _default: DefaultScenarioConfig? = null,
    @SerialName(value = "items")
    public val items: List<Model> = efficientListOf()
) {
    /** Returns `_default`, or an empty config when it is unset */
    @get:JvmName("getDefault")
    public val default: DefaultScenarioConfig
        get() = _default ?: DefaultScenarioConfig()

    /** Returns true if field `default` was set */
    @get:JvmName("getHasDefault")
    public val hasDefault: Boolean
        get() = _default != null

    @get:JvmName("getItemsList")
    public val itemsList: List<Model>
        get() = items

    @get:JvmName("getItemsCount")
    public val itemsCount: Int
        get() = items.size

    public fun newBuilder() = Builder(this)

    public class Builder(from: ModelConfig = ModelConfig()) {
        // Stays null when the source has no default, so build() passes null and hasDefault on the
        // result is false.
        public var _default: DefaultScenarioConfig.Builder? = from._default?.let { DefaultScenarioConfig.Builder(it) }

        // Backed by a MutableList even though it is declared as List.
        public var items: List<Model.Builder> = from.items.map { Model.Builder(it) }.toMutableList()

        // Builds each model builder in list order, so the result keeps the item order.
        public fun build() = ModelConfig(_default?.build(), items.map { it.build() })
    }
}
