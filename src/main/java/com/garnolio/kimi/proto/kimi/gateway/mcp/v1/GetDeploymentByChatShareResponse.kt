/*
 * Wraps an optional deployment in a serializable response with a non-null accessor and a presence
 * flag; its builder holds a nested deployment builder and rebuilds it in build().
 */
package com.garnolio.kimi.proto.kimi.gateway.mcp.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class GetDeploymentByChatShareResponse(
    @SerialName("deployment") val _deployment: Deployment? = null,
) {
    /**
     * Returns a default Deployment when unset; check hasDeployment to tell absence apart from an
     * empty value.
     */
    val deployment: Deployment get() = _deployment ?: Deployment()

    val hasDeployment: Boolean get() = _deployment != null

    fun newBuilder(): Builder = Builder(this)

    class Builder(
        message: GetDeploymentByChatShareResponse = GetDeploymentByChatShareResponse(),
    ) {
        var _deployment: Deployment.Builder? = message._deployment?.let { Deployment.Builder(it) }

        fun build(): GetDeploymentByChatShareResponse = GetDeploymentByChatShareResponse(
            _deployment = _deployment?.build(),
        )
    }
}
