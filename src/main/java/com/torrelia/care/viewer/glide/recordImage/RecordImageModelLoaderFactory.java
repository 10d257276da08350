/*
 * Builds the loader that turns an HMRecordImageModel into a ByteBuffer for Glide; each build
 * returns a new RecordImageModelLoader, which has no fields, and teardown has nothing to release.
 */
package com.torrelia.care.viewer.glide.recordImage;

import com.ixvevan.client.glide.recordImage.HMRecordImageModel;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.nio.ByteBuffer;

public class RecordImageModelLoaderFactory implements ModelLoaderFactory<HMRecordImageModel, ByteBuffer> {

    @NonNull
    @Override
    public ModelLoader<HMRecordImageModel, ByteBuffer> build(@NonNull MultiModelLoaderFactory multiFactory) {
        return new RecordImageModelLoader();
    }

    @Override
    public void teardown() {

    }
}
