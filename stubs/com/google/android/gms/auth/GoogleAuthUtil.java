// Stand-in for Google sign-in's token source (play-services-auth, not served): a fixed token for
// the stand-in account; no server is asked.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.content.Context;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {}

    public static String getToken(Context context, Account account, String scope) {
        return "stand-in-token";
    }
}
