package app.bridge;

import android.app.Activity;
import android.webkit.ValueCallback;

import com.mastv.androidtv.MainActivity;

import s1.g_2;

/**
 * Cierra la actividad cuando el resultado del script no es "1".
 */
public final class ActivityFinishCallback implements ValueCallback {
    public final boolean finishOnFailure;
    public final MainActivity activity;

    public ActivityFinishCallback(boolean finishOnFailure, MainActivity mainActivity) {
        this.finishOnFailure = finishOnFailure;
        this.activity = mainActivity;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        Activity activity = this.activity;
        g_2.K(activity, "this$0");
        // With finishOnFailure false the script result is ignored. Otherwise any result other than
        // "1" closes the activity.
        if (this.finishOnFailure && !g_2.t(str, "1")) {
            activity.finish();
        }
    }
}
