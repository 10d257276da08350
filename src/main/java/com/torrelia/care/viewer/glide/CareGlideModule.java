package com.torrelia.care.viewer.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module. With it Glide's generated module takes in the library modules, among
 * them the SDK's HMGlideModule with the cloud and record event image loaders.
 */
@GlideModule
public class CareGlideModule extends AppGlideModule {
}
