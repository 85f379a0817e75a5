// Stand-in for the overlay window plug-in's settings: the overlay's flags and whether it can be dragged.
package flutter.overlay.window.flutter_overlay_window;

import android.view.WindowManager.LayoutParams;

public final class OverlaySettings {
    /** The flags of an overlay that lets touches through. */
    public static final int CLICK_THROUGH = LayoutParams.FLAG_NOT_FOCUSABLE
            | LayoutParams.FLAG_NOT_TOUCHABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;

    private static final int DEFAULT_FLAGS = LayoutParams.FLAG_NOT_FOCUSABLE
            | LayoutParams.FLAG_NOT_TOUCH_MODAL;

    /** The overlay's current flags. */
    public static int flags = DEFAULT_FLAGS;

    /** Whether dragging the overlay is on. */
    public static boolean enableDrag;

    /** Sets the overlay's flags from the flag's name; an unknown name leaves them as they are. */
    public static void setFlag(String name) {
        switch (name) {
            case "clickThrough":
                flags = CLICK_THROUGH;
                break;
            case "focusPointer":
                flags = LayoutParams.FLAG_NOT_TOUCH_MODAL;
                break;
            case "defaultFlag":
                flags = DEFAULT_FLAGS;
                break;
            default:
                break;
        }
    }
}
