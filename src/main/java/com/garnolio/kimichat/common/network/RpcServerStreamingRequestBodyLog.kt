/*
 * Supplies a lazily built log line that echoes the server-streaming request body.
 */
package com.garnolio.kimichat.common.network

class RpcServerStreamingRequestBodyLog(private val requestBody: String) : () -> String {
    override fun invoke(): String {
        return "rpcServerStreaming requestBody: $requestBody"
    }
}
