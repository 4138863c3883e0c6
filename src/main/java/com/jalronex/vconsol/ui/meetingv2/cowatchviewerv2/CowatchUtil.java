/*
 * Static number helpers for co-watch data, mainly for turning shared page numbers into zero-based
 * indexes.
 */
package com.jalronex.vconsol.ui.meetingv2.cowatchviewerv2;

public class CowatchUtil {

    public static Integer getAbsoluteValue (Integer first, Integer second) {
        return Math.abs(first - second);
    }

    public static int doubleToInt (double number) {
        return (int) Math.round(number)*1000;
    }

    public static int properPageNo (double pageno) {
        int pageIndex = pdfPageNumberFormatToInt(pageno);
        // Rounds, then shifts down by one: 3.6 becomes 4 and then 3. A rounded result of 0 or
        // below is returned unchanged.
        return pageIndex > 0 ? pageIndex - 1 : pageIndex;
    }

    public static int pdfPageNumberFormatToInt (double number) {
        return ((int) Math.round(number)*1000)/1000;
    }

    public static int getMillisecondTime (double time) {
        return (int) (1000*(time - (int) time));
    }
}
