/*
 * Forwards each ILogger call to the android.util.Log method of the same name with the same tag and
 * message, so messages given to this logger appear in logcat at the matching level.
 */
package com.cydevia.collegenetwork.collegesportsliveapp;

import android.util.Log;

import com.cydevia.collegenetwork.gamedaylive.lib.service.ILogger;

/**
 * Sends the library's log messages to android.util.Log.
 */
public class AndroidLogger implements ILogger
{
    @Override
    public void d(String tag, String msg)
    {
        Log.d(tag, msg);
    }

    @Override
    public void i(String tag, String msg)
    {
        Log.i(tag, msg);
    }

    @Override
    public void w(String tag, String msg)
    {
        Log.w(tag, msg);
    }

    @Override
    public void v(String tag, String msg)
    {
        Log.v(tag, msg);
    }

    @Override
    public void e(String tag, String msg)
    {
        Log.e(tag, msg);
    }

    /**
     * The Throwable is passed along, so Log writes its stack trace after the message.
     */
    @Override
    public void w(String tag, String msg, Throwable t)
    {
        Log.w(tag, msg, t);
    }

    @Override
    public void e(String tag, String msg, Throwable t)
    {
        Log.e(tag, msg, t);
    }
}
