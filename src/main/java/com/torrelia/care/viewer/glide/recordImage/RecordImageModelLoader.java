package com.torrelia.care.viewer.glide.recordImage;

import com.ixvevan.client.glide.recordImage.HMRecordImageModel;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.nio.ByteBuffer;

/**
 * Maps every HMRecordImageModel to a RecordImageFetcher and ignores the target size. The model
 * itself serves as the cache key.
 */
public class RecordImageModelLoader implements ModelLoader<HMRecordImageModel, ByteBuffer> {

    @Nullable
    @Override
    public ModelLoader.LoadData<ByteBuffer> buildLoadData(@NonNull HMRecordImageModel recordImageModel, int width, int height, @NonNull Options options) {
        return new ModelLoader.LoadData<>(new ObjectKey(recordImageModel), new RecordImageFetcher(recordImageModel));
    }

    @Override
    public boolean handles(@NonNull HMRecordImageModel recordImageModel) {
        return true;
    }
}
