/*
 * getManifest is a single suspend call that passes its request to the shared KimiRpcClient.Default
 * with the OKCService GetManifest path and returns that call's KimiResponse directly.
 */
package com.garnolio.kimi.proto.kimi.gateway.mcp.v1

import com.garnolio.kimi.proto.KimiRpcClient
import com.garnolio.kimichat.common.network.KimiResponse

/** Client of the service's OKCService. */
class OKCService {
    suspend fun getManifest(request: GetManifestRequest): KimiResponse<GetManifestResponse> =
        KimiRpcClient.Default.rpcCall<GetManifestRequest, GetManifestResponse>(
            method = "kimi.gateway.mcp.v1.OKCService/GetManifest",
            request = request,
        )
}
