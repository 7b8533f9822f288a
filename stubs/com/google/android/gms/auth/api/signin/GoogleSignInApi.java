// Stand-in for the Google sign-in API: the account is picked by whoever answers the sign-in
// intent, and the id tokens handed out here are remembered for the auth stand-in to check.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GoogleSignInApi {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_DISPLAY_NAME = "displayName";
    public static final String EXTRA_PHOTO_URL = "photoUrl";
    public static final String EXTRA_ID = "id";

    private static final Map<String, GoogleSignInAccount> issuedTokens = new HashMap<>();

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || TextUtils.isEmpty(data.getStringExtra(EXTRA_EMAIL))) {
            return new GoogleSignInResult(null);
        }
        String idToken = UUID.randomUUID().toString();
        GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra(EXTRA_ID),
                idToken, data.getStringExtra(EXTRA_EMAIL), data.getStringExtra(EXTRA_DISPLAY_NAME),
                data.getStringExtra(EXTRA_PHOTO_URL));
        synchronized (issuedTokens) {
            issuedTokens.put(idToken, account);
        }
        return new GoogleSignInResult(account);
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<>(new Status(true));
    }

    /** The account an id token was issued for, or null when this stand-in did not issue it. */
    public static GoogleSignInAccount getIssuedAccount(String idToken) {
        if (idToken == null) {
            return null;
        }
        synchronized (issuedTokens) {
            return issuedTokens.get(idToken);
        }
    }
}
