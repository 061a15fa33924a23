/*
 * A serializable message with no wire fields. stub is @Transient and private, so it never
 * serializes, and newBuilder().build() returns an equal Artifact.
 */
package com.garnolio.kimi.proto.kimi.artifact.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class Artifact(
    @Transient
    private val stub: Int = 0,
) {
    class Builder(artifact: Artifact = Artifact()) {
        var stub: Int = artifact.stub

        fun build(): Artifact = Artifact(stub)
    }

    fun newBuilder(): Builder = Builder(this)
}
