/*
 * A Glide ModelLoader that accepts every HMCloudImageModel and pairs it with a new
 * HMCloudDataFetcher, keyed by the model itself.
 */
package com.ixvevan.client.glide.cloudImage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.nio.ByteBuffer;

public class HMCloudImageLoader implements ModelLoader<HMCloudImageModel, ByteBuffer> {


    @Override
    public boolean handles(@NonNull HMCloudImageModel model) {
        return true;
    }

    @Nullable
    @Override
    public LoadData<ByteBuffer> buildLoadData(@NonNull HMCloudImageModel hmCloudImageModel, int width, int height, @NonNull Options options) {
        // ObjectKey wraps the model, so cache hits depend on the model's equals and hashCode over
        // device id and cloud event id. Width, height and options take no part in the key.
        return new LoadData<>(new ObjectKey(hmCloudImageModel),
                new HMCloudDataFetcher(hmCloudImageModel));
    }
}
