package app.sdk.common.lib.base.crash;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Default handler for uncaught exceptions: writes the stack trace into the crash folder, tells
 * the callback, then ends the process itself or hands on to the handler it replaced.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Context context;
    private final boolean killProcess;
    private final String crashPath;
    private final boolean saveToFile;
    private final CrashCallback callback;
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context, boolean killProcess, String crashPath, boolean saveToFile, CrashCallback callback) {
        this.context = context;
        this.killProcess = killProcess;
        this.crashPath = crashPath;
        this.saveToFile = saveToFile;
        this.callback = callback;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        if (saveToFile) {
            save(thread, e);
        }
        if (callback != null) {
            try {
                callback.onCrash();
            } catch (Exception | Error err) {
                err.printStackTrace();
            }
        }
        if (killProcess || previous == null) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        } else {
            previous.uncaughtException(thread, e);
        }
    }

    private void save(Thread thread, Throwable e) {
        try {
            File file = new File(crashPath, "crash_" + System.currentTimeMillis() + ".txt");
            PrintWriter out = new PrintWriter(new FileWriter(file));
            out.println(context.getPackageName() + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE);
            out.println("thread " + thread.getName());
            e.printStackTrace(out);
            out.close();
        } catch (Exception | Error err) {
            err.printStackTrace();
        }
    }
}
