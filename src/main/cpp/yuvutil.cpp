// The JNI library yuvutil behind lie.assist.libyuv.YuvUtil: each native method hands the
// caller's arrays to libyuv. I420 is the Y plane, then U, then V, with strides w and (w + 1) / 2;
// NV12 is the Y plane, then U and V interleaved. A call that libyuv refuses leaves the destination
// as it was.
#include <jni.h>

#include <cstdlib>
#include <cstring>
#include <vector>

#include <libyuv.h>

namespace {

// The bytes of a width x height I420 frame.
size_t i420Size(int width, int height) {
  return static_cast<size_t>(width) * height +
         2 * static_cast<size_t>((width + 1) / 2) * ((height + 1) / 2);
}

// The planes of a width x height I420 frame that starts at data.
struct I420Planes {
  uint8_t* y;
  uint8_t* u;
  uint8_t* v;
  int stride_y;
  int stride_uv;

  I420Planes(uint8_t* data, int width, int height)
      : y(data), stride_y(width), stride_uv((width + 1) / 2) {
    u = y + stride_y * height;
    v = u + stride_uv * ((height + 1) / 2);
  }
};

// The elements of a Java byte array; release writes them back only when it commits.
struct Bytes {
  JNIEnv* env;
  jbyteArray array;
  uint8_t* data;

  Bytes(JNIEnv* env, jbyteArray array)
      : env(env), array(array),
        data(reinterpret_cast<uint8_t*>(env->GetByteArrayElements(array, nullptr))) {}
  void release(bool commit) {
    env->ReleaseByteArrayElements(array, reinterpret_cast<jbyte*>(data), commit ? 0 : JNI_ABORT);
  }
};

#define FOURCC_NAME(name) {#name, libyuv::name}

// Every name of VideoCommon.FourCC, each with libyuv's FourCC of the same name.
const struct {
  const char* name;
  uint32_t fourcc;
} kFourCCs[] = {
    FOURCC_NAME(FOURCC_I420), FOURCC_NAME(FOURCC_I422), FOURCC_NAME(FOURCC_I444),
    FOURCC_NAME(FOURCC_I400), FOURCC_NAME(FOURCC_NV21), FOURCC_NAME(FOURCC_NV12),
    FOURCC_NAME(FOURCC_YUY2), FOURCC_NAME(FOURCC_UYVY), FOURCC_NAME(FOURCC_I010),
    FOURCC_NAME(FOURCC_I210), FOURCC_NAME(FOURCC_M420), FOURCC_NAME(FOURCC_ARGB),
    FOURCC_NAME(FOURCC_BGRA), FOURCC_NAME(FOURCC_ABGR), FOURCC_NAME(FOURCC_AR30),
    FOURCC_NAME(FOURCC_AB30), FOURCC_NAME(FOURCC_AR64), FOURCC_NAME(FOURCC_AB64),
    FOURCC_NAME(FOURCC_24BG), FOURCC_NAME(FOURCC_RAW),  FOURCC_NAME(FOURCC_RGBA),
    FOURCC_NAME(FOURCC_RGBP), FOURCC_NAME(FOURCC_RGBO), FOURCC_NAME(FOURCC_R444),
    FOURCC_NAME(FOURCC_MJPG), FOURCC_NAME(FOURCC_YV12), FOURCC_NAME(FOURCC_YV16),
    FOURCC_NAME(FOURCC_YV24), FOURCC_NAME(FOURCC_YU12), FOURCC_NAME(FOURCC_J420),
    FOURCC_NAME(FOURCC_J422), FOURCC_NAME(FOURCC_J444), FOURCC_NAME(FOURCC_J400),
    FOURCC_NAME(FOURCC_F420), FOURCC_NAME(FOURCC_F422), FOURCC_NAME(FOURCC_F444),
    FOURCC_NAME(FOURCC_H420), FOURCC_NAME(FOURCC_H422), FOURCC_NAME(FOURCC_H444),
    FOURCC_NAME(FOURCC_U420), FOURCC_NAME(FOURCC_U422), FOURCC_NAME(FOURCC_U444),
    FOURCC_NAME(FOURCC_F010), FOURCC_NAME(FOURCC_H010), FOURCC_NAME(FOURCC_U010),
    FOURCC_NAME(FOURCC_F210), FOURCC_NAME(FOURCC_H210), FOURCC_NAME(FOURCC_U210),
    FOURCC_NAME(FOURCC_P010), FOURCC_NAME(FOURCC_P210), FOURCC_NAME(FOURCC_IYUV),
    FOURCC_NAME(FOURCC_YU16), FOURCC_NAME(FOURCC_YU24), FOURCC_NAME(FOURCC_YUYV),
    FOURCC_NAME(FOURCC_YUVS), FOURCC_NAME(FOURCC_HDYC), FOURCC_NAME(FOURCC_2VUY),
    FOURCC_NAME(FOURCC_JPEG), FOURCC_NAME(FOURCC_DMB1), FOURCC_NAME(FOURCC_BA81),
    FOURCC_NAME(FOURCC_RGB3), FOURCC_NAME(FOURCC_BGR3), FOURCC_NAME(FOURCC_CM32),
    FOURCC_NAME(FOURCC_CM24), FOURCC_NAME(FOURCC_L555), FOURCC_NAME(FOURCC_L565),
    FOURCC_NAME(FOURCC_5551), FOURCC_NAME(FOURCC_I411), FOURCC_NAME(FOURCC_Q420),
    FOURCC_NAME(FOURCC_RGGB), FOURCC_NAME(FOURCC_BGGR), FOURCC_NAME(FOURCC_GRBG),
    FOURCC_NAME(FOURCC_GBRG), FOURCC_NAME(FOURCC_H264),
};

// The FourCC named by the text, or 0 for a name that is not in the table.
uint32_t fourccNamed(JNIEnv* env, jstring text) {
  const char* name = env->GetStringUTFChars(text, nullptr);
  uint32_t fourcc = 0;
  for (const auto& entry : kFourCCs) {
    if (strcmp(entry.name, name) == 0) {
      fourcc = entry.fourcc;
      break;
    }
  }
  env->ReleaseStringUTFChars(text, name);
  return fourcc;
}

// Reads the pixels of an android.graphics.Bitmap through its own Java methods, each int in
// libyuv's ARGB byte order, and has convert write them into dst, a frame of the bitmap's size.
template <typename Convert>
void convertBitmap(JNIEnv* env, jobject bitmap, jbyteArray dst, Convert convert) {
  jclass type = env->GetObjectClass(bitmap);
  const int width = env->CallIntMethod(bitmap, env->GetMethodID(type, "getWidth", "()I"));
  const int height = env->CallIntMethod(bitmap, env->GetMethodID(type, "getHeight", "()I"));
  jintArray array = env->NewIntArray(width * height);
  env->CallVoidMethod(bitmap, env->GetMethodID(type, "getPixels", "([IIIIIII)V"), array, 0, width,
                      0, 0, width, height);
  if (env->ExceptionCheck()) {
    return;
  }
  std::vector<jint> pixels(width * height);
  env->GetIntArrayRegion(array, 0, width * height, pixels.data());
  Bytes out(env, dst);
  out.release(0 == convert(reinterpret_cast<const uint8_t*>(pixels.data()), width, height,
                           I420Planes(out.data, width, height)));
}

int i420ToNv12(const I420Planes& src, int width, int height, uint8_t* dst) {
  const I420Planes out(dst, width, height);
  return libyuv::I420ToNV12(src.y, src.stride_y, src.u, src.stride_uv, src.v, src.stride_uv, out.y,
                            out.stride_y, out.u, out.stride_uv * 2, width, height);
}

}  // namespace

extern "C" {

JNIEXPORT void JNICALL Java_lie_assist_libyuv_YuvUtil_convertToI420(
    JNIEnv* env, jclass, jbyteArray src, jint length, jint srcWidth, jint srcHeight,
    jbyteArray dstI420, jint cropX, jint cropY, jint cropWidth, jint cropHeight, jint rotation,
    jstring sourceFourCC) {
  const uint32_t fourcc = fourccNamed(env, sourceFourCC);
  if (fourcc == 0) {
    return;
  }
  const bool turned = rotation == libyuv::kRotate90 || rotation == libyuv::kRotate270;
  const int height = std::abs(cropHeight);
  Bytes in(env, src);
  Bytes out(env, dstI420);
  const I420Planes dst(out.data, turned ? height : cropWidth, turned ? cropWidth : height);
  const int result = libyuv::ConvertToI420(
      in.data, length, dst.y, dst.stride_y, dst.u, dst.stride_uv, dst.v, dst.stride_uv, cropX,
      cropY, srcWidth, srcHeight, cropWidth, cropHeight,
      static_cast<libyuv::RotationMode>(rotation), fourcc);
  out.release(result == 0);
  in.release(false);
}

JNIEXPORT void JNICALL Java_lie_assist_libyuv_YuvUtil_scaleI420(
    JNIEnv* env, jclass, jbyteArray src, jint srcWidth, jint srcHeight, jbyteArray dst,
    jint dstWidth, jint dstHeight, jint filterMode) {
  Bytes in(env, src);
  Bytes out(env, dst);
  const I420Planes from(in.data, srcWidth, srcHeight);
  const I420Planes to(out.data, dstWidth, dstHeight);
  const int result = libyuv::I420Scale(
      from.y, from.stride_y, from.u, from.stride_uv, from.v, from.stride_uv, srcWidth, srcHeight,
      to.y, to.stride_y, to.u, to.stride_uv, to.v, to.stride_uv, dstWidth, dstHeight,
      static_cast<libyuv::FilterMode>(filterMode));
  out.release(result == 0);
  in.release(false);
}

JNIEXPORT void JNICALL Java_lie_assist_libyuv_YuvUtil_rotateI420(
    JNIEnv* env, jclass, jbyteArray src, jint srcWidth, jint srcHeight, jbyteArray dst, jint mode) {
  const bool turned = mode == libyuv::kRotate90 || mode == libyuv::kRotate270;
  Bytes in(env, src);
  Bytes out(env, dst);
  const I420Planes from(in.data, srcWidth, srcHeight);
  const I420Planes to(out.data, turned ? srcHeight : srcWidth, turned ? srcWidth : srcHeight);
  const int result = libyuv::I420Rotate(
      from.y, from.stride_y, from.u, from.stride_uv, from.v, from.stride_uv, to.y, to.stride_y,
      to.u, to.stride_uv, to.v, to.stride_uv, srcWidth, srcHeight,
      static_cast<libyuv::RotationMode>(mode));
  out.release(result == 0);
  in.release(false);
}

// dst receives src mirrored left to right. When use_reference is true the mirrored frame is
// also written back into src, so the caller's own array ends mirrored; when it is false src stays
// as it was.
JNIEXPORT void JNICALL Java_lie_assist_libyuv_YuvUtil_mirrorI420(
    JNIEnv* env, jclass, jbyteArray src, jint srcWidth, jint srcHeight, jbyteArray dst,
    jboolean use_reference) {
  Bytes in(env, src);
  Bytes out(env, dst);
  const I420Planes from(in.data, srcWidth, srcHeight);
  const I420Planes to(out.data, srcWidth, srcHeight);
  const int result = libyuv::I420Mirror(
      from.y, from.stride_y, from.u, from.stride_uv, from.v, from.stride_uv, to.y, to.stride_y,
      to.u, to.stride_uv, to.v, to.stride_uv, srcWidth, srcHeight);
  if (result == 0 && use_reference) {
    memcpy(in.data, out.data, i420Size(srcWidth, srcHeight));
    in.release(true);
  } else {
    in.release(false);
  }
  out.release(result == 0);
}

JNIEXPORT void JNICALL Java_lie_assist_libyuv_YuvUtil_bitmapToI420(JNIEnv* env, jclass,
                                                                   jobject bitmap, jbyteArray dst) {
  convertBitmap(env, bitmap, dst, [](const uint8_t* argb, int width, int height,
                                     const I420Planes& to) {
    return libyuv::ARGBToI420(argb, width * 4, to.y, to.stride_y, to.u, to.stride_uv, to.v,
                              to.stride_uv, width, height);
  });
}

JNIEXPORT void JNICALL Java_lie_assist_libyuv_YuvUtil_bitmapToNv12(JNIEnv* env, jclass,
                                                                   jobject bitmap, jbyteArray dst) {
  convertBitmap(env, bitmap, dst, [](const uint8_t* argb, int width, int height,
                                     const I420Planes& to) {
    return libyuv::ARGBToNV12(argb, width * 4, to.y, to.stride_y, to.u, to.stride_uv * 2, width,
                              height);
  });
}

JNIEXPORT void JNICALL Java_lie_assist_libyuv_YuvUtil_rgb565ToI420(
    JNIEnv* env, jclass, jbyteArray src, jint width, jint height, jbyteArray dst) {
  Bytes in(env, src);
  Bytes out(env, dst);
  const I420Planes to(out.data, width, height);
  out.release(0 == libyuv::RGB565ToI420(in.data, width * 2, to.y, to.stride_y, to.u,
                                        to.stride_uv, to.v, to.stride_uv, width, height));
  in.release(false);
}

JNIEXPORT void JNICALL Java_lie_assist_libyuv_YuvUtil_i420ToNv12(
    JNIEnv* env, jclass, jbyteArray src, jint width, jint height, jbyteArray dst) {
  Bytes in(env, src);
  Bytes out(env, dst);
  out.release(0 == i420ToNv12(I420Planes(in.data, width, height), width, height, out.data));
  in.release(false);
}

JNIEXPORT void JNICALL Java_lie_assist_libyuv_YuvUtil_rgb565ToNv12(
    JNIEnv* env, jclass, jbyteArray src, jint width, jint height, jbyteArray dst) {
  std::vector<uint8_t> i420(i420Size(width, height));
  const I420Planes planes(i420.data(), width, height);
  Bytes in(env, src);
  Bytes out(env, dst);
  int result = libyuv::RGB565ToI420(in.data, width * 2, planes.y, planes.stride_y, planes.u,
                                    planes.stride_uv, planes.v, planes.stride_uv, width, height);
  if (result == 0) {
    result = i420ToNv12(planes, width, height, out.data);
  }
  out.release(result == 0);
  in.release(false);
}

}  // extern "C"
