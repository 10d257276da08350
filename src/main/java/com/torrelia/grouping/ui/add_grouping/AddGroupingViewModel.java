package com.torrelia.grouping.ui.add_grouping;

import androidx.lifecycle.ViewModel;

import com.torrelia.grouping.data.bean.VideoStateBean;

/**
 * The group being made: its four tiles (video1..4), which the add-grouping images observe.
 */
public class AddGroupingViewModel extends ViewModel {
    public final VideoStateBean videoStateBean = new VideoStateBean();
}
