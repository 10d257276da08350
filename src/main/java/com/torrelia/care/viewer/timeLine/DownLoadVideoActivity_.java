/*
 * Subclass that fills the @ViewById fields of DownLoadVideoActivity and supplies intent builders
 * that launch this class. onCreate installs this instance's notifier, registers the activity as
 * its listener, runs the base onCreate and then restores the previous notifier. Each
 * setContentView override notifies the listener, and onViewChanged then looks up every view field
 * by id, so the fields are set before the base initView runs. getBean and putBean keep a
 * per-instance map keyed by class.
 */
package com.torrelia.care.viewer.timeLine;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.bean.BeanHolder;

import com.torrelia.care.view.RingProgressBar;
import com.torrelia.care.viewer.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DownLoadVideoActivity_ extends DownLoadVideoActivity implements BeanHolder, HasViews, OnViewChangedListener {
   private final OnViewChangedNotifier onViewChangedNotifier_;
   private final Map<Class<?>, Object> beans_;

   public DownLoadVideoActivity_() {
      // Each instance owns its notifier, so view changes here are reported only to this activity.
      this.onViewChangedNotifier_ = new OnViewChangedNotifier();
      this.beans_ = new HashMap();
   }

   public static IntentBuilder intent(Context context) {
      return new IntentBuilder(context);
   }

   public static IntentBuilder intent(Fragment fragment) {
      return new IntentBuilder(fragment);
   }
   @SuppressWarnings("all")
   public static IntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
      return new IntentBuilder(supportFragment);
   }

   private void init_(Bundle savedInstanceState) {
      // Registers on whichever notifier is current, which onCreate has just made this instance's
      // own.
      OnViewChangedNotifier.registerOnViewChangedListener(this);
   }

   @Override
   public <T>T getBean(Class<T> clazz) {
      // Performs an unchecked cast of the stored bean and returns null for a class that was never
      // put.
      return (T) this.beans_.get(clazz);
   }

   @Override
   public <T> void putBean(Class<T> clazz, T bean) {
      this.beans_.put(clazz, bean);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // The swap limits listener registration to this activity; restoring afterwards leaves any
      // outer notifier as it was.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
      this.init_(savedInstanceState);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   @Override
   public void setContentView(int layoutResID) {
      super.setContentView(layoutResID);
      // Fires after the layout is in place so onViewChanged can find the child views; each
      // overload does the same.
      this.onViewChangedNotifier_.notifyViewChanged(this);
   }

   @Override
   public void setContentView(View view) {
      super.setContentView(view);
      this.onViewChangedNotifier_.notifyViewChanged(this);
   }

   @Override
   public void setContentView(View view, ViewGroup.LayoutParams params) {
      super.setContentView(view, params);
      this.onViewChangedNotifier_.notifyViewChanged(this);
   }

   @Override
   public void onViewChanged(HasViews hasViews) {
      // A field whose id is missing from the layout is left null.
      this.download_thumbnail_iv = (ImageView) hasViews.internalFindViewById(R.id.download_thumbnail_iv);
      this.download_video_play_iv = (ImageView) hasViews.internalFindViewById(R.id.download_video_play_iv);
      this.cancel_download_iv = (ImageView) hasViews.internalFindViewById(R.id.cancel_download_iv);
      this.delete_video_iv = (ImageView) hasViews.internalFindViewById(R.id.delete_video_iv);
      this.save_video_iv = (ImageView) hasViews.internalFindViewById(R.id.save_video_iv);
      this.download_status_tv = (TextView) hasViews.internalFindViewById(R.id.download_status_tv);
      this.download_tips_tv = (TextView) hasViews.internalFindViewById(R.id.download_tips_tv);
      this.ringProgressBar = (RingProgressBar) hasViews.internalFindViewById(R.id.ringProgressBar);
   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      // The lookup runs against this activity through findViewById.
      return this.findViewById(id);
   }

   /**
    * Targets DownLoadVideoActivity_ rather than the base class, because only this subclass fills
    * the view fields.
    */
   public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
      private Fragment fragment;
      private androidx.fragment.app.Fragment supportFragment;

      public IntentBuilder(Context context) {
         super(context, DownLoadVideoActivity_.class);
      }

      public IntentBuilder(Fragment fragment) {
         super(fragment.getActivity(), DownLoadVideoActivity_.class);
         this.fragment = fragment;
      }
      @SuppressWarnings("all")
      public IntentBuilder(androidx.fragment.app.Fragment supportFragment) {
         super(supportFragment.getActivity(), DownLoadVideoActivity_.class);
         this.supportFragment = supportFragment;
      }

      @Override
      public PostActivityStarter startForResult(int requestCode) {
         // The result goes to the support fragment first, then the platform fragment, then the
         // context if it is an activity. A plain context starts the screen without a result, and
         // requestCode is ignored.
         if (this.supportFragment != null) {
            this.supportFragment.startActivityForResult(this.intent, requestCode);
         } else if (this.fragment != null) {
            this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
         } else if (this.context instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
         } else {
            this.context.startActivity(this.intent, this.lastOptions);
         }

         return new PostActivityStarter(this.context);
      }
   }
}
