package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in its methods, and
 * Android 15 (the SDK the tests run on) has none, so the shadow would not load without it.
 */
public final class WallpaperDescription {
}
