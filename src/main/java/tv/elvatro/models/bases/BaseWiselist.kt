package tv.elvatro.models.bases

import com.google.gson.annotations.SerializedName
import tv.elvatro.models.Group
import tv.elvatro.models.Station

abstract class BaseWiselist : Item() {

    @SerializedName("url")
    var url: String? = null

    @SerializedName("image")
    var image: String? = null

    @SerializedName("info")
    var info: String? = null

    @SerializedName("parental")
    var parental = false


    @SerializedName("groups")
    var groups = mutableListOf<Group>()

    @SerializedName("stations")
    var stations = mutableListOf<Station>()


    /**
     * An empty name becomes null, so callers only need a null check. Subclasses may override this.
     */
    open val nonEmptyName
        get() = name?.takeIf { it.isNotEmpty() }

    val hasName get() = nonEmptyName.isNullOrEmpty().not()

    val hasInfo get() = info.isNullOrEmpty().not()

    /**
     * A list that has only a url and no groups or stations counts as childless.
     */
    val hasChildren get() = groups.isNotEmpty() || stations.isNotEmpty()

    val hasUrl get() = url.isNullOrEmpty().not()
}
