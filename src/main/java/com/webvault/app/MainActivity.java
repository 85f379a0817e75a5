package com.webvault.app;

/** The launcher activity; its channel answers the Dart side's getPendingShares. */
public final class MainActivity extends ChannelActivity {
    public static final String CHANNEL = "com.webvault.app/share";

    public MainActivity() {
        super(CHANNEL, 2);
    }
}
