/*
 * Reads a streamed chat response whose body is a run of frames, each a 5-byte prefix and then that
 * many bytes of JSON text. Each frame is decoded into a nullable ChatResponse, recorded on an
 * RpcSession and pushed into an unbounded channel that the session exposes as a flow. The session
 * is handed to the caller through the deferred before the body is read, so collection can start
 * while frames arrive. The finally block always closes the channel, with the stream's error if
 * there was one.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import com.garnolio.kimichat.common.currentTimeMillis
import com.garnolio.kimichat.common.isHarmony
import com.garnolio.kimichat.common.json.KimiJson
import com.garnolio.kimichat.common.log.Log
import com.garnolio.kimichat.common.network.rpc.ConnectErrorException
import com.garnolio.kimichat.common.network.rpc.RpcSession
import com.garnolio.kimichat.common.network.rpc.RpcSessionException
import com.garnolio.kimichat.common.network.rpc.StreamingResult
import com.garnolio.kimichat.common.network.rpc.readBigEndianInt
import com.garnolio.kimichat.common.network.rpc.model.ConnectError
import com.garnolio.kimichat.common.network.rpc.model.considerAsConnectError
import com.garnolio.kimichat.track.AndroidTechTracker
import com.garnolio.kimichat.track.Tracker

import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.isSuccess
import io.ktor.utils.io.readRemaining

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.io.readByteArray
import kotlinx.serialization.builtins.nullable

/**
 * urlString is only used as the path attached to the tracked stream-error event; the default
 * skipPredicate lets every message through.
 */
suspend fun resumeChatStream(
    httpStatement: HttpStatement,
    sessionDeferred: CompletableDeferred<RpcSession<ChatResponse?>>,
    skipPredicate: (String) -> Boolean = { false },
    urlString: String
) {
    // Channel.UNLIMITED means sending never suspends on a slow collector, so the read loop is not
    // held back by the consumer.
    val incoming = Channel<ChatResponse?>(Channel.UNLIMITED)
    // Holds whatever ended the stream so the finally block can close the channel and the deferred
    // with it.
    var streamError: Throwable? = null
    try {
        // 直接使用 execute 方法来处理响应流
        httpStatement.execute { response ->
            val newRpcSession = RpcSession<ChatResponse?>(
                response,
                incoming.consumeAsFlow()
            )
            // Completed before the status check, so the caller gets a session even for a failed
            // status; then no body is read and the channel is closed without error.
            sessionDeferred.complete(newRpcSession)

            // 检查响应状态，仅在成功时处理响应流
            if (response.status.isSuccess()) {
                // 直接处理响应流
                val channel = response.bodyAsChannel()

                // Ends either on an empty prefix read or when the channel reports it is closed for
                // reading.
                while (!channel.isClosedForRead) {
                    // 读取5字节的前缀（偏移1处为4字节大端长度）
                    val prefixBytes = channel.readRemaining(5).readByteArray()
                    // No bytes means the body ended after a whole frame. Fewer than 5 means it
                    // ended before a full prefix; pending results are sent before the throw.
                    if (prefixBytes.isEmpty()) break
                    if (prefixBytes.size < 5) {
                        newRpcSession.trySend(incoming)
                        throw RpcSessionException("RpcSession, Connection closed or invalid prefix length: ${prefixBytes.size}")
                    }

                    // Byte 0 of the prefix is not inspected here; for example, prefix bytes 00 00
                    // 00 01 2C give a length of 300.
                    val messageLength = readBigEndianInt(prefixBytes, 1)
                    // A negative value means the top bit of the first length byte was set.
                    if (messageLength < 0) {
                        newRpcSession.trySend(incoming)
                        throw RpcSessionException("RpcSession, Invalid message length: $messageLength")
                    }

                    // 读取指定长度的消息内容
                    val messageBytes = channel.readRemaining(messageLength.toLong()).readByteArray()
                    if (messageBytes.size < messageLength) {
                        newRpcSession.trySend(incoming)
                        throw RpcSessionException("RpcSession, Connection closed mid-message: ${messageBytes.size} of $messageLength bytes")
                    }
                    val messageText = messageBytes.decodeToString()

                    // Skipped messages are neither recorded nor checked for a connect error, but
                    // results already pending are still sent.
                    if (skipPredicate(messageText)) {
                        newRpcSession.trySend(incoming)
                        continue
                    }
                    // A parse failure is logged and becomes null instead of ending the stream; the
                    // raw text is still recorded below.
                    val collectedChatResponse: ChatResponse? = try {
                        if (messageText.isEmpty()) {
                            null
                        } else {
                            KimiJson.json.decodeFromString(ChatResponse.serializer().nullable, messageText)
                        }
                    } catch (jsonError: Throwable) {
                        Log.e("KimiJson") { "json error: $messageText, $jsonError" }
                        null
                    }
                    // This runs even when the ChatResponse parse succeeded; only a non-null
                    // error field ends the stream.
                    if (messageText.considerAsConnectError()) {
                        // 如果包含connectError，解析为ConnectError对象，判断error属性是否为空，
                        // 如果不为空，封装成ConnectErrorException抛出，停止连接
                        val connectError: ConnectError? = try {
                            if (messageText.isEmpty()) {
                                null
                            } else {
                                KimiJson.json.decodeFromString(ConnectError.serializer().nullable, messageText)
                            }
                        } catch (jsonError: Throwable) {
                            Log.e("KimiJson") { "json error: $messageText, $jsonError" }
                            null
                        }
                        // If the ConnectError parse fails or its error field is null, the frame is
                        // handled as an ordinary message.
                        if (connectError?.error != null) {
                            newRpcSession.trySend(incoming)
                            Log.e("RpcSession") { "chat with chain of thought streaming, connect error: $messageText" }
                            Tracker(AndroidTechTracker.EventName.Rpc.RPC_STREAM_ERROR)
                                .with("error_detail", connectError.error.toString())
                                .with("error", messageText)
                                .with("path", urlString)
                                .track()
                            // Caught by the outer catch, so it becomes the channel's close cause;
                            // the deferred is already complete and stays successful.
                            throw ConnectErrorException(connectError)
                        }
                    }
                    Log.e("RpcSession") { "chat with chain of thought streaming, collectedChatResponse：${messageText}" }
                    // On Harmony, every frame that arrives while more than 25 results are recorded
                    // waits 8 ms before it is added.
                    if (isHarmony() && newRpcSession.sizeOfStreamingResultList > 25) {
                        // 鸿蒙平台上积压结果超过25条时延时8毫秒
                        Log.e("RpcSession") { "delay start, data count: ${newRpcSession.sizeOfStreamingResultList}" }
                        delay(8L)
                    }
                    newRpcSession.onStreamingResult(
                        StreamingResult(
                            messageText,
                            collectedChatResponse,
                        ),
                    )
                    // 鸿蒙平台上距上次发送不足50毫秒时暂不发送
                    if (isHarmony() && currentTimeMillis() - newRpcSession.lastEmitTime <= 50) {
                        // With the last emit at 1000 ms and now 1040 ms, 40 ≤ 50, so this frame
                        // stays recorded and goes out with a later send, at the latest the one
                        // after the loop.
                        continue
                    }
                    newRpcSession.trySend(incoming)
                }

                // 当数据接收完后，将结果发送到通道
                newRpcSession.trySend(incoming)
            }
        }
    } catch (throwable: Throwable) {
        // Failures from execute, the framing checks and ConnectErrorException all end up here.
        streamError = throwable
    } finally {
        Log.d("RpcSession") { "resumeChatStream finished, error: $streamError" }
        // A null cause closes the channel normally; otherwise the cause is passed to the close
        // call.
        incoming.close(streamError)
        // Still incomplete only if execute failed before the response block ran, such as a
        // connection failure.
        if (!sessionDeferred.isCompleted) {
            if (streamError != null) {
                sessionDeferred.completeExceptionally(streamError)
            } else {
                // Cancelling the deferred keeps anyone awaiting the session from waiting forever.
                sessionDeferred.cancel()
            }
        }
    }
}
