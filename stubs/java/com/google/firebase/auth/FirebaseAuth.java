/*
 * Stand-in for com.google.firebase:firebase-auth, a sign-in service that is not rebuilt here:
 * email and password accounts held in memory for the life of the process.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, FirebaseUser> users = new HashMap<>();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /**
     * Unlike Firebase, the task is already complete on return, fails with a plain Exception, and
     * the email format goes unchecked.
     */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (password.length() < 6) {
            return Tasks.forException(new Exception("The given password is invalid. [ Password should be at least 6 characters ]"));
        }
        if (users.containsKey(email)) {
            return Tasks.forException(new Exception("The email address is already in use by another account."));
        }
        passwords.put(email, password);
        users.put(email, new FirebaseUser(UUID.randomUUID().toString().replace("-", ""), email));
        currentUser = users.get(email);
        return Tasks.forResult(new AuthResult());
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!users.containsKey(email)) {
            return Tasks.forException(new Exception("No account has this email address."));
        }
        if (!passwords.get(email).equals(password)) {
            return Tasks.forException(new Exception("The password does not match this account."));
        }
        currentUser = users.get(email);
        return Tasks.forResult(new AuthResult());
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
