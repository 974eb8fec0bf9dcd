/* Replacement for Anko's internals (not served by any package registry): written from the app's calls. See README, "Stand-ins". */
package org.jetbrains.anko.internals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import kotlin.Pair;

/** Starts activities with extras given as name/value pairs. */
public final class AnkoInternals {

    private AnkoInternals() {
    }

    /** Starts {@code activity} with each name/text pair as an extra. */
    public static void internalStartActivity(Context ctx, Class<? extends Activity> activity, Pair<String, ?>[] params) {
        Intent intent = new Intent(ctx, activity);
        for (Pair<String, ?> pair : params) {
            intent.putExtra(pair.getFirst(), (String) pair.getSecond());
        }
        ctx.startActivity(intent);
    }
}
