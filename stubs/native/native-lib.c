/*
 * Stand-in for the app's native library "native-lib" (not part of this tree). It only answers
 * NKSplashSreenActivity.stringFromJNI() with the base URL of this machine's content server, from
 * the setting POSTER_BASE_URL (environment), default http://127.0.0.1:8090/, in the form that
 * AdsManager.storeBaseUrl reads: Base64 text at the odd positions of the returned string.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

JNIEXPORT jstring JNICALL
Java_com_belrotor_postermaker_NewAdded_Activity_NKSplashSreenActivity_stringFromJNI(JNIEnv *env, jobject self) {
    const char *url = getenv("POSTER_BASE_URL");
    if (url == NULL || *url == 0) url = "http://127.0.0.1:8090/";
    size_t n = strlen(url), k = 0;
    char *out = malloc(((n + 2) / 3) * 8 + 1);
    for (size_t i = 0; i < n; i += 3) {
        unsigned v = (unsigned char) url[i] << 16;
        if (i + 1 < n) v |= (unsigned char) url[i + 1] << 8;
        if (i + 2 < n) v |= (unsigned char) url[i + 2];
        for (int j = 0; j < 4; j++) {
            out[k++] = '.';
            int pad = (j == 2 && i + 1 >= n) || (j == 3 && i + 2 >= n);
            out[k++] = pad ? '=' : B64[(v >> (18 - 6 * j)) & 63];
        }
    }
    out[k] = 0;
    jstring s = (*env)->NewStringUTF(env, out);
    free(out);
    return s;
}
