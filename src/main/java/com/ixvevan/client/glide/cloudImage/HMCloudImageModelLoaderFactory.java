/*
 * Gives Glide a new HMCloudImageLoader on each build call. The factory holds no state, so teardown
 * has nothing to release.
 */
package com.ixvevan.client.glide.cloudImage;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.nio.ByteBuffer;

public class HMCloudImageModelLoaderFactory implements ModelLoaderFactory<HMCloudImageModel, ByteBuffer> {

    @NonNull
    @Override
    public ModelLoader<HMCloudImageModel, ByteBuffer> build(@NonNull MultiModelLoaderFactory multiFactory) {
        return new HMCloudImageLoader();
    }

    @Override
    public void teardown() {

    }
}
