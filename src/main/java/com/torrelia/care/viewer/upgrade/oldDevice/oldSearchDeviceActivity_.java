/*
 * Subclass of oldSearchDeviceActivity that adds the AndroidAnnotations runtime support. It runs
 * getCanUpdateToHmDevList through BackgroundExecutor, and it raises a view-changed notification
 * after every setContentView variant. It also keeps a class-keyed bean registry and offers
 * IntentBuilder factories to start the activity from a Context, a platform Fragment or an AndroidX
 * Fragment. onCreate swaps this instance's notifier in only for the duration of the parent's
 * onCreate.
 */
package com.torrelia.care.viewer.upgrade.oldDevice;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import beans.BeanRegistry;

public final class oldSearchDeviceActivity_ extends oldSearchDeviceActivity implements BeanRegistry, HasViews {
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Holds one bean per class key. putBean replaces an earlier bean of the same class. getBean
   * returns null for a class never put, and its cast is unchecked.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

  public static IntentBuilder intent(Context context) {
    return new IntentBuilder(context);
  }

  @Override
  public <T> T getBean(Class<T> beanClass) {
    return (T) beans_.get(beanClass);
  }

  @Override
  public <T> void putBean(Class<T> beanClass, T bean) {
    beans_.put(beanClass, bean);
  }

  @Override
  void getCanUpdateToHmDevList() {
    // Runs the parent's SDK call on BackgroundExecutor with no delay, so the click handler returns
    // at once. Any Throwable is handed to the default uncaught-exception handler rather than
    // swallowed.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          oldSearchDeviceActivity_.super.getCanUpdateToHmDevList();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Installs this activity's notifier for the span of super.onCreate, where setContentView is
    // called, and then restores the previous one. This keeps view notifications from nested
    // components apart.
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
  }

  private void init_(Bundle savedInstanceState) {
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifies only after the layout is set, so listeners can find the new views.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static IntentBuilder intent(Fragment fragment) {
    return new IntentBuilder(fragment);
  }

  public static IntentBuilder intent(androidx.fragment.app.Fragment fragment) {
    return new IntentBuilder(fragment);
  }

  /**
   * Holds at most one fragment reference, set by the constructor used. startForResult uses it to
   * decide where the result is delivered.
   */
  public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {

    private Fragment fragment;

    private androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder(Context context) {
      super(context, oldSearchDeviceActivity_.class);
    }

    public IntentBuilder(Fragment fragment) {
      super(fragment.getActivity(), oldSearchDeviceActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), oldSearchDeviceActivity_.class);
      supportFragment = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Start order is support fragment first, then platform fragment, then an Activity context.
      // Any other context falls back to startActivity, which delivers no result. The
      // support-fragment path does not pass lastOptions.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment != null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
