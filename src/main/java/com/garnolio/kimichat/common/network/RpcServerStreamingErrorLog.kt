/*
 * Supplies a lazily built log line with a ConnectRPC stream error's message.
 */
package com.garnolio.kimichat.common.network

class RpcServerStreamingErrorLog(private val t: Throwable) : () -> String {
    override fun invoke(): String {
        return "ConnectRPC stream error: ${t.message}"
    }
}
