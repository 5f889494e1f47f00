// Stand-in for Firebase Auth's com.google.firebase.auth.FirebaseAuthInvalidCredentialsException:
// a malformed phone number or a wrong verification code.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {
    FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
