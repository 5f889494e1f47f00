/*
 * Static string helpers that split text at the first | character, turn counts into text and
 * reformat date strings through DateFormats; the splitting and date helpers hand back their input
 * when the operation throws.
 */
package com.rallevio.qurbaniapps.qurbani.utils2;

import com.rallevio.qurbaniapps.qurbani.format.DateFormats;

import java.util.Date;

public class FormatUtils {


    /**
     * a|b|c gives a; with no |, indexOf returns -1, substring throws, and the input comes back
     * whole.
     */
    public static String beforeDelimiter(String fullString) {
        try {
            int pos = fullString.indexOf("|");
            fullString = fullString.substring(0, pos);
        }catch (Exception e) {
        }
        return fullString;

    }

    /**
     * a|b|c gives b|c; with no |, pos+1 is 0, so the whole string is returned.
     */
    public static String afterDelimiter(String fullString) {
        try {
            int pos = fullString.indexOf("|");
            fullString = fullString.substring(pos+1, fullString.length());
        }catch (Exception e) {
        }
        return fullString;

    }


    public static String intToString(int value){
        String stringValue = "";
        if (value <= 1){
            stringValue += value + "";
        } else {
            stringValue += value + "";
        }
        return stringValue;
    }


    /**
     * 2 gives "2 " with a trailing space, while 0 and 1 give "0" and "1".
     */
    public static String quantityLabel(int value){
        String stringValue = "";

        if (value == 0){
            stringValue += "0";
        } else if (value == 1){
            stringValue += value + "";
        } else {
            stringValue += value + " ";
        }





        return stringValue;
    }


    
    /**
     * Only the first ten characters are parsed, so shorter or unparseable input, or null, is
     * returned as given.
     */
    public static String formatDate(String date){
        try {
            String dateString = date.substring(0, 10);
            Date formattedDate = DateFormats.isoDateFormat.parse(dateString);
            return DateFormats.dateFormat.format(formattedDate);
        }catch (Exception e){
            return date;
        }
    }
}
