/*
 * Checks getPendingShares on the channels of MainActivity and FloatingAssistantActivity against a
 * JSON queue kept in shared preferences. Shares come back as maps in queue order and the queue is
 * emptied. Empty or unreadable queues answer null, other methods are not implemented, and a share
 * missing its label throws and leaves the queue as it was.
 */
package app.callback;

import static org.junit.Assert.*;

import android.content.SharedPreferences;

import com.webvault.app.FloatingAssistantActivity;
import com.webvault.app.MainActivity;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PendingSharesTest {
    private static final String TWO_SHARES = "[{\"text\":\"a\",\"label\":\"A\"},{\"text\":\"b\",\"label\":\"B\"}]";

    /**
     * commit writes synchronously, so the handler reads the new queue at once; the preferences are
     * returned so the test can read the queue afterwards.
     */
    private static SharedPreferences queue(String value) {
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("share_pending", 0);
        preferences.edit().putString("pending_queue", value).commit();
        return preferences;
    }

    @Test
    public void activitiesStartAndHandOverTheSharesInQueueOrder() throws JSONException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.findViewById(MainActivity.VIEW_ID));
        // Setting up an activity registers its channel's handler, so both activities must exist
        // before the calls.
        Robolectric.buildActivity(FloatingAssistantActivity.class).setup();
        for (String channel : new String[] {MainActivity.CHANNEL, FloatingAssistantActivity.CHANNEL}) {
            // Refilled for each channel because the first call leaves "[]" behind.
            SharedPreferences preferences = queue(TWO_SHARES);
            RecordingResult result = RecordingResult.call(channel, "getPendingShares", Map.of());
            assertEquals(List.of(Map.of("text", "a", "label", "A"), Map.of("text", "b", "label", "B")), result.value);
            assertEquals("[]", preferences.getString("pending_queue", null));
        }
    }

    @Test
    public void emptyUnreadableOrBadQueuesAndOtherMethods() throws JSONException {
        Robolectric.buildActivity(MainActivity.class).setup();
        for (String stored : new String[] {"[]", "not json"}) {
            queue(stored);
            RecordingResult result = RecordingResult.call(MainActivity.CHANNEL, "getPendingShares", Map.of());
            // answered tells a null success apart from no answer at all.
            assertTrue(result.answered);
            assertNull(result.value);
        }
        assertTrue(RecordingResult.call(MainActivity.CHANNEL, "getSharedText", Map.of()).notImplemented);
        String noLabel = "[{\"text\":\"a\",\"label\":\"A\"},{\"text\":\"b\"}]";
        SharedPreferences preferences = queue(noLabel);
        assertThrows(JSONException.class, () -> RecordingResult.call(MainActivity.CHANNEL, "getPendingShares", Map.of()));
        // The failing entry comes second, yet the stored queue is still unchanged.
        assertEquals(noLabel, preferences.getString("pending_queue", null));
    }
}
