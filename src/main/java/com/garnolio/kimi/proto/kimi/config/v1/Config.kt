/*
 * Holds five optional configuration sections, serialized under the keys system, model, taskbar,
 * upgrade and feedback. Each section has a getter that falls back to a default instance and a
 * has-flag that separates an absent section from one set to defaults. Builder wraps each present
 * section in its own builder, and build() turns them back into an immutable Config.
 */
package com.garnolio.kimi.proto.kimi.config.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class Config(
    @SerialName(value = "system")
    val `_system`: SystemConfig? = null,
    @SerialName(value = "model")
    val `_model`: ModelConfig? = null,
    @SerialName(value = "taskbar")
    val `_taskbar`: TaskbarConfig? = null,
    @SerialName(value = "upgrade")
    val `_upgrade`: UpgradeConfig? = null,
    @SerialName(value = "feedback")
    val `_feedback`: FeedbackConfig? = null,
) {
    /**
     * Never null: an absent section yields a new default instance on every read, so edits to it
     * are not kept.
     */
    val system: SystemConfig
        get() = `_system` ?: SystemConfig()

    /**
     * Tells an absent section apart from one that is present but holds only default values.
     */
    val hasSystem: Boolean
        get() = `_system` != null

    val model: ModelConfig
        get() = `_model` ?: ModelConfig()

    val hasModel: Boolean
        get() = `_model` != null

    val taskbar: TaskbarConfig
        get() = `_taskbar` ?: TaskbarConfig()

    val hasTaskbar: Boolean
        get() = `_taskbar` != null

    val upgrade: UpgradeConfig
        get() = `_upgrade` ?: UpgradeConfig()

    val hasUpgrade: Boolean
        get() = `_upgrade` != null

    val feedback: FeedbackConfig
        get() = `_feedback` ?: FeedbackConfig()

    val hasFeedback: Boolean
        get() = `_feedback` != null

    fun newBuilder(): Builder = Builder(this)

    class Builder(config: Config = Config()) {
        // Absent sections stay null rather than becoming empty builders, so build() keeps them
        // absent and the has-flags survive a round trip.
        var `_system`: SystemConfig.Builder? = config.`_system`?.let { SystemConfig.Builder(it) }
        var `_model`: ModelConfig.Builder? = config.`_model`?.let { ModelConfig.Builder(it) }
        var `_taskbar`: TaskbarConfig.Builder? = config.`_taskbar`?.let { TaskbarConfig.Builder(it) }
        var `_upgrade`: UpgradeConfig.Builder? = config.`_upgrade`?.let { UpgradeConfig.Builder(it) }
        var `_feedback`: FeedbackConfig.Builder? = config.`_feedback`?.let { FeedbackConfig.Builder(it) }

        // Arguments are positional and must follow the constructor's parameter order.
        fun build(): Config = Config(
            `_system`?.build(),
            `_model`?.build(),
            `_taskbar`?.build(),
            `_upgrade`?.build(),
            `_feedback`?.build(),
        )
    }
}
