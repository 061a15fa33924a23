/*
 * Models a serializable reference whose content is one of four optional payloads: a search chunk,
 * an image, a URL or a product. The nullable backing fields keep what was serialized, while the
 * getters return an empty default object and the has-flags report presence. contentCase picks the
 * active payload by a fixed priority, and Builder turns each present payload into its own builder
 * so that a copy can be edited and rebuilt.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.chat.v1.ImageItem
import com.garnolio.kimi.proto.kimi.chat.v1.ProductRef
import com.garnolio.kimi.proto.kimi.chat.v1.SearchChunkBrief
import com.garnolio.kimi.proto.kimi.chat.v1.URLRef
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 引用对象（搜索片段/图片/链接/商品）
 */
@Serializable
@Stable
data class Ref(
    @SerialName("id") val id: String = "",
    @SerialName("messageId") val _messageId: String? = null,
    @SerialName("search") val _search: SearchChunkBrief? = null,
    @SerialName("image") val _image: ImageItem? = null,
    @SerialName("url") val _url: URLRef? = null,
    @SerialName("product") val _product: ProductRef? = null,
) {
    /**
     * 原始消息ID(不存在时为空字符串)
     */
    val messageId: String
        get() = _messageId ?: ""

    val hasMessageId: Boolean
        get() = _messageId != null

    /**
     * Never null: an absent search payload yields a fresh empty SearchChunkBrief, so use hasSearch
     * to tell absence apart from an empty value.
     */
    val search: SearchChunkBrief
        get() = _search ?: SearchChunkBrief()

    val hasSearch: Boolean
        get() = _search != null

    val image: ImageItem
        get() = _image ?: ImageItem()

    val hasImage: Boolean
        get() = _image != null

    val url: URLRef
        get() = _url ?: URLRef()

    val hasUrl: Boolean
        get() = _url != null

    val product: ProductRef
        get() = _product ?: ProductRef()

    val hasProduct: Boolean
        get() = _product != null

    /**
     * 联合字段 content 的当前分支
     */
    val contentCase: ContentCase
        get() = when {
            // The checks run in order, so if several payloads are set the first one wins; with
            // both _search and _image set, the result is SEARCH.
            _search != null -> ContentCase.SEARCH
            _image != null -> ContentCase.IMAGE
            _url != null -> ContentCase.URL
            _product != null -> ContentCase.PRODUCT
            else -> ContentCase.CONTENT_NOT_SET
        }

    @Serializable
    enum class ContentCase(val number: Int) {
        CONTENT_NOT_SET(0),
        SEARCH(3),
        IMAGE(4),
        URL(5),
        PRODUCT(6),
        ;

        companion object {
            /**
             * Reverses number for 3 to 6; 0 and any unknown number, such as 7, fall back to
             * CONTENT_NOT_SET.
             */
            fun forNumber(number: Int): ContentCase = when (number) {
                3 -> SEARCH
                4 -> IMAGE
                5 -> URL
                6 -> PRODUCT
                else -> CONTENT_NOT_SET
            }
        }
    }

    fun newBuilder(): Builder = Builder(this)

    class Builder(
        ref: Ref = Ref(),
    ) {
        var id: String = ref.id
        var _messageId: String? = ref._messageId
        // A present payload is wrapped in its own builder so its nested fields can be changed
        // before build; an absent one stays null and builds back to null.
        var _search: SearchChunkBrief.Builder? = ref._search?.let { SearchChunkBrief.Builder(it) }
        var _image: ImageItem.Builder? = ref._image?.let { ImageItem.Builder(it) }
        var _url: URLRef.Builder? = ref._url?.let { URLRef.Builder(it) }
        var _product: ProductRef.Builder? = ref._product?.let { ProductRef.Builder(it) }

        fun build(): Ref = Ref(
            id,
            _messageId,
            _search?.build(),
            _image?.build(),
            _url?.build(),
            _product?.build(),
        )
    }
}
