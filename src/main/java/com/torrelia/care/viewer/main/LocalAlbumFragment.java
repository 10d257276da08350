/*
 * Shows the local album screen: four tappable rows, each opening VideoListActivity with a
 * different integer "type" extra (1 to 4) picked by the id of the tapped view. The attached
 * activity is kept as the Context used both to start that activity and to measure the status bar
 * height for the title padding.
 */
package com.torrelia.care.viewer.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.user.VideoListActivity;
import com.torrelia.framwork.utiles.ScreenUtils2;

public class LocalAlbumFragment extends BaseFragment {


    private Context context;
    private RelativeLayout titleLayout;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored because onCreateView and onClick both need a Context, so they work only after
        // attach has run.
        this.context = activity;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. The id chain below only adds navigation, and ids
        // not listed do nothing more.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.relayout_time_loacal_video) {
            startActivity(new Intent(context, VideoListActivity.class).putExtra("type", 1));
        } else if (id == R.id.relayout_time_loacal_pic) {
            startActivity(new Intent(context, VideoListActivity.class).putExtra("type", 2));
        } else if (id == R.id.download_cloud_layout) {
            startActivity(new Intent(context, VideoListActivity.class).putExtra("type", 3));
        } else if (id == R.id.download_record_layout) {
            startActivity(new Intent(context, VideoListActivity.class).putExtra("type", 4));
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.localalbum_layout, container, false);
        titleLayout = (RelativeLayout) layoutView.findViewById(R.id.title_layout);
        // Pads the title by the status bar height so its content starts below the area the bar
        // covers.
        titleLayout.setPadding(0, ScreenUtils2.getStatusBarHeight(context), 0, 0);
        // Setting the fragment itself as listener on all four rows routes every tap into onClick,
        // where the view id picks the type extra.
        layoutView.findViewById(R.id.relayout_time_loacal_video).setOnClickListener(this);
        layoutView.findViewById(R.id.relayout_time_loacal_pic).setOnClickListener(this);
        layoutView.findViewById(R.id.download_cloud_layout).setOnClickListener(this);
        layoutView.findViewById(R.id.download_record_layout).setOnClickListener(this);
        return layoutView;
    }


}
