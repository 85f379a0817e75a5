// Stand-in for the helpers that the plug-ins' shrunk code shares: the overlay window's flag settings
// and the sign-in plug-in's error reply.
package android.support.v4.media.session;

import android.view.WindowManager.LayoutParams;

public final class b_2 {
    /** The flags of an overlay that lets touches through. */
    public static final int CLICK_THROUGH = LayoutParams.FLAG_NOT_FOCUSABLE
            | LayoutParams.FLAG_NOT_TOUCHABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;

    private static final int DEFAULT_FLAGS = LayoutParams.FLAG_NOT_FOCUSABLE
            | LayoutParams.FLAG_NOT_TOUCH_MODAL;

    /** The overlay's current flags. */
    public static int A_3 = DEFAULT_FLAGS;

    /** Whether dragging the overlay is on. */
    public static boolean H_3;

    /** Sets the overlay's flags from the flag's name; an unknown name leaves them as they are. */
    public static void r0(String name) {
        switch (name) {
            case "clickThrough":
                A_3 = CLICK_THROUGH;
                break;
            case "focusPointer":
                A_3 = LayoutParams.FLAG_NOT_TOUCH_MODAL;
                break;
            case "defaultFlag":
                A_3 = DEFAULT_FLAGS;
                break;
            default:
                break;
        }
    }

    /** Completes the call by replying with the error. */
    public static void C(replies.ReplyCallback callback, errors.PluginError error) {
        callback.reply(error);
    }
}
