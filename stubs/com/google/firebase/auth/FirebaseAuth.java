// Stand-in for Firebase Auth's com.google.firebase.auth.FirebaseAuth (phone sign-in only): a phone
// credential signs in when its code is the one sent for its verification (see PhoneAuthProvider).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        PhoneAuthCredential phone = (PhoneAuthCredential) credential;
        if (phone.getSmsCode().equals(PhoneAuthProvider.sentCode(phone.verificationId))) {
            return Tasks.<AuthResult>forResult(new AuthResult() {
            });
        }
        return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                "The sms verification code used to create the phone auth credential is invalid."));
    }
}
