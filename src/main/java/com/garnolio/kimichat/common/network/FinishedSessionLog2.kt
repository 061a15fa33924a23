/*
 * Formats a session-finished log line from a shared reference's throwable, read only when invoked.
 */
package com.garnolio.kimichat.common.network

import kotlin.jvm.internal.Ref

internal class FinishedSessionLog2(
    private val throwable: Ref.ObjectRef<Any?>,
) : () -> String {

    override fun invoke() = "RpcSession finished, throwable=${throwable.element}, message=${(throwable.element as Throwable?)?.message}"
}
