/*
 * Writes each log call as one line on standard output, prefixed with the wall-clock time and the
 * calling thread's id, e.g. "14:05:09 042 17 WARN [Tag], msg".
 */
package com.cydevia.collegenetwork.gamedaylive.lib.service;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ConsoleLogger implements ILogger
{
    private final DateFormat m_dateFormat;
    
    public ConsoleLogger()
    {
        // HH gives a 24-hour clock and SSS the milliseconds, so lines within the same second can
        // still be told apart.
        m_dateFormat = new SimpleDateFormat("HH:mm:ss SSS");
    }
    
    @Override
    public void d(String tag, String msg)
    {
        System.out.println(String.format("%s DEBUG [%s], %s", getFormattedTime(), tag, msg));
    }

    @Override
    public void i(String tag, String msg)
    {
        System.out.println(String.format("%s INFO [%s], %s", getFormattedTime(), tag, msg));
    }

    @Override
    public void w(String tag, String msg)
    {
        System.out.println(String.format("%s WARN [%s], %s", getFormattedTime(), tag, msg));
    }

    @Override
    public void v(String tag, String msg)
    {
        System.out.println(String.format("%s VERBOSE [%s], %s", getFormattedTime(), tag, msg));
    }

    @Override
    public void e(String tag, String msg)
    {
        System.out.println(String.format("%s ERROR [%s], %s", getFormattedTime(), tag, msg));
    }

    /**
     * The message goes to standard output but printStackTrace writes to standard error, so the two
     * may appear apart in combined output; t must not be null.
     */
    @Override
    public void w(String tag, String msg, Throwable t)
    {
        System.out.println(String.format("%s WARN [%s], %s", getFormattedTime(), tag, msg));
        t.printStackTrace();
    }

    @Override
    public void e(String tag, String msg, Throwable t)
    {
        System.out.println(String.format("%s ERROR [%s], %s", getFormattedTime(), tag, msg));
        t.printStackTrace();
    }
    
    // The one formatter is not thread-safe, so the threads that log take turns with it.
    private synchronized String getFormattedTime()
    {
        return m_dateFormat.format(new Date()) + " " + Thread.currentThread().getId();
    }

}
