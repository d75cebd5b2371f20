/*
 * Stand-in for firebase-auth's AuthResult: the result of a sign-in or of a new account. The app
 * reads nothing from it.
 */
package com.google.firebase.auth;

public class AuthResult {
}
