package lie.assist.libyuv;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  /** The Library package name. */
  public static final String LIBRARY_PACKAGE_NAME = "lie.assist.libyuv";
  public static final String BUILD_TYPE = "release";
}
