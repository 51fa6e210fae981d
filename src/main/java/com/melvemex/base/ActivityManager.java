/*
 * Tracks the app's activities through lifecycle callbacks once it is registered with the
 * Application. Other code can then ask for the count or the foreground activity, or finish all
 * activities but one class. Start, pause, stop and save events are ignored.
 */
package com.melvemex.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Live activities in creation order; a resumed one moves to the end, so the last is the current.
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {
  private final List<Activity> mActivities = new ArrayList<>();

  public int getNum() {
    return mActivities.size();
  }

  public Activity currentActivity() {
    return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
  }

  public void popAllActivityExcept(Class<?> cls) {
    // A copy is iterated so that removals through onActivityDestroyed cannot disturb the loop.
    for (Activity activity : new ArrayList<>(mActivities)) {
      // Exact class match: subclasses of cls are still finished.
      if (activity.getClass() != cls) {
        activity.finish();
      }
    }
  }

  @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    mActivities.add(activity);
  }

  @Override public void onActivityResumed(Activity activity) {
    // Only activities already tracked are moved; one resumed without a recorded creation is not
    // added.
    if (mActivities.remove(activity)) {
      mActivities.add(activity);
    }
  }

  @Override public void onActivityDestroyed(Activity activity) {
    mActivities.remove(activity);
  }

  @Override public void onActivityStarted(Activity activity) {
  }

  @Override public void onActivityPaused(Activity activity) {
  }

  @Override public void onActivityStopped(Activity activity) {
  }

  @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }
}
