/*
 * Turns a pair of instants into a short relative-time label. formatByDateTime converts both Dates
 * to epoch milliseconds. format then picks a TimelineInfo from the shared map by its type key,
 * falling back to Chinese when the key is blank. getTimeLineStyleGcy chooses between that locale's
 * just-now text and two numeric date patterns. getTimeLineStyleDefault holds a finer scale of
 * minutes, hours, days and dates built from the same TimelineInfo strings, where month and year
 * are fixed spans of 28 and 336 days rather than calendar lengths.
 */
package org.lannenia.puyanggonghui.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TimeLineUtils {
    static final long D_SECOND = 1000;
    static final long D_MINUTE = 60 * D_SECOND;
    static final long D_HOUR = 60 * D_MINUTE;
    static final long D_DAY = 24 * D_HOUR;
    /**
     * A month here is a fixed 28 days and a year is twelve such months (336 days), so the
     * thresholds drift from the calendar; for example, 300 days still falls under a year.
     */
    static final long D_MONTH = 28 * D_DAY;
    static final long D_YEAR = 336 * D_DAY;

    public static final String FORMAT_CHINESE = "chinese";
    public static final String FORMAT_ENGLISH = "english";

    /**
     * 转换timestamp为对应格式的时间
     */
    private static String format(long timestamp, long now, String type) {
        // A null or empty type falls back to the Chinese entry; any other value must equal one of
        // the map keys, otherwise the lookup returns null.
        String timeType = TextUtils.isEmpty(type) ? FORMAT_CHINESE : type;
        TimelineInfo timeLineInfo = _timelineInfoMap.get(timeType);

        // Only the coarse Gcy style is used here; elapsed time is now minus timestamp, so both
        // must be epoch milliseconds.
        return getTimeLineStyleGcy(timestamp, now, timeLineInfo);
    }

    public static String formatByDateTime(Date timestamp, Date now, String type) {
        // Both Dates must be non-null, since getTime is called on each directly.
        return format(timestamp.getTime(), now.getTime(), type);
    }

    private static String getTimeLineStyleDefault(long timestamp, long now, TimelineInfo timeLineInfo) {

        // A positive duration means the timestamp lies in the past.
        long duration = now - timestamp;
        String sufixTime = null;
        // A future timestamp is measured by its absolute distance and labelled with suffixAfter
        // instead of suffixAgo.
        if (duration < 0) {
            duration = Math.abs(duration);
            sufixTime = timeLineInfo.suffixAfter();
        } else {
            sufixTime = timeLineInfo.suffixAgo();
        }

        String suffix = null;

        //两分钟内
        if (duration < 2 * TimeLineUtils.D_MINUTE) {
            // Every duration from 0 to 119 seconds reads as one minute unless the just-now case
            // below applies.
            suffix = timeLineInfo.oneMinute(1);
            //十秒内为刚刚
            if (duration < 10000 && !sufixTime.equals(timeLineInfo.suffixAfter()) && !TextUtils.isEmpty(timeLineInfo.lessThanTenSecond())) {
                //刚刚
                suffix = timeLineInfo.lessThanTenSecond();
                // The just-now text replaces the one-minute label only for past times under 10
                // seconds whose locale supplies it; clearing the suffix keeps the direction word
                // from being appended.
                sufixTime = "";
            }

        } else if (duration < TimeLineUtils.D_HOUR) {
            //多少分钟前
            long minute = duration / TimeLineUtils.D_MINUTE;
            // Whole minutes come from truncating division: 2,730,000 ms (45.5 minutes) gives 45,
            // always in the range 2 to 59 here.
            suffix = timeLineInfo.minutes((int) minute);
        } else if (duration < TimeLineUtils.D_DAY) {
            //多少小时前
            long hour = duration / TimeLineUtils.D_HOUR;
            // Truncated hours, 1 to 23 in this branch.
            suffix = timeLineInfo.hours((int) hour);
        } else if (duration < TimeLineUtils.D_MONTH) {
            //多少天前
            long day = duration / TimeLineUtils.D_DAY;
            // Days 1 and 2 keep relative wording when the locale's flags allow it; both shown
            // locales return true for both flags.
            if (day == 1 && timeLineInfo.keepOneDay()) {
                suffix = timeLineInfo.oneDay((int) day);
            } else if (day == 2 && timeLineInfo.keepTwoDays()) {
                suffix = timeLineInfo.days((int) day);
            } else {
                // Days 3 to 27, or days 1 and 2 when their flag is false, show the month and day
                // of the timestamp instead of a count.
                SimpleDateFormat dateFormat = new SimpleDateFormat("M\u6708d\u65e5");
                return dateFormat.format(new Date(timestamp));
            }
        } else {
            //距离现在如果是小于336天就是-月-
            if (duration < D_YEAR) {
                // From 28 days up to, but not including, 336 days, the same month-day pattern is
                // used.
                SimpleDateFormat dateFormat = new SimpleDateFormat("M\u6708d\u65e5");
                return dateFormat.format(new Date(timestamp));
            } else {
                //距离现在如果是大于336天就是--年--
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy\u5e74M\u6708d\u65e5");
                // At 336 days or more, the four-digit year is added to the date.
                return dateFormat.format(new Date(timestamp));
            }
        }

        // The relative label and direction suffix are joined with no separator; for example, 45
        // minutes in the past gives minutes(45) followed by suffixAgo().
        return suffix + sufixTime;
    }

    /**
     * 小于2小时（含将来）：刚刚
     * 2~24小时（不含24小时）：月/日，如 08/12
     * 大于等于24小时：年/月/日，如 2017/12/25
     */
    private static String getTimeLineStyleGcy(long timestamp, long now, TimelineInfo timeLineInfo) {
        // A negative sub (a future timestamp) is also below the two-hour limit, so it gets the
        // just-now text too.
        long sub = now - timestamp;
        if (sub < 2 * TimeLineUtils.D_HOUR) {
            // Reuses lessThanTenSecond as the just-now text for the whole two-hour window.
            return timeLineInfo.lessThanTenSecond();
        } else if (sub < TimeLineUtils.D_DAY) {
            // From 2 hours up to under 24 hours, for example 3 hours back, this shows the
            // zero-padded month/day of the timestamp in the default time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd");
            return dateFormat.format(new Date(timestamp));
        } else {
            // At 24 hours or more, the full year, month and day are shown.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
            return dateFormat.format(new Date(timestamp));
        }
    }

    /**
     * Holds per-language wording for each time unit and direction; ZhInfo prefixes every count it
     * receives, while some EnInfo methods ignore the count and return fixed phrases.
     */
    interface TimelineInfo {

        //前几分钟
        public String minutes(int minutes);

        //前几小时
        public String hours(int hours);

        //前几天
        public String days(int days);

        //前一小时
        public String anHour(int hours);

        //昨天
        public String customYesterday();

        //是否保留"一天前"
        public boolean keepOneDay();

        //是否保留"两天前"
        public boolean keepTwoDays();

        //一天前
        public String oneDay(int days);

        //一分钟前
        public String oneMinute(int minute);

        //后缀-前
        public String suffixAgo();

        //后缀-后
        public String suffixAfter();

        //刚刚
        public String lessThanTenSecond();
    }

    /**
     * Double-brace initialisation builds an anonymous HashMap subclass holding the two locales
     * under the FORMAT_ keys; format reads entries from it, and the map stays mutable and
     * package-visible.
     */
    static Map<String, TimelineInfo> _timelineInfoMap = new HashMap<String, TimelineInfo>() {
        {
            put(FORMAT_CHINESE, new TimeLineUtils.ZhInfo());
            put(FORMAT_ENGLISH, new TimeLineUtils.EnInfo());
        }
    };

    /**
     * Chinese wording: each count method returns the number followed by a unit written as Unicode
     * escapes, and both day flags are true.
     */
    static class ZhInfo implements TimelineInfo {
        @Override
        public String customYesterday() {
            return "\u6628\u5929";
        }

        @Override
        public String minutes(int minutes) {
            return minutes + "\u5206\u949f";
        }

        @Override
        public String hours(int hours) {
            return hours + "\u5c0f\u65f6";
        }

        @Override
        public String anHour(int hours) {
            return hours + "\u5c0f\u65f6";
        }

        @Override
        public String days(int days) {
            return days + "\u5929";
        }

        @Override
        public String oneDay(int days) {
            return days + "\u5929";
        }

        @Override
        public boolean keepOneDay() {
            return true;
        }

        @Override
        public boolean keepTwoDays() {
            return true;
        }

        @Override
        public String oneMinute(int minute) {
            return minute + "\u5206\u949f";
        }

        @Override
        public String suffixAgo() {
            return "\u524d";
        }

        @Override
        public String suffixAfter() {
            return "\u540e";
        }

        @Override
        public String lessThanTenSecond() {
            return "\u521a\u521a";
        }
    }

    /**
     * English wording: counts are joined to the unit with no space, so minutes(5) returns
     * 5minutes, and both day flags are true.
     */
    static class EnInfo implements TimelineInfo {
        @Override
        public String customYesterday() {
            return "Yesterday";
        }

        @Override
        public String minutes(int minutes) {
            return minutes + "minutes";
        }

        @Override
        public String hours(int hours) {
            return hours + "hours";
        }

        @Override
        public String anHour(int hours) {
            return "an hour";
        }

        @Override
        public String days(int days) {
            return days + "days";
        }

        @Override
        public String oneDay(int days) {
            return "a day";
        }

        @Override
        public boolean keepOneDay() {
            return true;
        }

        @Override
        public boolean keepTwoDays() {
            return true;
        }

        @Override
        public String oneMinute(int minute) {
            return "a minute";
        }

        @Override
        public String suffixAgo() {
            return "ago";
        }

        @Override
        public String suffixAfter() {
            return "after";
        }

        @Override
        public String lessThanTenSecond() {
            return "just now";
        }
    }

}
