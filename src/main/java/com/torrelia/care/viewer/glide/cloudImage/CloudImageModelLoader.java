package com.torrelia.care.viewer.glide.cloudImage;

import com.ixvevan.client.glide.cloudImage.HMCloudImageModel;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.nio.ByteBuffer;

/**
 * Maps every HMCloudImageModel to a CloudImageFetcher. The requested width and height are not used,
 * so the full image is fetched.
 */
public class CloudImageModelLoader implements ModelLoader<HMCloudImageModel, ByteBuffer> {


    //对图片进行加载抓取
    @Nullable
    @Override
    public ModelLoader.LoadData<ByteBuffer> buildLoadData(@NonNull HMCloudImageModel cloudImageModel, int width, int height, @NonNull Options options) {
        // The cache key is the model itself, so caching depends on the model's equals and
        // hashCode.
        return new ModelLoader.LoadData<>(new ObjectKey(cloudImageModel), new CloudImageFetcher(cloudImageModel));

    }

    @Override
    public boolean handles(@NonNull HMCloudImageModel cloudImageModel) {
        return true;
    }
}
