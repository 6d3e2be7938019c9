package com.cydevia.collegenetwork.gamedaylive.lib.service;

/**
 * Where Log sends its messages; ConsoleLogger prints them, AndroidLogger hands them to Android.
 */
public interface ILogger
{
    /**
     * One method per log level, named by its letter. Only w and e have overloads that take a
     * Throwable.
     */
    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void v(String tag, String msg);

    void e(String tag, String msg);

    void w(String tag, String msg, Throwable t);

    void e(String tag, String msg, Throwable t);
}
