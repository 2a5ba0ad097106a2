/*
 * Keeps every open activity in one process-wide list in creation order, newest last, so screens
 * can be finished one at a time, all at once, or down to a given screen. getInstance creates the
 * shared manager lazily under the class lock. The list has no lock of its own. finishActivity is
 * the single path that removes entries, and the other finishing methods go through it.
 */
package com.fenbelix.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the stack of open screens: BaseActivity adds each screen as it is created and finishes
 * it through here, so a screen can also close everything above another one.
 */
public class AppManager {
    private static AppManager instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Removing first keeps one entry per activity and moves a re-added one to the top, e.g.
        // [A, B] with A added again becomes [B, A].
        activities.remove(activity);
        activities.add(activity);
    }

    /**
     * Takes the screen off the stack and finishes it.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

    public void finishAllActivity() {
        // Iterates over a copy because finishActivity removes from the list, and iterating the
        // list itself would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            finishActivity(activity);
        }
    }

    /**
     * Finishes every screen and ends the process.
     */
    public void exitApp(Context context) {
        finishAllActivity();
        // finish only asks each screen to close, and killing the process right after ends it
        // whether or not those closes have completed.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * The newest open screen of the given class, or null when none is open.
     */
    public Activity getActivity(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            // Exact class match, so an instance of a subclass of cls does not count.
            if (activities.get(i).getClass() == cls) {
                return activities.get(i);
            }
        }
        return null;
    }

    /**
     * Finishes every screen and opens the app's login screen. The SDK cannot name that class, so
     * it starts the action "<package>.action.LOGIN", which the app's login screen declares in the
     * manifest.
     */
    public void logout(Context context) {
        Intent intent = new Intent(context.getPackageName() + ".action.LOGIN");
        intent.setPackage(context.getPackageName());
        // NEW_TASK lets a non-activity context start the screen, and CLEAR_TASK drops the task's
        // existing screens so back does not return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        finishAllActivity();
    }

    /**
     * Finishes the screens above the newest open one of the given class. Nothing is finished
     * when no such screen is open.
     */
    public void returnToActivity(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass() == cls) {
                // Copies the sublist because finishActivity changes the backing list, which would
                // invalidate a live subList view; e.g. [A, B, C, D] with cls of B finishes C and D
                // and leaves [A, B].
                for (Activity above : new ArrayList<>(activities.subList(i + 1, activities.size()))) {
                    finishActivity(above);
                }
                return;
            }
        }
    }
}
