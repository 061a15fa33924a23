/*
 * Shared helpers for the data tests: one waits for the coroutines launched on mainScope during a
 * block, the other gives a URL where connections fail.
 */
package com.garnolio.kimichat.data

import com.garnolio.kimichat.common.coroutine.mainScope
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import java.net.ServerSocket

/** Runs [block], then waits for the coroutines it launched on mainScope to finish. */
internal fun <T> awaitMainScopeWork(block: () -> T): T {
    val job = mainScope.coroutineContext.job
    val before = job.children.toSet()
    val result = block()
    // Children that existed before the block are excluded, so only the block's new coroutines are
    // joined, with a 10-second timeout.
    runBlocking { withTimeout(10_000) { (job.children.toSet() - before).joinAll() } }
    return result
}

/** A base URL on 127.0.0.1 where nothing listens. */
internal fun deadBaseUrl(): String = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}"
