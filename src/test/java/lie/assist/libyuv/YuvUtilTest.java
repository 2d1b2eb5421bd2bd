package lie.assist.libyuv;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Every job of YuvUtil on frames of a few pixels, with the expected bytes worked out by hand.
 * Colours follow libyuv's BT.601 rules: Y = (66 R + 129 G + 25 B + 0x1080) >> 8,
 * U = (112 B - 74 G - 38 R + 0x8080) >> 8, V = (112 R - 94 G - 18 B + 0x8080) >> 8.
 */
@RunWith(RobolectricTestRunner.class)
public class YuvUtilTest {
    /** NV21 4x4: Y 1 to 16, then rows of V and U interleaved. */
    private static final byte[] NV21_4X4 = bytes(
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16,
            101, 201, 102, 202, 103, 203, 104, 204);

    /** I420 4x2: Y rows 1 2 3 4 and 5 6 7 8, U 10 20, V 30 40. */
    private static final byte[] I420_4X2 = bytes(1, 2, 3, 4, 5, 6, 7, 8, 10, 20, 30, 40);

    /**
     * 4x2, dark green (0, 48, 0) on the left half and dark red (222, 0, 0) on the right: green is
     * Y 40, U 114, V 110; red is Y 73, U 95, V 225. Neither lies near a rounding step.
     */
    private static final byte[] GREEN_RED_I420 = bytes(40, 40, 73, 73, 40, 40, 73, 73, 114, 95, 110, 225);
    /**
     * Same Y, then U and V interleaved per 2x2 block.
     */
    private static final byte[] GREEN_RED_NV12 = bytes(40, 40, 73, 73, 40, 40, 73, 73, 114, 110, 95, 225);

    /** The same frame as RGB565, little-endian: green 0x0180, red 0xD800. */
    private static final byte[] GREEN_RED_RGB565 = bytes(
            0x80, 0x01, 0x80, 0x01, 0x00, 0xD8, 0x00, 0xD8,
            0x80, 0x01, 0x80, 0x01, 0x00, 0xD8, 0x00, 0xD8);

    /**
     * Values over 127, such as 201 or 0xD8, wrap to negative bytes with the same bits.
     */
    private static byte[] bytes(int... values) {
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = (byte) values[i];
        }
        return result;
    }

    private static byte[] i420(int width, int height) {
        return new byte[width * height * VideoCommon.FourCCBpp.FOURCC_BPP_I420 / 8];
    }

    @Test
    public void convertToI420TakesTheWholeNv21Frame() {
        byte[] dst = i420(4, 4);
        // NV21 stores V before U, so U takes the odd chroma bytes 201 to 204 and V takes 101 to
        // 104.
        YuvUtil.convertToI420(NV21_4X4, 4, 4, dst, YuvUtil.Rotate0, VideoCommon.FourCC.FOURCC_NV21);
        assertArrayEquals(bytes(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16,
                201, 202, 203, 204, 101, 102, 103, 104), dst);
    }

    @Test
    public void convertToI420CropsThenRotates() {
        // The right half, 2 wide and 4 high, turned by 90 into 4 wide and 2 high.
        byte[] dst = i420(4, 2);
        // Crop x 2, y 0, 2 wide, 4 high keeps Y columns 3 4 to 15 16 and chroma column 1 (U 202
        // 204, V 102 104). Turning it by 90 reads each column bottom to top, giving Y 15 11 7 3.
        YuvUtil.convertToI420(NV21_4X4, 4, 4, dst, 2, 0, 2, 4, YuvUtil.Rotate90, VideoCommon.FourCC.FOURCC_NV21);
        assertArrayEquals(bytes(15, 11, 7, 3, 16, 12, 8, 4, 204, 202, 104, 102), dst);
    }

    @Test
    public void convertToI420LeavesTheDestinationForAnUnknownName() {
        byte[] dst = i420(4, 4);
        // Filling with 0x55 makes any write show up.
        Arrays.fill(dst, (byte) 0x55);
        byte[] before = dst.clone();
        YuvUtil.convertToI420(NV21_4X4, 4, 4, dst, YuvUtil.Rotate0, "FOURCC_NONE");
        assertArrayEquals(before, dst);
    }

    @Test
    public void scaleI420WithoutFilterRepeatsPixels() {
        byte[] dst = i420(8, 4);
        // Filter 0 repeats each sample twice across and down, chroma included.
        YuvUtil.scaleI420(I420_4X2, 4, 2, dst, 8, 4, 0);
        assertArrayEquals(bytes(
                1, 1, 2, 2, 3, 3, 4, 4, 1, 1, 2, 2, 3, 3, 4, 4,
                5, 5, 6, 6, 7, 7, 8, 8, 5, 5, 6, 6, 7, 7, 8, 8,
                10, 10, 20, 20, 10, 10, 20, 20,
                30, 30, 40, 40, 30, 30, 40, 40), dst);
    }

    @Test
    public void rotateI420By90TurnsTheFrameUpright() {
        byte[] dst = i420(2, 4);
        YuvUtil.rotateI420(I420_4X2, 4, 2, dst, YuvUtil.Rotate90);
        assertArrayEquals(bytes(5, 1, 6, 2, 7, 3, 8, 4, 10, 20, 30, 40), dst);
    }

    @Test
    public void rotateI420LeavesTheDestinationForAnotherMode() {
        byte[] dst = i420(2, 4);
        // 45 is no rotation mode, so dst stays all zero.
        YuvUtil.rotateI420(I420_4X2, 4, 2, dst, 45);
        assertArrayEquals(new byte[dst.length], dst);
    }

    @Test
    public void mirrorI420WritesBackIntoTheSourceOnlyByReference() {
        byte[] mirrored = bytes(4, 3, 2, 1, 8, 7, 6, 5, 20, 10, 40, 30);

        byte[] src = I420_4X2.clone();
        byte[] dst = i420(4, 2);
        YuvUtil.mirrorI420(src, 4, 2, dst, false);
        assertArrayEquals(mirrored, dst);
        assertArrayEquals(I420_4X2, src);

        dst = i420(4, 2);
        // With true, the mirrored bytes are also copied back into src.
        YuvUtil.mirrorI420(src, 4, 2, dst, true);
        assertArrayEquals(mirrored, dst);
        assertArrayEquals(mirrored, src);
    }

    @Test
    public void rgb565ToI420() {
        byte[] dst = i420(4, 2);
        // 0x0180 holds green field 12, which widens to (12 << 2) | (12 >> 4) = 48. 0xD800 holds
        // red field 27, which widens to (27 << 3) | (27 >> 2) = 222.
        YuvUtil.rgb565ToI420(GREEN_RED_RGB565, 4, 2, dst);
        assertArrayEquals(GREEN_RED_I420, dst);
    }

    @Test
    public void i420ToNv12() {
        // NV12 has the same byte count as I420, so the I420 size fits.
        byte[] dst = i420(4, 2);
        YuvUtil.i420ToNv12(GREEN_RED_I420, 4, 2, dst);
        assertArrayEquals(GREEN_RED_NV12, dst);
    }

    @Test
    public void rgb565ToNv12() {
        byte[] dst = i420(4, 2);
        YuvUtil.rgb565ToNv12(GREEN_RED_RGB565, 4, 2, dst);
        assertArrayEquals(GREEN_RED_NV12, dst);
    }

    private static Bitmap greenRedBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        // These are the same colours as the RGB565 frame, so the same expected bytes apply.
        int green = 0xFF003000;
        int red = 0xFFDE0000;
        bitmap.setPixels(new int[] {green, green, red, red, green, green, red, red}, 0, 4, 0, 0, 4, 2);
        return bitmap;
    }

    @Test
    public void bitmapToI420() {
        byte[] dst = i420(4, 2);
        YuvUtil.bitmapToI420(greenRedBitmap(), dst);
        assertArrayEquals(GREEN_RED_I420, dst);
    }

    @Test
    public void bitmapToNv12() {
        byte[] dst = i420(4, 2);
        YuvUtil.bitmapToNv12(greenRedBitmap(), dst);
        assertArrayEquals(GREEN_RED_NV12, dst);
    }
}
