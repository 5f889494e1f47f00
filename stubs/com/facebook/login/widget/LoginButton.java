// Stand-in for the Facebook SDK's com.facebook.login.widget.LoginButton: a click signs in the
// account named by the system property facebook.id (a new AccessToken with the asked
// permissions), or reports cancel when that property is not set.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

public class LoginButton extends Button {
    private List<String> permissions = new ArrayList<>();
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) {
            setText("Continue with Facebook");
        }
        setOnClickListener(v -> logIn());
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    private void logIn() {
        String id = System.getProperty("facebook.id");
        if (id == null) {
            callback.onCancel();
            return;
        }
        AccessToken token = new AccessToken(UUID.randomUUID().toString(), id, new HashSet<>(permissions),
                new Date(System.currentTimeMillis() + 60L * 24 * 3600 * 1000));
        AccessToken.setCurrentAccessToken(token);
        callback.onSuccess(new LoginResult(token));
    }
}
