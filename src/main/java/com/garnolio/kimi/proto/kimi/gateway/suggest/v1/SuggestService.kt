/*
 * listPrompts forwards its request as one unary call through KimiRpcClient.Default, naming the
 * method by its full service path, and returns the KimiResponse that call produces.
 */
package com.garnolio.kimi.proto.kimi.gateway.suggest.v1

import com.garnolio.kimi.proto.KimiRpcClient
import com.garnolio.kimichat.common.network.KimiResponse

/** Client of the service's SuggestService. */
class SuggestService {
    suspend fun listPrompts(request: ListPromptsRequest): KimiResponse<ListPromptsResponse> =
        KimiRpcClient.Default.rpcCall<ListPromptsRequest, ListPromptsResponse>(
            method = "kimi.gateway.suggest.v1.SuggestService/ListPrompts",
            request = request,
        )
}
