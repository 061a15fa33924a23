package com.garnolio.kimichat.chat.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Where a chat's uploads run: each upload started for this context is a child of [scope], off the
 * main thread.
 */
class UploadContext(
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
)
