/*
 * One final class implements nine callback interfaces, and each instance chooses its behaviour
 * from the integer type fixed at construction, casting payload to the object that branch works on.
 * Calls arrive through these interface methods: player listener events, subtitle cue batches,
 * event-store database jobs run as critical sections, task success, completion and failure, FLAC
 * time conversion, key-event replies and platform-channel method calls, plus a direct send() that
 * performs an HTTP upload. The instance holds no mutable state of its own, but many branches
 * mutate or reply through the payload object. A caller must pair each type code with the payload
 * class its branch expects, or the first dispatch fails with ClassCastException.
 */
package app.callback;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.FlacStreamMetadata;
import androidx.media3.extractor.text.CueEncoder;
import androidx.media3.extractor.text.CuesWithTiming;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.common.collect.ImmutableList;
import com.google.firebase.encoders.EncodingException;

import com.webvault.app.FloatingAssistantActivity;
import com.webvault.app.MainActivity;

import flutter.overlay.window.flutter_overlay_window.OverlayService;
import flutter.overlay.window.flutter_overlay_window.OverlaySettings;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared callback whose behaviour is selected by {@code type}; {@code payload} is the object it acts on.
 */
public final class DispatchCallback
        implements channel.CallHandler,
        OnSuccessListener,
        flac.TimeConverter,
        channel.ReplyHandler,
        SynchronizationGuard.CriticalSection,
        OnCompleteListener,
        Consumer,
        OnFailureListener,
        ListenerSet.Event {
    /**
     * Selects the branch in the switching methods: 15–17 and a default in execute, 19 and a
     * default in onComplete, 21 in accept, 26–28 in invoke, 4, 5, 7 and 8 in onSuccess, 1 and 2 in
     * onMethodCall, with any other code going to that method's default; send, scaleAndClamp,
     * onFailure and onKeyEventHandled ignore it.
     */
    public final int type;


    /**
     * Its required class depends on both type and the interface method called, so one instance is
     * only usable through the methods its type was created for.
     */
    public final Object payload;

    /**
     * Nothing checks that payload matches type here, so a mismatch only surfaces later as a
     * ClassCastException.
     */
    public DispatchCallback(int type, Object payload) {
        this.type = type;


        this.payload = payload;
    }

    @Override
    public void invoke(Object obj) {
        // Codes 26, 27 and 28 carry the value itself, so every listener gets the same object
        // captured at creation; any other code reads metadata from the payload player's state at
        // the moment each listener is invoked.
        switch (type) {
            case 26: {
                MediaMetadata mediaMetadata = (MediaMetadata) payload;
                ((Player.Listener) obj).onMediaMetadataChanged(mediaMetadata);
                break;
            }
            case 27: {
                AudioAttributes audioAttributes = (AudioAttributes) payload;
                ((Player.Listener) obj).onAudioAttributesChanged(audioAttributes);
                break;
            }
            case 28: {
                CueGroup cueGroup = (CueGroup) payload;
                ((Player.Listener) obj).onCues(cueGroup);
                break;
            }
            default: {
                exoplayer.PlayerCore playerCore = (exoplayer.PlayerCore) payload;
                ((Player.Listener) obj).onMediaMetadataChanged(playerCore.state.metadata);
                break;
            }
        }
    }

    @Override
    public void accept(Object obj) {
        // Code 21 encodes each timed cue batch and hands it to the payload writer; any other code
        // only collects the batch into the payload's ImmutableList builder.
        switch (type) {
            case 21: {
                subtitle.SubtitleWriter subtitleWriter = (subtitle.SubtitleWriter) payload;
                CuesWithTiming timedCues = (CuesWithTiming) obj;
                long startTimeUs = timedCues.startTimeUs;
                ImmutableList cues = timedCues.cues;
                // Only the cues and duration go into the encoded bytes; the start time travels
                // beside them in the sample.
                byte[] bytes = new CueEncoder().encode(cues, timedCues.durationUs);
                subtitle.EncodedSample sample = new subtitle.EncodedSample(startTimeUs, bytes);
                // Every sample is appended to the list whether or not it is written immediately
                // below.
                subtitleWriter.samples.add(sample);
                long seekTimeUs = subtitleWriter.seekTimeUs;
                // Writes at once when no seek time is set, or when the cues end at or after the
                // seek point; e.g. with seekTimeUs 5_000_000, a batch ending at 4_000_000 is only
                // stored, while one ending at 5_000_000 is also written.
                if (seekTimeUs == C.TIME_UNSET || timedCues.endTimeUs >= seekTimeUs) {
                    subtitleWriter.writeSample(sample);
                }
                break;
            }
            default:
                ((ImmutableList.Builder) payload).add((CuesWithTiming) obj);
                break;
        }
    }

    @Override
    public Object execute() {
        Object obj = payload;


        // Each branch that touches the database directly wraps its statements in one transaction
        // so they commit together or not at all; the default branch goes through runInTransaction
        // instead.
        switch (type) {
            case 15: {
                eventstore.EventStore store = (eventstore.EventStore) obj;

                model.MetricsBuilder metricsBuilder = new model.MetricsBuilder(7, false);
                metricsBuilder.window = null;
                metricsBuilder.entries = new ArrayList<>();
                metricsBuilder.storage = null;
                metricsBuilder.name = "";

                // The map and builder are handed to the row callback, which accumulates the
                // dropped-event rows; readCursor returns that callback's result, cast here to
                // ClientMetrics.
                HashMap map = new HashMap<>();
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                ClientMetrics metrics;
                try {
                    metrics = (ClientMetrics) eventstore.EventStore.readCursor(
                            database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                                    new String[0]),
                            new source.QueryCallback(store, map, metricsBuilder, 5));
                    // Marking success before endTransaction is what commits; if readCursor throws,
                    // the finally block ends the transaction unmarked, so it rolls back and the
                    // exception propagates.
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return metrics;
            }
            case 16: {
                eventstore.EventStore store = (eventstore.EventStore) obj;
                long now = store.clock.getTime();
                long maxAge = store.config.eventCleanUpAge;


                // Events older than the cutoff expire; e.g. now 10_000_000 ms with eventCleanUpAge
                // 7_000_000 ms gives 3_000_000, so rows with timestamp_ms below 3_000_000 are
                // counted and removed.
                long cutoff = now - maxAge;
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                int deleted;
                try {
                    String[] args = {String.valueOf(cutoff)};


                    // Counts are read per transport before deleting, since deleted rows could no
                    // longer be attributed; each count is recorded as a MESSAGE_TOO_OLD drop for
                    // its transport name.
                    Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args);

                    try {
                        while (cursor.moveToNext()) {
                            store.recordDrop(cursor.getInt(0), LogEventDropped.Reason.MESSAGE_TOO_OLD, cursor.getString(1));
                        }
                    } finally {
                        // Closed in finally so the cursor is released even if recordDrop throws.
                        cursor.close();
                    }
                    // The same bound argument as the count query, inside the same transaction, so
                    // the rows deleted are the rows just counted; the delete count is returned
                    // boxed as an Integer.
                    deleted = database.delete("events", "timestamp_ms < ?", args);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return deleted;
            }
            case 17: {
                // Clearing the dropped-event counters and stamping the upload time share one
                // transaction, so the counters are never reset without the timestamp moving too.
                eventstore.EventStore store = ((scheduling.MetricsUploader) obj).eventStore;
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();


                    StringBuilder sb = new StringBuilder();
                    // The clock time is appended into the statement text as a number, and the
                    // update has no WHERE clause, so every row of global_log_event_state receives
                    // it.
                    sb.append("UPDATE global_log_event_state SET last_metrics_upload_ms=");
                    sb.append(store.clock.getTime());
                    database.compileStatement(sb.toString()).execute();

                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
            default: {


                // The transport contexts are read inside a store transaction, and scheduling
                // happens only after that call returns, passing 1 and false to the scheduler for
                // each context.
                scheduling.WorkInitializer workInitializer = (scheduling.WorkInitializer) obj;
                eventstore.EventStore store = workInitializer.store;
                for (TransportContext target
                        : (Iterable<TransportContext>) store.runInTransaction(new functions.StoreFunction(1))) {
                    workInitializer.scheduler.schedule(target, 1, false);
                }
                return null;
            }
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // Code 4 and 5 deliver the result through the credential provider with their respective
        // callback types, 7 and 8 share a result handler, and any other code, including 0 as
        // created by RtspLoaderHolder, goes to a value handler.
        switch (type) {
            case 4:
                CredentialProviderPlayServicesImpl.deliverResult((credentials.CredentialCallback) payload, obj);
                break;
            case 5:
                CredentialProviderPlayServicesImpl.deliverResult((credentials.CredentialResultCallback) payload, obj);
                break;
            case 7:
            case 8:
                ((results.ResultHandler) payload).handle(obj);
                break;
            default:
                ((handlers.ValueHandler) payload).handle(obj);
                break;
        }
    }

    @Override
    public void onComplete(Task task) {
        // Cast before the switch, so every code reaching onComplete needs a PendingCall payload.
        signin.PendingCall pendingCall = (signin.PendingCall) payload;
        // On success a result is inserted at index 0 of the pending results and the whole list is
        // replied, null for code 19 and the task's value otherwise; on failure the task's
        // exception goes to fail().
        switch (type) {
            case 19: {
                if (task.isSuccessful()) {
                    // All three kinds take the same step, inserting null in front of the results.
                    switch (pendingCall.kind) {
                        case 0:
                            pendingCall.results.add(0, null);
                            pendingCall.callback.reply(pendingCall.results);
                            break;
                        case 1:
                            pendingCall.results.add(0, null);
                            pendingCall.callback.reply(pendingCall.results);
                            break;
                        default:
                            pendingCall.results.add(0, null);
                            pendingCall.callback.reply(pendingCall.results);
                            break;
                    }
                } else {
                    pendingCall.fail(task.getException());
                }
                break;
            }
            default: {


                if (task.isSuccessful()) {
                    // getResult is reached only after isSuccessful, so it returns a value rather
                    // than throwing.
                    Object value = task.getResult();
                    switch (pendingCall.kind) {
                        // Kind 3 expects UserData, kind 4 a List and any other kind TokenData; a
                        // result of another class throws ClassCastException before any reply is
                        // sent.
                        case 3: {
                            signin.UserData userData = (signin.UserData) value;
                            pendingCall.results.add(0, userData);
                            pendingCall.callback.reply(pendingCall.results);
                            break;
                        }
                        case 4: {
                            List list = (List) value;
                            pendingCall.results.add(0, list);
                            pendingCall.callback.reply(pendingCall.results);
                            break;
                        }
                        default: {


                            signin.TokenData tokenData = (signin.TokenData) value;
                            pendingCall.results.add(0, tokenData);
                            pendingCall.callback.reply(pendingCall.results);
                            break;
                        }
                    }
                } else {
                    pendingCall.fail(task.getException());
                }
                break;
            }
        }
    }

    /**
     * Posts the batched request as gzip-compressed JSON and turns the outcome into an
     * HttpResponse: 500 when connecting fails, 400 when writing the body fails, the server's code
     * for answers other than 200 or a redirect, the redirect code with its Location, or 200 with
     * the wait time parsed from the body.
     */
    public responses.HttpResponse send(requests.HttpRequest httpRequest) throws IOException {
        backend.TransportBackend transportBackend = (backend.TransportBackend) payload;
        URL url = httpRequest.url;
        String logTag = "TRuntime.".concat("CctTransportBackend");
        if (Log.isLoggable(logTag, Log.INFO)) {
            Log.i(logTag, String.format("Making request to: %s", url));
        }

        // openConnection does not connect yet; getOutputStream below makes the connection, which
        // is why connection errors are caught around the write.
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(transportBackend.readTimeout);
        httpURLConnection.setDoOutput(true);

        // Redirects are not followed automatically, so 301, 302 and 307 reach the check below and
        // are returned with their Location to the caller.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
        // These headers describe the body written below, which is gzip-compressed JSON; the reply
        // may come back gzip-encoded, which is checked when reading it.
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = httpRequest.apiKey;
        // The API key header is sent only when the request carries a key.
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        try {
            OutputStream outputStream = httpURLConnection.getOutputStream();
            try {
                // The nested try blocks close the gzip stream before the raw stream and, on
                // failure, attach close errors as suppressed so the first exception is the one
                // rethrown; closing the gzip stream writes its trailer, so it must happen before
                // the output stream closes.
                GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
                try {
                    encoding.DataEncoder dataEncoder = transportBackend.encoder;
                    batch.BatchedRequest batchedRequest = httpRequest.body;
                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
                    json.EncoderConfig encoderConfig = dataEncoder.config;
                    // The JSON writer uses the encoder's registered object and value encoders,
                    // fallback and null policy; complete() ends the document and the flush pushes
                    // buffered text into the gzip stream before it is closed.
                    json.JsonStreamWriter jsonWriter = new json.JsonStreamWriter(bufferedWriter, encoderConfig.objectEncoders,
                            encoderConfig.valueEncoders, encoderConfig.fallbackEncoder, encoderConfig.ignoreNulls);
                    jsonWriter.add(batchedRequest);
                    jsonWriter.complete();
                    jsonWriter.writer.flush();
                } catch (Throwable t) {
                    try {
                        gzipOutputStream.close();
                    } catch (Throwable closeError) {
                        t.addSuppressed(closeError);
                    }
                    throw t;
                }
                gzipOutputStream.close();
            } catch (Throwable t) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable closeError) {
                        t.addSuppressed(closeError);
                    }
                }
                throw t;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException e) {
            // Both exceptions here are IOExceptions, so this branch must come before the broader
            // one to yield 500 instead of 400.
            Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new responses.HttpResponse(HttpURLConnection.HTTP_INTERNAL_ERROR, null, 0L);
        } catch (EncodingException | IOException e) {
            Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new responses.HttpResponse(HttpURLConnection.HTTP_BAD_REQUEST, null, 0L);
        }
        // getResponseCode is outside the catches, so an IOException from here on propagates to the
        // caller.
        int responseCode = httpURLConnection.getResponseCode();
        String statusTag = "TRuntime.".concat("CctTransportBackend");
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", Integer.valueOf(responseCode)));
        }
        Logging.d("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        Logging.d("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        // 301, 302 and 307 skip to the Location branch; any other code except 200 returns at once
        // with no body read and a wait of 0.
        if (responseCode != HttpURLConnection.HTTP_MOVED_TEMP && responseCode != HttpURLConnection.HTTP_MOVED_PERM
                && responseCode != 307) {
            if (responseCode != HttpURLConnection.HTTP_OK) {
                return new responses.HttpResponse(responseCode, null, 0L);
            }

            InputStream inputStream = httpURLConnection.getInputStream();
            responses.HttpResponse httpResponse;
            try {
                InputStream bodyStream;
                // The body is unzipped only when the server declares gzip, regardless of the
                // Accept-Encoding sent.
                if ("gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))) {
                    bodyStream = new GZIPInputStream(inputStream);
                } else {
                    bodyStream = inputStream;
                }
                try {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bodyStream));

                    // Only nextRequestWaitMillis is kept from the parsed LogResponse.
                    long nextRequestWaitMillis = batch.LogResponse.fromJson(bufferedReader).nextRequestWaitMillis;

                    httpResponse = new responses.HttpResponse(responseCode, null, nextRequestWaitMillis);
                } catch (Throwable t) {
                    if (bodyStream != null) {
                        try {
                            bodyStream.close();
                        } catch (Throwable closeError) {
                            t.addSuppressed(closeError);
                        }
                    }
                    throw t;
                }
                if (bodyStream != null) {
                    bodyStream.close();
                }
            } catch (Throwable t) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable closeError) {
                        t.addSuppressed(closeError);
                    }
                }
                throw t;
            }
            if (inputStream != null) {
                inputStream.close();
            }
            return httpResponse;
        }
        // The redirect response carries the Location header as its URL and a wait of 0.
        String headerField = httpURLConnection.getHeaderField("Location");
        return new responses.HttpResponse(responseCode, new URL(headerField), 0L);
    }

    @Override
    public long scaleAndClamp(long timeUs) {
        FlacStreamMetadata streamMetadata = (FlacStreamMetadata) payload;
        // Multiplying before dividing keeps sub-second precision; e.g. timeUs 2_500_000 at 44_100
        // Hz gives 110_250_000_000 / 1_000_000 = 110_250.
        long scaled = timeUs * streamMetadata.sampleRate;
        // The index is clamped to [0, totalSamples - 1]; with totalSamples 100_000 an input past
        // the end becomes 99_999, and a negative input becomes 0.
        return Util.constrainValue(scaled / C.MICROS_PER_SECOND, 0L, streamMetadata.totalSamples - 1L);
    }

    @Override
    public void onFailure(Exception exc) {
        // Any failure, whatever its exception class, is reported as AUTHORIZE_FAILURE carrying the
        // exception's message, which may be null.
        replies.ReplyCallback replyCallback = (replies.ReplyCallback) payload;
        String message = exc.getMessage();
        errors.ErrorCode errorCode = errors.ErrorCode.AUTHORIZE_FAILURE;
        replies.ReplyCallback.completeWithError(replyCallback, new errors.PluginError(errorCode, message, null));
    }

    @Override
    public void onKeyEventHandled(Object obj) {
        // The payload is another DispatchCallback whose own payload is the responder, hence the
        // two casts.
        DispatchCallback dispatchCallback = (DispatchCallback) payload;
        // A null reply or one without a readable boolean "handled" counts as not handled, and the
        // responder is still notified.
        boolean handled = false;
        if (obj != null) {
            try {
                handled = ((JSONObject) obj).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((keyevent.KeyEventResponder) dispatchCallback.payload).onHandled(handled);
    }

    @Override
    public void onMethodCall(methodcall.ChannelCall call, callresult.ChannelResult result) throws JSONException {
        Object obj = payload;


        // Codes 1 and 2 serve the same getPendingShares query from two activities and answer
        // anything else with notImplemented; any other code treats the payload as the overlay
        // service.
        switch (type) {
            case 1: {
                FloatingAssistantActivity floatingAssistantActivity = (FloatingAssistantActivity) obj;
                Intrinsics.checkNotNullParameter(call, "call");
                if (Intrinsics.areEqual(call.method, "getPendingShares")) {
                    // The queue is stored as a JSON array string; an absent or unparseable value
                    // falls back to an empty array, so it yields a null reply instead of an error.
                    SharedPreferences sharedPreferences = floatingAssistantActivity.getSharedPreferences("share_pending", Context.MODE_PRIVATE);
                    String pendingQueue = sharedPreferences.getString("pending_queue", "[]");
                    JSONArray jsonArray;
                    try {
                        jsonArray = new JSONArray(pendingQueue);
                    } catch (Exception e) {
                        jsonArray = new JSONArray();
                    }
                    if (jsonArray.length() > 0) {
                        Log.d(floatingAssistantActivity.tag, "FloatingActivity - Found " + jsonArray.length() + " pending shares");
                        ArrayList shares = new ArrayList<>();
                        int length = jsonArray.length();
                        // Each entry becomes a map with text and label; an entry missing either
                        // key makes getString throw JSONException out of this method before the
                        // queue is cleared.
                        for (int index = 0; index < length; index++) {
                            Pair[] pairs = new Pair[2];
                            JSONObject jsonObject = jsonArray.getJSONObject(index);
                            String text = jsonObject.getString("text");
                            pairs[0] = new Pair("text", text);
                            String label = jsonObject.getString("label");
                            pairs[1] = new Pair("label", label);
                            shares.add(MapsKt.mapOf(pairs));
                        }


                        // Reset only after every entry converted, so the shares are handed over
                        // once and a failed conversion leaves them stored; apply writes the change
                        // asynchronously.
                        sharedPreferences.edit().putString("pending_queue", "[]").apply();

                        result.success(shares);
                    } else {
                        // An empty queue replies null, not an empty list.
                        result.success(null);
                    }
                } else {
                    result.notImplemented();
                }
                break;
            }
            case 2: {
                MainActivity mainActivity = (MainActivity) obj;
                Intrinsics.checkNotNullParameter(call, "call");
                // Same flow as code 1, for the main activity and logged with its own tag and
                // message.
                if (Intrinsics.areEqual(call.method, "getPendingShares")) {
                    SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("share_pending", Context.MODE_PRIVATE);
                    String pendingQueue = sharedPreferences.getString("pending_queue", "[]");
                    JSONArray jsonArray;
                    try {
                        jsonArray = new JSONArray(pendingQueue);
                    } catch (Exception e) {
                        jsonArray = new JSONArray();
                    }
                    if (jsonArray.length() > 0) {
                        Log.d(mainActivity.tag, "Found " + jsonArray.length() + " pending shares");
                        ArrayList shares = new ArrayList<>();
                        int length = jsonArray.length();
                        for (int index = 0; index < length; index++) {
                            Pair[] pairs = new Pair[2];
                            JSONObject jsonObject = jsonArray.getJSONObject(index);
                            String text = jsonObject.getString("text");
                            pairs[0] = new Pair("text", text);
                            String label = jsonObject.getString("label");
                            pairs[1] = new Pair("label", label);
                            shares.add(MapsKt.mapOf(pairs));
                        }


                        // Cleared only after all entries converted, as in code 1.
                        sharedPreferences.edit().putString("pending_queue", "[]").apply();

                        result.success(shares);
                    } else {
                        result.success(null);
                    }
                } else {
                    result.notImplemented();
                }
                break;
            }
            default: {


                // updateFlag and resizeOverlay change the view's layout params only while
                // windowManager is set; updateOverlayPosition hands both the move and the reply to
                // moveOverlay.
                OverlayService overlayService = (OverlayService) obj;
                String method = call.method;

                if (method.equals("updateFlag")) {
                    String flag = call.argument("flag").toString();
                    // When windowManager is null, nothing changes and false is returned.
                    if (overlayService.windowManager != null) {
                        OverlaySettings.setFlag(flag);
                        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) overlayService.overlayView.getLayoutParams();
                        // The stored flags are combined with the same extra bits on every update,
                        // so those bits stay set whichever flag was chosen.
                        layoutParams.flags = OverlaySettings.flags | 0x1010300;
                        // On API level S or later, flags equal to clickThroughFlag get 0.8 alpha;
                        // every other case restores full opacity.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && OverlaySettings.flags == overlayService.clickThroughFlag) {
                            layoutParams.alpha = 0.8f;
                        } else {
                            layoutParams.alpha = 1.0f;
                        }
                        overlayService.windowManager.updateViewLayout(overlayService.overlayView, layoutParams);
                        result.success(Boolean.TRUE);
                    } else {
                        result.success(Boolean.FALSE);
                    }
                } else if (method.equals("updateOverlayPosition")) {
                    // moveOverlay receives result, so it is the one that replies to this call.
                    overlayService.moveOverlay((Integer) call.argument("x"), (Integer) call.argument("y"), result);
                } else if (method.equals("resizeOverlay")) {
                    int width = (Integer) call.argument("width");
                    int height = (Integer) call.argument("height");
                    boolean enableDrag = (Boolean) call.argument("enableDrag");
                    if (overlayService.windowManager != null) {
                        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) overlayService.overlayView.getLayoutParams();
                        // A width or height of MATCH_PARENT (-1) or -1999 becomes MATCH_PARENT. Any
                        // other size goes through dpToPx().
                        layoutParams.width = width != -1999 && width != WindowManager.LayoutParams.MATCH_PARENT
                                ? overlayService.dpToPx(width) : WindowManager.LayoutParams.MATCH_PARENT;
                        layoutParams.height = height != -1999 && height != WindowManager.LayoutParams.MATCH_PARENT
                                ? overlayService.dpToPx(height) : WindowManager.LayoutParams.MATCH_PARENT;
                        // Stored in static OverlaySettings, so the setting is shared process-wide
                        // rather than held by this service.
                        OverlaySettings.enableDrag = enableDrag;
                        overlayService.windowManager.updateViewLayout(overlayService.overlayView, layoutParams);
                        result.success(Boolean.TRUE);
                    } else {
                        result.success(Boolean.FALSE);
                    }
                }
                break;
            }
        }
    }
}
