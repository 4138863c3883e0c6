/*
 * Backs the reschedule screen. setInitialUi copies an existing conference into fields and
 * LiveData. The fragment and the picker dialogs then edit dates, times, the waiting room and the
 * time zone, and the handle methods turn each chosen Date into readable labels and a server
 * string. initialize must run first, because context, the fragment and the shared view model start
 * null and most methods use them. LiveData holds what the UI shows, while the private fields hold
 * values in server form; startTime and endTime are shared by the handle methods and
 * validateFields.
 */
package com.jalronex.vconsol.ui.home.schedule.reschedule;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.icu.text.SimpleDateFormat;
import android.os.Build;
import android.text.format.DateFormat;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.jalronex.vconsol.R;
import com.jalronex.vconsol.api.HomeApis;
import com.jalronex.vconsol.databinding.RescheduleFragmentBinding;
import com.jalronex.vconsol.ui.home.conference.entity.Conference;
import com.jalronex.vconsol.ui.home.schedule.ScheduleSharedViewModel;
import com.jalronex.vconsol.ui.home.schedule.entity.WaitingRoomEnableStatus;
import com.jalronex.vconsol.utils.Utilities;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.inject.Inject;

public class RescheduleViewModel extends ViewModel {
    private static final String TAG = "RescheduleViewModel";
    RescheduleFragmentBinding binding;

    RescheduleFragment rescheduleFragment;
    Context context;
    RescheduleRepo rescheduleRepo;

    /**
     * Set by field injection after construction, not by the constructor.
     */
    @Inject
    HomeApis homeApis;
    /**
     * Hold the calendar of the most recent picker so its listener can read and change it after the
     * dialog closes.
     */
    Calendar dateCalendar, timeCalendar;
    Conference conference;
    /**
     * title and description start empty; the other strings stay null until setInitialUi fills
     * them.
     */
    private String title = "", description = "", startTime, endTime, timeZone;

    ScheduleSharedViewModel sharedViewModel;

    MutableLiveData<Boolean> scheduleSuccessMutableLiveData = new MutableLiveData<>();
    MutableLiveData<String> scheduleFailMutableLiveData = new MutableLiveData<>();

    MutableLiveData<Date> startDateMutableLiveData = new MutableLiveData<>();
    MutableLiveData<Date> endDateMutableLiveData = new MutableLiveData<>();

    MutableLiveData<String> readableStartDateMutableLiveData = new MutableLiveData<>();
    MutableLiveData<String> readableEndDateMutableLiveData = new MutableLiveData<>();
    MutableLiveData<String> readableStartTimeMutableLiveData = new MutableLiveData<>();
    MutableLiveData<String> readableEndTimeMutableLiveData = new MutableLiveData<>();
    /**
     * Starts as the literal text Never, and no method in this class changes it.
     */
    MutableLiveData<String> repeateMutableLiveData = new MutableLiveData<>("Never");
    MutableLiveData<Boolean> screensharePermissionMutableLiveData = new MutableLiveData<>(false);
    MutableLiveData<Boolean> muteOnJoinMutableLiveData = new MutableLiveData<>(false);
    /**
     * Holds the literal Never until handleWaitingRoomEnableStatus replaces it with localized text.
     */
    MutableLiveData<String> waitingMessageMutableLiveData = new MutableLiveData<>("Never");




    private boolean audioMuted, needsContentPermission;
    private boolean waitingRoom, passiveWaitingRoom;


    /**
     * Empty so the injector can build the object; the real setup happens in initialize and
     * setInitialUi.
     */
    @Inject
    public RescheduleViewModel() {
    }

    public void initialize(Context context, RescheduleFragment rescheduleFragment, RescheduleFragmentBinding binding,ScheduleSharedViewModel sharedViewModel) {
        this.context = context;
        this.rescheduleFragment = rescheduleFragment;
        this.binding = binding;
        this.sharedViewModel=sharedViewModel;
    }

    /**
     * Must follow initialize, because the waiting-room handler reads context and the time zone
     * goes through sharedViewModel. Values are posted, so observers see them on a later
     * main-thread pass, not when this method returns.
     */
    public void setInitialUi(Conference conference) {
        this.conference = conference;
        title = conference.getTitle();
        description = conference.getDescription();
        startTime = conference.getStartAt();
        endTime = conference.getEndAt();
        waitingRoom = conference.getWaitingRoom();
        passiveWaitingRoom = conference.getPassiveWaitingRoom();
        audioMuted = conference.getAudioMuted();
        timeZone =conference.getTimeZone();
        needsContentPermission = conference.getNeedsContentPermission();


        // Either date becomes null if its string cannot be parsed, and the picker dialogs then
        // have no date to open on.
        startDateMutableLiveData.postValue(getDateObjectFromDateString(startTime));
        endDateMutableLiveData.postValue(getDateObjectFromDateString(endTime));

        // Reuses handleWaitingRoomEnableStatus so the two flags and the waiting-room label are set
        // the same way as for later changes.
        WaitingRoomEnableStatus waitingRoomEnableStatus=new WaitingRoomEnableStatus(waitingRoom, passiveWaitingRoom);
        handleWaitingRoomEnableStatus(waitingRoomEnableStatus);
        muteOnJoinMutableLiveData.postValue(audioMuted);
        screensharePermissionMutableLiveData.postValue(needsContentPermission);



        sharedViewModel.getTimeZoneMutableLiveData().postValue(timeZone);

    }

    /**
     * Parses a timestamp with a literal T between date and time and a trailing zone offset such as
     * Z. Returns null below API 24, where this android.icu formatter is not available, and also
     * when parsing fails, since the exception is only printed.
     */
    private Date getDateObjectFromDateString(String dateobj) {
        Date date = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX");
            try {
                date = simpleDateFormat.parse(dateobj);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    public void setTitle(String title) {
        this.title = title;

    }

    public String getTitle() {
        return title;
    }

    /**
     * Stores the argument as the description, whatever the parameter is called.
     */
    public void setDescription(String title) {
        this.description = title;

    }

    public String getDescription() {
        return description;
    }

    /**
     * Updates only the field; muteOnJoinMutableLiveData keeps the value that setInitialUi posted.
     */
    public void setAudioMuted(boolean audioMuted) {
        this.audioMuted = audioMuted;
    }

    public void setNeedsContentPermission(boolean needsContentPermission) {

        this.needsContentPermission = needsContentPermission;
    }

    public MutableLiveData<Boolean> listenScheduleSuccess() {
        return scheduleSuccessMutableLiveData;
    }

    public MutableLiveData<String> listenScheduleFail() {
        return scheduleFailMutableLiveData;
    }

    /**
     * Maps the two flags to a label. Both true gives the active and passive texts joined by a
     * space, one true gives that one text, and both false gives never. The flags are stored first
     * so they match the posted label.
     */
    public void handleWaitingRoomEnableStatus(WaitingRoomEnableStatus waitingRoomEnableStatus) {
        waitingRoom = waitingRoomEnableStatus.getWaitingRoom();
        passiveWaitingRoom = waitingRoomEnableStatus.getPassiveWaitingRoom();
        // Default label, kept when no branch below replaces it.
        String waitingMessage = context.getString(R.string.never);

        if (waitingRoomEnableStatus.getWaitingRoom() && waitingRoomEnableStatus.getPassiveWaitingRoom()) {
            waitingMessage = context.getString(R.string.active) + " " + context.getString(R.string.passive);
        } else if (waitingRoomEnableStatus.getWaitingRoom()) {
            waitingMessage = context.getString(R.string.active);
        } else if (waitingRoomEnableStatus.getPassiveWaitingRoom()) {
            waitingMessage = context.getString(R.string.passive);
        } else if (waitingRoomEnableStatus.getWaitingRoom() == false && waitingRoomEnableStatus.getPassiveWaitingRoom() == false) {
            waitingMessage = context.getString(R.string.never);
        }
        waitingMessageMutableLiveData.postValue(waitingMessage);

    }

   /**
    * Keeps the zone locally and posts it to the shared view model, where other schedule screens
    * can read it.
    */
   public void handletimeZone(String timezone ){
        this.timeZone=timezone;
        sharedViewModel.getTimeZoneMutableLiveData().postValue(timezone);
    }

    public MutableLiveData<Date> listenStartDate() {
        return startDateMutableLiveData;
    }

    public MutableLiveData<Date> listenEndDate() {
        return endDateMutableLiveData;
    }

    /**
     * Opens on the current start or end date, which must be non-null because the calendar is set
     * from it. Only year, month and day are replaced, so the hour and minute stay: a start at
     * 14:30 on day 5 moved to day 9 becomes 14:30 on day 9.
     */
    public void showDatePickerDialog(boolean isStartDate) {

        dateCalendar = new GregorianCalendar();

        if (isStartDate) {
            dateCalendar.setTime(startDateMutableLiveData.getValue());
        } else {
            dateCalendar.setTime(endDateMutableLiveData.getValue());
        }
        int year = dateCalendar.get(Calendar.YEAR);
        int month = dateCalendar.get(Calendar.MONTH);
        int day = dateCalendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                dateCalendar.set(year, month, dayOfMonth);
                Date date = dateCalendar.getTime();
                if (isStartDate) {
                    startDateMutableLiveData.postValue(date);

                } else {
                    endDateMutableLiveData.postValue(date);

                }

            }
        }, year, month, day);
        // Blocks days before today by setting the minimum to one second before now.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

        datePickerDialog.show();

    }

    /**
     * The picker opens on the hour and minute of the start or end date, which must be non-null.
     */
    public void showTimePickerDialog(boolean isStartTime) {

        timeCalendar = new GregorianCalendar();
        timeCalendar.setTime(isStartTime ? startDateMutableLiveData.getValue() : endDateMutableLiveData.getValue());
        int hour = timeCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = timeCalendar.get(Calendar.MINUTE);
        // The clock style follows the device's 24-hour setting.
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                // Year, month and day come from the date the picker opened on, so only the hour
                // and minute change. Seconds keep their old value, because this five-argument set
                // call does not touch them.
                int year = timeCalendar.get(Calendar.YEAR);
                int month = timeCalendar.get(Calendar.MONTH);
                int day = timeCalendar.get(Calendar.DAY_OF_MONTH);
                timeCalendar.set(year, month, day, hour, minute);
                Date date = timeCalendar.getTime();
                if (isStartTime) {
                    startDateMutableLiveData.postValue(date);
                } else {
                    endDateMutableLiveData.postValue(date);
                }
            }
        }, hour, minute, DateFormat.is24HourFormat(context));
        timePickerDialog.show();

    }

    /**
     * Runs two Utilities checks in order on the server-form startTime and endTime. The end check
     * runs only if the start check passes, and each failure shows its own short toast. Nothing is
     * returned, so callers cannot tell whether the fields passed.
     */
    public void validateFields() {
        if (!Utilities.checkIfStartTimeIsGraterThanCurrentTime(startTime)) {
            Toast.makeText(context, context.getString(R.string.start_time_less_than_current_time), Toast.LENGTH_SHORT).show();
        } else {
            if (!Utilities.checkEndTimeIsGreterThanStartTime(startTime, endTime)) {
                Toast.makeText(context, context.getString(R.string.end_time_less_than_start_time), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Turns a chosen end Date into a display date and time for the labels, and into the server
     * string kept in endTime, which validateFields later checks.
     */
    public void handleEndDateAndTime(Date endDate) {
        String displayDate = Utilities.convertToReadableFormatDate(endDate, context);
        String displayTime = Utilities.convertToReadableFormatTime(endDate, context);

        endTime = Utilities.convertDateFormatForServer(endDate);
        readableEndDateMutableLiveData.postValue(displayDate);
        readableEndTimeMutableLiveData.postValue(displayTime);

    }

    /**
     * Does the same for the start; startTime is the value validateFields compares with the current
     * time.
     */
    public void handleStartDateAndTime(Date startDate) {
        String displayDate = Utilities.convertToReadableFormatDate(startDate, context);
        String displayTime = Utilities.convertToReadableFormatTime(startDate, context);


        startTime = Utilities.convertDateFormatForServer(startDate);
        readableStartDateMutableLiveData.postValue(displayDate);
        readableStartTimeMutableLiveData.postValue(displayTime);
    }

    public MutableLiveData<String> getReadableStartDateMutableLiveData() {
        return readableStartDateMutableLiveData;
    }

    public MutableLiveData<String> getReadableEndDateMutableLiveData() {
        return readableEndDateMutableLiveData;
    }

    public MutableLiveData<String> getReadableStartTimeMutableLiveData() {
        return readableStartTimeMutableLiveData;
    }

    public MutableLiveData<String> getReadableEndTimeMutableLiveData() {
        return readableEndTimeMutableLiveData;
    }

    public MutableLiveData<String> getRepeateMutableLiveData() {
        return repeateMutableLiveData;
    }


    public MutableLiveData<Boolean> getScreensharePermissionMutableLiveData() {
        return screensharePermissionMutableLiveData;
    }

    public MutableLiveData<Boolean> getMuteOnJoinMutableLiveData() {
        return muteOnJoinMutableLiveData;
    }

    public MutableLiveData<String> getWaitingMessageMutableLiveData() {
        return waitingMessageMutableLiveData;
    }

    /**
     * Navigates through the reschedule fragment's own controller, using its action to the
     * time-zone screen.
     */
    public void moveToTimeZone(){

        NavDirections action= RescheduleFragmentDirections.actionRescheduleFragmentToScheduleTimeZoneFragment();
        NavHostFragment.findNavController(rescheduleFragment).navigate(action);

    }
    public void moveToWaitingRoom(){
        NavDirections action=RescheduleFragmentDirections.actionRescheduleFragmentToScheduleWaitingRoomStatusFragment();
        NavHostFragment.findNavController(rescheduleFragment).navigate(action);

    }

    /**
     * Finds the controller from whichever fragment Utilities reports as visible, not from
     * rescheduleFragment, and navigates by destination id rather than by an action.
     */
    public void moveToRepeate(){
        int destinationid =R.id.scheduleRepeateModeFragment;
        NavController navController= Navigation.findNavController(Utilities.getCurrentVisibleFragment().getView());
        navController.navigate(destinationid);

    }

    public void moveToInvitees(){
        int destinationid =R.id.scheduleInviteesBaseFragment;
        NavController navController= Navigation.findNavController(Utilities.getCurrentVisibleFragment().getView());
        navController.navigate(destinationid);

    }

    /**
     * Passes back handling to the host activity, so call it only while the fragment is attached
     * and getActivity is non-null.
     */
    public void onBackPress(){
        rescheduleFragment.getActivity().onBackPressed();
    }

}
