/*
 * Holds one page of moment search results, read from or written to the JSON fields nextPageToken,
 * moments and relatedMoments, with read-only accessors over them. Editing goes through newBuilder,
 * which wraps each item in its own builder; build then assembles a new response from those
 * builders.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class SearchMomentsResponse(
	@SerialName("nextPageToken") val _nextPageToken: String? = null,
	@SerialName("moments") val moments: List<SearchMomentsResponseItem> = efficientListOf(),
	@SerialName("relatedMoments") val relatedMoments: List<Moment> = efficientListOf(),
) {
	/**
	 * A missing token reads as an empty string, so use hasNextPageToken to tell the two apart.
	 */
	val nextPageToken: String get() = _nextPageToken ?: ""
	/**
	 * A token sent as an empty string still counts as present here.
	 */
	val hasNextPageToken: Boolean get() = _nextPageToken != null
	val momentsList: List<SearchMomentsResponseItem> get() = moments
	val momentsCount: Int get() = moments.size
	val relatedMomentsList: List<Moment> get() = relatedMoments
	val relatedMomentsCount: Int get() = relatedMoments.size

	fun newBuilder(): Builder = Builder(this)

	class Builder(
		response: SearchMomentsResponse = SearchMomentsResponse(),
	) {
		var _nextPageToken: String? = response._nextPageToken
		var moments: List<SearchMomentsResponseItem.Builder> = response.moments.map {
			SearchMomentsResponseItem.Builder(it)
		}.toMutableList()
		var relatedMoments: List<Moment.Builder> = response.relatedMoments.map {
			Moment.Builder(it)
		}.toMutableList()

		// Items are rebuilt in list order, so the output keeps the builders' ordering.
		fun build(): SearchMomentsResponse = SearchMomentsResponse(
			_nextPageToken,
			moments.map {
				it.build()
			},
			relatedMoments.map {
				it.build()
			},
		)
	}
}
