package app.bridge;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import s1.g_2;

/** Envía los mensajes de consola de la web a logcat. */
public final class LoggingWebChromeClient extends WebChromeClient {
    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        g_2.K(consoleMessage, "m");
        String message = consoleMessage.message();
        String sourceId = consoleMessage.sourceId();
        g_2.J(sourceId, "sourceId(...)");
        Log.i("MASTV-web", message + " @" + b2.l_2.O1(sourceId, '/', sourceId) + ':' + consoleMessage.lineNumber());
        // Returning true marks the message as handled by this client; the text is logged with its
        // source and line number.
        return true;
    }
}
