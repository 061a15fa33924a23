/*
 * Request wrapping an optional artifact, serialized under the name artifact; its builder turns a
 * present artifact into an Artifact.Builder and builds it back on build.
 */
package com.garnolio.kimi.proto.kimi.gateway.artifact.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.artifact.v1.Artifact
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class CreateArtifactRequest(
    @SerialName(value = "artifact")
    public val _artifact: Artifact? = null,
) {
    /**
     * Reads never return null: when absent, a newly constructed Artifact() is returned, so
     * hasArtifact is how callers tell absence from an empty artifact.
     */
    public val artifact: Artifact get() = _artifact ?: Artifact()

    public val hasArtifact: Boolean get() = _artifact != null

    public fun newBuilder(): Builder = Builder(this)

    public class Builder(
        previous: CreateArtifactRequest = CreateArtifactRequest(),
    ) {
        public var _artifact: Artifact.Builder? = previous._artifact?.let { Artifact.Builder(it) }

        public fun build(): CreateArtifactRequest =
            CreateArtifactRequest(
                _artifact = _artifact?.build(),
            )
    }
}
