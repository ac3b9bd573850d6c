// Stand-in for Google sign-in (play-services-auth, not served), a sign-in service: it hands the
// code a fixed account without asking any server. A test may set standInAccountName to null to
// make sign-in fail.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

public class GoogleSignInAccount {
    private final String email;

    GoogleSignInAccount(String email) { this.email = email; }

    public String getEmail() { return email; }

    public Account getAccount() { return new Account(email, "com.google"); }
}
