package app.buildinfo;

public final class BuildConfig {
   public static final boolean debug = false;
   public static final String libraryPackageName = "com.google.android.datatransport.backend.cct";
   public static final String buildType = "release";
   public static final String versionName = "3.1.8";
}
