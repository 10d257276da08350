package com.ixvevan.client.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.d_2;
import com.ixvevan.client.glide.cloudImage.HMCloudImageModel;
import com.ixvevan.client.glide.cloudImage.HMCloudImageModelLoaderFactory;
import com.ixvevan.client.glide.recordImage.HMRecordImageModel;
import com.ixvevan.client.glide.recordImage.HMRecordImageModelLoaderFactory;

import java.nio.ByteBuffer;

import annotation.ModuleMarker;

/**
 * The marker annotation lets this module be picked up. It maps each custom model type to its
 * loader factory.
 */
@ModuleMarker
public class HMGlideModule extends d_2 {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // Route both image models to their loaders, producing ByteBuffer data
        registry.r(HMRecordImageModel.class, ByteBuffer.class,
                new HMRecordImageModelLoaderFactory());
        registry.r(HMCloudImageModel.class, ByteBuffer.class,
                new HMCloudImageModelLoaderFactory());
    }

}
