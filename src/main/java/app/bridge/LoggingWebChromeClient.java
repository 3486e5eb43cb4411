/*
 * Copies each web console message to logcat at info level under "MASTV-web", followed by the
 * source file name and the line number.
 */
package app.bridge;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/** Envía los mensajes de consola de la web a logcat. */
public final class LoggingWebChromeClient extends WebChromeClient {
    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Intrinsics.checkNotNullParameter(consoleMessage, "m");
        String message = consoleMessage.message();
        String sourceId = consoleMessage.sourceId();
        Intrinsics.checkNotNullExpressionValue(sourceId, "sourceId(...)");
        // The fallback argument keeps the whole sourceId when it has no slash. Otherwise only the
        // last segment is kept, so "a/js/app.js" logs as "app.js".
        Log.i("MASTV-web", message + " @" + StringsKt.substringAfterLast(sourceId, '/', sourceId) + ':' + consoleMessage.lineNumber());
        // Returning true marks the message as handled.
        return true;
    }
}
