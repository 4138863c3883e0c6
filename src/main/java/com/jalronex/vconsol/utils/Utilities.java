/*
 * Static helpers for an Android conferencing client: they turn server timestamps into display
 * text, build invite and share messages, validate emails and phone numbers, read device contacts,
 * copy and size-check files for multipart upload, show toasts and dialogs, and move between
 * navigation destinations. Most formatting, toast, clipboard and navigation helpers read the
 * static applicationActivity for their context or 24-hour setting, whatever context is passed.
 * That field must be assigned before those helpers run, or they throw a NullPointerException; only
 * getCurrentVisibleFragment checks it for null. The invite builders call the private and public
 * date formatters below, and the upload helpers call FileUtils to copy content into an internal
 * "uploads" directory before checking its size.
 */
package com.jalronex.vconsol.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.jalronex.vconsol.ApplicationActivity;
import com.jalronex.vconsol.R;
import com.jalronex.vconsol.databinding.CustomToastBinding;
import com.jalronex.vconsol.exceptions.BadPhoneNumberException;
import com.jalronex.vconsol.ui.agenda.entity.AgendaFile;
import com.jalronex.vconsol.ui.auth.join.entity.BreakoutConfigurations;
import com.jalronex.vconsol.ui.auth.join.entity.MeetingDataFromServer;
import com.jalronex.vconsol.ui.auth.join.entity.PreAuthResponse;
import com.jalronex.vconsol.ui.auth.join.entity.RoomParams;
import com.jalronex.vconsol.ui.home.chat.data.ChatFileComment;
import com.jalronex.vconsol.ui.home.conference.entity.Conference;
import com.jalronex.vconsol.ui.home.contact.entity.Contact;
import com.jalronex.vconsol.ui.home.contact.entity.Contacts;
import com.jalronex.vconsol.ui.home.contact.entity.PhoneContacts;
import com.jalronex.vconsol.ui.meetingv2.entity.ConferenceInfo;
import com.jalronex.vconsol.ui.theming.BrandingConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Minutes;
import org.joda.time.Seconds;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import vc.lib.entity.Chat;
import vc.lib.entity.ChatMeta;
import vc.v1.core.log.VConsolLogger;

/**
 * Holds only static members and shared state, so every caller in the app sees the same
 * applicationActivity and toastBgColor.
 */
public class Utilities {
    
    /**
     * Process-wide activity reference, used as the Context by toasts, the clipboard, browser
     * lookup, fragment lookup and several time formatters. It stays null until assigned, and any
     * helper that dereferences it will throw until then.
     */
    public static ApplicationActivity applicationActivity;
    /**
     * ARGB colour applied as the background of meetingToasts; its default of 0 is fully
     * transparent until a caller sets it.
     */
    public static int toastBgColor;
    
    /**
     * Single libphonenumber instance shared by validatePhoneNumber, so the metadata behind it is
     * loaded once for the whole process.
     */
    static final PhoneNumberUtil PHONE_NUMBER_UTIL = PhoneNumberUtil.getInstance();

    /**
     * An opaque avatar colour of random hue, saturated and dark enough for white initials.
     */
    public static int getRandomColor() {
        // Hue is a whole number from 0 to 359, and saturation and value are fixed, so only the hue
        // varies between calls; HSVToColor without an alpha argument yields a fully opaque colour.
        return android.graphics.Color.HSVToColor(
                new float[]{new java.util.Random().nextInt(360), 0.55f, 0.75f});
    }
    
    /**
     * Downloads the image at imageurl into an app-private file and returns its absolute path, or
     * "" if the URL is null or any step of the transfer fails. A malformed URL throws from the
     * constructor below, which sits outside the try, and a failing close in the finally block also
     * reaches the caller as an IOException.
     */
    public static String storeImageLocally(Context context, String imageurl, String filename) throws IOException {
        
        // A null URL is treated as "no image": no file is created and the caller gets the same
        // empty result as for a failed download.
        if (imageurl == null) {
            return "";
            
        }
        URL url = new URL(imageurl);
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            
            inputStream = url.openConnection().getInputStream();
            // MODE_PRIVATE replaces any existing file with the same name, so storing under a
            // reused filename overwrites the earlier image.
            outputStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
            
            // Copies in 1 KB chunks and writes only bytesRead bytes per pass, because the final
            // read usually fills only part of the buffer; read returns -1 at end of stream.
            byte[] buffer = new byte[1024];
            int bytesRead = 0;
            
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            
            // getFilesDir is the directory that openFileOutput writes into, so this path points at
            // the file just written.
            return context.getFilesDir().getAbsolutePath() + "/" + filename;
        } catch (Exception e) {
            // Callers must treat "" as failure; the exception itself is dropped.
            return "";
        } finally {
            // Streams are closed in the finally block whichever way the try exits, output before
            // input.
            if (outputStream != null) {
                outputStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
        }
        
    }
    
    public static boolean isValidEmailId(String email) {
        // Accepts letters, digits and the listed symbols before a single "@", then dot-separated
        // labels of letters, digits and hyphens. No top-level domain is required, so "a@b"
        // matches, while "a@b." and "a b@c" do not.
        return Pattern.compile("^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@[a-zA-Z0-9-]+(?:\\.[a-zA-Z0-9-]+)*$", Pattern.CASE_INSENSITIVE).matcher(email).matches();
    }
    
    public static boolean isValidNumber(String phoneNumber) {
        // Returns true only for a non-empty string made entirely of ASCII digits, by checking that
        // the first digit run found equals the whole input.
        boolean isMatch = false;
        Pattern pattern = Pattern.compile("[0-9]+");
        Matcher matcher = pattern.matcher(phoneNumber);
        // For "12a3" the first run is "12", which differs from the input, so the result is false;
        // for "" find() fails at once and the result stays false.
        if (matcher.find() && matcher.group().equals(phoneNumber)) {
            isMatch = true;
        }
        return isMatch;
    }
    
    public static void hideKeyboardFrom(Context context, View view) {
        // Asks the input method service to close the soft keyboard for the window that view
        // belongs to; the view only supplies the window token.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    
    
    public static RoomParams createRoomParamsForMeeting(MeetingDataFromServer meetingDataFromServer) {
        BreakoutConfigurations breakoutConfigurations = null;
        if (meetingDataFromServer.getConfig() != null) {
            breakoutConfigurations = new BreakoutConfigurations(meetingDataFromServer.getConfig().getMaxConferenceTimeoutMinutes(), meetingDataFromServer.getConfig().getDisableNameTag(), meetingDataFromServer.getConfig().getWatermark());
            
        }
        // Copies the server response into RoomParams field by field; the arguments are positional,
        // so their order must match the RoomParams constructor exactly or values land in the wrong
        // fields without any compile error.
        return new RoomParams(meetingDataFromServer.getToken(), meetingDataFromServer.getTitle(), "02 April 2020, 12:12:30 PM", meetingDataFromServer.getServer(), meetingDataFromServer.getIceServers(), meetingDataFromServer.getRole(), meetingDataFromServer.getType(), meetingDataFromServer.getAudioMuted(), meetingDataFromServer.getAudioOnlyCall(), meetingDataFromServer.getMeetingID(), meetingDataFromServer.getBreakout(), meetingDataFromServer.getBreakoutParentMeetingID(), meetingDataFromServer.getConfig(), meetingDataFromServer.getParticipantCount(), meetingDataFromServer.getDescription(), meetingDataFromServer.getAuthenticated(), meetingDataFromServer.getSecure(), meetingDataFromServer.getMediaServer(), meetingDataFromServer.getOwnerName(), meetingDataFromServer.getFeature());
    }
    
    /**
     * Formats the time of day of an ISO timestamp as "HH:mm" or "hh:mm a", following the 24-hour
     * setting of applicationActivity; the context argument is not read.
     */
    public static String parseTimeForConferenceDetails(String time, Context context) {
        String finalDate = "";
        
        // Null on devices below API 24 or when the string does not parse; formatting a null Date
        // throws, and that sends control to the fallback in the catch block.
        Date date = getDateObjectFromDateString(time);
        try {
            if (DateFormat.is24HourFormat(Utilities.applicationActivity)) {
                finalDate = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
            } else {
                finalDate = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date);
            }
            
        } catch (Exception e) {
            // The fallback parses with Joda-Time, or treats the string as epoch milliseconds, and
            // also follows the device's 24-hour setting.
            finalDate = convertToReadableFormatWithTime(time, null);
        }
        // Uppercases lowercase day-period markers that some locales produce; for example, "02:05
        // pm" becomes "02:05 PM". A 24-hour result contains no marker and passes through
        // unchanged.
        return finalDate.replace("am", "AM").replace("pm", "PM");
    }
    
    /**
     * Shows only the calendar date, in the device's default time zone, with no zero padding on the
     * day and an abbreviated month: the 5th of March becomes "5 Mar" followed by the four-digit
     * year. The context argument is not read, which is why getStartAndEndTime can pass null.
     */
    public static String parseDateForConferenceDetails(String time, Context context) {
        String finalDate = "";
        DateTimeZone timeZone = DateTimeZone.getDefault();
        // Joda-Time parses the ISO string, including any offset, and converts it to the default
        // zone, so the printed day is the local day and may differ from the day written in the
        // string.
        DateTime datetime = new DateTime(time, timeZone);
        
        finalDate = datetime.toString(DateTimeFormat.forPattern("d MMM yyyy"));
        
        return finalDate;
        
    }
    
    private static String convertToReadableFormatWithDateAndTime(String time, Context context) {
        String finalDate = "";
        DateTime dt = new DateTime(time);
        
        DateTimeFormatter fmt = null;
        
        if (DateFormat.is24HourFormat(Utilities.applicationActivity)) {
            fmt = DateTimeFormat.forPattern("d MMMM yyyy HH:mm");
        } else {
            fmt = DateTimeFormat.forPattern("d MMMM yyyy hh:mm a");
        }
        
        finalDate = dt.toString(fmt);
        return finalDate.replace("am", "AM").replace("pm", "PM");
        
    }
    
    private static String convertToReadableFormatTime(String time, Context context) {
        String finalDate = "";
        DateTime dt = new DateTime(time);
        DateTimeFormatter fmt = null;
        
        if (DateFormat.is24HourFormat(Utilities.applicationActivity)) {
            fmt = DateTimeFormat.forPattern("HH:mm");
            
        } else {
            fmt = DateTimeFormat.forPattern("hh:mm a");
            
        }
        
        finalDate = dt.toString(fmt);
        
        
        return finalDate.replace("am", "AM").replace("pm", "PM");
        
    }
    
    private static String getNameOfdayWithTime(String time, Context context) {
        DateTimeZone timeZone = DateTimeZone.getDefault();
        
        DateTime datetime = new DateTime(time, timeZone);
        DateTimeFormatter fmt = null;
        
        if (DateFormat.is24HourFormat(context)) {
            
            fmt = DateTimeFormat.forPattern("HH:mm");
        } else {
            fmt = DateTimeFormat.forPattern("hh:mm a");
        }
        return datetime.dayOfWeek().getAsText() + " at " + datetime.toString(fmt).toUpperCase();
        
    }
    
    public static void showToast(final Context context, String message) {
        // Posting to the main looper lets this be called from any thread, including the upload
        // executor in checkFileIsCorrectSizeAndFormat; the toast itself is shown later, on the
        // main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
        
    }
    
    public static void showSimpleAlertDialog(Context context, String message) {
        
        // The dialog has an empty title, can be dismissed by back or an outside tap, and has one
        // OK button that only dismisses it; nothing is reported back to the caller.
        new AlertDialog.Builder(context).setTitle("").setMessage(message).setCancelable(true).setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        }).show();
    }
    
    /**
     * Builds a list of device contacts that have email addresses, one entry per distinct address,
     * each labelled with the contact name and the email type. Reading the contacts provider needs
     * the READ_CONTACTS permission to have been granted.
     */
    public static ArrayList<PhoneContacts> getPhoneContacts(Context context) {
        ArrayList<PhoneContacts> phoneContacts = new ArrayList<PhoneContacts>();
        Set<String> emailSet = new HashSet<>();
        
        ContentResolver cr = context.getContentResolver();
        String[] PROJECTION = new String[]{ContactsContract.CommonDataKinds.Email._ID, ContactsContract.CommonDataKinds.Email.DISPLAY_NAME, ContactsContract.CommonDataKinds.Email.PHOTO_ID, ContactsContract.CommonDataKinds.Email.DATA, ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.CONTACT_ID,};
        // Sorts display names that are real names (no "@") before names that are themselves
        // addresses, then by name, then by address ignoring case.
        String order = "CASE WHEN " + ContactsContract.CommonDataKinds.Email.DISPLAY_NAME + " NOT LIKE '%@%' THEN 1 ELSE 2 END, " + ContactsContract.CommonDataKinds.Email.DISPLAY_NAME + ", " + ContactsContract.CommonDataKinds.Email.DATA + " COLLATE NOCASE";
        // Leaves out rows whose address is an empty string; NULL addresses fail the comparison in
        // SQL as well, so they are also excluded.
        String filter = ContactsContract.CommonDataKinds.Email.DATA + " NOT LIKE ''";
        Cursor cur = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, PROJECTION, filter, null, order);
        // An empty cursor makes moveToFirst return false, and the method returns an empty list.
        if (cur.moveToFirst()) {
            do {
                // Indexes 1, 3 and 4 are positions in PROJECTION: the display name, the address
                // (DATA) and its type; reordering PROJECTION would need these numbers to change
                // with it.
                String name = cur.getString(1);
                String emailAddress = cur.getString(3);
                int type = cur.getInt(4);
                String emailType = getEmailType(type);
                if (!emailType.isEmpty()) {
                    // For example, a work address of a contact named Ann gives the name "Ann
                    // (Work)"; types getEmailType does not know leave the name as it is.
                    name = name + " (" + emailType + ")";
                }
                if (!isValidEmailId(emailAddress)) {
                    // In a do-while loop, continue jumps to the moveToNext() condition, so
                    // skipping an invalid address still moves the cursor on.
                    continue;
                }

                // keep unique only
                if (emailSet.add(emailAddress.toLowerCase())) {
                    phoneContacts.add(new PhoneContacts(name, emailAddress, ""));
                }
            } while (cur.moveToNext());
        }
        // The cursor is closed once the loop finishes; an exception thrown inside the loop would
        // bypass this line.
        cur.close();
        return phoneContacts;
    }
    
    /**
     * Get the email type in string format
     * <p>
     * This will be in the format declared in ContactsContract.CommonDataKinds.Email
     */
    public static String getEmailType(int type) {
        String idName = "";
        // Custom types map to the word "Custom" rather than the user's own label, because the
        // label column is not read; any type not listed returns "", and getPhoneContacts then adds
        // no suffix.
        switch (type) {
            case ContactsContract.CommonDataKinds.Email.TYPE_HOME:
                idName = "Home";
                break;
            case ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM:
                idName = "Custom";
                break;
            case ContactsContract.CommonDataKinds.Email.TYPE_MOBILE:
                idName = "Mobile";
                break;
            case ContactsContract.CommonDataKinds.Email.TYPE_OTHER:
                idName = "Other";
                break;
            case ContactsContract.CommonDataKinds.Email.TYPE_WORK:
                idName = "Work";
                break;
        }
        return idName;
    }

    public static String prepareMeetingUrl(String url, String meetingID, boolean isModerator) {
        String data  = "";
        // Moderators get the "join" path and everyone else gets "viewer"; for example, ("base",
        // "42", true) gives "base/join/42".
        String role = isModerator ? "join" : "viewer";
        data = url + "/" + role + "/" + meetingID;
        return data;
    }

    public static String prepareMeetingInfo(String meetingInfoWithoutPassword, String password) {
        // The password goes on a new line with a leading space and the label "Password :".
        return meetingInfoWithoutPassword + "\n Password : " + password;
    }

    public static String prepareWebinarUrl(String url, String meetingID) {
        // Same shape as prepareMeetingUrl, but the path segment is always "webinar", whatever the
        // user's role.
        String data  = "";
        String role = "webinar";
        data = url + "/" + role + "/" + meetingID;
        return data;
    }
    
    public static String prepareSipUrl(String meetingId, String publicIp, String pin) {
        // Builds a SIP-style "meetingId@publicIp" address followed by a password line in the same
        // format as prepareMeetingInfo.
        return meetingId + "@" + publicIp + "\n Password : " + pin;
    }

    /**
     * Builds a multi-line invite for joining from SIP hardware: an inviter line, the title, the
     * SIP address, the PIN, a blank line and the description.
     */
    public static String prepareSipShareUrl(Context context, String userName, ConferenceInfo data) {
        String name = userName + " " + context.getString(R.string.conference_inivite_txt_meeting_page);
        String meetingTitleTxt = context.getString(R.string.txt_title) + " " + data.getTitle() ;
        String meetingDescriptionTxt = context.getString(R.string.txt_description) + " " + data.getDescription() ;

        // Without this check, string concatenation would print the word "null" after the
        // description label.
        if (data.getDescription() == null) {
            meetingDescriptionTxt = "";
        }
        String invite = name + "\n"
                + meetingTitleTxt  +"\n"
                + data.getMeetingID() +"@" + data.getPublicIP() +"\n"
                + "PIN: " + data.getHardwarePIN() + "\n"
                +"\n" + meetingDescriptionTxt;
        return invite;
    }

    /**
     * The same address as prepareSipUrl, without the password line.
     */
    public static String prepareSipUrlWithoutPassword(String meetingId, String publicIp) {
        return meetingId + "@" + publicIp;
    }

    /**
     * Builds a conference invite whose link carries the Base64-encoded password in a be_auth query
     * parameter, which getPassword decodes on the receiving side. Moderators get the join path and
     * the meeting password; everyone else gets the viewer path and the passive password.
     */
    public static String preparePasswordEmbeddedShareMeetingUrl(Context context, String url, String username, Conference data, boolean isModerator) {
        String urlTxt = "";
        String conferenceIdtxt = "";
        String passwordTxt = "";
        String meetingTitleTxt = "";
        String meetingDescriptionTxt = "";
        String meetingDateTxt = "";
        String role = isModerator ? "join" : "viewer";
        
        String modeartorEncodePassword = "";
        try {
            // Base64 with DEFAULT flags ends its output with a line break, and the concatenation
            // at the end of this method relies on it to separate the URL line from the conference
            // ID line. '+' becomes %2B because Uri.getQueryParameter decodes a bare '+' to a
            // space; for example, "abc" encodes to "YWJj" plus that line break.
            modeartorEncodePassword =  (isModerator ? android.util.Base64.encodeToString(data.getMeetingPassword().getBytes("UTF-8"), Base64.DEFAULT)  : android.util.Base64.encodeToString(data.getPassivePassword().getBytes("UTF-8"), Base64.DEFAULT)).replace("+", "%2B");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not reached
            // in practice; if it were, the token would stay "".
            e.printStackTrace();
        }
        
        // Weekly and daily recurring meetings show only a time of day under their own labels,
        // because the date changes with each occurrence; one-off meetings show the date and the
        // time. In every case the raw time zone text from the conference is appended.
        if (data.getRecurringWeekly()) {
            meetingDateTxt = context.getString(R.string.conference_weekly_recurring_start_time_txt) + " " + parseTimeForConferenceDetails(data.getStartAt(), context) + " " + data.getTimeZone();
            
        } else if (data.getRecurringDaily()) {
            meetingDateTxt = context.getString(R.string.conference_start_time_txt) + " " + parseTimeForConferenceDetails(data.getStartAt(), context) + " " + data.getTimeZone();
            
        } else {
            meetingDateTxt = context.getString(R.string.txt_start_time) + " " + convertToReadableFormatWithDate(data.getStartAt(), context) + " " + parseTimeForConferenceDetails(data.getStartAt(), context) + " " + data.getTimeZone();
            
        }
        
        String name = username + " " + context.getString(R.string.conference_inivite_txt_conf_details_page);
        meetingTitleTxt = context.getString(R.string.txt_title) + " " + data.getTitle();
        // The token is appended after "?be_auth=", so a URL that already has a query string would
        // gain a second "?".
        urlTxt = context.getString(R.string.txt_url) + " " + url + "/" + role + "/" + data.getMeetingID() + "?be_auth=" + modeartorEncodePassword;
        conferenceIdtxt = context.getString(R.string.txt_confernce_id) + " " + data.getMeetingID();
        passwordTxt = isModerator ? context.getString(R.string.txt_password) + " " + data.getMeetingPassword() :  context.getString(R.string.txt_password) + " " + data.getPassivePassword();
        meetingDescriptionTxt = context.getString(R.string.txt_description) + " " + data.getDescription();
        
        // A null description drops the description line altogether; any other value is followed by
        // a newline, so the invite ends in a line break.
        if (data.getDescription() == null) {
            meetingDescriptionTxt = "";
        } else {
            meetingDescriptionTxt = meetingDescriptionTxt + "\n";
            
        }
        
        // urlTxt is joined straight to conferenceIdtxt; the line break between them comes from the
        // trailing newline of the Base64 token.
        String invite = name + "\n" + meetingTitleTxt + "\n" + meetingDateTxt + "\n" + urlTxt + conferenceIdtxt + "\n" + passwordTxt + "\n" + meetingDescriptionTxt;
        return invite;
    }
    
    
    /**
     * Produces the date with the full month name and no zero padding, such as "5 March" plus the
     * year, using Joda-Time's default zone and locale.
     */
    private static String convertToReadableFormatWithDate(String time, Context context) {
        String finalDate = "";
        DateTime dt = new DateTime(time);
        
        DateTimeFormatter fmt = null;
        
        fmt = DateTimeFormat.forPattern("d MMMM yyyy");
        
        
        finalDate = dt.toString(fmt);
        return finalDate.replace("am", "AM").replace("pm", "PM");
        
    }

    /**
     * Same invite as the password-embedded Conference overload, but without the be_auth token, so
     * an explicit "\n" separates the URL and conference ID lines.
     */
    public static String prepareShareMeetingUrl(Context context, String url, String username, Conference data, boolean isModerator) {
        String urlTxt = "";
        String conferenceIdtxt = "";
        String passwordTxt = "";
        String meetingTitleTxt = "";
        String meetingDescriptionTxt = "";
        String meetingDateTxt = "";
        String role = isModerator ? "join" : "viewer";
        urlTxt = context.getString(R.string.txt_url) + " " + url + "/" + role + "/" + data.getMeetingID();
        conferenceIdtxt = context.getString(R.string.txt_confernce_id) + " " + data.getMeetingID();
        
        // The password is written as plain text in the invite, whichever role is sharing it.
        passwordTxt = isModerator ? context.getString(R.string.txt_password) + " " + data.getMeetingPassword() :  context.getString(R.string.txt_password) + " " + data.getPassivePassword();
        if (data.getRecurringWeekly()) {
            meetingDateTxt = context.getString(R.string.conference_weekly_recurring_start_time_txt) + " " + parseTimeForConferenceDetails(data.getStartAt(), context) + " " + data.getTimeZone();
            
        } else if (data.getRecurringDaily()) {
            meetingDateTxt = context.getString(R.string.conference_start_time_txt) + " " + parseTimeForConferenceDetails(data.getStartAt(), context) + " " + data.getTimeZone();
            
        } else {
            meetingDateTxt = context.getString(R.string.txt_start_time) + " " + convertToReadableFormatWithDate(data.getStartAt(), context) + " " + parseTimeForConferenceDetails(data.getStartAt(), context) + " " + data.getTimeZone();
            
        }
        
        String name = username + " " + context.getString(R.string.conference_inivite_txt_conf_details_page);
        meetingTitleTxt = context.getString(R.string.txt_title) + " " + data.getTitle();
        meetingDescriptionTxt = context.getString(R.string.txt_description) + " " + data.getDescription();
        
        if (data.getDescription() == null) {
            meetingDescriptionTxt = "";
        } else {
            meetingDescriptionTxt = meetingDescriptionTxt + "\n";
            
        }
        
        String invite = name + "\n" + meetingTitleTxt + "\n" + meetingDateTxt + "\n" + urlTxt + "\n" + conferenceIdtxt + "\n" + passwordTxt + "\n" + meetingDescriptionTxt;
        return invite;
    }
    
    /**
     * Here the username comes before the url, the reverse of the Conference overload, so swapping
     * them compiles silently and mixes the two values up. This overload uses the meeting-page
     * invite string and has no start-time line.
     */
    public static String preparePasswordEmbeddedShareMeetingUrl(Context context,String username, String url, ConferenceInfo data, boolean isModerator) {
        String urlTxt = "";
        String conferenceIdtxt = "";
        String passwordTxt = "";
        String meetingTitleTxt = "";
        String meetingDescriptionTxt = "";
        String role = isModerator ? "join" : "viewer";

        String modeartorEncodePassword = "";
        try {
            // Same encoding as the Conference overload: the token ends with a line break that
            // separates the URL line from the conference ID line when the invite is assembled.
            modeartorEncodePassword =  (isModerator ? android.util.Base64.encodeToString(data.getMeetingPassword().getBytes("UTF-8"), Base64.DEFAULT)  : android.util.Base64.encodeToString(data.getPassivePassword().getBytes("UTF-8"), Base64.DEFAULT)).replace("+", "%2B");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        
        String name = username + " " + context.getString(R.string.conference_inivite_txt_meeting_page);
        meetingTitleTxt = context.getString(R.string.txt_title) + " " + data.getTitle();
        meetingDescriptionTxt = context.getString(R.string.txt_description) + " " + data.getDescription();
        
        if (data.getDescription() == null) {
            meetingDescriptionTxt = "";
        } else {
            meetingDescriptionTxt = meetingDescriptionTxt + "\n";
            
        }

        urlTxt = context.getString(R.string.txt_url) + " " + url + "/" + role + "/" + data.getMeetingID() + "?be_auth=" + modeartorEncodePassword;
        conferenceIdtxt = context.getString(R.string.txt_confernce_id) + " " + data.getMeetingID();

        passwordTxt = isModerator ? context.getString(R.string.txt_password) + " " + data.getMeetingPassword() :  context.getString(R.string.txt_password) + " " + data.getPassivePassword();
        // Unlike the Conference version, there is no date line between the title and the URL.
        String invite = name + "\n" + meetingTitleTxt + "\n"  + urlTxt + conferenceIdtxt + "\n" + passwordTxt + "\n" + meetingDescriptionTxt;
        return invite;
    }

    /**
     * Plain-link counterpart of the ConferenceInfo overload above, with the same
     * username-before-url parameter order and an explicit newline after the URL.
     */
    public static String prepareShareMeetingUrl(Context context, String username, String url, ConferenceInfo data, boolean isModerator) {
        String urlTxt = "";
        String conferenceIdtxt = "";
        String passwordTxt = "";
        String meetingTitleTxt = "";
        String meetingDescriptionTxt = "";
        String role = isModerator ? "join" : "viewer";

        String name = username + " " + context.getString(R.string.conference_inivite_txt_meeting_page);
        meetingTitleTxt = context.getString(R.string.txt_title) + " " + data.getTitle();
        meetingDescriptionTxt = context.getString(R.string.txt_description) + " " + data.getDescription();

        if (data.getDescription() == null) {
            meetingDescriptionTxt = "";
        } else {
            meetingDescriptionTxt = meetingDescriptionTxt + "\n";

        }

        urlTxt = context.getString(R.string.txt_url) + " " + url + "/" + role + "/" + data.getMeetingID();
        conferenceIdtxt = context.getString(R.string.txt_confernce_id) + " " + data.getMeetingID();

        passwordTxt = isModerator ? context.getString(R.string.txt_password) + " " + data.getMeetingPassword() :  context.getString(R.string.txt_password) + " " + data.getPassivePassword();
        String invite = name + "\n" + meetingTitleTxt + "\n"  + urlTxt + "\n" + conferenceIdtxt + "\n" + passwordTxt + "\n" + meetingDescriptionTxt;
        return invite;
    }

    public static void shareMeetingDetails(Activity activity, String meetingInvite) {
        // Sends the invite as plain text with ACTION_SEND and no chooser; startActivity throws
        // ActivityNotFoundException if no app can handle it.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, meetingInvite);
        sendIntent.setType("text/plain");
        activity.startActivity(sendIntent);
    }
    
    /**
     * Builds a webinar invite: it always uses the webinar path and webinar labels and includes no
     * password. Parameters come in the order url, username, data, context.
     */
    public static String prepareShareWebinarUrl(String url, String username, Conference data, Context context) {
        String urlTxt = "";
        String conferenceIdtxt = "";
        String meetingTitleTxt = "";
        String meetingDescriptionTxt = "";
        String meetingDateTxt = "";
        
        if (data.getRecurringWeekly()) {
            meetingDateTxt = context.getString(R.string.webinar_weekly_recurring_start_time_txt) + " " + parseTimeForConferenceDetails(data.getStartAt(), context) + " " + data.getTimeZone();
            
        } else if (data.getRecurringDaily()) {
            meetingDateTxt = context.getString(R.string.webinar_start_time_txt) + " " + parseTimeForConferenceDetails(data.getStartAt(), context) + " " + data.getTimeZone();
            
        } else {
            meetingDateTxt = context.getString(R.string.txt_start_time) + " " + convertToReadableFormatWithDate(data.getStartAt(), context) + " " + parseTimeForConferenceDetails(data.getStartAt(), context) + " " + data.getTimeZone();
            
        }
        
        
        String name = username + " " + context.getString(R.string.webinar_inivite_txt_conf_details_page);
        meetingTitleTxt = context.getString(R.string.txt_title) + " " + data.getTitle();
        urlTxt = context.getString(R.string.txt_url) + " " + url + "/" + "webinar" + "/" + data.getMeetingID();
        conferenceIdtxt = context.getString(R.string.webinar_id) + " " + data.getMeetingID();
        meetingDescriptionTxt = context.getString(R.string.txt_description) + " " + data.getDescription();
        if (data.getDescription() == null) {
            meetingDescriptionTxt = "";
        }
        // A blank line separates the webinar ID from the description; a null description leaves
        // the invite ending in that blank line.
        String invite = name + "\n" + meetingTitleTxt + "\n" + meetingDateTxt + "\n" + urlTxt + "\n" + conferenceIdtxt + "\n\n" + meetingDescriptionTxt;
        return invite;
    }

    /**
     * Same as the Conference webinar invite, minus the start-time line.
     */
    public static String prepareShareWebinarUrl(String url, String username, ConferenceInfo data, Context context) {
        String urlTxt = "";
        String conferenceIdtxt = "";
        String meetingTitleTxt = "";
        String meetingDescriptionTxt = "";
        String name = username + " " + context.getString(R.string.webinar_inivite_txt_meeting_page);
        meetingTitleTxt = context.getString(R.string.txt_title) + " " + data.getTitle();
        urlTxt = context.getString(R.string.txt_url) + " " + url + "/webinar/" + data.getMeetingID();
        conferenceIdtxt = context.getString(R.string.webinar_id) + " " + data.getMeetingID();
        meetingDescriptionTxt = context.getString(R.string.txt_description) + " " + data.getDescription();

        if (data.getDescription() == null) {
            meetingDescriptionTxt = "";
        }

        String invite = name + "\n" + meetingTitleTxt + "\n" + urlTxt + "\n" + conferenceIdtxt + "\n\n" + meetingDescriptionTxt;

        return invite;
    }
    
    public static String convertToReadableFormatDate(Date startAt, Context context) {
        
        // Two-digit day and abbreviated month in the default locale, such as "05 Mar", while
        // parseDateForConferenceDetails prints "5 Mar".
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format((startAt));
        
    }
    
    public static String convertToReadableFormatTime(Date time, Context context) {
        // Unlike the String-based formatters, this one reads the 24-hour preference from the
        // context it is given.
        if (DateFormat.is24HourFormat(context)) {
            
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format((time));
            
        } else {
            return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format((time));
            
        }
        
    }
    
    /**
     * Formats the gap between two ISO timestamps as hours, remaining minutes and remaining
     * seconds, without zero padding.
     */
    public static String timeDuration(String startDate, String endDate) {
        
        DateTime startTime = new DateTime(startDate);
        DateTime endTime = new DateTime(endDate);
        Seconds seconds = Seconds.secondsBetween(startTime, endTime);
        
        
        // Each unit subtracts the next larger unit already counted; for 3725 seconds, hours is 1,
        // minutes is 62 - 60 = 2, and seconds is 3725 - 3720 = 5, giving "1h:2m:5s".
        String duration = String.format("%dh:%dm:%ds", TimeUnit.SECONDS.toHours(seconds.getSeconds()), TimeUnit.SECONDS.toMinutes(seconds.getSeconds()) - (TimeUnit.SECONDS.toHours(seconds.getSeconds()) * 60), TimeUnit.SECONDS.toSeconds(seconds.getSeconds()) - (TimeUnit.SECONDS.toMinutes(seconds.getSeconds()) * 60));
        
        return duration;
    }
    
    
    public static String convertToReadableFormatWithTime(String time) {
        
        // Parses in Joda-Time's default zone and always prints 12-hour "hh:mm a", whatever the
        // device preference, without uppercasing the marker.
        DateTime dt = new DateTime(time);
        
        return dt.toString(org.joda.time.format.DateTimeFormat.forPattern("hh:mm a"));
        
    }
    
    public static String convertDateFormatForServer(Date date) {
        
        // Formats in the device's time zone and default locale, with the zone offset appended
        // after the seconds.
        SimpleDateFormat fornmatted = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.getDefault());
        
        
        String s = fornmatted.format(date);
        
        // Each conversion is also written to the debug log.
        Log.d("TAG", "convertDateFormatForServer: " + s);
        
        return s;
        
    }
    
    public static void setEditTextFocusable(EditText editText) {
        
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, normally the main thread; the 100 ms delay lets the focus request
        // run after the messages already queued.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                
            }
        }, 100);
        
    }
    
    /**
     * Here currentTime holds the selected start and startTime holds "now"; the names are the other
     * way round. Returns true when the selection is later than now, or falls in the same minute as
     * now when printed in the short date-time style.
     */
    public static boolean checkIfStartTimeIsGraterThanCurrentTime(String selectedStartTime) {
        
        DateTime currentTime = new DateTime(selectedStartTime);
        DateTime startTime = new DateTime(Calendar.getInstance().getTime());
        
        String formattedStartDateTime = currentTime.toString(org.joda.time.format.DateTimeFormat.shortDateTime());
        String formattedCurrentDateTime = startTime.toString(org.joda.time.format.DateTimeFormat.shortDateTime());
        
        // For example, a selection of 10:30:20 checked at 10:30:45 is not after now, but both
        // print as the same 10:30 short string, so the selection still counts as valid.
        return currentTime.isAfter(startTime) || formattedStartDateTime.equals(formattedCurrentDateTime);
        
    }
    
    public static boolean checkEndTimeIsGreterThanStartTime(String start_time, String end_time) {
        // minutesBetween counts whole minutes, dropping the remainder, so the result is true only
        // from 10 full minutes upwards; 9 minutes 59 seconds counts as 9 and gives false.
        Minutes minutes = Minutes.minutesBetween(new DateTime(start_time), new DateTime(end_time));
        
        return minutes.isGreaterThan(Minutes.minutes(9));
        
    }
    
    /**
     * Accepts either an ISO timestamp or epoch milliseconds written as digits, and formats it with
     * the chat formatter for applicationActivity rather than the given context.
     */
    public static String convertToReadableFormatWithTime(String time, Context context) {
        String finalDate = "";
        try {
            DateTime dt = new DateTime(time);
            DateTimeFormatter fmt = null;
            fmt = getDateFormatterForChat(applicationActivity);
            finalDate = dt.toString(fmt);
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when Joda-Time rejects the string; if the string is not a number either, the
            // NumberFormatException from this line escapes to the caller.
            Date date=new Date(Long.parseLong(time));
            SimpleDateFormat simpleDateFormat = getSimpleDateFormatterForChat(applicationActivity);
            finalDate=simpleDateFormat.format(date);
        }
        return finalDate;
        
    }
    
    public static DateTimeFormatter getDateFormatterForChat(Context context) {
        // Joda-Time pattern for chat times, chosen by the context's 24-hour preference.
        return DateFormat.is24HourFormat(context) ?
                DateTimeFormat.forPattern("HH:mm") :
                DateTimeFormat.forPattern("hh:mm a");
    }
    
    public static SimpleDateFormat getSimpleDateFormatterForChat(Context context) {
        // The java.text equivalent, used for the epoch-millisecond fallback; without an explicit
        // locale it uses the default locale.
        return DateFormat.is24HourFormat(context) ?
                new SimpleDateFormat("HH:mm") :
                new SimpleDateFormat("hh:mm a");
    }
    
    /**
     * Returns the first space-separated word of a name; null returns "".
     */
    public static String parseDisplayname(String name) {
        if (name == null) {
            return "";
        }
        // split drops trailing empty strings, so a name made only of spaces gives an empty array
        // and the guard below returns ""; a name with a leading space such as " Ann" gives ["",
        // "Ann"], so the result is "".
        String[] arr = name.split(" ");
        
        String firstWord = "";
        
        if (arr.length > 0) {
            
            firstWord = arr[0];
            
        }
        
        return firstWord;
        
    }
    
    public static String prepareBearerToken(String token) {
        // Builds the value for an HTTP Authorization header; a null token gives the text "Bearer
        // null".
        return "Bearer " + token;
    }
    
    /**
     * Scales the bitmap so its longer side equals maxSize and keeps the aspect ratio; smaller
     * images are scaled up to that size.
     */
    public static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();
        
        float bitmapRatio = (float) width / (float) height;
        // Landscape images fix the width; for 4000x3000 with maxSize 1000, the ratio is 1.333, so
        // the width is 1000 and the height (int)(1000 / 1.333) = 750. Square and portrait images
        // fix the height instead.
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        // Passing true turns on bilinear filtering, which gives smoother results at the cost of
        // speed.
        return Bitmap.createScaledBitmap(image, width, height, true);
    }
    
    public static void copyUrlToClipboard(String url, Context context) {
        // Uses applicationActivity for the clipboard service and the toast, so the context
        // parameter is not read.
        ClipboardManager clipboard = (ClipboardManager) applicationActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("vconsol", url);
        clipboard.setPrimaryClip(clip);
        showToast(applicationActivity, applicationActivity.getString(R.string.copy));
    }
    
    /**
     * Builds a locally sent chat message ready for display before the server replies. It starts
     * from an empty Chat with a fresh random UUID, then fills text, data, type, sender role and
     * metadata, uses the localised "you" string as the sender name and stamps the current time.
     */
    public static Chat createChat(Context context, String text, String chatType, String senderRole, ChatMeta chatMeta, String type) {
        Chat chat = new Chat("", "", "", "", "", "0", false, "", "", UUID.randomUUID().toString(), new ArrayList<>(), false, false, null);
        chat.setText(text);
        chat.setData(text);
        chat.setChat(chatType);
        chat.setName(context.getString(R.string.chat_you));
        // The timestamp comes from convertDateFormatForServerForChat, so local messages use the
        // same ISO format the chat formatters parse.
        chat.setTimestamp(convertDateFormatForServerForChat(System.currentTimeMillis()));
        chat.setType(type);
        chat.setFrom(senderRole);
        chat.setMeta(chatMeta);
        return chat;
    }
    
    public static String convertDateFormatForServerForChat(long timestamp) {
        DateTime dt = new DateTime(timestamp);
        // In Joda-Time, "ZZ" prints the offset with a colon, such as +05:30, which the ISO parser
        // in convertToReadableFormatWithTime reads back.
        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZZ");
        return dt.toString(fmt);
    }
    
    public static boolean isUnsupportedFileFormat(String type, Context context) {
        // Any MIME type containing "svg", such as image/svg+xml, is rejected and a toast is shown;
        // every other type passes.
        if (type.contains("svg")) {
            showToast(context, context.getString(R.string.unsupported_file_format));
            return true;
        }
        return false;
    }
    
    /**
     * Receives null when a picked file is rejected, otherwise the copy in internal storage;
     * checkFileIsCorrectSizeAndFormat calls it on a background executor thread.
     */
    public interface FileSizeCallback {
        void onResult(File file);
    }
    
    public static boolean isFileIsGreaterThan10mb(File file, Context context) {
        // The limit is 10 × 1024 KB, which is 10 MB.
        int maxSizeInKb = 10 * 1024;
        
        // The size is whole kilobytes, with the remainder dropped, and must be strictly greater
        // than 10240; exactly 10,485,760 bytes passes, and a file first counts as too large at
        // 10241 KB, which is 10,486,784 bytes.
        boolean isFileIsGreater = maxSizeInKb < Integer.parseInt(String.valueOf(file.length() / 1024));
        
        if (isFileIsGreater) {
            // The warning toast goes through the UI thread, because this check also runs on the
            // upload executor.
            applicationActivity.runOnUiThread(() -> showToast(context, context.getString(R.string.file_size_exceeds)));
        }
        
        return isFileIsGreater;
        
    }
    
    /**
     * Copies a picked file into internal storage and hands it to the callback if it is an allowed
     * type and within the size limit, or hands null otherwise. The callback runs on a background
     * thread, so any UI work inside it must switch to the main thread.
     */
    public static void checkFileIsCorrectSizeAndFormat(Context context, Intent data, Utilities.FileSizeCallback callback) {
        // The MIME type is read on the calling thread, before the copy starts on the executor.
        String fileType = context.getContentResolver().getType(data.getData());
        
        ExecutorService executor = Executors.newSingleThreadExecutor();
        
        executor.execute(() -> {
            
            if (Utilities.isUnsupportedFileFormat(fileType, context)) {
                callback.onResult(null);
            } else {
                
                // The copy is made before the size check because the size is measured on the
                // copied file.
                String fileFromDisk = FileUtils.copyFileToInternalStorage(data.getData(), "uploads", context);
                File fileFromInternalStorage = new File(fileFromDisk);
                
                boolean isFileIsGreaterThanTenMb = Utilities.isFileIsGreaterThan10mb(fileFromInternalStorage, context);
                
                if (isFileIsGreaterThanTenMb) {
                    callback.onResult(null);
                    // An oversized copy is deleted only after the callback returns, so the
                    // callback must not expect it to exist; it receives null in that case anyway.
                    Utilities.deleteFileFromPath(fileFromDisk);
                } else {
                    callback.onResult(fileFromInternalStorage);
                    
                }
            }
            
        });
        // shutdown() lets the submitted task finish but accepts no new work, so the single-thread
        // executor ends once the task completes.
        executor.shutdown();
        
    }
    
    /**
     * Returns true only when an existing file was removed; a missing path returns false.
     */
    public static boolean deleteFileFromPath(String path) {
        File file = new File(path);
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }
    
    /**
     * Shows a short toast with the custom toast layout, the message text and the toastBgColor
     * background, posted to the main thread so it can be called from anywhere.
     */
    public static void meetingToasts(final Context context, String messege) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CustomToastBinding binding = CustomToastBinding.inflate(LayoutInflater.from(context));
                binding.text.setText(messege);
                binding.customToastContainer.setBackgroundColor(toastBgColor);
                Toast toast = new Toast(context);
                // Gravity.LEFT sets only the horizontal placement, on the left edge; the vertical
                // position is not set here.
                toast.setGravity(Gravity.LEFT, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(binding.customToastContainer);
                toast.show();
            }
        });
    }
    
    public static boolean appIsInPortrait(Context context) {
        // Every orientation other than landscape, including undefined, counts as portrait.
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }
        return true;
    }
    
    /**
     * Returns the host of the link in the intent's data, or null when there is no data, the data
     * is empty, or the link cannot be parsed.
     */
    public static String getHost(Intent intent) {
        Uri data = intent.getData();
        
        String host = null;
        if (data != null) {
            String url = data.toString();
            if (!url.isEmpty()) {
                try {
                    URI uri = URI.create(url);
                    host = uri.getHost();
                } catch (Exception e) {
                    // malformed link: no host
                }
            } else {
                // An empty data URI is removed from the intent.
                intent.setData(null);
            }
        }
        
        return host;
    }
    
    public static String getProperHostName(String hostName) {
        // Returns the text between the first "(" and the first ")": "Room (abc)" gives "abc".
        // Without both brackets the indices make substring throw StringIndexOutOfBoundsException.
        return hostName.substring(hostName.indexOf("(") + 1, hostName.indexOf(")"));
    }
    
    public static boolean isDeviceTablet(Activity activity) {
        
        //calculates the diagonal in inches, true if it is at least 6.5 inches
        
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Pixels divided by dots per inch gives each side's length in inches; for 1080x2340 at 400
        // dpi the sides are 2.7 and 5.85 inches, the diagonal is about 6.44, and the device does
        // not count as a tablet.
        double x = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double y = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double screenInches = Math.sqrt(x + y);
        return screenInches >= 6.5;
        
    }
    
    public static float getDialogWidthDpForTablet(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        // Converts pixels to density-independent pixels: 1080 px at density 2.625 is about 411 dp.
        float dpWidth = width / displayMetrics.density;
        return dpWidth;
    }
    
    /**
     * Reads the be_auth query parameter written by the password-embedded invite builders and
     * decodes it from Base64 back to the password text. A missing parameter or a failed decode
     * both give "".
     */
    public static String getPassword(Uri uri) {
        
        String passwordQueryParamName = "be_auth";
        
        // getQueryParameter decodes percent-escapes, turning the %2B written by the invite
        // builders back into '+' before Base64 decoding.
        final String encodedPassword = uri.getQueryParameter(passwordQueryParamName);
        
        if (encodedPassword == null) {
            return "";
        }
        byte[] data = new byte[0];
        try {
            
            // java.util.Base64 exists only from API 26; older devices use the Android decoder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                data = java.util.Base64.getDecoder().decode(encodedPassword);
                
            } else {
                data = android.util.Base64.decode(encodedPassword, Base64.DEFAULT);
            }
            
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Decoded bytes become text in the platform default charset, which is UTF-8 on Android and
        // matches the encoding used when the link was built.
        final String decodedPassword = new String(data);
        
        return decodedPassword;
        
    }
    
    
    /**
     * Extracts a numeric room ID from a URL path by taking the last digit run the pattern finds;
     * for example, "/a/12/b/34" gives "34", and a path with no digits gives "".
     */
    public static String getRoomID(String urlPath) {
        // The lookarounds stop a matched digit run from directly following or preceding a dot.
        Pattern p = Pattern.compile("(?<!\\.)\\d+(?!\\.)", Pattern.MULTILINE);
        
        Matcher matcher = p.matcher(urlPath);
        
        String roomID = "";
        
        while (matcher.find()) {
            // Each match is also printed to standard output.
            System.out.println("Full match: " + matcher.group(0));
            roomID = matcher.group(0);
            
        }
        
        return roomID;
        
    }
    
    /**
     * Finds the fragment currently shown by the navigation host: it takes the activity's primary
     * navigation fragment, which must be a NavHostFragment, then that host's own primary
     * navigation fragment. It returns null if the activity is missing or destroyed, or if any step
     * along the way is absent.
     */
    public static Fragment getCurrentVisibleFragment() {
        if (applicationActivity != null) {
            if (applicationActivity.isDestroyed()) {
                return null;
            }
            FragmentManager supportFragmentManager = applicationActivity.getSupportFragmentManager();
            if (supportFragmentManager == null) {
                return null;
            }
            
            NavHostFragment fragment = (NavHostFragment) supportFragmentManager.getPrimaryNavigationFragment();
            
            if (fragment == null) {
                return null;
            }
            
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            
            if (childFragmentManager == null) {
                return null;
            }
            
            
            return childFragmentManager.getPrimaryNavigationFragment();
        }
        return null;
    }
    
    public static void moveToDestination(int destination) {
        // Throws a NullPointerException when no fragment is visible, and IllegalStateException
        // from requireView if the fragment has no view; destination is a navigation resource id.
        Navigation.findNavController(getCurrentVisibleFragment().requireView()).navigate(destination);
    }
    
    public static boolean isNumbersOnly(String fileSelectDescription) {
        // True only when the whole string is ASCII digits, so "" is false, the same result as
        // isValidNumber.
        return fileSelectDescription.matches("[0-9]+");
        
    }
    
    /**
     * Parses an ISO timestamp ending in seconds and an ISO 8601 offset, such as "Z", with the ICU
     * formatter. Returns null below API 24, where that class is missing, or when parsing fails.
     */
    public static Date getDateObjectFromDateString(String time) {
        Date date = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            android.icu.text.SimpleDateFormat formatter = new android.icu.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX");
            
            try {
                date = formatter.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }
    
    /**
     * Copies the content into internal storage and wraps it as a multipart part named "file", with
     * the MIME type reported by FileUtils and the copy's file name. Returns null, after showing
     * the size toast, when the copy is over the limit.
     */
    public static MultipartBody.Part getChatFileUploadBody(Uri uri, Context context) {
        String filePath = FileUtils.copyFileToInternalStorage(uri, "uploads", context);
        
        File copiedFile = new File(filePath);
        
        boolean isFileIsGreaterThan10mb = isFileIsGreaterThan10mb(copiedFile, context);
        
        if (isFileIsGreaterThan10mb) {
            return null;
        }
        RequestBody requestFile =
                RequestBody.create(MediaType.parse(FileUtils.getMimeType(uri, context)), copiedFile);
        
        return MultipartBody.Part.createFormData("file", copiedFile.getName(), requestFile);
    }
    
    /**
     * Variant for a file that has already been copied, such as one handed over by
     * checkFileIsCorrectSizeAndFormat; the uri is used only to look up the MIME type, and the size
     * limit is checked again.
     */
    public static MultipartBody.Part getChatFileUploadBody(Uri uri, Context context,File file) {
        
        boolean isFileIsGreaterThan10mb = isFileIsGreaterThan10mb(file, context);
        
        if (isFileIsGreaterThan10mb) {
            return null;
        }
        String mimeType = FileUtils.getMimeType(uri, context);
        Log.d("TAG", "getChatFileUploadBody: "+mimeType);
        
        RequestBody requestFile =
                RequestBody.create(MediaType.parse(mimeType), file);
        
        return MultipartBody.Part.createFormData("file", file.getName(), requestFile);
    }
    
    /**
     * Copies the content again and returns its size in bytes; parseInt throws
     * NumberFormatException for files larger than Integer.MAX_VALUE bytes.
     */
    public static int getChatFileSize(Uri uri, Context context) {
        String filePath = FileUtils.copyFileToInternalStorage(uri, "uploads", context);
        
        File file = new File(filePath);
        
        long byteSize = file.length();
        return Integer.parseInt(String.valueOf(byteSize));
    }
    
    /**
     * Returns the name FileUtils gives the copy in the uploads directory, which is the same name
     * getChatFileUploadBody sends.
     */
    public static String getChatFileName(Uri uri, Context context) {
        String filePath = FileUtils.copyFileToInternalStorage(uri, "uploads", context);
        
        File file = new File(filePath);
        
        return file.getName();
    }
    
    public static MultipartBody.Part getChatCommentBody(String comment) {
        ChatFileComment chatFileComment = new ChatFileComment(comment);
        
        // The comment travels as a second multipart part named "json", holding Gson's
        // serialisation of ChatFileComment.
        return MultipartBody.Part.createFormData("json", Constants.GSON.toJson(chatFileComment));
    }
    
    public static void openFileFromUrl(String url) {
        try {
            
            // Opens the URL with whatever app handles ACTION_VIEW; if none can, the exception is
            // printed and nothing else happens.
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            
            applicationActivity.startActivity(intent);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Lists the package names of activities that can view a web link, which in effect lists the
     * browsers installed; it returns an empty list, or a partial one, if the query fails.
     */
    public static List<String> getAvailableBrowsers() {
        
        List<String> browsers = new ArrayList<>();
        
        try {
            
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            
            intent.setData(Uri.parse("http://www.google.com"));
            
            PackageManager pm = applicationActivity.getPackageManager();
            
            final List<ResolveInfo> list;
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                
                // MATCH_ALL, available from API 23, also returns activities that are not the
                // default handler, so every browser is listed.
                list = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);
                
            } else {
                
                list = pm.queryIntentActivities(intent, 0);
                
            }
            
            
            for (final ResolveInfo resInfo : list) {
                
                final ActivityInfo info = resInfo.activityInfo;
                
                // A package that registers several matching activities appears once for each of
                // them.
                browsers.add(info.packageName);
                
                VConsolLogger.print("BrowserList Info ", info.packageName + " total browser" + list.size());
                
            }
            
        } catch (final Exception e) {
            e.printStackTrace();
            VConsolLogger.print("BrowserList Info ", e.getMessage());            
        }
        return browsers;
        
    }
    
    /**
     * When the branding config turns on app links, returns a heading line followed by one line for
     * each download URL that is set, in the order desktop, Android, iOS; otherwise returns "".
     */
    public static String appUrlsForSharing(Context context, BrandingConfiguration brandingConfiguration) {
        
        String appUrlHeading = "";
        
        if (brandingConfiguration.getBrand().getConfig().getSHOWAPPLINKINCONFERENCEINFO()) {
            appUrlHeading = "\n"+context.getString(R.string.app_url_share_heading);
            
            String appUrl = "";
            
            if (brandingConfiguration.getBrand().getMdefault().getPCDOWNLOADURL() != null) {
                appUrl = appUrl + "\n" + context.getString(R.string.desktop_app_url_label) + " " + brandingConfiguration.getBrand().getMdefault().getPCDOWNLOADURL();
            }
            
            if (brandingConfiguration.getBrand().getMdefault().getANDROIDDOWNLOADURL() != null) {
                
                appUrl = appUrl + "\n" + context.getString(R.string.android_app_url_label) + " " + brandingConfiguration.getBrand().getMdefault().getANDROIDDOWNLOADURL();
            }
            
            if (brandingConfiguration.getBrand().getMdefault().getIOSDOWNLOADURL() != null) {
                
                appUrl = appUrl + "\n" + context.getString(R.string.ios_app_url_label) + " " + brandingConfiguration.getBrand().getMdefault().getIOSDOWNLOADURL();
            }
            
            
            // With the flag on but no URLs set, the result is the heading alone.
            if(!appUrl.isEmpty()){
                appUrl = appUrlHeading+appUrl;
            }else
            {
                appUrl = appUrlHeading;
            }
            return appUrl;
        }
        
        return appUrlHeading;
    }
    
    public static String addNewLineIfRequired(String descrpition) {
        
        if (descrpition != null) {
            if (!descrpition.isEmpty()) {
                return "";
            }
        } else {
            return "";
        }
        return "";
    }
    
    public static void showNormalToast(Context context, String toast) {
        // Toast.makeText needs a thread with a Looper, so this overload must be called on the main
        // thread; the String-only overload below posts to the UI thread itself.
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
    }
    
    public static void showNormalToast(final String toast) {
        
        // Runs on the UI thread of applicationActivity with a long duration, so it can be called
        // from background code.
        applicationActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(applicationActivity, toast, Toast.LENGTH_LONG).show();
            }
        });
    }
    
    /**
     * Returns each distinct group name once, in the order first seen; for groups A, B, A, C the
     * headings are A, B, C.
     */
    public static List<String> getAgendaFilesHeadings(ArrayList<AgendaFile> agendaFiles) {
        List<String> headings = new ArrayList<>();
        
        for (AgendaFile agendaFile : agendaFiles) {
            
            if (headings.size() == 0) {
                headings.add(agendaFile.getGroup());
                
            } else {
                if (!headings.contains(agendaFile.getGroup())) {
                    headings.add(agendaFile.getGroup());
                    
                }
            }
            
            
        }
        return headings;
    }
    
    /**
     * Filters agenda files to those whose group equals title exactly, keeping their original
     * order.
     */
    public static ArrayList<AgendaFile> getAgendaFilesOfSelectedGroup(ArrayList<AgendaFile> agendaFiles, String title) {
        ArrayList<AgendaFile> agendaFilesOfSelectedGroup = new ArrayList<>();
        
        for (AgendaFile agendaFile : agendaFiles) {
            
            if (agendaFile.getGroup().equals(title)) {
                agendaFilesOfSelectedGroup.add(agendaFile);
            }
        }
        return agendaFilesOfSelectedGroup;
    }
    
    public static String getNumberOfAgendaFiles(ArrayList<AgendaFile> agendaFiles, String title) {
        
        ArrayList<AgendaFile> agendaFilesOfSelectedGroup = new ArrayList<>();
        
        for (AgendaFile agendaFile : agendaFiles) {
            
            if (agendaFile.getGroup().equals(title)) {
                agendaFilesOfSelectedGroup.add(agendaFile);
            }
        }
        // Returns the match count as a string for direct display; for example, two files in the
        // group give "2".
        return String.valueOf(agendaFilesOfSelectedGroup.size());
    }
    
    public static PreAuthResponse createPreAuthResponseFromMeetingDataFromServer(MeetingDataFromServer meetingDataFromServer) {
        // Builds the same seven-field PreAuthResponse as createPreAuthResponse.
        return new PreAuthResponse(meetingDataFromServer.getToken(), meetingDataFromServer.getExpiryInSec(), meetingDataFromServer.getMeetingID(), meetingDataFromServer.getTitle(), meetingDataFromServer.getDescription(), meetingDataFromServer.getRole(), meetingDataFromServer.getType());
        
    }
    
    /**
     * Returns every reference contact whose group equals groupname; contacts with no group are
     * skipped.
     */
    public static List<Contact> loadGroupContacts(Contacts selectedContactsReferences, String groupname) {
        List<Contact> groupContacts = new ArrayList<>();
        for (int i = 0; i < selectedContactsReferences.getContacts().size(); i++) {
            if (selectedContactsReferences.getContacts().get(i).getGroup() != null && selectedContactsReferences.getContacts().get(i).getGroup().equals(groupname)) {
                groupContacts.add(selectedContactsReferences.getContacts().get(i));
            }
        }
        return groupContacts;
        
    }
    
    /**
     * Expands a selection into individual contacts: an ungrouped contact is added as it is, while
     * a grouped one stands for every contact of that group in the reference list. Duplicates,
     * judged by getContact(), are kept only once, in the order first seen, so picking two members
     * of the same group adds the group once.
     */
    public static List<Contact> getAllContacts(Contacts selectedContactsReferences, List<Contact> sselectedContacts) {
        List<Contact> allContacts = new ArrayList<>();
        List<Contact> groupcontacts;
        for (Contact contact : sselectedContacts) {
            if (contact.getGroup() == null) {
                if (isNewContact(allContacts, contact)) {
                    allContacts.add(contact);
                }
            } else {
                groupcontacts = loadGroupContacts(selectedContactsReferences, contact.getGroup());
                for (Contact cnt : groupcontacts) {
                    if (isNewContact(allContacts, cnt)) {
                        allContacts.add(cnt);
                    }
                }
            }
            
        }
        return allContacts;
        
    }
    
    /**
     * A linear scan, so building a list of n contacts takes on the order of n² comparisons.
     */
    private static boolean isNewContact(List<Contact> selectedContactList, Contact contact) {
        if (selectedContactList.size() == 0) {
            return true;
        }
        for (Contact conta : selectedContactList) {
            if (conta.getContact().equals(contact.getContact())) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Returns a one-character initial for the user's own avatar; "You (Ann Lee)" gives "A" from
     * the bracketed name, "Ann Lee" gives "A" from the first word, and an empty name gives " ".
     */
    public static String getProperNameForMe(String displayName) {
        String[] words = displayName.trim().split(" ", 2);
        String name = null;
        // Own name is "<you_value> (<name>)" until a status update stores the plain name.
        if (words.length > 1 && words[1].trim().startsWith("(") && words[1].trim().length() > 1) {
            name = String.valueOf(words[1].trim().toCharArray()[1]);
            
        } else if (!words[0].isEmpty()) {
            name = String.valueOf(words[0].toCharArray()[0]);
        } else {
            name = " ";
        }
        return name;
        
    }
    
    /**
     * Returns the gap between two timestamps as localised text, showing only the largest non-zero
     * unit and every smaller one. If either timestamp fails to parse, the exception is printed and
     * "" is returned.
     */
    public static String getTimeDifference(String start_date, String endDate) {
        String queriesCount = "";
        
        SimpleDateFormat format = new SimpleDateFormat("dd/M/yyyy hh:mm:ss");
        try {
            DateTimeZone timeZone = DateTimeZone.getDefault();
            
            DateTime startDate = new DateTime(start_date, timeZone);
            DateTime startDateString = new DateTime(endDate, timeZone);
            
            //milliseconds
            long different = startDateString.getMillis() - startDate.getMillis();
            
            System.out.println("startDate : " + startDate);
            System.out.println("endDate : " + startDateString);
            System.out.println("different : " + different);
            
            long secondsInMilli = 1000;
            long minutesInMilli = secondsInMilli * 60;
            long hoursInMilli = minutesInMilli * 60;
            long daysInMilli = hoursInMilli * 24;
            
            // Division and remainder peel off one unit at a time; 3,725,000 ms gives 0 days, 1
            // hour, 2 minutes and 5 seconds.
            long elapsedDays = different / daysInMilli;
            different = different % daysInMilli;
            
            long elapsedHours = different / hoursInMilli;
            different = different % hoursInMilli;
            
            long elapsedMinutes = different / minutesInMilli;
            different = different % minutesInMilli;
            
            long elapsedSeconds = different / secondsInMilli;
            
            // With no days, hours or minutes, only seconds are shown, such as 45 followed by the
            // seconds string; the unit strings are appended directly after the numbers.
            if (elapsedDays == 0 && elapsedHours == 0 && elapsedMinutes == 0) {
                queriesCount = elapsedSeconds + applicationActivity.getString(R.string.seconds);
            } else if (elapsedDays == 0 && elapsedHours == 0) {
                queriesCount = elapsedMinutes + applicationActivity.getString(R.string.minutes) + " " + elapsedSeconds + applicationActivity.getString(R.string.seconds);
            } else if (elapsedDays == 0) {
                queriesCount = elapsedHours + applicationActivity.getString(R.string.hours) + " " + elapsedMinutes + applicationActivity.getString(R.string.minutes) + " " + elapsedSeconds + applicationActivity.getString(R.string.seconds);
            } else {
                queriesCount = elapsedDays + applicationActivity.getString(R.string.days) + " " + elapsedHours + applicationActivity.getString(R.string.hours) + " " + elapsedMinutes + applicationActivity.getString(R.string.minutes) + " " + elapsedSeconds + applicationActivity.getString(R.string.seconds);
                
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queriesCount;
    }
    
    /**
     * Builds a range such as "<date> <time> <to> <time>", repeating the date after "to" only when
     * the two timestamps fall on different local days.
     */
    public static String getStartAndEndTime(String startTime, String endTime) {
        String startAndEndTime = "";
        String endTimeTxt = "";
        SimpleDateFormat format = new SimpleDateFormat("dd/M/yyyy hh:mm:ss");
        try {
            DateTimeZone timeZone = DateTimeZone.getDefault();
            
            DateTime startDate = new DateTime(startTime, timeZone);
            DateTime endDatetime = new DateTime(endTime, timeZone);
            
            if (startDate.getYear() == endDatetime.getYear() && startDate.getMonthOfYear() == endDatetime.getMonthOfYear() && startDate.getDayOfMonth() == endDatetime.getDayOfMonth()) {
                // Passing a null context is fine because both parse*ForConferenceDetails helpers
                // ignore it.
                startAndEndTime = parseDateForConferenceDetails(startTime, null) + " " + parseTimeForConferenceDetails(startTime, null);
                endTimeTxt = parseTimeForConferenceDetails(endTime, null);
                
                
            } else {
                startAndEndTime = parseDateForConferenceDetails(startTime, null) + " " + parseTimeForConferenceDetails(startTime, null);
                endTimeTxt = parseDateForConferenceDetails(endTime, null) + " " + parseTimeForConferenceDetails(endTime, null);
                
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // If parsing fails, endTimeTxt stays empty, so the "to" word is dropped and the result is
        // the start text followed by spaces.
        return startAndEndTime + " " + (!endTimeTxt.isEmpty() ? applicationActivity.getString(R.string.to) : "") + " " + endTimeTxt;
        
    }
    
    /**
     * True when the end is more than exactly 12 hours after the start; 12:00:00 gives false,
     * 12:00:01 gives true, and any full day gives true. Gaps of zero or less give false.
     */
    public static boolean isDifferenceBetweenStartAndEndTimeWrong(Date startdate, Date endDate) {
        long difference = endDate.getTime() - startdate.getTime();
        
        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;
        
        long elapsedDays = difference / daysInMilli;
        difference = difference % daysInMilli;
        
        long elapsedHours = difference / hoursInMilli;
        difference = difference % hoursInMilli;
        
        long elapsedMinutes = difference / minutesInMilli;
        difference = difference % minutesInMilli;
        
        long elapsedSeconds = difference / secondsInMilli;
        
        if (elapsedDays > 0) {
            return true;
        }
        if (elapsedHours > 12) {
            return true;
        }
        // Exactly twelve hours is allowed; any extra whole second beyond it is not, while extra
        // milliseconds are ignored.
        if (elapsedHours == 12) {
            if (elapsedMinutes > 0 || elapsedSeconds > 0) {
                return true;
            }
        }
        return false;
        
    }
    
    /**
     * Turns deep-link data into a PreAuthResponse: URL-decode, then Base64-decode, then parse the
     * JSON into MeetingDataFromServer. URL decoding must come first because percent-escapes are
     * not valid Base64; a Base64 failure throws IllegalArgumentException to the caller.
     */
    public static PreAuthResponse getPreAuthResponse(String data) {
        
        String dataFromAuthDeepLink = null;
        try {
            dataFromAuthDeepLink = URLDecoder.decode(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        
        
        byte[] decodedBytes = null;
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // As in getPassword, java.util.Base64 is used from API 26 and the Android decoder on
            // older devices.
            decodedBytes = java.util.Base64.getDecoder().decode(dataFromAuthDeepLink);
            
        } else {
            decodedBytes = android.util.Base64.decode(dataFromAuthDeepLink, Base64.DEFAULT);
            
        }
        
        String decodedString = new String(decodedBytes);
        
        MeetingDataFromServer meetingDataFromServer = Constants.GSON.fromJson(decodedString, MeetingDataFromServer.class);
        
        return createPreAuthResponse(meetingDataFromServer);
        
    }
    
    public static PreAuthResponse createPreAuthResponse(MeetingDataFromServer meetingDataFromServer) {
        // Keeps only the token, its expiry, the meeting ID, title, description, role and type from
        // the server data.
        return new PreAuthResponse(meetingDataFromServer.getToken(), meetingDataFromServer.getExpiryInSec(), meetingDataFromServer.getMeetingID(), meetingDataFromServer.getTitle(), meetingDataFromServer.getDescription(), meetingDataFromServer.getRole(), meetingDataFromServer.getType());
        
    }
    
    /**
     * Saves the file at url into the public Downloads folder through DownloadManager and notifies
     * onComplete when the download finishes. The caller owns the receiver and must unregister it.
     */
    public static void downloadFile(String url, Fragment fragment, BroadcastReceiver onComplete) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // From API 33, dynamically registered receivers must declare whether they are exported;
        // the completion broadcast is sent by the system download service, so the receiver is
        // registered as exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            fragment.getActivity().registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
        }else{
            // Registering before enqueue means a download that completes quickly cannot finish
            // before the receiver is in place.
            fragment.getActivity().registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
        // The file name is guessed from the URL alone, because no content disposition or MIME type
        // is passed.
        String fileName = URLUtil.guessFileName(url, null, null);
        
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        
        DownloadManager downloadManager = (DownloadManager) fragment.getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
    }
    
    public static Boolean checkPhoneNumberIsValid(String phone) {
        // Turns validatePhoneNumber into a yes/no answer; any exception counts as invalid.
        try {
            validatePhoneNumber(phone);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
    
    /**
     * Parses the number with no default region, so it must be written in international form with a
     * leading '+'; a valid number is returned as it is.
     */
    public static Phonenumber.PhoneNumber validatePhoneNumber(String phoneNumberToValidate) throws BadPhoneNumberException {
        try {
            
            Phonenumber.PhoneNumber phoneNumber = PHONE_NUMBER_UTIL.parse(phoneNumberToValidate,null);
            
            if (PHONE_NUMBER_UTIL.isValidNumber(phoneNumber)) {
                return phoneNumber;
            }
            // Only these four possibility results get their own messages; IS_POSSIBLE and any
            // other result fall through to the generic exception after the try.
            switch (PHONE_NUMBER_UTIL.isPossibleNumberWithReason(phoneNumber)) {
                case INVALID_LENGTH:
                    throw new BadPhoneNumberException("Unable to parse '" + phoneNumberToValidate + "' Invalid Length");
                case INVALID_COUNTRY_CODE:
                    throw new BadPhoneNumberException("Unable to parse '" + phoneNumberToValidate + "' Invalid Country Code");
                case TOO_LONG:
                    throw new BadPhoneNumberException("Unable to parse '" + phoneNumberToValidate + "' too Long");
                case TOO_SHORT:
                    throw new BadPhoneNumberException("Unable to parse '" + phoneNumberToValidate + "' too Short");
            }
            
        } catch (NumberParseException e) {
            // Parse failures, such as a number without '+', are wrapped so callers only ever
            // handle BadPhoneNumberException.
            throw new BadPhoneNumberException(e);
        }
        
        throw new BadPhoneNumberException("Unable to parse '" + phoneNumberToValidate + "'");
    }
    
    /**
     * Splits an international number into "countrydialcode" (a '+' plus the country code, such as
     * "+44") and "phno" (the national significant number). On parse failure the map is returned
     * empty.
     */
    public static HashMap<String, String> getCountryCodeFromPhoneNumber(String phone) {
        
        HashMap<String, String> map = new HashMap<>();
        
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        Phonenumber.PhoneNumber phoneNumber = null;
        try {
            // An empty default region, like null in validatePhoneNumber, requires the leading '+'.
            phoneNumber = phoneUtil.parse(phone, "");
            map.put("countrydialcode", "+" + phoneNumber.getCountryCode());
            map.put("phno", phoneUtil.getNationalSignificantNumber(phoneNumber));
            
            
        } catch (NumberParseException e) {
            System.err.println("NumberParseException was thrown: " + e.toString());
        }
        
        return map;
        
        
    }
    
    public static String generateJavascriptFunction(String functionName, String data) {
        // Inserts data verbatim between the parentheses, so it must already be a valid JavaScript
        // expression such as JSON; ("onJoin", "{\"a\":1}") gives "$_APP.onJoin({"a":1});".
        return "$_APP." + functionName + "(" + data + ");";
        
        
    }
}
