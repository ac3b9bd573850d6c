// Stand-in for Google sign-in (play-services-auth, not served), a sign-in service: it hands the
// code a fixed account without asking any server. A test may set standInAccountName to null to
// make sign-in fail. GoogleSignInAccount and GoogleSignInOptions are play-services-base's own.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public final class GoogleSignIn {
    public static volatile String standInAccountName = "user@example.com";

    private GoogleSignIn() {}

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String name = standInAccountName;
        return name != null ? GoogleSignInAccount.fromAccount(new android.accounts.Account(name, "com.google")) : null;
    }
}
