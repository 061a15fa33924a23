/*
 * Wraps KimiNet2 so callers send typed requests to Host.Kimi with common headers, while each
 * client's RpcClientConfig supplies the timeout for unary calls and the skipPredicate for
 * streaming calls.
 */
package com.garnolio.kimi.proto

import com.garnolio.kimichat.common.network.Host
import com.garnolio.kimichat.common.network.KimiNet2
import io.ktor.http.HttpMethod
import io.ktor.util.StringValues

/**
 * Sends RPC requests to the Kimi host as "/service/method" POST calls.
 */
open class KimiRpcClient(val config: RpcClientConfig = RpcClientConfig()) {

    /**
     * The path joins service and method, so the default service with method "chat" gives
     * "/apiv2/chat"; a null request throws at the !! before any request is built.
     */
    suspend inline fun <reified Request, reified Response> rpcCall(
        service: String = "apiv2",
        method: String,
        request: Request
    ) = KimiNet2.apiPostV2<Response>(
        host = Host.Kimi,
        apiPath = "/$service/$method",
        httpMethod = HttpMethod.Post,
        addHeader = true,
        headerMap = StringValues.Empty,
        body = request!!,
        overTime = config.timeout
    )

    /**
     * Unlike rpcCall, the request goes through without a null check, and config.skipPredicate is
     * passed instead of the timeout.
     */
    suspend inline fun <reified Request, reified Response> rpcServerStreamingCall(
        service: String = "apiv2",
        method: String,
        request: Request
    ) = KimiNet2.rpcServerStreaming<Request, Response>(
        host = Host.Kimi,
        path = "/$service/$method",
        useCommonHeader = true,
        headerMap = StringValues.Empty,
        body = request,
        skipPredicate = config.skipPredicate
    )

    /**
     * LongTimeout changes only the timeout, and its other config fields keep their defaults.
     */
    companion object {

        // 使用默认配置
        val Default = KimiRpcClient()

        // 需要更长超时的请求
        val LongTimeout = KimiRpcClient(
            RpcClientConfig(
                timeout = 60_000 // 60秒
            )
        )
    }
}
