/*
 * Plugs both event image models into Glide. Glide discovers this annotated LibraryGlideModule, and
 * registerComponents appends one loader factory per model type, each yielding ByteBuffer data for
 * Glide's own decoders to turn into images. Without these registrations, a model passed to
 * Glide.load by GlideImageManager would have no loader.
 */
package com.ixvevan.client.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.LibraryGlideModule;
import com.ixvevan.client.glide.cloudImage.HMCloudImageModel;
import com.ixvevan.client.glide.cloudImage.HMCloudImageModelLoaderFactory;
import com.ixvevan.client.glide.recordImage.HMRecordImageModel;
import com.ixvevan.client.glide.recordImage.HMRecordImageModelLoaderFactory;

import java.nio.ByteBuffer;

@GlideModule
public class HMGlideModule extends LibraryGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // Route both image models to their loaders, producing ByteBuffer data
        registry.append(HMRecordImageModel.class, ByteBuffer.class,
                new HMRecordImageModelLoaderFactory());
        // append adds to the registry without replacing anything, and the two model types differ,
        // so the order of these calls has no effect.
        registry.append(HMCloudImageModel.class, ByteBuffer.class,
                new HMCloudImageModelLoaderFactory());
    }

}
