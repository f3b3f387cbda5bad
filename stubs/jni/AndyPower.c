/*
 * Stand-in for the native audio engine AndyPower (a DSP engine no package here serves). It plays
 * nothing: each call FirstActivity makes is reported with its values through android.util.Log
 * under the tag "AndyPower".
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *format, ...) {
    char message[2048];
    va_list args;
    va_start(args, format);
    vsnprintf(message, sizeof message, format, args);
    va_end(args);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "AndyPower"), (*env)->NewStringUTF(env, message));
}

#define ENGINE_CALL(name, type, format) \
    JNIEXPORT void JNICALL Java_corps_ran_com_djminions_FirstActivity_##name(JNIEnv *env, jobject self, type value) { \
        report(env, #name " " format, value); \
    }

ENGINE_CALL(onFlanger, jint, "%d")
ENGINE_CALL(onFilter, jint, "%d")
ENGINE_CALL(onRoll, jint, "%d")
ENGINE_CALL(onGate, jint, "%d")
ENGINE_CALL(onWhoosh, jint, "%d")
ENGINE_CALL(onEcho, jint, "%d")
ENGINE_CALL(onLimiter, jint, "%d")
ENGINE_CALL(onCrossfader, jint, "%d")
ENGINE_CALL(onPitchShift, jdouble, "%.1f")
ENGINE_CALL(onTempo, jdouble, "%.1f")

JNIEXPORT void JNICALL Java_corps_ran_com_djminions_FirstActivity_onFxOff(JNIEnv *env, jobject self, jboolean value) {
    report(env, "onFxOff %s", value ? "true" : "false");
}

JNIEXPORT void JNICALL Java_corps_ran_com_djminions_FirstActivity_setDestroyAllThreads(JNIEnv *env, jobject self, jboolean value) {
    report(env, "setDestroyAllThreads %s", value ? "true" : "false");
}

JNIEXPORT void JNICALL Java_corps_ran_com_djminions_FirstActivity_onPlayN(JNIEnv *env, jobject self) {
    report(env, "onPlayN");
}

JNIEXPORT void JNICALL Java_corps_ran_com_djminions_FirstActivity_SuperpoweredExample(JNIEnv *env, jclass type, jobjectArray paths, jlongArray params) {
    jstring song = (jstring) (*env)->GetObjectArrayElement(env, paths, 0);
    jstring package = (jstring) (*env)->GetObjectArrayElement(env, paths, 1);
    const char *songPath = (*env)->GetStringUTFChars(env, song, NULL);
    const char *packagePath = (*env)->GetStringUTFChars(env, package, NULL);
    jlong p[6];
    (*env)->GetLongArrayRegion(env, params, 0, 6, p);
    report(env, "SuperpoweredExample %s %s %lld %lld %lld %lld %lld %lld", songPath, packagePath,
           (long long) p[0], (long long) p[1], (long long) p[2], (long long) p[3], (long long) p[4], (long long) p[5]);
    (*env)->ReleaseStringUTFChars(env, song, songPath);
    (*env)->ReleaseStringUTFChars(env, package, packagePath);
}
