package com.cydevia.collegenetwork.gamedaylive.lib.util;

import com.cydevia.collegenetwork.gamedaylive.lib.service.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateUtils {

    /**
     * Convert provided strings to Date object. Dates from web services are
     * always in eastern timezone. When specific time is not available,
     * midnight is used.
     * @param date Date "yyyyMMdd"
     * @param time Time "HH:mm"
     * @return Date with correct date and time
     */
    public static Date getEventDate(String date, String time)
    {
        // A null or empty date skips parsing and the method returns null.
        if (StringUtils.isNotEmpty(date))
        {
            // The date and time are joined with no separator, so "20240307" plus "13:30" is parsed
            // as "2024030713:30".
            DateTimeFormatter format = DateTimeFormat.forPattern("yyyyMMddHH:mm");
            //Set date only parsing format, in case providers return TBA or All Day vs time.
            DateTimeFormatter dateFormat = DateTimeFormat.forPattern( "yyyyMMdd");

            try
            {
                //Format of the time string coming in "All Day", "TBA", or "13:30"
                // All day and tba events have no time, so only the date is
                // parsed for them.

                boolean validTimeString = true;
                // The checks ignore case, so "tba" and "all day" also fall back to parsing the
                // date only, which gives midnight Eastern.
                validTimeString &= !"TBA".equalsIgnoreCase(time);
                validTimeString &= !"All Day".equalsIgnoreCase(time);

                if(validTimeString){
                    //parse date with time string
                    //set default time zone to eastern
                    return format.withZone(Constants.EST).parseDateTime(date + time).toDate();

                }else{
                    //parse date object only, the time string isn't valid and won't work with format above
                    return dateFormat.withZone(Constants.EST).parseDateTime(date).toDate();
                }



            }
            catch (IllegalArgumentException ex)
            {
                // Any other time text that fails to parse is retried as a date alone. The result
                // is null only when the date itself is bad.
                Log.e( "SportsEventService", String.format( "Failed to parse eastern Date: %s, time: %s. trying date only.", date, time), ex);
                try{
                    return dateFormat.withZone(Constants.EST).parseDateTime(date).toDate();
                }catch (IllegalArgumentException e){
                    Log.e( "SportsEventService", String.format( "Failed to parse eastern Date: %s. returning null", date), e);
                }
            }
        }

        return null;
    }

    /**
     * Returns null for an empty date. A malformed "MM/dd/yyyy" string throws
     * IllegalArgumentException, because nothing here catches it.
     */
    public static DateTime getMediaDate(String date){

        DateTime dateTime = null;
        if (StringUtils.isNotEmpty(date))
        {
            DateTimeFormatter dtf = DateTimeFormat.forPattern( "MM/dd/yyyy");
            dateTime = new DateTime(dtf.withZone(Constants.EST).parseDateTime(date));

        }
        return dateTime;

    }
    public static DateTime getNewsTime(String time){
        // The zone comes from the text itself, for example "Thu, 07 Mar 2024 13:30:00 EST". Month
        // and day names are English, whatever the device's locale.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        DateTime dateTime = null;
        try
        {
            dateTime = new DateTime(sdf.parse(time));
        }
        catch (ParseException e)
        {
            // Unparseable text yields the current time instead of null, so the caller cannot tell
            // a bad value from a real one.
            e.printStackTrace();
            dateTime = new DateTime();
        }

        return dateTime;
    }
    
    /**
     * Throws NullPointerException on a null source. A negative value moves the date earlier.
     */
    public static Date addMilliseconds(Date source, int milliseconds) {
        return new Date(source.getTime() + milliseconds);
    }
    
    /**
     * Null sorts as latest. So null is never smaller, two nulls compare as not smaller, and any
     * real date is smaller than null.
     */
    public static boolean isSmaller(Date source, Date target) {
        long s = source == null ? Long.MAX_VALUE : source.getTime();
        long t = target == null ? Long.MAX_VALUE : target.getTime();
        return s < t;
    }
    
    /**
     * Null sorts as earliest. So null is never bigger, and any real date is bigger than null.
     */
    public static boolean isBigger(Date source, Date target) {
        long s = source == null ? Long.MIN_VALUE : source.getTime();
        long t = target == null ? Long.MIN_VALUE : target.getTime();
        return s > t;
    }
}
