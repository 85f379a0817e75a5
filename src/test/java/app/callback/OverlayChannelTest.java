package app.callback;

import static org.junit.Assert.*;

import android.support.v4.media.session.b_2;
import android.view.WindowManager;

import flutter.overlay.window.flutter_overlay_window.OverlayService;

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
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) service.u.getLayoutParams();

        assertEquals(true, call("updateFlag", Map.of("flag", "clickThrough")));
        assertEquals(service.x | 0x1010300, params.flags);
        assertEquals(0.8f, params.alpha, 0f);
        assertEquals(true, call("updateFlag", Map.of("flag", "defaultFlag")));
        assertEquals(1.0f, params.alpha, 0f);

        assertEquals(true, call("updateOverlayPosition", Map.of("x", 10, "y", 20)));
        assertEquals(service.a(10), params.x);
        assertEquals(service.a(20), params.y);

        assertEquals(true, call("resizeOverlay", Map.of("width", 200, "height", -1, "enableDrag", true)));
        assertEquals(400, params.width);
        assertEquals(-1, params.height);
        assertTrue(b_2.H_3);
        call("resizeOverlay", Map.of("width", -1999, "height", 100, "enableDrag", false));
        assertEquals(-1, params.width);
        assertEquals(service.a(100), params.height);

        controller.destroy();
        assertEquals(false, call("updateFlag", Map.of("flag", "clickThrough")));
        assertEquals(false, call("updateOverlayPosition", Map.of("x", 1, "y", 1)));
        assertEquals(false, call("resizeOverlay", Map.of("width", 1, "height", 1, "enableDrag", true)));
    }
}
