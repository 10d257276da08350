/*
 * Starts Glide loads of event thumbnails into ImageViews. Each request method builds a model
 * object (a device id plus one or two event ids) and hands it to Glide, which resolves it through
 * the loaders registered in HMGlideModule. Both methods run on one lazily created singleton. They
 * also share one RequestOptions field that caches on disk with DiskCacheStrategy.ALL and has its
 * error drawable set just before each load.
 */
package com.ixvevan.client.glide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixvevan.client.glide.cloudImage.HMCloudImageModel;
import com.ixvevan.client.glide.recordImage.HMRecordImageModel;

public class GlideImageManager {

    private static GlideImageManager instance;
    /**
     * Both request methods use this one field, setting their own error resource on it right before
     * applying it to a load.
     */
    private RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);

    private GlideImageManager() {

    }

    /**
     * Uses double-checked lazy creation, with the lock taken on Glide.class rather than on this
     * class.
     */
    public static GlideImageManager getInstance() {
        if (instance == null) {
            synchronized (Glide.class) {
                if (instance == null) {
                    instance = new GlideImageManager();
                }
            }
        }
        return instance;
    }

    public void requestCloudEventImage(final Context context, final String deviceId, final String cloudEid, final ImageView imageView, int errorResId) {
        // Requires context to be an Activity. A destroyed Activity ends the call before any model
        // is built, since Glide.with rejects destroyed activities.
        if (((Activity) context).isDestroyed()) {
            return;
        }
        HMCloudImageModel hmCloudImageModel = new HMCloudImageModel();
        hmCloudImageModel.setDeviceId(deviceId);
        hmCloudImageModel.setCloudEid(cloudEid);
        requestOptions.error(errorResId);
        Glide.with(context).load(hmCloudImageModel).apply(requestOptions).into(imageView);
    }

    public void requestRecordEventImage(final Context context, final String deviceId, final String localEid, final String cloudEid, final ImageView imageView, int errorResId) {
        if (((Activity) context).isDestroyed()) {
            return;
        }
        HMRecordImageModel hmRecordImageModel = new HMRecordImageModel();
        hmRecordImageModel.setDeviceId(deviceId);
        hmRecordImageModel.setLocalEid(localEid);
        hmRecordImageModel.setCloudEid(cloudEid);
        requestOptions.error(errorResId);
        Glide.with(context).load(hmRecordImageModel).apply(requestOptions).into(imageView);
    }
}
