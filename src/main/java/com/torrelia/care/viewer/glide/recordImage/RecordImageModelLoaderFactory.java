package com.torrelia.care.viewer.glide.recordImage;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.nio.ByteBuffer;

/**
 * Builds a stateless RecordImageModelLoader. Nothing needs releasing on teardown.
 */
public class RecordImageModelLoaderFactory implements ModelLoaderFactory<RecordImageModel, ByteBuffer> {

    @NonNull
    @Override
    public ModelLoader<RecordImageModel, ByteBuffer> build(@NonNull MultiModelLoaderFactory multiFactory) {
        return new RecordImageModelLoader();
    }

    @Override
    public void teardown() {

    }
}
