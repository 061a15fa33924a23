/*
 * mainScope runs work on the UI thread under a SupervisorJob, so one failed child does not cancel
 * the others. KimiThreads.main launches into that scope and waits first when a delay is given.
 */
package com.garnolio.kimichat.common.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The app's main-thread scope: the desktop's UI thread, through Dispatchers.Main (Swing). */
val mainScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

object KimiThreads {
    /** Runs [block] on the main thread after [delay] milliseconds. */
    fun main(delay: Long = 0L, block: suspend () -> Unit): Job = mainScope.launch {
        // A delay of 0 returns at once, so the default runs block without waiting.
        delay(delay)
        block()
    }
}
