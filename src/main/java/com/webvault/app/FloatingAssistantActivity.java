package com.webvault.app;

/** The floating assistant; its channel answers getPendingShares as MainActivity's does. */
public final class FloatingAssistantActivity extends ChannelActivity {
    public static final String CHANNEL = "com.webvault.app/floating_share";

    public FloatingAssistantActivity() {
        super(CHANNEL, 1);
    }
}
