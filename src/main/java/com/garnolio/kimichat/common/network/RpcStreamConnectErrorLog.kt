/*
 * Supplies a lazy log line that prefixes a connect error payload string.
 */
package com.garnolio.kimichat.common.network

class RpcStreamConnectErrorLog(private val payloadString: String) : () -> String {
    override fun invoke(): String {
        return "Connect error: $payloadString"
    }
}
