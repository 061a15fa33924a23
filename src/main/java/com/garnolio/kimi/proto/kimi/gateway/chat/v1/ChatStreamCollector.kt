/*
 * Executes the streaming HTTP request and hands its response to readChatStream, which feeds an
 * unbounded channel. Whatever throwable ends the request then closes that channel. If no session
 * was ever published, the waiting caller is failed with that error or cancelled.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import com.garnolio.kimichat.common.log.Log
import com.garnolio.kimichat.common.network.rpc.RpcSession

import io.ktor.client.statement.HttpStatement

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel

internal suspend fun collectChatStream(
    httpStatement: HttpStatement,
    sessionDeferred: CompletableDeferred<RpcSession<Any?>>,
    skipPredicate: (String) -> Boolean,
    urlString: String,
) {
    val incoming = Channel<Any?>(Channel.UNLIMITED)
    // Stays null when the stream ends normally, so the channel closes without error.
    var cause: Throwable? = null
    try {
        httpStatement.execute { response ->
            readChatStream(
                response = response,
                incoming = incoming,
                sessionDeferred = sessionDeferred,
                skipPredicate = skipPredicate,
                urlString = urlString,
            )
        }
    } catch (e: Throwable) {
        cause = e
    }
    Log.d("RpcSession") { "RpcSession closed, cause: $cause" }
    incoming.close(cause)
    // readChatStream completes the deferred before anything else, so this only fires when execute
    // failed before a response arrived.
    if (!sessionDeferred.isCompleted) {
        if (cause != null) sessionDeferred.completeExceptionally(cause)
        else sessionDeferred.cancel()
    }
}
