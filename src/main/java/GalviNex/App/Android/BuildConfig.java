package GalviNex.App.Android;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
