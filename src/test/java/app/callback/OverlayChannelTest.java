/*
 * Calls the overlay service's channel as Dart would and checks the layout params of its overlay
 * view while the service is alive, then checks that every call tested answers false once the
 * service is destroyed. The xhdpi qualifier gives a density of 2, so sizes in dp double in pixels.
 */
package app.callback;

import static org.junit.Assert.*;

import android.view.WindowManager;

import flutter.overlay.window.flutter_overlay_window.OverlayService;
import flutter.overlay.window.flutter_overlay_window.OverlaySettings;

import java.util.Map;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class OverlayChannelTest {
    private static Object call(String method, Map<String, Object> arguments) throws JSONException {
        return RecordingResult.call(OverlayService.CHANNEL, method, arguments).value;
    }

    @Test
    public void dartCallsChangeTheOverlayUntilTheServiceIsDestroyed() throws JSONException {
        ServiceController<OverlayService> controller = Robolectric.buildService(OverlayService.class).create();
        OverlayService service = controller.get();
        // The later assertions read this one object, so the calls must update it in place.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) service.overlayView.getLayoutParams();

        assertEquals(true, call("updateFlag", Map.of("flag", "clickThrough")));
        assertEquals(service.clickThroughFlag | 0x1010300, params.flags);
        assertEquals(0.8f, params.alpha, 0f);
        assertEquals(true, call("updateFlag", Map.of("flag", "defaultFlag")));
        assertEquals(1.0f, params.alpha, 0f);

        assertEquals(true, call("updateOverlayPosition", Map.of("x", 10, "y", 20)));
        assertEquals(service.dpToPx(10), params.x);
        assertEquals(service.dpToPx(20), params.y);

        assertEquals(true, call("resizeOverlay", Map.of("width", 200, "height", -1, "enableDrag", true)));
        // 200 dp at density 2 gives 400 px; a height of -1 is kept as it is.
        assertEquals(400, params.width);
        assertEquals(-1, params.height);
        assertTrue(OverlaySettings.enableDrag);
        // A width of -1999 is expected to come out as -1, like the -1 height above.
        call("resizeOverlay", Map.of("width", -1999, "height", 100, "enableDrag", false));
        assertEquals(-1, params.width);
        assertEquals(service.dpToPx(100), params.height);

        // After destroy, all three calls answer false.
        controller.destroy();
        assertEquals(false, call("updateFlag", Map.of("flag", "clickThrough")));
        assertEquals(false, call("updateOverlayPosition", Map.of("x", 1, "y", 1)));
        assertEquals(false, call("resizeOverlay", Map.of("width", 1, "height", 1, "enableDrag", true)));
    }
}
