package com.sbstrm.appirater;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

/**
 * Stand-in for the Appirater drop-in class (no served package): only the members the rate-me
 * module calls. It keeps the user's choice in its own preferences: opening the store marks the
 * app rated, opening an e-mail for feedback marks the rating refused.
 */
public final class Appirater {
    private static final String PREFS = "com.sbstrm.appirater.Appirater";
    private static final String RATED = "rated";
    private static final String REFUSED = "refused";

    /** The store link; %s is replaced by the package name. */
    public static String marketLink = "market://details?id=%s";

    private Appirater() {
    }

    public static boolean alreadyRated(Context context) {
        return prefs(context).getBoolean(RATED, false);
    }

    public static boolean alreadyRefused(Context context) {
        return prefs(context).getBoolean(REFUSED, false);
    }

    /** Opens the app's store page and remembers that the app was rated. */
    public static void rate(Context context) {
        Uri uri = Uri.parse(String.format(marketLink, context.getPackageName()));
        start(context, new Intent(Intent.ACTION_VIEW, uri));
        prefs(context).edit().putBoolean(RATED, true).apply();
    }

    /** Opens an e-mail about the app named appName and remembers that the rating was refused. */
    public static void sendFeedback(Context context, String appName) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, appName + " feedback");
        start(context, intent);
        prefs(context).edit().putBoolean(REFUSED, true).apply();
    }

    private static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("Appirater", "No app to open " + intent.getData(), e);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
