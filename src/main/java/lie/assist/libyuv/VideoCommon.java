/*
 * Defines the pixel-format vocabulary used by the conversion code. FourCC is a string-valued
 * annotation whose constants name source formats, and FourCCBpp is an int-valued annotation giving
 * the bits each format uses per pixel. Both annotations have SOURCE retention, so they drive only
 * compile-time and lint checks on parameters and leave nothing at run time, while the constants
 * stay ordinary compile-time values. No code links the two sets: a caller pairs a name with its
 * bit count by matching suffixes, for example FOURCC_NV21 with FOURCC_BPP_NV21.
 */
package lie.assist.libyuv;

import android.annotation.SuppressLint;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * the android video util java native layer class definition.
 *
 */
public class VideoCommon {
    /**
     * the fourcc camera used to define the pixel format such as NV21.
     */
    @StringDef(value = {
            FourCC.FOURCC_I420,
            FourCC.FOURCC_I422,
            FourCC.FOURCC_I444,
            FourCC.FOURCC_I400,
            FourCC.FOURCC_NV21,
            FourCC.FOURCC_NV12,
            FourCC.FOURCC_YUY2,
            FourCC.FOURCC_UYVY,
            FourCC.FOURCC_I010,
            FourCC.FOURCC_I210,
            FourCC.FOURCC_M420,
            FourCC.FOURCC_ARGB,
            FourCC.FOURCC_BGRA,
            FourCC.FOURCC_ABGR,
            FourCC.FOURCC_AR30,
            FourCC.FOURCC_AB30,
            FourCC.FOURCC_AR64,
            FourCC.FOURCC_AB64,
            FourCC.FOURCC_24BG,
            FourCC.FOURCC_RAW,
            FourCC.FOURCC_RGBA,
            FourCC.FOURCC_RGBP,
            FourCC.FOURCC_RGBO,
            FourCC.FOURCC_R444,
            FourCC.FOURCC_MJPG,
            FourCC.FOURCC_YV12,
            FourCC.FOURCC_YV16,
            FourCC.FOURCC_YV24,
            FourCC.FOURCC_YU12,
            FourCC.FOURCC_J420,
            FourCC.FOURCC_J422,
            FourCC.FOURCC_J444,
            FourCC.FOURCC_J400,
            FourCC.FOURCC_F420,
            FourCC.FOURCC_F422,
            FourCC.FOURCC_F444,
            FourCC.FOURCC_H420,
            FourCC.FOURCC_H422,
            FourCC.FOURCC_H444,
            FourCC.FOURCC_U420,
            FourCC.FOURCC_U422,
            FourCC.FOURCC_U444,
            FourCC.FOURCC_F010,
            FourCC.FOURCC_H010,
            FourCC.FOURCC_U010,
            FourCC.FOURCC_F210,
            FourCC.FOURCC_H210,
            FourCC.FOURCC_U210,
            FourCC.FOURCC_P010,
            FourCC.FOURCC_P210,
            FourCC.FOURCC_IYUV,
            FourCC.FOURCC_YU16,
            FourCC.FOURCC_YU24,
            FourCC.FOURCC_YUYV,
            FourCC.FOURCC_YUVS,
            FourCC.FOURCC_HDYC,
            FourCC.FOURCC_2VUY,
            FourCC.FOURCC_JPEG,
            FourCC.FOURCC_DMB1,
            FourCC.FOURCC_BA81,
            FourCC.FOURCC_RGB3,
            FourCC.FOURCC_BGR3,
            FourCC.FOURCC_CM32,
            FourCC.FOURCC_CM24,
            FourCC.FOURCC_L555,
            FourCC.FOURCC_L565,
            FourCC.FOURCC_5551,
            FourCC.FOURCC_I411,
            FourCC.FOURCC_Q420,
            FourCC.FOURCC_RGGB,
            FourCC.FOURCC_BGGR,
            FourCC.FOURCC_GRBG,
            FourCC.FOURCC_GBRG,
            FourCC.FOURCC_H264
    })

    @Retention(RetentionPolicy.SOURCE)
    public @interface FourCC {
        // Each value is the constant's own name spelled as a string, not a packed four-character
        // code, so any receiver must compare text such as "FOURCC_I420"; changing a value breaks
        // every receiver that matches on that text while the Java still compiles. A new format
        // needs both a constant here and an entry in the StringDef list above, or lint rejects it
        // as an argument.
        String FOURCC_I420 ="FOURCC_I420";
        String FOURCC_I422 ="FOURCC_I422";
        String FOURCC_I444 ="FOURCC_I444";
        String FOURCC_I400 ="FOURCC_I400";
        // NV21 and NV12 both hold a full Y plane followed by one interleaved chroma plane,
        // differing only in whether V or U comes first; both are 4:2:0, so their FourCCBpp entries
        // are 12 like I420.
        String FOURCC_NV21 ="FOURCC_NV21";
        String FOURCC_NV12 ="FOURCC_NV12";
        String FOURCC_YUY2 ="FOURCC_YUY2";
        String FOURCC_UYVY ="FOURCC_UYVY";
        String FOURCC_I010 ="FOURCC_I010";
        String FOURCC_I210 ="FOURCC_I210";
        String FOURCC_M420 ="FOURCC_M420";
        String FOURCC_ARGB ="FOURCC_ARGB";
        String FOURCC_BGRA ="FOURCC_BGRA";
        String FOURCC_ABGR ="FOURCC_ABGR";
        String FOURCC_AR30 ="FOURCC_AR30";
        String FOURCC_AB30 ="FOURCC_AB30";
        String FOURCC_AR64 ="FOURCC_AR64";
        String FOURCC_AB64 ="FOURCC_AB64";
        String FOURCC_24BG ="FOURCC_24BG";
        String FOURCC_RAW ="FOURCC_RAW";
        String FOURCC_RGBA ="FOURCC_RGBA";
        String FOURCC_RGBP ="FOURCC_RGBP";
        String FOURCC_RGBO ="FOURCC_RGBO";
        String FOURCC_R444 ="FOURCC_R444";
        // MJPG, like JPEG and H264 below, names a compressed stream rather than a raw pixel
        // layout, so its size cannot be derived from width and height alone.
        String FOURCC_MJPG ="FOURCC_MJPG";
        String FOURCC_YV12 ="FOURCC_YV12";
        String FOURCC_YV16 ="FOURCC_YV16";
        String FOURCC_YV24 ="FOURCC_YV24";
        String FOURCC_YU12 ="FOURCC_YU12";
        String FOURCC_J420 ="FOURCC_J420";
        String FOURCC_J422 ="FOURCC_J422";
        String FOURCC_J444 ="FOURCC_J444";
        String FOURCC_J400 ="FOURCC_J400";
        String FOURCC_F420 ="FOURCC_F420";
        String FOURCC_F422 ="FOURCC_F422";
        String FOURCC_F444 ="FOURCC_F444";
        String FOURCC_H420 ="FOURCC_H420";
        String FOURCC_H422 ="FOURCC_H422";
        String FOURCC_H444 ="FOURCC_H444";
        String FOURCC_U420 ="FOURCC_U420";
        String FOURCC_U422 ="FOURCC_U422";
        String FOURCC_U444 ="FOURCC_U444";
        String FOURCC_F010 ="FOURCC_F010";
        String FOURCC_H010 ="FOURCC_H010";
        String FOURCC_U010 ="FOURCC_U010";
        String FOURCC_F210 ="FOURCC_F210";
        String FOURCC_H210 ="FOURCC_H210";
        String FOURCC_U210 ="FOURCC_U210";
        String FOURCC_P010 ="FOURCC_P010";
        String FOURCC_P210 ="FOURCC_P210";
        String FOURCC_IYUV ="FOURCC_IYUV";
        String FOURCC_YU16 ="FOURCC_YU16";
        String FOURCC_YU24 ="FOURCC_YU24";
        String FOURCC_YUYV ="FOURCC_YUYV";
        String FOURCC_YUVS ="FOURCC_YUVS";
        String FOURCC_HDYC ="FOURCC_HDYC";
        String FOURCC_2VUY ="FOURCC_2VUY";
        String FOURCC_JPEG ="FOURCC_JPEG";
        String FOURCC_DMB1 ="FOURCC_DMB1";
        String FOURCC_BA81 ="FOURCC_BA81";
        String FOURCC_RGB3 ="FOURCC_RGB3";
        String FOURCC_BGR3 ="FOURCC_BGR3";
        String FOURCC_CM32 ="FOURCC_CM32";
        String FOURCC_CM24 ="FOURCC_CM24";
        String FOURCC_L555 ="FOURCC_L555";
        String FOURCC_L565 ="FOURCC_L565";
        String FOURCC_5551 ="FOURCC_5551";
        String FOURCC_I411 ="FOURCC_I411";
        String FOURCC_Q420 ="FOURCC_Q420";
        String FOURCC_RGGB ="FOURCC_RGGB";
        String FOURCC_BGGR ="FOURCC_BGGR";
        String FOURCC_GRBG ="FOURCC_GRBG";
        String FOURCC_GBRG ="FOURCC_GBRG";
        String FOURCC_H264 ="FOURCC_H264";
    }

    /**
     * the fourcc camera used to calculate the Bpp coding method of pixel format such as NV21.
     */
    @IntDef(value = {
            FourCCBpp.FOURCC_BPP_I420,
            FourCCBpp.FOURCC_BPP_I422,
            FourCCBpp.FOURCC_BPP_I444,
            FourCCBpp.FOURCC_BPP_I411,
            FourCCBpp.FOURCC_BPP_I400,
            FourCCBpp.FOURCC_BPP_NV21,
            FourCCBpp.FOURCC_BPP_NV12,
            FourCCBpp.FOURCC_BPP_YUY2,
            FourCCBpp.FOURCC_BPP_UYVY,
            FourCCBpp.FOURCC_BPP_M420,
            FourCCBpp.FOURCC_BPP_Q420,
            FourCCBpp.FOURCC_BPP_ARGB,
            FourCCBpp.FOURCC_BPP_BGRA,
            FourCCBpp.FOURCC_BPP_ABGR,
            FourCCBpp.FOURCC_BPP_RGBA,
            FourCCBpp.FOURCC_BPP_AR30,
            FourCCBpp.FOURCC_BPP_AB30,
            FourCCBpp.FOURCC_BPP_AR64,
            FourCCBpp.FOURCC_BPP_AB64,
            FourCCBpp.FOURCC_BPP_24BG,
            FourCCBpp.FOURCC_BPP_RAW,
            FourCCBpp.FOURCC_BPP_RGBP,
            FourCCBpp.FOURCC_BPP_RGBO,
            FourCCBpp.FOURCC_BPP_R444,
            FourCCBpp.FOURCC_BPP_RGGB,
            FourCCBpp.FOURCC_BPP_BGGR,
            FourCCBpp.FOURCC_BPP_GRBG,
            FourCCBpp.FOURCC_BPP_GBRG,
            FourCCBpp.FOURCC_BPP_YV12,
            FourCCBpp.FOURCC_BPP_YV16,
            FourCCBpp.FOURCC_BPP_YV24,
            FourCCBpp.FOURCC_BPP_YU12,
            FourCCBpp.FOURCC_BPP_J420,
            FourCCBpp.FOURCC_BPP_J400,
            FourCCBpp.FOURCC_BPP_H420,
            FourCCBpp.FOURCC_BPP_H422,
            FourCCBpp.FOURCC_BPP_I010,
            FourCCBpp.FOURCC_BPP_I210,
            FourCCBpp.FOURCC_BPP_H010,
            FourCCBpp.FOURCC_BPP_H210,
            FourCCBpp.FOURCC_BPP_P010,
            FourCCBpp.FOURCC_BPP_P210,
            FourCCBpp.FOURCC_BPP_MJPG,
            FourCCBpp.FOURCC_BPP_H264,
            FourCCBpp.FOURCC_BPP_IYUV,
            FourCCBpp.FOURCC_BPP_YU16,
            FourCCBpp.FOURCC_BPP_YU24,
            FourCCBpp.FOURCC_BPP_YUYV,
            FourCCBpp.FOURCC_BPP_YUVS,
            FourCCBpp.FOURCC_BPP_HDYC,
            FourCCBpp.FOURCC_BPP_2VUY,
            FourCCBpp.FOURCC_BPP_JPEG,
            FourCCBpp.FOURCC_BPP_DMB1,
            FourCCBpp.FOURCC_BPP_BA81,
            FourCCBpp.FOURCC_BPP_RGB3,
            FourCCBpp.FOURCC_BPP_BGR3,
            FourCCBpp.FOURCC_BPP_CM32,
            FourCCBpp.FOURCC_BPP_CM24,
            FourCCBpp.FOURCC_BPP_ANY
    })

    @Retention(RetentionPolicy.SOURCE)
    @SuppressLint("UniqueConstants")
    public @interface FourCCBpp {
        // Bits per pixel let a caller size a frame as width * height * bpp / 8. Example for I420
        // at 640x480: 307200 luma bytes plus two 320x240 chroma planes of 76800 each gives 460800,
        // the same as 307200 * 12 / 8. Use long arithmetic for large frames, since 8192 * 4096 *
        // 64 already reaches 2^31 and overflows int.
        int FOURCC_BPP_I420 = 12;
        // 4:2:2 keeps chroma at half width and full height, so 8 + 4 + 4 = 16 bits. 4:4:4 on the
        // next line keeps both chroma planes at full size, giving 8 + 8 + 8 = 24.
        int FOURCC_BPP_I422 = 16;
        int FOURCC_BPP_I444 = 24;
        // I411 keeps chroma at quarter width and full height, so 8 + 2 + 2 = 12, the same count as
        // I420 even though the plane shapes differ.
        int FOURCC_BPP_I411 = 12;
        // Luma only, one byte per pixel, so a 640x480 frame is exactly 307200 bytes.
        int FOURCC_BPP_I400 = 8;
        // Many values repeat, for example 12 for I420, I411, NV21, NV12 and YV12. IntDef lint
        // would normally flag that, which is why the UniqueConstants suppression sits on this
        // annotation; keep it when adding more equal values.
        int FOURCC_BPP_NV21 = 12;
        int FOURCC_BPP_NV12 = 12;
        int FOURCC_BPP_YUY2 = 16;
        int FOURCC_BPP_UYVY = 16;
        int FOURCC_BPP_M420 = 12;
        int FOURCC_BPP_Q420 = 12;
        // Four 8-bit channels per pixel. AR30 and AB30 also total 32 because they pack three
        // 10-bit colour channels and a 2-bit alpha into the same word.
        int FOURCC_BPP_ARGB = 32;
        int FOURCC_BPP_BGRA = 32;
        int FOURCC_BPP_ABGR = 32;
        int FOURCC_BPP_RGBA = 32;
        int FOURCC_BPP_AR30 = 32;
        int FOURCC_BPP_AB30 = 32;
        // Four 16-bit channels per pixel, twice the 32-bit family, so 640x480 needs 2457600 bytes.
        int FOURCC_BPP_AR64 = 64;
        int FOURCC_BPP_AB64 = 64;
        int FOURCC_BPP_24BG = 24;
        int FOURCC_BPP_RAW = 24;
        int FOURCC_BPP_RGBP = 16;
        int FOURCC_BPP_RGBO = 16;
        int FOURCC_BPP_R444 = 16;
        // Bayer mosaics store one 8-bit sample per pixel, with the colour taken from the pixel's
        // position in the two-by-two pattern named by the suffix.
        int FOURCC_BPP_RGGB = 8;
        int FOURCC_BPP_BGGR = 8;
        int FOURCC_BPP_GRBG = 8;
        int FOURCC_BPP_GBRG = 8;
        int FOURCC_BPP_YV12 = 12;
        int FOURCC_BPP_YV16 = 16;
        int FOURCC_BPP_YV24 = 24;
        int FOURCC_BPP_YU12 = 12;
        int FOURCC_BPP_J420 = 12;
        int FOURCC_BPP_J400 = 8;
        int FOURCC_BPP_H420 = 12;
        int FOURCC_BPP_H422 = 16;
        // The 10-bit formats count significant bits: 10 bits at 4:2:0 density gives 10 * 1.5 = 15.
        // The 210 variants at 4:2:2 give 10 * 2 = 20.
        int FOURCC_BPP_I010 = 15;
        int FOURCC_BPP_I210 = 20;
        int FOURCC_BPP_H010 = 15;
        int FOURCC_BPP_H210 = 20;
        int FOURCC_BPP_P010 = 15;
        int FOURCC_BPP_P210 = 20;
        // A value of 0 makes width * height * bpp / 8 evaluate to 0, so callers must not use this
        // table to size compressed input.
        int FOURCC_BPP_MJPG = 0;
        int FOURCC_BPP_H264 = 0;
        int FOURCC_BPP_IYUV = 12;
        int FOURCC_BPP_YU16 = 16;
        int FOURCC_BPP_YU24 = 24;
        int FOURCC_BPP_YUYV = 16;
        int FOURCC_BPP_YUVS = 16;
        int FOURCC_BPP_HDYC = 16;
        int FOURCC_BPP_2VUY = 16;
        // JPEG and DMB1 hold 1 rather than the 0 used for MJPG, so the same formula gives a
        // nonzero size for them: 38400 bytes at 640x480.
        int FOURCC_BPP_JPEG = 1;
        int FOURCC_BPP_DMB1 = 1;
        int FOURCC_BPP_BA81 = 8;
        // RGB3 and BGR3 share the 24-bit count of 24BG and RAW, and CM24 below does too.
        int FOURCC_BPP_RGB3 = 24;
        int FOURCC_BPP_BGR3 = 24;
        int FOURCC_BPP_CM32 = 32;
        int FOURCC_BPP_CM24 = 24;
        // ANY shares the value 0 with MJPG and H264, so a bit count of 0 alone cannot tell an
        // unspecified format from a compressed one. Check the format name before deriving sizes
        // from it.
        int FOURCC_BPP_ANY = 0;
    }
}
