/*
 * Builds the loader that turns an HMCloudImageModel into a ByteBuffer for Glide; each build
 * returns a new CloudImageModelLoader, which has no fields, and teardown has nothing to release.
 */
package com.torrelia.care.viewer.glide.cloudImage;

import com.ixvevan.client.glide.cloudImage.HMCloudImageModel;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.nio.ByteBuffer;

public class CloudImageModelLoaderFactory implements ModelLoaderFactory<HMCloudImageModel, ByteBuffer> {


    @NonNull
    @Override
    public ModelLoader<HMCloudImageModel, ByteBuffer> build(@NonNull MultiModelLoaderFactory multiFactory) {
        return new CloudImageModelLoader();
    }

    @Override
    public void teardown() {
        // Do nothing.
    }
}
