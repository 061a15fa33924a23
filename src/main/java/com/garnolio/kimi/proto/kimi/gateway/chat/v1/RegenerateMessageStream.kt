/*
 * Executes the statement and hands the response to handleRegenerateResponse. Whether the stream
 * finished or failed, it always closes the incoming channel and settles sessionDeferred.
 */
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
    // Unlimited capacity means sends into incoming never suspend or fail for lack of space.
    val incoming = Channel<Any>(Channel.UNLIMITED)
    var cause: Throwable? = null

    try {
        this.execute { response ->
            handleRegenerateResponse(response, incoming, sessionDeferred, skipPredicate, urlString)
        }
    } catch (e: Throwable) {
        cause = e
    } finally {
        Log.d("RpcSession") { "RpcSession, stream finished, error: $cause" }

        incoming.close(cause)

        // The deferred is still open only if the handler never ran, for example when the request
        // failed before a response arrived.
        if (!sessionDeferred.isCompleted) {
            if (cause != null) {
                sessionDeferred.completeExceptionally(cause)
            } else {
                sessionDeferred.cancel()
            }
        }
    }
}
