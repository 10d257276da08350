/*
 * Declares the typed view references and the two bindable variables for the add-group screen. The
 * setters are left to a subclass. The constructor fills every view field once. This class never
 * assigns the listener or the view model; only subclasses can.
 */
package com.torrelia.care.viewer.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torrelia.grouping.ui.add_grouping.AddGroupingListener;
import com.torrelia.grouping.ui.add_grouping.AddGroupingViewModel;

/**
 * Abstract binding for R.layout.add_grouping_images: the four tiles of the group being made
 * (included images) above the list of cameras to pick from.
 */
public abstract class AddGroupingBindingBase extends ViewDataBinding {
  @NonNull
  public final AddedGroupImage1LayoutBinding addedGroupImage1;

  @NonNull
  public final AddedGroupImage2Binding addedGroupImage2;

  @NonNull
  public final AddedGroupImage3Binding addedGroupImage3;

  @NonNull
  public final AddedGroupImage4Binding addedGroupImage4;

  @NonNull
  public final RelativeLayout imagesLayout;

  @NonNull
  public final TextView line;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout lineLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Protected and never written here, so it holds whatever a subclass's setter stores.
   */
  @Bindable
  protected AddGroupingListener addGroupingListener;

  @Bindable
  protected AddGroupingViewModel addGroupingViewModel;

  /**
   * The first three arguments go to ViewDataBinding. Each view argument is stored in the field of
   * the same name.
   */
  protected AddGroupingBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AddedGroupImage1LayoutBinding addedGroupImage1, AddedGroupImage2Binding addedGroupImage2,
      AddedGroupImage3Binding addedGroupImage3, AddedGroupImage4Binding addedGroupImage4,
      RelativeLayout imagesLayout, TextView line, View line1, View line2, LinearLayout lineLayout,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addedGroupImage1 = addedGroupImage1;
    this.addedGroupImage2 = addedGroupImage2;
    this.addedGroupImage3 = addedGroupImage3;
    this.addedGroupImage4 = addedGroupImage4;
    this.imagesLayout = imagesLayout;
    this.line = line;
    this.line1 = line1;
    this.line2 = line2;
    this.lineLayout = lineLayout;
    this.recyclerView = recyclerView;
  }

  /**
   * Abstract; what setting the listener does is left to the subclass.
   */
  public abstract void setAddGroupingListener(@Nullable AddGroupingListener addGroupingListener);

  /**
   * The name speaks of a video state view model, but the setter takes an AddGroupingViewModel, the
   * type of the addGroupingViewModel field.
   */
  public abstract void setVideoStateViewModel(@Nullable AddGroupingViewModel videoStateViewModel);
}
