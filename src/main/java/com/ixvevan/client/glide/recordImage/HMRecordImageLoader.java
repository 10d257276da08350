/*
 * A Glide ModelLoader that accepts every HMRecordImageModel and pairs it with a new
 * HMRecordDataFetcher, keyed by the model.
 */
package com.ixvevan.client.glide.recordImage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.nio.ByteBuffer;

public class HMRecordImageLoader implements ModelLoader<HMRecordImageModel, ByteBuffer> {


    @Override
    public boolean handles(@NonNull HMRecordImageModel model) {
        return true;
    }

    @Nullable
    @Override
    public LoadData<ByteBuffer> buildLoadData(@NonNull HMRecordImageModel recordImageModel, int width, int height, @NonNull Options options) {
        // Cache hits depend on the model's equals and hashCode over all three ids. The requested
        // width, height and options do not change the key.
        return new LoadData<>(new ObjectKey(recordImageModel),
                new HMRecordDataFetcher(recordImageModel));
    }
}
