/*
 * Carries the optional artifact of a create reply, serialized under "artifact", and round-trips it
 * through a Builder that wraps the nested artifact in its own builder.
 */
package com.garnolio.kimi.proto.kimi.gateway.artifact.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.artifact.v1.Artifact
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class CreateArtifactResponse(
    @SerialName("artifact")
    val _artifact: Artifact? = null,
) {
    /**
     * Never null: when absent it yields a default Artifact, so use hasArtifact to tell the two
     * apart.
     */
    val artifact: Artifact
        get() = _artifact ?: Artifact()

    val hasArtifact: Boolean
        get() = _artifact != null

    fun newBuilder(): Builder = CreateArtifactResponse.Builder(this)

    class Builder(source: CreateArtifactResponse = CreateArtifactResponse()) {
        var _artifact: Artifact.Builder? = source._artifact?.let { Artifact.Builder(it) }
        fun build(): CreateArtifactResponse = CreateArtifactResponse(_artifact = _artifact?.build())
    }
}
