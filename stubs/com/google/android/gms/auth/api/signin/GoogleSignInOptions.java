// Stand-in for Google sign-in (play-services-auth, not served), a sign-in service: it hands the
// code a fixed account without asking any server. A test may set standInAccountName to null to
// make sign-in fail.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static final class Builder {
        public Builder(GoogleSignInOptions options) {}

        public Builder requestEmail() { return this; }

        public Builder requestScopes(Scope scope, Scope... scopes) { return this; }

        public GoogleSignInOptions build() { return new GoogleSignInOptions(); }
    }
}
