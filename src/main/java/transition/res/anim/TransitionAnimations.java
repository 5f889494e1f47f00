/*
 * Exposes the app's twelve R.anim ids as static constants: one enter and one exit id for each of
 * six movements. The movements are left-to-right, right-to-left, top-to-bottom, bottom-to-top,
 * fade and rotate.
 */
package transition.res.anim;

import com.rallevio.qurbaniapps.qurbani.R;

/**
 * The enter/exit animations of ActivityTransition, as the app's R.anim resources.
 */
public final class TransitionAnimations {
    /**
     * Each value is the resource id itself, usable wherever an anim resource id is expected.
     */
    public static final int left_to_right_enter = R.anim.left_to_right_enter;
    public static final int left_to_right_exit = R.anim.left_to_right_exit;
    public static final int right_to_left_enter = R.anim.right_to_left_enter;
    public static final int right_to_left_exit = R.anim.right_to_left_exit;
    public static final int up_to_bottom_enter = R.anim.up_to_bottom_enter;
    public static final int up_to_bottom_exit = R.anim.up_to_bottom_exit;
    public static final int bottom_to_up_enter = R.anim.bottom_to_up_enter;
    public static final int bottom_to_up_exit = R.anim.bottom_to_up_exit;
    public static final int fade_enter = R.anim.fade_enter;
    public static final int fade_exit = R.anim.fade_exit;
    public static final int rotate_enter = R.anim.rotate_enter;
    public static final int rotate_exit = R.anim.rotate_exit;
}
