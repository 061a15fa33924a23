/*
 * Picks the image-generation ratio closest to a pixel size by comparing width divided by height
 * against five fixed ratios.
 */
package com.garnolio.kimichat.chat.viewmodel.state

import com.garnolio.kimi.proto.kimi.gateway.chat.v1.Tool
import kotlin.math.abs

data class KimiSize(val width: Int, val height: Int) {

    /**
     * The image-generation ratio nearest to width / height, e.g. 1024x768 gives RATIO_4_3.
     */
    fun getRatio(): Tool.GenImage.Ratio {
        // For example, 1080x1920 gives 0.5625, which equals 9/16 exactly and so returns
        // RATIO_9_16.
        val ratio = width.toFloat() / height
        // On a tie, minBy keeps the entry that comes earlier in the list.
        return ratios.minBy { (_, value) -> abs(value - ratio) }.first
    }

    private companion object {
        val ratios = listOf(
            Tool.GenImage.Ratio.RATIO_1_1 to 1f,
            Tool.GenImage.Ratio.RATIO_16_9 to 16f / 9,
            Tool.GenImage.Ratio.RATIO_9_16 to 9f / 16,
            Tool.GenImage.Ratio.RATIO_4_3 to 4f / 3,
            Tool.GenImage.Ratio.RATIO_3_4 to 3f / 4,
        )
    }
}
