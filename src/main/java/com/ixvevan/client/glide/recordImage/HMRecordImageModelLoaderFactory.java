/*
 * Gives Glide a new HMRecordImageLoader on each build call. The factory keeps no state, so
 * teardown is empty.
 */
package com.ixvevan.client.glide.recordImage;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.nio.ByteBuffer;

public class HMRecordImageModelLoaderFactory implements ModelLoaderFactory<HMRecordImageModel, ByteBuffer> {

    @NonNull
    @Override
    public ModelLoader<HMRecordImageModel, ByteBuffer> build(@NonNull MultiModelLoaderFactory multiFactory) {
        return new HMRecordImageLoader();
    }

    @Override
    public void teardown() {

    }
}
