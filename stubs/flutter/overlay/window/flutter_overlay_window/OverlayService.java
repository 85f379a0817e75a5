// Stand-in for the overlay window plug-in's service: shows a plain view as the overlay and
// answers the overlay channel through DispatchCallback.
package flutter.overlay.window.flutter_overlay_window;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;

import app.callback.DispatchCallback;

public final class OverlayService extends Service {
    public static final String CHANNEL = "x-slayer/overlay";

    /** The window manager that shows the overlay; null once the service is destroyed. */
    public WindowManager windowManager;

    /** The overlay's view. */
    public View overlayView;

    /** The click-through flag value. */
    public final int clickThroughFlag = OverlaySettings.CLICK_THROUGH;

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        overlayView = new FrameLayout(this);
        windowManager.addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                LayoutParams.TYPE_APPLICATION_OVERLAY, OverlaySettings.flags | 0x1010300, PixelFormat.TRANSLUCENT));
        new channel.MethodChannel(CHANNEL).setMethodCallHandler(new DispatchCallback(3, this));
    }

    @Override
    public void onDestroy() {
        windowManager.removeView(overlayView);
        windowManager = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Pixels for dp at the display's density. */
    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /** Moves the overlay to (x, y) dp and answers true, or answers false when there is no overlay. */
    public void moveOverlay(int x, int y, callresult.ChannelResult result) {
        if (windowManager == null) {
            result.success(false);
            return;
        }
        LayoutParams layoutParams = (LayoutParams) overlayView.getLayoutParams();
        layoutParams.x = dpToPx(x);
        layoutParams.y = dpToPx(y);
        windowManager.updateViewLayout(overlayView, layoutParams);
        result.success(true);
    }
}
