/*
 * Tracks app sessions and foreground time, and passes lifecycle calls and events on to two
 * analytics helpers. initSDK marks a launch and prepares the shared cache. onResume uses the
 * cached session id and last stop time to decide whether a new session starts, then a worker
 * thread starts two timers. The refresh timer adds elapsed time to the stored duration every 5 s,
 * and the update timer asks both helpers to update every 5 min; both post to the handler. onPause
 * saves one last time slice, waits for the worker thread and cancels the timers.
 */
package com.drateno.plugin.dmp.drateno.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.drateno.plugin.dmp.drateno.utils.Yodo1CommonUtil;
import com.drateno.plugin.dmp.drateno.utils.Yodo1DeviceUtils;
import com.drateno.plugin.dmp.drateno.utils.Yodo1FileSizeUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1Cache;

import java.io.File;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class Yodo1AnalyticsManage {

    /**
     * Both helpers are fetched once, when the class loads, and every lifecycle and event call is
     * forwarded to each of them in turn.
     */
    private static Yodo1AnalyticsForDrateno helper = Yodo1AnalyticsForDrateno.getInstance();
    private static Yodo1AnalyticsForGA gaHelper = Yodo1AnalyticsForGA.getInstance();

    private Activity mainActivity;
    private boolean isLaunch = false;
    /**
     * The cache is static because the static toBackRefreshDate writes to it, so it must be set by
     * initSDK, onResume or onPause before any refresh runs.
     */
    private static Yodo1Cache yodo1Cache;
    private String device_id = "";

    /**
     * launchtime is the start of the slice not yet counted; each refresh moves it forward to the
     * current time.
     */
    private static long launchtime;
    private static long terminaltime;
    private static long duration = 0;
    private static TimerTask updateTask;
    private static Timer updateTimer;
    private static TimerTask refreshTask;
    private static Timer refreshTimer;
    // 是否是新的session。
    private static boolean newsession = false;
    // Starts the timers; onPause waits for it so that it can stop them.
    private Thread updateThread;

    /**
     * Both values are in milliseconds: 5,000 ms between refreshes and 300,000 ms between uploads.
     */
    private final long refreshDataTime = 1000 * 5;   //刷新数据间隔
    private final long uploadDataTime = 1000 * 60 * 5;  //上传数据
    private static final String SESSIONID = "sessionid";
    private static final String TERMINALTIME = "terminaltime";
    private static final String DURATION = "duration";

    public static String sessionid = "";

    final int WHAT_UPDATE = 5000;
    final int WHAT_REFRESH = 5001;
    /**
     * A Handler built with no Looper argument binds to the looper of the thread that creates this
     * instance, so timer ticks run their work there and not on the Timer threads.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_UPDATE:
                    helper.Update(helper);
                    gaHelper.Update(gaHelper);
                    break;
                case WHAT_REFRESH:
                    toBackRefreshDate();
                    break;
            }
        }
    };

    private static Yodo1AnalyticsManage instance = null;

    /**
     * Creates the single instance on the first call and returns that same instance on every later
     * call.
     */
    public static Yodo1AnalyticsManage getInstance() {

        if (instance == null)
            instance = new Yodo1AnalyticsManage();
        return instance;
    }


    public void initSDK(final Activity activity, String appKey) {
        mainActivity = activity;
        isLaunch = true;
        // device_id is read only when the cache is still null here, so a later initSDK does not
        // read it again.
        if (yodo1Cache == null) {
            yodo1Cache = Yodo1Cache.get(activity);
            device_id = Yodo1DeviceUtils.getDeviceId(activity);
        }
        // 首先判断缓存里面的数据是否够大
        File f = new File(activity.getCacheDir(), "Yodo1Cache");
        double folderSize = Yodo1FileSizeUtils.getFolderSize(f);
        // The cache is wiped when its folder is larger than 10, in whatever unit getFolderSize
        // returns.
        if (folderSize > 10) {
            if (yodo1Cache != null) {
                yodo1Cache.clear();
            }
        }
        helper.initSDK(activity, appKey);
        gaHelper.initSDK(activity);
    }


    public void onResume(final Activity activity) {

        helper.onResume(activity);
        gaHelper.onResume(activity);

        if (yodo1Cache == null)
            yodo1Cache = Yodo1Cache.get(activity);

        // The three cached values are reloaded on each resume so that a restart can continue the
        // stored session and duration.
        launchtime = Yodo1CommonUtil.getUTCTime();
        sessionid = yodo1Cache.getAESData(SESSIONID);
        terminaltime = Yodo1CommonUtil.getLongValues(yodo1Cache.getAESData(TERMINALTIME));
        duration = Yodo1CommonUtil.getLongValues(yodo1Cache.getAESData(DURATION));

        // The previous id is captured before it may be replaced, so the launch event can report
        // both the old and the new session.
        final String lastTimeSessionid = sessionid;

        YLog.d("launchdata   onResume: " + (!TextUtils.isEmpty(sessionid) && (launchtime - terminaltime) > (1000 * 60 * 30)));
        // 当初次启动、完全关闭后累重启动、超过30分钟的重启需要生成新的session.
        if (isLaunch || TextUtils.isEmpty(sessionid) || (!TextUtils.isEmpty(sessionid) && (launchtime - terminaltime) > (1000 * 60 * 30))) {
            // The new id is the device id followed by the current UTC time.
            sessionid = device_id + Yodo1CommonUtil.getUTCTime();
            yodo1Cache.putAESData(SESSIONID, sessionid);

            // The old duration is read before it is reset to "0", so that the launch event reports
            // how long the previous session lasted.
            final String lastduration = yodo1Cache.getAESData(DURATION);
            yodo1Cache.putAESData(DURATION, "0");
            duration = 0l;
            newsession = true;
            YLog.d("launchdata   duration onResume: " + lastduration);
            YLog.d("launchdata  sessionid onResume: " + sessionid);
            // The launch event is posted to run 1 s later on the looper of the calling thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    helper.saveLaunchEvent(activity, sessionid, lastTimeSessionid, lastduration);
                }
            }, 1000l);
        }
        // The timers are started off the calling thread; onPause joins this thread so that both
        // timers exist before it cancels them.
        updateThread = new Thread(new Runnable() {
            @Override
            public void run() {
                startUpdate();
                refreshDate();
            }
        });
        updateThread.start();
    }

    public void onPause(Activity activity) {

        if (yodo1Cache == null)
            yodo1Cache = Yodo1Cache.get(activity);
        isLaunch = false;
        // The last foreground slice is stored before the timers stop, so time since the last 5 s
        // tick is not lost.
        toBackRefreshDate();
        if (updateThread != null) {
            try {
                updateThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        closeUpdate();
    }

    public void onDestroy() {
        gaHelper.onDestroy();
    }

    public void onEvent(String event, HashMap<String, Object> map) {
        helper.onEvent(event, map);
        gaHelper.onEvent(event, map);
    }


    /**
     * This method folds the time since launchtime into the duration and saves both the duration
     * and the stop time. For example, a launch at 0 followed by ticks at 5,000 and 10,000 gives
     * 5,000 and then 10,000. The first call after a new session replaces the duration instead of
     * adding to it.
     */
    public static void toBackRefreshDate() {
        terminaltime = Yodo1CommonUtil.getUTCTime();
        long currentduration = terminaltime - launchtime;
        launchtime = terminaltime;
        if (newsession) {
            duration = currentduration;
            newsession = false;
        } else {
            duration = duration + (currentduration);
        }
        yodo1Cache.putAESData(Yodo1AnalyticsManage.DURATION, String.valueOf(duration));
        yodo1Cache.putAESData(Yodo1AnalyticsManage.TERMINALTIME, String.valueOf(terminaltime));
    }

    // 5分钟上传成功数据库数据
    public void startUpdate() {
        updateTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = WHAT_UPDATE;
                handler.sendMessage(message);
            }
        };
        updateTimer = new Timer();
        // The first update comes 5 s after start, and after that one comes every 5 minutes.
        updateTimer.schedule(updateTask, refreshDataTime, uploadDataTime);
    }

    public void refreshDate() {
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = WHAT_REFRESH;
                handler.sendMessage(message);
            }
        };
        refreshTimer = new Timer();
        // The first refresh runs at once, and after that one runs every 5 s.
        refreshTimer.schedule(refreshTask, 0, refreshDataTime);
    }

    /**
     * Each timer and task is cancelled and then nulled, so this can be called again, or before the
     * timers start, without error.
     */
    public void closeUpdate() {
        if (updateTimer != null) {
            updateTimer.cancel();
            updateTimer = null;
        }
        if (updateTask != null) {
            updateTask.cancel();
            updateTask = null;
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }
}
