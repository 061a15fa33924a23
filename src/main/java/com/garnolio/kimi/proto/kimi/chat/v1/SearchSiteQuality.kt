/*
 * Holds an isTrustedSite flag and a description, defaulting to false and empty when absent from
 * serialized input; newBuilder copies an instance into a mutable Builder whose build() returns a
 * new value.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class SearchSiteQuality(
	@SerialName("isTrustedSite")
	val isTrustedSite: Boolean = false,
	@SerialName("description")
	val description: String = "",
) {
	fun newBuilder(): Builder = Builder(this)

	/**
	 * With no argument the Builder starts from the defaults.
	 */
	class Builder(quality: SearchSiteQuality = SearchSiteQuality()) {
		var isTrustedSite: Boolean = quality.isTrustedSite
		var description: String = quality.description

		fun build(): SearchSiteQuality {
			return SearchSiteQuality(isTrustedSite, description)
		}
	}
}
