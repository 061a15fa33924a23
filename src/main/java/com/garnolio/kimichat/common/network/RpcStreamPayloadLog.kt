/*
 * Supplies a lazy log line that is the payload string, unchanged.
 */
package com.garnolio.kimichat.common.network

class RpcStreamPayloadLog(private val payloadString: String) : () -> String {
    override fun invoke(): String {
        return payloadString
    }
}
