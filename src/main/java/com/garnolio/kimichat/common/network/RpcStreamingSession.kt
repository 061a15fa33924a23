package com.garnolio.kimichat.common.network

import com.garnolio.kimichat.common.log.Log
import com.garnolio.kimichat.common.network.rpc.RpcSession
import io.ktor.client.statement.HttpStatement
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

/**
 * Executes [httpStatement] and feeds the response into an unbounded channel.
 * Afterwards the channel is closed with the failure cause (if any) and
 * [sessionDeferred] is completed exceptionally or cancelled when still pending.
 */
internal suspend fun CoroutineScope.rpcServerStreamingSession(
    httpStatement: HttpStatement,
    sessionDeferred: CompletableDeferred<RpcSession<Any?>>,
    skipPredicate: (param: Any?) -> Boolean,
    urlString: String,
) {
    // Unlimited capacity means sends never suspend while the response is read.
    val channel = Channel<Any?>(capacity = Channel.UNLIMITED)
    var bodyError: Throwable? = null
    try {
        httpStatement.execute { response ->
            rpcStreamingSessionBlock<Any?>(
                incoming = channel,
                sessionDeferred = sessionDeferred,
                skipPredicate = skipPredicate,
                urlString = urlString,
            ).invoke(response)
        }
    } catch (t: Throwable) {
        bodyError = t
    } finally {
        Log.d("RpcSession") {
            "session finished, error=$bodyError"
        }
        // A null cause closes normally. Otherwise receivers get the stored failure once buffered
        // items are drained.
        channel.close(bodyError)
        // The body may already have completed the deferred. Only a pending one is settled here, so
        // waiters never hang.
        if (!sessionDeferred.isCompleted) {
            if (bodyError != null) {
                sessionDeferred.completeExceptionally(bodyError)
            } else {
                // The body ended without settling the deferred, so awaiters get a cancellation
                // instead.
                sessionDeferred.cancel()
            }
        }
    }
}
