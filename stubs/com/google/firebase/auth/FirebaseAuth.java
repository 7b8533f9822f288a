// Stand-in for Firebase authentication: accepts only id tokens the Google sign-in stand-in issued.
package com.google.firebase.auth;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.tasks.Task;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        GoogleSignInAccount account = GoogleSignInApi.getIssuedAccount(credential.getIdToken());
        if (account == null) {
            return new Task<>(false);
        }
        // The user is set at once, before any listener runs; the real sign-in sets it only when
        // its task completes.
        currentUser = new FirebaseUser(account);
        return new Task<>(true);
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
