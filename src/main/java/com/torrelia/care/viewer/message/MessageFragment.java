/*
 * Shows event messages filtered by device, event type and day, with those three filters as the
 * tabs of a drop-down menu and the list as its content. Each filter change, calendar click, pull
 * gesture or new record calls requestEventList. That method either sends a query to the local
 * loader (AP mode) or the cloud loader, or posts an out-of-range code instead. Results come back
 * as EventBus messages to onGetEventList, which reads the list from the loader, sorts and filters
 * it, and fills the list adapter. selectedDay and pendingQuery are shared by all of these paths. A
 * separate calendar message fills eventCalendarMap, which drives the day marks on the calendar.
 */
package com.torrelia.care.viewer.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.ixvevan.client.bean.CalendarInfo;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.EventType;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.view.DropDownMenu;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.adapter.DeviceListViewAdapter;
import com.torrelia.care.viewer.main.BaseFragment;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.care.viewer.push.mediapush.NotificationManager;
import com.torrelia.framwork.bean.Device;
import com.torrelia.framwork.manager.ChargeManager;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.utiles.CommonUtils;
import com.torrelia.framwork.utiles.DateUtils;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.framwork.utiles.ScreenUtils2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import annotation.ActivityAnnotation;
import event.EventMessage;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import app.model.ItemRecord;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息页面，按设备、事件类型和日期查询事件消息
 */
@ActivityAnnotation
public class MessageFragment extends BaseFragment implements View.OnClickListener {
    private DropDownMenu dropDownMenu;
    /**
     * In AP mode this holds the list given to setDeviceList; otherwise onCreate replaces it with
     * DeviceListViewAdapter.deviceList. Whether it is empty also picks the no-device text in
     * showNoMessage and showQueryFailed.
     */
    private List<Device> deviceList = new ArrayList<>(0);
    private TextView yearText, monthText;
    private ImageButton leftArrowButton, rightArrowButton;
    private CalendarView calendarView;
    private String[] monthArray;
    private View calendarContainer;
    /**
     * Filled in initViews in the same order as dropDownTitles: device list, type list, then the
     * calendar panel, so each tab opens its matching view.
     */
    private List<View> popupViews = new ArrayList<>();
    private ListView messageListView;
    private ClassicsHeader classicHeader;
    /**
     * selectedDay and todayText are yyyy-MM-dd strings; plain string equality between them decides
     * the pull-down header text and whether pulling down does anything.
     */
    private String selectedDay, todayText, apDeviceId;
    private String[] dropDownTitles = new String[3];
    /**
     * Days that have events, keyed by device id; replaced from the active loader when the calendar
     * message arrives and read to mark the calendar.
     */
    private Map<String, List<CalendarInfo>> eventCalendarMap = new HashMap<>();
    private ConstraintLayout noneMessageLayout;
    private TextView noneMessageText;
    private SmartRefreshLayout refreshLayout;
    private Context context;
    private boolean apMode;
    private MessageTypeAdapter typeAdapter;
    private MessageDeviceAdapter deviceAdapter;
    private MessageListAdapter listAdapter;
    private LocalEventManager apLoader;
    private CloudEventManager cloudLoader;
    /**
     * Set by requestEventList just before a query is sent and cleared when a result is taken, so
     * result messages that arrive with no query outstanding are ignored.
     */
    private boolean pendingQuery = false;
    /**
     * Adapter position of the chosen device, reapplied when a device is renamed.
     */
    private int selectedDevicePosition;

    public static String logTag = "c";
    private Date today;
    private List<Integer> ignoredEventTypes;
    /**
     * Non-null only while onGetEventList handles a result; sortAndFilterEvents adds to it.
     */
    private List<Event> filteredEvents;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        deviceAdapter = new MessageDeviceAdapter(context);
        typeAdapter = new MessageTypeAdapter(context);
        listAdapter = new MessageListAdapter(context);
        // apMode is only ever set by setDeviceList, so that call must come before onCreate for
        // this branch to run; the AP loader is only created when the list has a first device.
        if (apMode) {
            apLoader = LocalEventManager.getInstance();
            if (deviceList != null && deviceList.size() > 0) {
                apDeviceId = deviceList.get(0).getDeviceId();
                //获取APMode本地录像的日历列表
                apLoader.queryCalendars(apDeviceId);
                listAdapter.setApMode(apDeviceId);
            }
        } else {
            // Cloud mode takes the device list held by DeviceListViewAdapter and drops any list
            // set earlier.
            deviceList = DeviceListViewAdapter.deviceList;
            cloudLoader = CloudEventManager.getInstance(context);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the returned view is attached by the fragment framework.
        View view = LayoutInflater.from(context).inflate(R.layout.message_main_layout, null);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the empty state first, so the screen has content until the first result message
        // replaces it.
        showNoMessage();
        requestEventList();
    }

    private void initViews(View view) {
        //获取今天的日期
        today = new Date();
        if (CommonUtils.useViewerTimeZone()) {
            try {
                // With the viewer time zone, the date is the part of the stamp string before the
                // first space, giving yyyy-MM-dd.
                todayText = HMViewer.getInstance().stampToDate(today.getTime()).split(" ")[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            todayText = DateUtils.formatDate("yyyy-MM-dd", today);
        }
        selectedDay = todayText;
        dropDownTitles[0] = getResources().getString(R.string.message_all_devices_label);
        dropDownTitles[1] = getResources().getString(R.string.message_all_device_types_label);
        if (CommonUtils.useViewerTimeZone()) {
            try {
                String date = HMViewer.getInstance().stampToDate(today.getTime());
                // Characters 5 to 9 of yyyy-MM-dd are the MM-dd part, the same form the other
                // branch formats.
                dropDownTitles[2] = date.split(" ")[0].substring(5, 10);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            dropDownTitles[2] = DateUtils.formatDate("MM-dd", today);
        }
        RelativeLayout titleLayout = view.findViewById(R.id.title_layout);
        int statusBarHeight = ScreenUtils2.getStatusBarHeight(context);
        titleLayout.setPadding(0, statusBarHeight, 0, 0);
        monthArray = getResources().getStringArray(R.array.month_array);
        dropDownMenu = view.findViewById(R.id.dropDownMenu);
        ListView deviceListView = new ListView(context);
        deviceAdapter.updateDeviceList(deviceList);
        deviceListView.setDividerHeight(0);
        deviceListView.setAdapter(deviceAdapter);
        ListView typeListView = new ListView(context);
        typeListView.setDividerHeight(0);
        typeListView.setAdapter(typeAdapter);
        // initCalendar creates calendarContainer, so it must run before that view is added to
        // popupViews.
        initCalendar();
        popupViews.add(deviceListView);
        popupViews.add(typeListView);
        popupViews.add(calendarContainer);
        deviceListView.setOnItemClickListener(new DeviceItemClickListener());
        typeListView.setOnItemClickListener(new TypeItemClickListener());
        View contentView = LayoutInflater.from(context).inflate(R.layout.message_content_layout, null);
        //初始化下拉刷新控件
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableAutoLoadMore(false);
        classicHeader = contentView.findViewById(R.id.classic_header);
        classicHeader.setEnableLastTime(false);
        // These strings are written on the header instance. The ClassicsFooter strings below are
        // assigned through the class name, so they are static and shared by every footer in the
        // process.
        classicHeader.REFRESH_HEADER_PULLING = getString(R.string.refresh_header_pulling_today_label);
        classicHeader.REFRESH_HEADER_RELEASE = getString(R.string.refresh_header_release_label);
        classicHeader.REFRESH_HEADER_REFRESHING = getString(R.string.refresh_header_refreshing_label);
        classicHeader.REFRESH_HEADER_FINISH = getString(R.string.refresh_header_finish_label);
        classicHeader.REFRESH_HEADER_FAILED = getString(R.string.refresh_header_failed_label);
        ClassicsFooter.REFRESH_FOOTER_PULLING = getString(R.string.refresh_footer_pulling_label);
        ClassicsFooter.REFRESH_FOOTER_RELEASE = getString(R.string.refresh_footer_release_label);
        ClassicsFooter.REFRESH_FOOTER_LOADING = getString(R.string.refresh_footer_loading_label);
        ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.refresh_footer_finish_label);
        ClassicsFooter.REFRESH_FOOTER_FAILED = getString(R.string.refresh_footer_failed_label);
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.refresh_footer_nothing_label);
        messageListView = contentView.findViewById(R.id.message_listview);
        noneMessageLayout = contentView.findViewById(R.id.noneMessageView);
        noneMessageText = contentView.findViewById(R.id.none_message_tv);
        messageListView.setAdapter(listAdapter);
        messageListView.setOnItemClickListener(new EventItemClickListener());
        // Titles, popup views and content are handed over together; the titles and popupViews are
        // built to match in order and count.
        dropDownMenu.setDropDownMenu(Arrays.asList(dropDownTitles), popupViews, contentView);
        initRefreshListeners();
    }

    //给SmartRefreshLayout控件的下拉刷新与上拉加载添加事件监听：下拉查看后一天，上拉查看前一天
    private void initRefreshListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Each pull waits one second before acting. The refresh ends here when the day is
                // already today. Otherwise onGetEventList ends it when either the query result or
                // the out-of-range code posted by requestEventList arrives.
                refreshLayout.getLayout().postDelayed(() -> {
                    HmLog.i(logTag, "setOnRefreshListener, selectDay:" + selectedDay);
                    //判断当前的选择的日期是否是今天
                    if (selectedDay.equals(todayText)) {
                        classicHeader.REFRESH_HEADER_PULLING = getString(R.string.refresh_header_pulling_today_label);
                        //如果是今天，则无需查询
                        refreshLayout.finishRefresh();
                    } else {
                        //计算后一天的日期
                        if (CommonUtils.useViewerTimeZone()) {
                            try {
                                // 36 hours after the day's start lands near noon of the next day,
                                // even when a day is 23 or 25 hours long. This is computed in
                                // int, which fits below 2,147,483,647, and is widened when added
                                // to the long stamp. On failure selectedDay keeps its previous
                                // value.
                                long time = HMViewer.getInstance().dateToStamp(selectedDay);
                                selectedDay = HMViewer.getInstance().stampToDate(time + 36 * 60 * 60 * 1000);
                                selectedDay = selectedDay.split(" ")[0];
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            selectedDay = DateUtils.addDays(selectedDay, "yyyy-MM-dd", 1);
                        }
                        // setTabText writes to the tab picked by setCurTabPosition. Position 4 is
                        // used for the date tab throughout, and -1 clears the pick afterwards.
                        dropDownMenu.setCurTabPosition(4);
                        if (CommonUtils.useViewerTimeZone()) {
                            try {
                                dropDownMenu.setTabText(selectedDay.substring(5));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            dropDownMenu.setTabText(DateUtils.convertDate(selectedDay, "yyyy-MM-dd", "MM-dd"));
                        }
                        dropDownMenu.setCurTabPosition(-1);
                        //请求后一天的事件消息
                        requestEventList();
                        // Moves the calendar to the new day, so the calendar panel shows the same
                        // date as the tab.
                        Calendar calendar = parseCalendar(selectedDay);
                        calendarView.scrollToCalendar(calendar.getYear(),
                                calendar.getMonth(), calendar.getDay());
                        //判断是否变化为今天
                        if (selectedDay.equals(todayText)) {
                            classicHeader.REFRESH_HEADER_PULLING = getString(R.string.refresh_header_pulling_today_label);
                        } else {
                            classicHeader.REFRESH_HEADER_PULLING = getString(R.string.refresh_header_pulling_label);
                        }
                    }
                }, 1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
                refreshLayout.getLayout().postDelayed(() -> {
                    // Stepping back always leaves today, so the pull-down text becomes the
                    // next-day label before the date changes.
                    classicHeader.REFRESH_HEADER_PULLING = getString(R.string.refresh_header_pulling_label);
                    //计算前一天的日期
                    if (CommonUtils.useViewerTimeZone()) {
                        try {
                            long time = HMViewer.getInstance().dateToStamp(selectedDay);
                            // 12 × 60 × 60 × 1000 = 43,200,000 ms before the day's start lands
                            // near noon of the previous day, so a day an hour shorter or longer
                            // still gives the right date. On failure selectedDay keeps its value.
                            selectedDay = HMViewer.getInstance().stampToDate(time - 12 * 60 * 60 * 1000);
                            selectedDay = selectedDay.split(" ")[0];
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        selectedDay = DateUtils.addDays(selectedDay, "yyyy-MM-dd", -1);
                    }
                    HmLog.i(logTag, "setOnLoadMoreListener, selectDay:" + selectedDay);
                    dropDownMenu.setCurTabPosition(4);
                    if (CommonUtils.useViewerTimeZone()) {
                        try {
                            dropDownMenu.setTabText(selectedDay.substring(5));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        dropDownMenu.setTabText(DateUtils.convertDate(selectedDay, "yyyy-MM-dd", "MM-dd"));
                    }
                    dropDownMenu.setCurTabPosition(-1);
                    //请求前一天的事件消息
                    requestEventList();
                    Calendar calendar = parseCalendar(selectedDay);
                    calendarView.scrollToCalendar(calendar.getYear(),
                            calendar.getMonth(), calendar.getDay());
                }, 1000);
            }
        });
    }

    class DeviceItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Stored so that onEditDeviceName can reselect the same row.
            selectedDevicePosition = position;
            //根据选择的设备更新DropdownMenu下拉菜单与设备的日历
            selectDevice(position);
        }
    }

    //更新选中设备
    private void selectDevice(int position) {
        // Runs first so that the current device read by requestEventList and below is the new
        // choice; it also updates the device tab through dropDownMenu.
        deviceAdapter.setCheckItem(position, dropDownMenu);
        //请求选择设备的事件消息
        requestEventList();
        String deviceId = deviceAdapter.getCurrentDevice();
        //判断选择的是否是全部设备
        if (deviceId.equals(getResources().getString(R.string.message_all_devices_label))) {
            updateSchemeDates();
        } else {
            updateDeviceSchemeDates(deviceId);
        }
    }

    class TypeItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Changes only the type filter; device and day stay, and the calendar marks are left
            // as they are.
            typeAdapter.setCheckItem(position, dropDownMenu);
            requestEventList();
        }
    }


    private void initCalendar() {
        calendarContainer = LayoutInflater.from(context).inflate(R.layout.message_calendar_layout, null);
        monthText = calendarContainer.findViewById(R.id.calendar_month_text);
        yearText = calendarContainer.findViewById(R.id.calendar_year_text);
        leftArrowButton = calendarContainer.findViewById(R.id.arrow_left_btn);
        rightArrowButton = calendarContainer.findViewById(R.id.arrow_right_btn);
        leftArrowButton.setOnClickListener(this);
        rightArrowButton.setOnClickListener(this);
        calendarView = calendarContainer.findViewById(R.id.calendar_view);
        calendarView.setOnlyCurrentMode();
        String[] dateArray = todayText.split("-");
        yearText.setText(dateArray[0]);
        monthText.setText(dateArray[1]);
        // Selectable days run from year 2000, month 1, day 1 through today. Later days are out of
        // range and reach the empty onCalendarOutOfRange.
        calendarView.setRange(2000, 1, 1, Integer.parseInt(dateArray[0]),
                Integer.parseInt(dateArray[1]), Integer.parseInt(dateArray[2]));
        //日历默认为单选模式
        calendarView.setSelectSingleMode();
        calendarView.setOnCalendarSelectListener(new CalendarSelectListener());
        //监听CalendarView里月份的切换
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // Keeps the year and month header in step whether months change by swipe or by the
                // arrow buttons.
                yearText.setText(String.valueOf(year));
                monthText.setText(String.valueOf(month));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The arrow buttons page the calendar one month back or forward with animation;
        // onMonthChange then updates the header.
        switch (v.getId()) {
            case R.id.arrow_left_btn:
                calendarView.scrollToPre(true);
                break;
            case R.id.arrow_right_btn:
                calendarView.scrollToNext(true);
                break;
            default:
                break;
        }
    }

    //日历选中事件监听
    class CalendarSelectListener implements CalendarView.OnCalendarSelectListener {
        @Override
        public void onCalendarOutOfRange(Calendar calendar) {
        }

        @Override
        public void onCalendarSelect(Calendar calendar, boolean isClick) {
            // Only clicks act; a select callback with isClick false leaves selectedDay and the
            // list unchanged.
            if (!isClick)
                return;
            // The code reads this string as yyyyMMdd: characters 0-3 are the year, 4-5 the month
            // and 6-7 the day.
            String selectDate = calendar.toString();
            //更新下拉菜单的日期标签
            if (CommonUtils.useViewerTimeZone()) {
                try {
                    dropDownMenu.setTabText(selectDate.substring(4, 6) + "-" + selectDate.substring(6, 8));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String strDate = DateUtils.convertDate(selectDate, "yyyyMMdd", "MM-dd");
                dropDownMenu.setTabText(strDate);
            }

            //关闭DropDownMenu下拉菜单
            dropDownMenu.closeMenu(true);
            if (CommonUtils.useViewerTimeZone()) {
                try {
                    selectedDay = selectDate.substring(0, 4) + "-" + selectDate.substring(4, 6) + "-" + selectDate.substring(6, 8);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                selectedDay = DateUtils.convertDate(selectDate, "yyyyMMdd", "yyyy-MM-dd");
            }
            requestEventList();
            //更新下拉刷新的头部默认文本信息
            if (selectedDay.equals(todayText)) {
                classicHeader.REFRESH_HEADER_PULLING = getString(R.string.refresh_header_pulling_today_label);
            } else {
                classicHeader.REFRESH_HEADER_PULLING = getString(R.string.refresh_header_pulling_label);
            }
        }
    }

    //请求事件消息列表
    private void requestEventList() {
        // When a single device is chosen (in AP mode always the AP device), a selectedDay outside
        // its allowed range sends no query. Instead it posts 1046 if no remaining days are left
        // and 1041 otherwise. onGetEventList handles both codes, ending any pull gesture and
        // showing the failure or empty view.
        String deviceId = deviceAdapter.getCurrentDevice();
        if (apMode)
            deviceId = apDeviceId;
        if (!deviceId.equals(getResources().getString(R.string.message_all_devices_label))) {
            boolean dateInRange = ChargeManager.getInstance().isDateInRange(deviceId, selectedDay);
            if (!dateInRange) {
                int remainingDays = ChargeManager.getInstance().getEventRemainingDays(deviceId);
                if (remainingDays == 0) {//已过期
                    EventBus.getDefault().post(new EventMessage<>(1046));
                } else {
                    EventBus.getDefault().post(new EventMessage<>(1041));
                }
                return;
            }
        }
        // Set before the query so that onGetEventList accepts the result message.
        pendingQuery = true;
        if (apMode) {
            // No list is returned here: the loader posts a message, and onGetEventList then reads
            // the list from the loader.
            apLoader.queryEvents(apDeviceId, typeAdapter.getCurrentType(), selectedDay);
        } else
            cloudLoader.queryEvents(deviceAdapter.getCurrentDevice(), typeAdapter.getCurrentType(), selectedDay);
    }


    //监听事件消息列表的查询结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventList(EventMessage eventMessage) {
        // Code 1015 is taken in both modes and 1049 only in AP mode, each only while a query is
        // pending; codes 1041 and 1046 need no pending query.
        if ((eventMessage.getCode() == 1015 ||
                (eventMessage.getCode() == 1049 && apMode)) && pendingQuery) {
            pendingQuery = false;
            List<Event> eventList;
            if (apMode) {
                eventList = apLoader.getEvents();
            } else {
                eventList = cloudLoader.getEvents();
            }
            // Both pull indicators are ended, whichever gesture started the query, and also when
            // the query came from a filter change.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (eventList != null && eventList.size() > 0) {
                noneMessageLayout.setVisibility(View.GONE);
                messageListView.setVisibility(View.VISIBLE);
                // The type list is read again for each result, so changes to it apply on the next
                // query.
                ignoredEventTypes = NotificationManager.getInstance().getIgnoreEventList();
                filteredEvents = new ArrayList<>();
                sortAndFilterEvents(eventList);
                //移除排序时收集到的事件消息
                eventList.removeAll(filteredEvents);
                filteredEvents.clear();
                filteredEvents = null;
                listAdapter.setEventList(eventList);
                // Scrolls back to the top so the newest event is shown first.
                messageListView.setSelection(0);
            } else {
                showNoMessage();
            }
        } else if (eventMessage.getCode() == 1041) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            showNoMessage();
        } else if (eventMessage.getCode() == 1046) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            showQueryFailed();
        }
    }

    private void sortAndFilterEvents(List<Event> eventList) {
        // This sets a JVM-wide system property, not one limited to this sort.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        // The filtering is done inside compare, so it depends on the sort calling compare on every
        // element. A list with one event is never compared, so it is checked on its own below. An
        // event can be added to filteredEvents many times, and removeAll removes every equal
        // entry, so the repeats do no harm.
        if (eventList.size() == 1 && !ignoredEventTypes.contains(eventList.get(0).getEventType())) {
            filteredEvents.add(eventList.get(0));
        }
        Collections.sort(eventList, new Comparator<Event>() {
            /*
             * 按创建时间降序排序，同时收集类型不在列表中的事件
             */
            @Override
            public int compare(Event messageEntity1, Event messageEntity2) {
                if (!ignoredEventTypes.contains(messageEntity1.getEventType())) {
                    filteredEvents.add(messageEntity1);
                }
                if (!ignoredEventTypes.contains(messageEntity2.getEventType())) {
                    filteredEvents.add(messageEntity2);
                }
                // Comparing the second time to the first sorts newest first: for create times 5
                // and 9, compare(5, 9) is positive, so 9 comes first.
                return messageEntity2.getCreateTime().compareTo(messageEntity1.getCreateTime());
            }
        });
    }

    private void showNoMessage() {
        // The text depends only on whether any device is known, not on the query.
        noneMessageLayout.setVisibility(View.VISIBLE);
        messageListView.setVisibility(View.GONE);
        if (deviceList == null || deviceList.size() == 0)
            noneMessageText.setText(getString(R.string.message_no_device_tips));
        else
            noneMessageText.setText(getString(R.string.message_no_message_tips));
    }

    private void showQueryFailed() {
        // Same layout as showNoMessage, with the cannot-query text when devices exist.
        noneMessageLayout.setVisibility(View.VISIBLE);
        messageListView.setVisibility(View.GONE);
        if (deviceList == null || deviceList.size() == 0)
            noneMessageText.setText(getString(R.string.message_no_device_tips));
        else
            noneMessageText.setText(getString(R.string.message_cant_query_tips));
    }

    class EventItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Event event = (Event) listAdapter.getItem(position);
            if (event != null) {
                int eventType = event.getEventType();
                // Online and offline events open nothing.
                if (eventType == EventType.DEVICE_ONLINE.intValue() || eventType == EventType.DEVICE_OFFLINE.intValue())
                    return;
                // A detail page opens for an AP-mode event with a local id or for any event with a
                // cloud image id; the device id is added only in AP mode.
                if ((apMode && !TextUtils.isEmpty(event.getLocalEid())) || !TextUtils.isEmpty(event.getCloudImageFileId())) {
                    Intent intent = new Intent(context, MessageDetailsActivity.class);
                    intent.putExtra("intent_event_bean", event);
                    intent.putExtra("ap_mode", apMode);
                    if (apMode)
                        intent.putExtra("deviceId", apDeviceId);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only hiding matters: an open drop-down is closed without animation. dropDownMenu is null
        // before the view is built.
        if (!hidden) {
            return;
        }

        if (dropDownMenu == null) {
            return;
        }

        if (dropDownMenu.isShowing()) {
            dropDownMenu.closeMenu(false);
        }
    }

    //收到日历数据后更新日历上标记的日期
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetEventCalendar(EventMessage eventMessage) {
        // The sticky message is removed once handled so it is not delivered again to a later
        // subscriber. On 1014 the whole map is replaced from the active loader, and marks are
        // drawn for all devices even while a single device is chosen.
        if (eventMessage.getCode() == 1014) {
            EventBus.getDefault().removeStickyEvent(eventMessage);
            if (apMode) {
                eventCalendarMap = apLoader.getCalendars();
            } else {
                eventCalendarMap = cloudLoader.getCalendars();
            }
            updateSchemeDates();
        } else if (eventMessage.getCode() == 1042) {
            EventBus.getDefault().removeStickyEvent(eventMessage);
            calendarView.clearSchemeDate();
        }
    }

    //以全部设备来看，标记日历列表里有事件的日期
    private void updateSchemeDates() {
        Map<String, Calendar> eventDayMap = new HashMap<>(0);
        // Days from all devices go into one map keyed by Calendar.toString, so a day with events
        // on two devices is marked once.
        for (Map.Entry<String, List<CalendarInfo>> stringListEntry : eventCalendarMap.entrySet()) {
            List<CalendarInfo> calendarList = stringListEntry.getValue();
            for (CalendarInfo eventCalendar : calendarList) {
                int year = 0, month = 0, day = 0;
                if (CommonUtils.useViewerTimeZone()) {
                    // Characters 0-3, 5-6 and 8-9 of yyyy-MM-dd. If parsing fails partway, the
                    // parts not yet read stay 0 and that Calendar is still added.
                    try {
                        year = Integer.parseInt(eventCalendar.getDay().substring(0, 4));
                        month = Integer.parseInt(eventCalendar.getDay().substring(5, 7));
                        day = Integer.parseInt(eventCalendar.getDay().substring(8, 10));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    year = Integer.parseInt(DateUtils.convertDate(eventCalendar.getDay(), "yyyy-MM-dd",
                            "yyyy"));
                    month = Integer.parseInt(DateUtils.convertDate(eventCalendar.getDay(), "yyyy-MM-dd", "MM"));
                    day = Integer.parseInt(DateUtils.convertDate(eventCalendar.getDay(), "yyyy-MM-dd", "dd"));
                }
                Calendar nDate = createCalendar(year, month, day);
                eventDayMap.put((nDate.toString()), nDate);
            }
        }
        calendarView.setSchemeDate(eventDayMap);
    }

    // 以设备来看，标记当前选中设备在日历列表里有事件的日期
    private void updateDeviceSchemeDates(String deviceId) {
        // An unknown device, or one with no days, clears every mark instead of leaving the
        // previous device's marks.
        if (eventCalendarMap.containsKey(deviceId)) {
            List<CalendarInfo> calendarList = eventCalendarMap.get(deviceId);
            if (calendarList != null && calendarList.size() > 0) {
                Map<String, Calendar> eventDayMap = new HashMap<>(0);
                for (CalendarInfo eventCalendar : calendarList) {
                    int year = 0, month = 0, day = 0;
                    if (CommonUtils.useViewerTimeZone()) {
                        try {
                            year = Integer.parseInt(eventCalendar.getDay().substring(0, 4));
                            month = Integer.parseInt(eventCalendar.getDay().substring(5, 7));
                            day = Integer.parseInt(eventCalendar.getDay().substring(8, 10));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        year = Integer.parseInt(DateUtils.convertDate(eventCalendar.getDay(),
                                "yyyy-MM-dd", "yyyy"));
                        month = Integer.parseInt(DateUtils.convertDate(eventCalendar.getDay(),
                                "yyyy-MM-dd", "MM"));
                        day = Integer.parseInt(DateUtils.convertDate(eventCalendar.getDay(),
                                "yyyy-MM-dd", "dd"));
                    }
                    Calendar nDate = createCalendar(year, month, day);
                    eventDayMap.put((nDate.toString()), nDate);
                }
                calendarView.setSchemeDate(eventDayMap);
            } else {
                calendarView.clearSchemeDate();
            }
        } else {
            calendarView.clearSchemeDate();
        }
    }

    private void removeDeviceCalendar(String deviceId) {
        // Marks are redrawn for all devices, matching the reset to position 0 in
        // onDeviceRemoveEvent.
        eventCalendarMap.remove(deviceId);
        updateSchemeDates();
    }

    //设备被移除后刷新设备列表、消息与日历
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceRemoveEvent(EventMessage eventMessage) {
        // The device is dropped from the device list, the shown messages and the calendar map. The
        // selection then goes back to position 0, even for an empty id, and the list is queried
        // again with the current type and day.
        if (eventMessage.getCode() == 1040) {
            String deviceId = (String) eventMessage.getData();
            if (!TextUtils.isEmpty(deviceId)) {
                deviceAdapter.removeDevice(deviceId);
                listAdapter.removeDeviceMessage(deviceId);
                removeDeviceCalendar(deviceId);
            }
            dropDownMenu.setCurTabPosition(0);
            selectedDevicePosition = 0;
            deviceAdapter.setCheckItem(0, dropDownMenu);
            dropDownMenu.setCurTabPosition(-1);
            //请求当天的事件消息
            requestEventList();
        }
    }

    //设备名称被修改，接收事件回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditDeviceName(EventMessage eventMessage) {
        if (eventMessage.getCode() == 1020) {
            // Reapplies the stored position so the device tab shows the new name; the message list
            // is then redrawn.
            dropDownMenu.setCurTabPosition(0);
            //根据选择的设备位置更换
            deviceAdapter.setCheckItem(selectedDevicePosition, dropDownMenu);
            dropDownMenu.setCurTabPosition(-1);
            listAdapter.notifyDataSetChanged();
        }
    }

    //创建指定日期的日历项
    private Calendar createCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    //监听设备列表是否有刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceListChanged(EventMessage eventMessage) {
        if (eventMessage.getCode() == 1029) {
            // Pushes the fragment's deviceList field to the adapter again; in cloud mode that is
            // the list reference taken from DeviceListViewAdapter in onCreate.
            deviceAdapter.updateDeviceList(deviceList);
            listAdapter.notifyDataSetChanged();
        }
    }

    //清除本地的未读报警事件的Badge数据
    public void clearNewEventCount() {
        // Each device's count is stored under its id followed by Event; all are set to 0 before
        // message 1043 is posted.
        for (Device device : deviceList) {
            HmLog.i(logTag, "clearNewEventCount:" + device.getDeviceId());
            PreferenceHelper.getInstance(context).putInt(device.getDeviceId() + "Event", 0);
        }
        //通知清除Badge数字
        EventBus.getDefault().post(new EventMessage<>(1043));
    }

    //设置AP模式设备列表
    public void setDeviceList(List<Device> deviceList) {
        // Must be called before onCreate, where apMode decides which loader is created.
        this.deviceList = deviceList;
        apMode = true;
    }

    public void showDeviceEvents(String deviceId) {
        boolean isFound = false;
        // Searches by id. On a match the device tab gets the device name or the default name, the
        // day goes back to today, and the device is selected, which also sends the query.
        if (!TextUtils.isEmpty(deviceId)) {
            if (deviceList != null && deviceList.size() > 0) {
                for (Device device : deviceList) {
                    if (!TextUtils.isEmpty(device.getDeviceId()) && device.getDeviceId().equals(deviceId)) {
                        isFound = true;
                        int position = deviceList.indexOf(device);
                        if (position != -1) {
                            dropDownMenu.setCurTabPosition(0);
                            String deviceName = DeviceManager.getInstance().getDeviceName2(deviceId);
                            dropDownMenu.setTabText(TextUtils.isEmpty(deviceName) ?
                                    getString(R.string.default_new_device_name) : deviceName);
                            dropDownMenu.setCurTabPosition(-1);
                            selectedDay = todayText;
                            dropDownMenu.setCurTabPosition(4);
                            if (CommonUtils.useViewerTimeZone()) {
                                try {
                                    dropDownMenu.setTabText(selectedDay.substring(5));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                dropDownMenu.setTabText(DateUtils.convertDate(selectedDay, "yyyy-MM-dd", "MM-dd"));
                            }
                            dropDownMenu.setCurTabPosition(-1);
                            Calendar calendar = parseCalendar(selectedDay);
                            calendarView.scrollToCalendar(calendar.getYear(),
                                    calendar.getMonth(), calendar.getDay());
                            // Adapter positions are one more than deviceList indexes here: for the
                            // first device, index 0, position 1 is selected.
                            selectedDevicePosition = position + 1;
                            selectDevice(position + 1);
                        }
                        break;
                    }
                }
            }
        } else {
            // With no id, the list is queried again for the current device, type and day.
            listAdapter.getEventList();
            requestEventList();
        }
        // When no device matched, including the empty-id case, today is worked out again. If the
        // date has moved on since todayText was set, todayText advances and the calendar's last
        // selectable day is extended to it; selectedDay is left as it was.
        if (!isFound) {
            Date date = new Date(System.currentTimeMillis());
            String today = "";
            if (CommonUtils.useViewerTimeZone()) {
                try {
                    today = HMViewer.getInstance().stampToDate(date.getTime()).split(" ")[0];
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                today = DateUtils.formatDate("yyyy-MM-dd", date);
            }
            if (!TextUtils.isEmpty(today)) {
                if (!todayText.equals(today)) {
                    todayText = today;
                    String[] dataStr = today.split("-");
                    calendarView.setRange(2000, 1, 1, Integer.parseInt(dataStr[0]), Integer.parseInt(dataStr[1]), Integer.parseInt(dataStr[2]));
                }
            }
        }
    }

    private Calendar parseCalendar(String day) {
        Calendar calendar = new Calendar();
        try {
            // Reads yyyy-MM-dd. If a part is missing or not a number, the fields set so far are
            // kept and the rest keep Calendar's defaults.
            String[] arrByDate = day.split("-");
            calendar.setYear(Integer.parseInt(arrByDate[0]));
            calendar.setMonth(Integer.parseInt(arrByDate[1]));
            calendar.setDay(Integer.parseInt(arrByDate[2]));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendar;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(EventMessage eventMessage) {
        // Hides the list and shows the empty layout, keeping whatever text it last had.
        if (eventMessage.getCode() == 1005) {
            messageListView.setVisibility(View.GONE);
            noneMessageLayout.setVisibility(View.VISIBLE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewEventMessage(ItemRecord eventMessage) {
        // Any ItemRecord posted sends a new query with the current filters; the record itself is
        // not read.
        requestEventList();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        EventTracker.onPageStart("消息");
    }

    @Override
    public void onPause() {
        super.onPause();
        EventTracker.onPageEnd("消息");
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
