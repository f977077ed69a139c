/*
 * Writes messages both to logcat and to a text file in the app folder, starting a new thread for
 * each call. It only does so when the sync URL is not the production URL, and that check is made
 * once, when the class loads.
 */
package br.com.telnetia.carrorama.helper;

import android.util.Log;

import br.com.telnetia.carrorama.CarroramaConfiguration;
import br.com.telnetia.g2framework.DataTools;
import br.com.telnetia.g2framework.FileTools;

public class Logger {

    private static final String LOGCAT = "carrorama_logcat.txt";

    /**
     * Only these four levels are handled; the thread exits without logging for any other type
     * value.
     */
    public static final int ERROR = 2;
    public static final int INFO = 3;
    public static final int DEBUG = 4;
    public static final int VERBOSE = 5;

    private static final boolean IS_PRODUCTION_SERVER = CarroramaConfiguration.SyncConfiguration.URL.equals(CarroramaConfiguration.SyncConfiguration.URL_PROD);

    public static void log(final int type, final Class<?> sender, final String mess) {
        Thread t = new Thread() {
            public void run() {
                if (!IS_PRODUCTION_SERVER) {
                    String t;
                    if (type == Logger.VERBOSE) {
                        Log.v(sender.getSimpleName(), mess);
                        t = "V/";
                    } else if (type == Logger.DEBUG) {
                        Log.d(sender.getSimpleName(), mess);
                        t = "D/";
                    } else if (type == Logger.INFO) {
                        Log.i(sender.getSimpleName(), mess);
                        t = "I/";
                    } else if (type == Logger.ERROR) {
                        Log.e(sender.getSimpleName(), mess);
                        t = "E/";
                    } else {
                        return;
                    }

                    // Appends one line to the log file in the form "D/ClassName: message".
                    FileTools.writeToFile(new String[]{t + sender.getSimpleName() + ": " + mess}, CarroramaConfiguration.FileConfig.CARRORAMA_FOLDER, LOGCAT);
                }
            }
        };
        t.start();
    }

    /**
     * Logs the full stack trace at ERROR level, and also prints it to standard error even on the
     * production server.
     */
    public static void printException(Class<?> sender, Throwable t) {
        String stacktrace = DataTools.stackTraceString(t);
        log(ERROR, sender, stacktrace);
        t.printStackTrace();
    }

}
