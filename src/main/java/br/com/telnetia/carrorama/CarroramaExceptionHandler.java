/*
 * Records each uncaught exception in app preferences, then hands it to the handler that was the
 * default when this one was built. Each entry is a timestamp, the stack trace and a separator,
 * placed before the older text under AP_ExceptionStack, so the newest crash comes first.
 */
package br.com.telnetia.carrorama;

import br.com.telnetia.g2framework.DateTools;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class CarroramaExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler defaultUEH;

    public CarroramaExceptionHandler() {
        this.defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        String beforeP = CarroramaDelegate.getInstance().sharedPrefManager.getStringPreferences("AP_ExceptionStack");

        Writer result = new StringWriter();
        PrintWriter printWriter = new PrintWriter(result);
        e.printStackTrace(printWriter);
        String stacktrace = result.toString();
        printWriter.close();

        String finalP = DateTools.getTodayString(true) + "\n" + stacktrace + "\n\n =================\n\n"+beforeP;

        CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_ExceptionStack", finalP);

        // Delegating keeps whatever crash behaviour was in place before.
        defaultUEH.uncaughtException(t, e);
    }
}
