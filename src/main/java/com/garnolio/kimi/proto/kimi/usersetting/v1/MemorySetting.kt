/*
 * Holds two memory flags as an immutable serializable value. To change them, newBuilder copies the
 * current flags into a mutable Builder, and build returns a new instance, leaving the original
 * unchanged.
 */
package com.garnolio.kimi.proto.kimi.usersetting.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class MemorySetting(
    @SerialName("useSemanticMemory")
    val useSemanticMemory: Boolean = false,
    @SerialName("useEpisodicMemory")
    val useEpisodicMemory: Boolean = false,
) {
    public fun newBuilder(): Builder = Builder(this)

    /**
     * With no argument the builder starts from defaults, so both flags begin false.
     */
    public class Builder(setting: MemorySetting = MemorySetting()) {
        public var useSemanticMemory: Boolean = setting.useSemanticMemory

        public var useEpisodicMemory: Boolean = setting.useEpisodicMemory

        public fun build(): MemorySetting = MemorySetting(
            useSemanticMemory = useSemanticMemory,
            useEpisodicMemory = useEpisodicMemory,
        )
    }
}
