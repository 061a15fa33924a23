package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import com.garnolio.kimichat.common.log.Log
import com.garnolio.kimichat.common.network.rpc.RpcSession

import io.ktor.client.statement.HttpStatement

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel

suspend fun HttpStatement.regenerateMessageStream(
    sessionDeferred: CompletableDeferred<RpcSession<ChatResponse?>>,
    skipPredicate: (String) -> Boolean,
    urlString: String
) {
    val incoming = Channel<Any>(Channel.UNLIMITED)
    var rpcException: Throwable? = null

    try {
        this.execute { response ->
            handleRegenerateResponse(response, incoming, sessionDeferred, skipPredicate, urlString)
        }
    } catch (e: Throwable) {
        rpcException = e
    } finally {
        Log.d("RpcSession") { "RpcSession, stream finished, error: $rpcException" }

        incoming.close(rpcException)

        if (!sessionDeferred.isCompleted) {
            if (rpcException != null) {
                sessionDeferred.completeExceptionally(rpcException)
            } else {
                sessionDeferred.cancel()
            }
        }
    }
}
