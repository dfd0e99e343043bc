/*
 * Sets up the app's shared services once per start, but only in the process whose name equals the
 * package name, and exposes them through a static instance. getProcessName finds the current
 * process by matching its pid in the running-process list. Session data lives in MessageManager,
 * and this class only forwards reads and writes to it.
 */
package com.torbevio.aimei;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

import com.torbevio.aimei.common.util.ActivityCollector;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.util.DimenUtil;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.net.manager.CacheManager;
import com.torbevio.aimei.net.manager.ContextHolder;
import com.torbevio.aimei.net.user.DataManager;
import com.torbevio.aimei.net.model.UserInfo;
import com.torbevio.aimei.net.user.MessageManager;
import com.torbevio.aimei.net.user.UserManager;

public class LoveApplication extends Application {

    private static final String TAG = LoveApplication.class.getSimpleName();

    private static LoveApplication instance = null;

    private CacheManager cacheManager;

    private DataManager dataManager;

    @Override
    public void onCreate() {
        super.onCreate();

        String curProcessName = getProcessName(this);
        Logger.d(TAG, "getCurProcessName = " + curProcessName);

        // Other processes of the same app skip all setup, so in them instance stays null and the
        // managers are never created.
        if (curProcessName.equalsIgnoreCase(getPackageName())) {

            if (AppConfig.pushEnabled) {
                try {
                    ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
                    appInfo.metaData.putString("JPUSH_APPKEY", "YOUR_JPUSH_APPKEY");
                } catch (PackageManager.NameNotFoundException e) {
                    Logger.logException(e);
                }
            }

            // Stored before the init calls below, so that code they run can already reach
            // getInstance.
            setInstance(this);

            DialogUtil.init(this);

            ContextHolder.init(this);

            cacheManager = new CacheManager(this);

            dataManager = new DataManager();

            UserManager.init(this);

            ActivityCollector.init();
        }
    }

    public static LoveApplication getInstance() {
        return instance;
    }

    public static void setInstance(LoveApplication application) {
        instance = application;
    }

    public CacheManager getCacheManager() {
        return cacheManager;
    }

    public UserInfo getSession() {
        return MessageManager.getIndexMine();
    }

    public void setSession(UserInfo session) {
        MessageManager.setIndexMine(session);
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public static String getProcessName(Context context) {
        String processName = null;

        // ActivityManager
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));

        // get all running processes
        List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();

        // get pid
        int pid = android.os.Process.myPid();

        // Returns null when no listed process has the current pid.
        for (RunningAppProcessInfo process : processes) {

            // get correct process name
            if (process.pid == pid) {
                processName = process.processName;
                break;
            }
        }

        return processName;
    }

    @Override
    public void onLowMemory() {
        Logger.log("MEMORY", "onLowMemory");

        // Only DimenUtil is released here; the managers created in onCreate are kept.
        DimenUtil.release();

        super.onLowMemory();
    }
}
