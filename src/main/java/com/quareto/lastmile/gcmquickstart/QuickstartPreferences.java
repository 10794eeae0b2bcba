package com.quareto.lastmile.gcmquickstart;

/**
 * String keys naming the registration-complete and token-sent-to-server states.
 */
public class QuickstartPreferences {

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
}
