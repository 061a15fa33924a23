/*
 * Serializable response with no serialized fields, whose Builder copies its private stub value
 * into edited instances.
 */
package com.garnolio.kimi.proto.kimi.gateway.mcp.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class UnpublishDeploymentResponse(
    @Transient
    private val stub: Int = 0,
) {
    class Builder(response: UnpublishDeploymentResponse = UnpublishDeploymentResponse()) {
        var stub: Int = response.stub

        fun build(): UnpublishDeploymentResponse = UnpublishDeploymentResponse(
            stub = stub,
        )
    }

    fun newBuilder(): Builder = Builder(this)
}
