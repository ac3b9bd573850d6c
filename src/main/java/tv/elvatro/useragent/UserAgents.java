/*
 * Supplies the user agent string for web requests. Every getUserAgent call builds a fresh
 * generator, adds the Windows platform and builds the string. On API 21 and later a
 * WebView-compatible agent is used. Older devices use a Chrome agent whose version list comes from
 * the remote config key "chrome_agent_versions".
 */
package tv.elvatro.useragent;

import android.os.Build;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.List;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import org.json.JSONArray;

import app.useragent.firefox.ChromeUserAgent;
import app.useragent.firefox.WebViewCompatUserAgent;
import app.useragent.source.UserAgentGenerator;
import app.useragent.platform.Platform;

import st.lowlevel.framework.extensions.JsonArrayKtKt;

import tv.elvatro.extensions.RemoteConfigExtensionsKt;
import tv.elvatro.remote.RemoteConfigProvider;

public final class UserAgents {
    public static final UserAgents INSTANCE = new UserAgents();

    private UserAgents() {
    }

    private final List<String> loadAgentVersions() {
        FirebaseRemoteConfig remoteConfig = RemoteConfigProvider.getRemoteConfig();
        // Any missing step, whether no remote config, no array under the key or a null conversion,
        // falls through to ChromeUserAgent.DEFAULT_VERSIONS.
        if (remoteConfig != null) {
            JSONArray versions = RemoteConfigExtensionsKt.getJsonArray(remoteConfig, "chrome_agent_versions");
            if (versions != null) {
                Sequence<String> versionSequence = JsonArrayKtKt.asSequence(versions);
                if (versionSequence != null) {
                    List<String> versionList = SequencesKt.toList(versionSequence);
                    if (versionList != null) {
                        return versionList;
                    }
                }
            }
        }

        return ChromeUserAgent.DEFAULT_VERSIONS;
    }

    private final UserAgentGenerator createAgentProvider() {
        // The remote version list is loaded only on the pre-21 branch, so newer devices never read
        // remote config here.
        return Build.VERSION.SDK_INT >= 21 ? new WebViewCompatUserAgent() : new ChromeUserAgent(0, Integer.MAX_VALUE, this.loadAgentVersions());
    }

    public static final String getUserAgent() {
        return INSTANCE.createAgentProvider().addPlatform(Platform.WINDOWS).buildUserAgent();
    }
}
