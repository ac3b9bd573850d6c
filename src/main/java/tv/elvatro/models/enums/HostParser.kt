/*
 * Maps each serialized host parser key to the resolver class that handles it, so a parsed "html",
 * "p2p" or "web" value yields that class through module.
 */
package tv.elvatro.models.enums

import app.resolvers.DirectHostPage
import app.resolver.BaseResolver
import com.google.gson.annotations.SerializedName
import proguard.annotation.KeepClassMembers
import tv.elvatro.media.finder.IxriTraFinder
import tv.elvatro.media.finder.WebFallbackFinder
import kotlin.reflect.KClass

@KeepClassMembers
enum class HostParser(val module: KClass<out BaseResolver>) {

    @SerializedName("html")
    HTML(DirectHostPage::class),

    @SerializedName("p2p")
    P2P(IxriTraFinder::class),

    @SerializedName("web")
    WEB(WebFallbackFinder::class);
}
