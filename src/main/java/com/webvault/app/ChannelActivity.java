package com.webvault.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import app.callback.DispatchCallback;

/** An activity that, when created, registers DispatchCallback(code, this) on its method channel. */
abstract class ChannelActivity extends Activity {
    /** The id of the activity's content view. */
    public static final int VIEW_ID = View.generateViewId();

    public final String tag = getClass().getSimpleName();

    private final String channelName;

    private final int code;

    ChannelActivity(String channelName, int code) {
        this.channelName = channelName;
        this.code = code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(VIEW_ID);
        setContentView(content);
        new channel.MethodChannel(channelName).setMethodCallHandler(new DispatchCallback(code, this));
    }
}
