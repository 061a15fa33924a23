/*
 * Wraps one unary call: getConfig sends the request to KimiRpcClient.Default under the GetConfig
 * method path and returns the resulting KimiResponse as is.
 */
package com.garnolio.kimi.proto.kimi.gateway.config.v1

import com.garnolio.kimi.proto.KimiRpcClient
import com.garnolio.kimichat.common.network.KimiResponse

/** Client of the service's ConfigService. */
class ConfigService {
    suspend fun getConfig(request: GetConfigRequest): KimiResponse<GetConfigResponse> =
        KimiRpcClient.Default.rpcCall<GetConfigRequest, GetConfigResponse>(
            method = "kimi.gateway.config.v1.ConfigService/GetConfig",
            request = request,
        )
}
