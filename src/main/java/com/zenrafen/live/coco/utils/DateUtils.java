package com.zenrafen.live.coco.utils;

import android.text.TextUtils;

import com.zenrafen.live.coco.model.bean.TimeInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    private static SimpleDateFormat DURATION_FORMAT;
    static {
        DURATION_FORMAT = new SimpleDateFormat("mm:ss");
        // durations must not be shifted by the local time zone offset
        DURATION_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    //格式化时间，当天只需要时分
    public static String formatRelativeDate(String dateStr) {

        if(!TextUtils.isEmpty(dateStr)) {
            dateStr = dateStr.replace("Z", " UTC");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");//注意是空格+UTC
            Date date = new Date();
            try {
                date = sdf.parse(dateStr);
            } catch (ParseException ex) {

                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    date = sdf1.parse(dateStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            long month = getTodayRange().getStartTime();
            boolean today = date.getTime() > month;
            if (today) {
                dateStr = new SimpleDateFormat("HH:mm").format(date);
            } else {
                dateStr = new SimpleDateFormat("MM/dd/yy").format(date);
            }
        }
        return dateStr;
    }


    public static  String     formatNow(String pattern)
    {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    public static  String formatDate(Date date) {

        long timeMillis = date.getTime();
        Calendar calendar;
        String pattern = "MM/dd/yy";
        if (isToday(timeMillis)) {
            calendar =  GregorianCalendar.getInstance();
            calendar.setTime(date);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            pattern = "HH:mm";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(date);
    }

    public static String formatDateTime(Date date) {

        long timeMillis = date.getTime();
        Calendar calendar;
        String pattern = "yyyy-MM-dd HH:mm";
        if (isToday(timeMillis)) {
            calendar =  GregorianCalendar.getInstance();
            calendar.setTime(date);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            pattern = "HH:mm";
        }
        else if (isYesterday(timeMillis)) {
            pattern = "yyyy-MM-dd HH:mm";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(date);
    }


    private static boolean isToday(long timeMillis){
        TimeInfo ti=DateUtils.getTodayRange();
        boolean today = timeMillis > ti.getStartTime() && timeMillis < ti.getEndTime();
        return today;
    }

    private static boolean isYesterday(long timeMillis){
        TimeInfo ti=DateUtils.getYesterdayRange();
        boolean today = timeMillis > ti.getStartTime() && timeMillis < ti.getEndTime();
        return today;
    }

    public static TimeInfo getYesterdayRange()
    {

        Calendar calendar=Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH,-1);//人为把日期设置为昨天
        calendar.set(Calendar.HOUR_OF_DAY,0);//这几行代码使日期停留在昨天的0点0分0秒,对毫秒清零
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        Date date1=calendar.getTime();//把calendar转为Date对象
        long start =  date1.getTime();//利用现成的getTime()方法转为longTimeInMills，

        calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH,-1);//人为把日期设置为昨天
        calendar.set(Calendar.HOUR_OF_DAY,23);//这几行代码使日期流逝到昨天的23点59分59秒999毫秒
        calendar.set(Calendar.MINUTE,59);
        calendar.set(Calendar.SECOND,59);
        calendar.set(Calendar.MILLISECOND,999);
        date1=calendar.getTime();//把calendar转为Date对象
        long end = date1.getTime();//利用现成的getTime()方法转为longTimeInMills，

        TimeInfo timeInfo=new TimeInfo();
        timeInfo.setStartTime(start);
        timeInfo.setEndTime(end);
        return timeInfo;
    }

    public static TimeInfo getTodayRange()
    {

        Calendar calendar=Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY,0);//这几行代码使日期停留在今天的0点0分0秒,对毫秒清零
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        Date date1=calendar.getTime();//把calendar转为Date对象
        long start =  date1.getTime();//利用现成的getTime()方法转为longTimeInMills，
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss S");

        calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY,23);//这几行代码使日期流逝到今天的23点59分59秒999毫秒
        calendar.set(Calendar.MINUTE,59);
        calendar.set(Calendar.SECOND,59);
        calendar.set(Calendar.MILLISECOND,999);
        date1=calendar.getTime();//把calendar转为Date对象
        long end = date1.getTime();//利用现成的getTime()方法转为longTimeInMills，

        TimeInfo timeInfo=new TimeInfo();
        timeInfo.setStartTime(start);
        timeInfo.setEndTime(end);
        return timeInfo;
    }

    /**
     * 获取给定时间戳30天前的时间戳
     */
    public static  long getTimeThirtyDaysBefore(long timestamp){
        Date date = new Date(timestamp);
        Calendar nowTime = Calendar.getInstance();
        nowTime.setTime(date);
        nowTime.add(Calendar.DATE, -30);
        return nowTime.getTime().getTime();
    }

    /**
     * 获取days前的时间戳
     */
    public static  long getTimeDaysAgo(int days){
        Date date = new Date(System.currentTimeMillis());
        Calendar nowTime = Calendar.getInstance();
        nowTime.setTime(date);
        nowTime.add(Calendar.DATE, -days);
        return nowTime.getTime().getTime();
    }

    /**
     * 把时长格式化为 mm:ss
     * @param duration 毫秒数
     * */
    public static String formatDuration(long duration){
        if(duration>=3600000){
            return String.format(Locale.US, "%02d:%02d", duration/60000, duration/1000%60);
        }
        if(duration>1000){
            return formatMinutesSeconds(duration);
        }
        String result = "";
        float unit=1000;
        long minute=duration/60000,second=Math.round(duration%60000/unit);

        if(minute<10) result = result + "0";
        result = result + minute + ":";
        if(second<10) result = result + "0";
        result = result + second;
        return result;
    }

    public static String formatMinutesSeconds(long duration){
        String result = "";
        try {
            result = DURATION_FORMAT.format(duration);
        } catch (Exception e){
            e.printStackTrace();
            result = "0:00";
        }
        return result;
    }

}
