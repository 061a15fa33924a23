package com.garnolio.kimichat.common

/** A window's size and position on screen, in pixels. */
data class KimiWindowSizePx(
    val width: Int,
    val height: Int,
    val x: Int,
    val y: Int,
)
