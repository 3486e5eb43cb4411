/*
 * Receives the string a WebView script evaluation returns, and finishes the held MainActivity only
 * when finishOnFailure is set and the result is anything other than "1".
 */
package app.bridge;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.webkit.ValueCallback;

import com.mastv.androidtv.MainActivity;

/**
 * Cierra la actividad cuando el resultado del script no es "1".
 */
public final class ActivityFinishCallback implements ValueCallback<String> {
    public final boolean finishOnFailure;
    public final MainActivity activity;

    public ActivityFinishCallback(boolean finishOnFailure, MainActivity mainActivity) {
        this.finishOnFailure = finishOnFailure;
        this.activity = mainActivity;
    }

    @Override
    public final void onReceiveValue(String result) {
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // A null result also fails the equality check, so it finishes the activity too. With
        // finishOnFailure false, every result is ignored.
        if (this.finishOnFailure && !Intrinsics.areEqual(result, "1")) {
            activity.finish();
        }
    }
}
