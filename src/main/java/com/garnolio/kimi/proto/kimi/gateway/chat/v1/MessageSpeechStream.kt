/*
 * Executes the HTTP statement, streaming its body into an unlimited channel through
 * handleMessageSpeechResponse. Afterwards it closes that channel and settles sessionDeferred,
 * using any failure as the cause.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import com.garnolio.kimichat.common.log.Log
import com.garnolio.kimichat.common.network.rpc.RpcSession
import io.ktor.client.statement.HttpStatement
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel

suspend fun HttpStatement.messageSpeechStream(
    urlString: String,
    sessionDeferred: CompletableDeferred<RpcSession<MessageSpeechResponse>>,
    skipPredicate: (String) -> Boolean,
) {
    val incoming = Channel<MessageSpeechResponse?>(capacity = Channel.UNLIMITED)
    var cause: Throwable? = null

    try {
        execute {
            it.handleMessageSpeechResponse(incoming, sessionDeferred, skipPredicate, urlString)
        }
    } catch (e: Throwable) {
        // Any throwable, cancellation included, is kept as the close cause and not rethrown, so
        // this function returns normally.
        cause = e
    }

    Log.d("RpcSession") { "RpcSession, Closing session with cause: $cause" }
    incoming.close(cause)

    // The deferred is still open only if the handler never ran. In that case it is cancelled, or
    // failed with the caught error, so callers waiting on it are released.
    if (!sessionDeferred.isCompleted) {
        when (cause) {
            null -> sessionDeferred.cancel()
            else -> sessionDeferred.completeExceptionally(cause)
        }
    }
}
