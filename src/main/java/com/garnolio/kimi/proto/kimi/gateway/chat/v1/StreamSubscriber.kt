/*
 * Runs one streaming HTTP request, passes its response to a StreamReader over an unbounded
 * channel, and makes sure the channel and sessionDeferred end in a final state. An exception from
 * execute or from read is caught and used to close the channel. If no session was published, that
 * exception fails sessionDeferred; after a clean finish without a session, the deferred is
 * cancelled instead.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import com.garnolio.kimichat.common.log.Log
import com.garnolio.kimichat.common.network.rpc.RpcSession

import io.ktor.client.statement.HttpStatement

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel

internal class StreamSubscriber(
    private val httpStatement: HttpStatement,
    private val sessionDeferred: CompletableDeferred<RpcSession<ChatResponse?>>,
    private val skipPredicate: (String) -> Boolean,
    private val urlString: String
) {

    suspend fun run() {
        // With unlimited capacity, the reader's sends never suspend, even when the consumer falls
        // behind.
        val incoming = Channel<Any?>(capacity = Channel.UNLIMITED)
        val reader = StreamReader(incoming, sessionDeferred, skipPredicate, urlString)
        val throwable = try {
            httpStatement.execute { reader.read(it) }; null
        } catch (e: Throwable) {
            e
        }
        Log.d("RpcSession") { "RpcSession closed: $throwable" }
        // Closing with the caught throwable, or normally when it is null, ends the flow that the
        // session consumes.
        incoming.close(throwable)
        // This branch runs when read never published a session, such as when execute fails before
        // any response arrives.
        if (!sessionDeferred.isCompleted) {
            if (throwable != null) {
                sessionDeferred.completeExceptionally(throwable)
            } else {
                sessionDeferred.cancel()
            }
        }
    }
}
