/*
 * Maps a transition name to a pair of enter and exit animation resources and applies them with
 * Activity.overridePendingTransition. It takes effect when called right after startActivity or
 * finish.
 */
package g.a.transition;

import android.app.Activity;
import android.content.Context;

import transition.res.anim.TransitionAnimations;

public class ActivityTransition {

    public static void overrideTransition(Context context, String transition) {
        // The context must actually be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) context;
        int in, out;
        // A null name throws NullPointerException in the string switch. Any unrecognised name
        // matches no case and leaves the default animation in place.
        switch (transition) {
            case "left-to-right":
                in = TransitionAnimations.left_to_right_enter;
                out = TransitionAnimations.left_to_right_exit;
                activity.overridePendingTransition(in, out);
                break;
            case "right-to-left":
                in = TransitionAnimations.right_to_left_enter;
                out = TransitionAnimations.right_to_left_exit;
                activity.overridePendingTransition(in, out);
                break;
            case "up-to-bottom":
                in = TransitionAnimations.up_to_bottom_enter;
                out = TransitionAnimations.up_to_bottom_exit;
                activity.overridePendingTransition(in, out);
                break;
            case "bottom-to-up":
                in = TransitionAnimations.bottom_to_up_enter;
                out = TransitionAnimations.bottom_to_up_exit;
                activity.overridePendingTransition(in, out);
                break;
            case "fadein-to-fadeout":
                in = TransitionAnimations.fade_enter;
                out = TransitionAnimations.fade_exit;
                activity.overridePendingTransition(in, out);
                break;
            case "rotateout-to-rotatein":
                in = TransitionAnimations.rotate_enter;
                out = TransitionAnimations.rotate_exit;
                activity.overridePendingTransition(in, out);
                break;
        }
    }
}
