/*
 * Stand-in for the app's native decoder library (libexport.so), which can't be had here.
 * It implements the nine native methods of
 * com.tencent.research.drop.engines.NativePlayer.NativeDecoder over uncompressed 16-bit PCM WAV
 * files: it reads the RIFF header and hands out the samples as PCM frames.
 *
 * getInfo, getFrame and seek take no handle, so there is one open stream, in global state; opening
 * a file replaces it. A file still being downloaded is pre-sized with zeros: while its tail is still
 * zero and it was written to lately, an all-zero block is "no data yet" (a frame of length 0),
 * not the end. The end is reported once the data is used up and the playback time passed to
 * getFrame has reached the end of the stream.
 *
 * Built by the pom: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux
 *                   -o target/native/libexport.so stubs/native/export.c
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <errno.h>
#include <time.h>
#include <sys/stat.h>

#define FN(name) Java_com_tencent_research_drop_engines_NativePlayer_NativeDecoder_##name

/* sample frames per getFrame: 16 KB for 16-bit stereo, well under the 163840 bytes allowed */
#define FRAME_SAMPLES 4096
/* a file written to within this many seconds may still be downloading */
#define DOWNLOAD_IDLE_SECONDS 10

static FILE *file;
static char path[4096];
static int handle;            /* handle of the open stream */
static int next_handle;
static int channels;
static int sample_rate;
static int block_align;       /* bytes per sample frame */
static int byte_rate;         /* bytes per second */
static long data_offset;      /* file offset of the samples */
static long data_size;        /* bytes of samples */
static long pos;              /* next byte to read, relative to data_offset */
static unsigned char block[FRAME_SAMPLES * 2 * 8];

static unsigned int le16(const unsigned char *p) { return p[0] | (p[1] << 8); }
static unsigned long le32(const unsigned char *p) {
    return (unsigned long) p[0] | ((unsigned long) p[1] << 8)
         | ((unsigned long) p[2] << 16) | ((unsigned long) p[3] << 24);
}

static jlong end_ms(void) { return (jlong) data_size * 1000 / byte_rate; }

static int all_zero(const unsigned char *p, size_t n) {
    size_t i;
    for (i = 0; i < n; i++) {
        if (p[i] != 0) return 0;
    }
    return 1;
}

/* The file's last sample frame is still zero and the file was written to lately. */
static int still_downloading(void) {
    struct stat st;
    unsigned char last[64];
    if (stat(path, &st) != 0 || time(NULL) - st.st_mtime > DOWNLOAD_IDLE_SECONDS) return 0;
    if (fseek(file, data_offset + data_size - block_align, SEEK_SET) != 0
            || fread(last, 1, block_align, file) != (size_t) block_align) return 0;
    return all_zero(last, block_align);
}

static void close_stream(void) {
    if (file != NULL) fclose(file);
    file = NULL;
    handle = 0;
}

/* Returns 0, or the error code for nativeOpen. */
static int read_header(void) {
    unsigned char h[12], c[8], fmt[16];
    int have_fmt = 0;
    long file_size;
    if (fread(h, 1, 12, file) != 12 || memcmp(h, "RIFF", 4) != 0 || memcmp(h + 8, "WAVE", 4) != 0)
        return -3;
    while (fread(c, 1, 8, file) == 8) {
        unsigned long size = le32(c + 4);
        if (memcmp(c, "fmt ", 4) == 0) {
            if (size < 16 || fread(fmt, 1, 16, file) != 16) return -3;
            /* format 1 is PCM */
            if (le16(fmt) != 1 || le16(fmt + 14) != 16) return -4;
            channels = le16(fmt + 2);
            sample_rate = (int) le32(fmt + 4);
            block_align = le16(fmt + 12);
            if (channels < 1 || channels > 8 || sample_rate <= 0 || block_align != channels * 2)
                return -4;
            byte_rate = sample_rate * block_align;
            have_fmt = 1;
            if (fseek(file, (long) (size - 16 + (size & 1)), SEEK_CUR) != 0) return -3;
        } else if (memcmp(c, "data", 4) == 0) {
            if (!have_fmt) return -3;
            data_offset = ftell(file);
            fseek(file, 0, SEEK_END);
            file_size = ftell(file);
            /* the header's size, unless the file is shorter (or the size was left open) */
            data_size = (long) size;
            if (data_size <= 0 || data_offset + data_size > file_size) data_size = file_size - data_offset;
            data_size -= data_size % block_align;
            return data_size > 0 ? 0 : -3;
        } else if (fseek(file, (long) (size + (size & 1)), SEEK_CUR) != 0) {
            return -3;
        }
    }
    return -3;
}

JNIEXPORT jint JNICALL FN(nativeTimestampToMs)(JNIEnv *env, jclass cls, jdouble timestamp) {
    return (jint) (timestamp * 1000.0 + (timestamp >= 0 ? 0.5 : -0.5));
}

JNIEXPORT jdouble JNICALL FN(nativeMsToTimestamp)(JNIEnv *env, jclass cls, jint ms) {
    return ms / 1000.0;
}

/* No key frames in PCM: -1 lets the caller seek to the time it asked for. */
JNIEXPORT jlong JNICALL FN(nativeGetKeyFrame)(JNIEnv *env, jclass cls, jint ms, jint direction) {
    return -1;
}

JNIEXPORT jint JNICALL FN(nativeOpen)(JNIEnv *env, jclass cls, jstring url, jintArray error,
        jint priority) {
    const char *s = (*env)->GetStringUTFChars(env, url, NULL);
    jint detail = 0;
    int ret;
    /* a stream left open by an earlier decoder is replaced */
    close_stream();
    strncpy(path, s, sizeof(path) - 1);
    path[sizeof(path) - 1] = 0;
    (*env)->ReleaseStringUTFChars(env, url, s);
    file = fopen(path, "rb");
    if (file == NULL) {
        detail = errno;
        ret = -2;
    } else {
        ret = read_header();
        if (ret != 0) close_stream();
    }
    (*env)->SetIntArrayRegion(env, error, 0, 1, &detail);
    if (ret != 0) return ret;
    pos = 0;
    handle = ++next_handle;
    return handle;
}

JNIEXPORT void JNICALL FN(nativeClose)(JNIEnv *env, jclass cls, jint h) {
    if (h == handle) close_stream();
}

/* [0] bits per sample, [1] channels, [2] sample rate: their product / 8 is the byte rate.
 * [3] channels, [4] sample rate, [5] frame buffer size, [6] seek position, [7] duration ms,
 * [8] retry count, [9] speed. */
JNIEXPORT void JNICALL FN(nativeGetInfo)(JNIEnv *env, jclass cls, jintArray info) {
    jint v[10] = {0};
    if (file != NULL) {
        v[0] = 16;
        v[1] = channels;
        v[2] = sample_rate;
        v[3] = channels;
        v[4] = sample_rate;
        v[5] = FRAME_SAMPLES * block_align;
        v[7] = (jint) end_ms();
    }
    (*env)->SetIntArrayRegion(env, info, 0, 10, v);
}

JNIEXPORT void JNICALL FN(nativeSetConfig)(JNIEnv *env, jclass cls, jint configuration) {
}

/* Returns 2 with out[0] bytes of PCM in frame, out[1] their time in ms and out[2] the CPU load;
 * 1 at the end of the stream. skip, volume, baseTime and idleTime are not used. */
JNIEXPORT jint JNICALL FN(nativeGetFrame)(JNIEnv *env, jclass cls, jbyteArray frame, jint skip,
        jintArray outInfo, jint bufferSize, jshort volume, jlong timeDiff, jint baseTime,
        jintArray idleTime) {
    jint out[3] = {0, 0, 0};
    long n;
    if (file == NULL) return 0;
    out[1] = (jint) ((jlong) pos * 1000 / byte_rate);
    if (pos >= data_size) {
        /* all handed out: the end comes when playback has got there */
        if (timeDiff >= end_ms()) return 1;
    } else {
        n = FRAME_SAMPLES * block_align;
        if (n > data_size - pos) n = data_size - pos;
        if (n > bufferSize) n = bufferSize - bufferSize % block_align;
        if (fseek(file, data_offset + pos, SEEK_SET) == 0
                && fread(block, 1, n, file) == (size_t) n
                && !(all_zero(block, n) && still_downloading())) {
            (*env)->SetByteArrayRegion(env, frame, 0, (jsize) n, (const jbyte *) block);
            out[0] = (jint) n;
            pos += n;
        }
    }
    (*env)->SetIntArrayRegion(env, outInfo, 0, 3, out);
    return 2;
}

JNIEXPORT void JNICALL FN(nativeSeek)(JNIEnv *env, jclass cls, jdouble timestamp) {
    long frames;
    if (file == NULL) return;
    frames = (long) (timestamp * sample_rate + 0.5);
    if (frames < 0) frames = 0;
    pos = frames * block_align;
    if (pos > data_size) pos = data_size;
}
