package lie.assist.libyuv;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * All the native methods write into arrays that the caller supplies and allocates. For I420 output
 * this is width * height * 3 / 2 bytes, or 460800 for 640x480. The size follows the dimensions
 * after crop, scale or rotation.
 */
public class YuvUtil {
    public static final int Rotate0 = 0;
    public static final int Rotate90 = 90;
    public static final int Rotate180 = 180;
    public static final int Rotate270 = 270;

    /**
     * Rotations are plain degree values and only these four are declared. The annotation is
     * source-only, so any other int still compiles at call sites that ignore lint.
     */
    @IntDef(value = {
            Rotate0,
            Rotate90,
            Rotate180,
            Rotate270,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface RotationMode {

    }

    /**
     * Convert TO I420 from any camera fourcc format.
     *
     * @param src           source data the native camera format. such as original camera nv21 data.
     * @param srcWidth      the native camera width.
     * @param srcHeight     the native camera height.
     * @param dstI420       the destination ret data.
     * @param rotation      the rotate angle the photo. such as 90.
     * @param sourceFourCC  the original source the photo format such as nv21.
     */
    public static void convertToI420(@NonNull final byte[] src,
                              final int srcWidth,
                              final int srcHeight,
                              @NonNull final byte[] dstI420,
                              @RotationMode final int rotation,
                              @VideoCommon.FourCC final String sourceFourCC
    ) {
        // The default crop covers the whole frame starting at 0,0. The output therefore has the
        // source dimensions, with width and height swapped if rotation is 90 or 270.
        convertToI420(src, srcWidth, srcHeight, dstI420, 0, 0, srcWidth, srcHeight, rotation, sourceFourCC);
    }

    /**
     * Convert TO I420 from any camera fourcc format.
     *
     * @param src           source data the native camera format. such as original camera nv21 data.
     * @param srcWidth      the native camera width.
     * @param srcHeight     the native camera height.
     * @param dstI420       the destination ret data.
     * @param cropX         the crop x.
     * @param cropY         the crop y.
     * @param cropWidth     the crop destination width.
     * @param cropHeight    the crop destination height.
     * @param rotation      the rotate angle the photo. such as 90.
     * @param sourceFourCC  the original source the photo format such as nv21.
     */
    public static void convertToI420(@NonNull final byte[] src,
                                     final int srcWidth,
                                     final int srcHeight,
                                     @NonNull final byte[] dstI420,
                                     final int cropX,
                                     final int cropY,
                                     final int cropWidth,
                                     final int cropHeight,
                                     @RotationMode final int rotation,
                                     @VideoCommon.FourCC final String sourceFourCC
    ) {
        // The native overload also receives src.length, so the source size is taken from the array
        // itself rather than computed from width, height and format. The destination array must
        // already be allocated by the caller; no size is checked in Java.
        convertToI420(src, src.length, srcWidth, srcHeight, dstI420, cropX, cropY, cropWidth, cropHeight, rotation, sourceFourCC);
    }

    /**
     * This is the single native entry point behind both public convertToI420 overloads. The crop
     * rectangle is given in source pixels.
     */
    private static native void convertToI420(
            @NonNull final byte[] src, final int length,
            final int srcWidth, final int srcHeight, @NonNull final byte[] dstI420,
            final int cropX, final int cropY, final int cropWidth, final int cropHeight,
            @RotationMode final int rotation, @VideoCommon.FourCC final String sourceFourCC);

    /**
     * The dst array must already hold dstWidth * dstHeight * 3 / 2 bytes. filterMode is passed
     * through unchanged as an int.
     */
    public static native void scaleI420(@NonNull final byte[] src, final int srcWidth, final int srcHeight, @NonNull final byte[] dst, final int dstWidth, final int dstHeight, final int filterMode);
    /**
     * srcWidth and srcHeight describe the input. For 90 and 270 the output is laid out with width
     * and height swapped, while the byte count stays the same.
     */
    public static native void rotateI420(@NonNull final byte[] src, final int srcWidth, final int srcHeight, @NonNull final byte[] dst, @RotationMode final int mode);
    /**
     * The second array and the flag are passed to native code unchanged. Their meaning is defined
     * there.
     */
    public static native void mirrorI420( @NonNull final  byte[] src, final int srcWidth, final int srcHeight, @NonNull final byte[] dst, boolean use_reference);

    static {
        // This runs once when the class is first used. If the library cannot be loaded, every
        // method here fails, including the Java convertToI420 wrappers, because they depend on the
        // native overload.
        System.loadLibrary("yuvutil");
    }


    /**
     * Convert the Bitmap to I420 data.
     *
     * @param bitmap    the raw android bitmap object.
     * @param dst       dst bytes array data.
     */
    public static native void bitmapToI420(Object bitmap, byte[] dst);

    /**
     * Convert the Bitmap to NV12 data.
     *
     * @param bitmap    the raw android bitmap object.
     * @param dst       dst bytes array data.
     */
    public static native void bitmapToNv12(Object bitmap, byte[] dst);

    /**
     * Convert RGB565 to I420 data.
     *
     * @param src       rgb565 bytes array data.
     * @param width     the src raw data the width.
     * @param height    the src the raw data height.
     * @param dst       dst bytes array data.
     */
    public static native void rgb565ToI420(byte[] src, int width, int height, byte[] dst);

    /**
     * Convert I420 to NV12 data.
     *
     * @param src       i420 bytes array data.
     * @param width     the src raw data the width.
     * @param height    the src the raw data height.
     * @param dst       dst bytes array data.
     */
    public static native void i420ToNv12(byte[] src, int width, int height, byte[] dst);

    /**
     * Convert RGB565 to NV12 data.
     *
     * @param src       rgb565 bytes array data.
     * @param width     the src raw data the width.
     * @param height    the src the raw data height.
     * @param dst       dst bytes array data.
     */
    public static native void rgb565ToNv12(byte[] src, int width, int height, byte[] dst);



}
