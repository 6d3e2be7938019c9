/*
 * Static entry point that forwards every call to one replaceable ILogger, a ConsoleLogger until
 * setLogger is called.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.service;

public class Log
{
    private static ILogger mLogger = new ConsoleLogger();

    /**
     * Passing null turns all logging off, since each method below skips the call when no logger is
     * set; the change applies to every caller at once.
     */
    public static void setLogger(ILogger mLogger)
    {
        Log.mLogger = mLogger;
    }

    public static void d(String tag, String msg)
    {
        if (mLogger != null)
            mLogger.d(tag, msg);
    }

    public static void i(String tag, String msg)
    {
        if (mLogger != null)
            mLogger.i(tag, msg);
    }

    public static void w(String tag, String msg)
    {
        if (mLogger != null)
            mLogger.w(tag, msg);
    }

    public static void v(String tag, String msg)
    {
        if (mLogger != null)
            mLogger.v(tag, msg);
    }

    /**
     * Both error overloads that take an exception pass it to the same ILogger method; the
     * Exception form is chosen when the argument's static type is Exception.
     */
    public static void e(String tag, String msg, Exception ex)
    {
        if (mLogger != null)
            mLogger.e(tag, msg, ex);
    }

    public static void e(String tag, String msg, Throwable tr)
    {
        if (mLogger != null)
            mLogger.e(tag, msg, tr);
    }

    public static void e(String tag, String msg)
    {
        if (mLogger != null)
            mLogger.e(tag, msg);
    }
    
    public static void w(String tag, String msg, Exception ex)
    {
        if (mLogger != null)
            mLogger.w(tag, msg, ex);
    }
}
