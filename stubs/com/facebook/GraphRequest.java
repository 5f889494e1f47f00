// Stand-in for the Facebook SDK's com.facebook.GraphRequest "me" request: answers the fields of
// the account signed in by the LoginButton stand-in (system properties facebook.first_name,
// facebook.last_name, facebook.email, facebook.picture), on the main looper, without network.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject object = new JSONObject();
            String first = System.getProperty("facebook.first_name", "");
            String last = System.getProperty("facebook.last_name", "");
            String email = System.getProperty("facebook.email");
            try {
                // With no fields parameter only id is answered, while the Graph API also returns
                // name by default.
                for (String field : parameters.getString("fields", "id").split(",")) {
                    // Field modifiers such as .type(large) or {url} are cut off and ignored,
                    // unlike the Graph API, which honours them.
                    field = field.trim().split("[.{]")[0];
                    if (field.equals("id")) {
                        object.put("id", accessToken.getUserId());
                    } else if (field.equals("first_name")) {
                        object.put("first_name", first);
                    } else if (field.equals("last_name")) {
                        object.put("last_name", last);
                    } else if (field.equals("email") && email != null
                            && accessToken.getPermissions().contains("email")) {
                        object.put("email", email);
                    } else if (field.equals("picture")) {
                        object.put("picture", new JSONObject().put("data",
                                new JSONObject().put("url", System.getProperty("facebook.picture", ""))));
                    }
                }
            } catch (JSONException e) {
                throw new FacebookException(e.getMessage());
            }
            callback.onCompleted(object, new GraphResponse());
        });
    }
}
