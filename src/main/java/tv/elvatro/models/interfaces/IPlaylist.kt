/*
 * Describes a playlist as an Item with an optional URL, image, info text, display name and path,
 * plus its groups and stations. The derived flags and validName treat an empty string the same as
 * null.
 */
package tv.elvatro.models.interfaces

import tv.elvatro.models.Group
import tv.elvatro.models.Station

interface IPlaylist : Item {
    val url: String?
    val image: String?
    val info: String?
    val displayName: String?
    val groups: List<Group>
    val stations: List<Station>
    val path: String?

    val validName: String?
        get() = name?.ifEmpty { null }

    val hasPath
        get() = !path.isNullOrEmpty()

    val hasContent
        get() = groups.isNotEmpty() || stations.isNotEmpty()

    val hasUrl
        get() = !url.isNullOrEmpty()

    val hasDisplayName
        get() = !displayName.isNullOrEmpty()
}
