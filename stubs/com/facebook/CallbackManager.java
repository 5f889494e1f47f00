// Stand-in for the Facebook SDK's com.facebook.CallbackManager. The LoginButton stand-in signs in
// without another activity, so no activity result is ever meant for it.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
