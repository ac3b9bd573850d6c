package tv.elvatro.useragent;

import android.os.Build;

import com.google.firebase.remoteconfig.e_2;

import java.util.List;

import kotlin.o0.h_2;
import kotlin.o0.k_2;

import org.json.JSONArray;

import app.useragent.firefox.ChromeUserAgent;
import app.useragent.firefox.WebViewCompatUserAgent;
import app.useragent.source.UserAgentGenerator;
import app.useragent.platform.Platform;

import st.lowlevel.framework.extensions.JsonArrayKt;

import tv.elvatro.extensions.RemoteConfigExtensionsKt;
import tv.elvatro.remote.RemoteConfigProvider;

public final class UserAgents {
    public static final UserAgents INSTANCE = new UserAgents();

    private UserAgents() {
    }

    /**
     * Reads Chrome versions from the remote config key "chrome_agent_versions". A missing config,
     * key or converted list falls back to the built-in default versions.
     */
    private final List<String> loadAgentVersions() {
        e_2 remoteConfig = RemoteConfigProvider.getRemoteConfig();
        if (remoteConfig != null) {
            JSONArray versions = RemoteConfigExtensionsKt.getJsonArray(remoteConfig, "chrome_agent_versions");
            if (versions != null) {
                h_2 versionSequence = JsonArrayKt.asSequence(versions);
                if (versionSequence != null) {
                    List versionList = k_2.i(versionSequence);
                    if (versionList != null) {
                        return versionList;
                    }
                }
            }
        }

        return ChromeUserAgent.DEFAULT_VERSIONS;
    }

    private final UserAgentGenerator createAgentProvider() {
        // From API 21 the WebView-based agent is used and remote versions are never loaded; older
        // devices build a Chrome agent from the loaded version list.
        return Build.VERSION.SDK_INT >= 21 ? new WebViewCompatUserAgent() : new ChromeUserAgent(0, 0, this.loadAgentVersions(), 3, null);
    }

    /**
     * Builds a new generator on every call and always reports a Windows platform.
     */
    public static final String getUserAgent() {
        return INSTANCE.createAgentProvider().addPlatform(Platform.WINDOWS).buildUserAgent();
    }
}
