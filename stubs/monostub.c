/* Stand-in for the Mono for Android runtime, not the real one: it gives the Java peers' native
 * methods a body that hands (instance, arguments) to mono.android.Runtime.dispatch. */
#include <jni.h>
#include <string.h>

static jclass runtime, object;
static jmethodID dispatch, booleanValue;

static jobject call(JNIEnv *env, jobject self, int count, jobject first, jobject second) {
    jobjectArray args = (*env)->NewObjectArray(env, count, object, NULL);
    if (count > 0) (*env)->SetObjectArrayElement(env, args, 0, first);
    if (count > 1) (*env)->SetObjectArrayElement(env, args, 1, second);
    return (*env)->CallStaticObjectMethod(env, runtime, dispatch, self, args);
}

static jboolean truth(JNIEnv *env, jobject answer) {
    return answer != NULL && (*env)->CallBooleanMethod(env, answer, booleanValue);
}

static void void0(JNIEnv *env, jobject self) { call(env, self, 0, NULL, NULL); }
static void void1(JNIEnv *env, jobject self, jobject a) { call(env, self, 1, a, NULL); }
static void void2(JNIEnv *env, jobject self, jobject a, jobject b) { call(env, self, 2, a, b); }
static jboolean boolean1(JNIEnv *env, jobject self, jobject a) { return truth(env, call(env, self, 1, a, NULL)); }
static jboolean boolean2(JNIEnv *env, jobject self, jobject a, jobject b) { return truth(env, call(env, self, 2, a, b)); }
static jobject object2(JNIEnv *env, jobject self, jobject a, jobject b) { return call(env, self, 2, a, b); }

static void *voids[] = {void0, void1, void2}, *booleans[] = {NULL, boolean1, boolean2}, *objects[] = {NULL, NULL, object2};

JNIEXPORT void JNICALL Java_mono_android_Runtime_bind(JNIEnv *env, jclass rt, jclass target, jstring name, jstring signature) {
    if (runtime == NULL) {
        runtime = (*env)->NewGlobalRef(env, rt);
        object = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "java/lang/Object"));
        dispatch = (*env)->GetStaticMethodID(env, rt, "dispatch", "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;");
        booleanValue = (*env)->GetMethodID(env, (*env)->FindClass(env, "java/lang/Boolean"), "booleanValue", "()Z");
    }
    JNINativeMethod method = {(char *) (*env)->GetStringUTFChars(env, name, NULL),
                              (char *) (*env)->GetStringUTFChars(env, signature, NULL), NULL};
    int count = 0;
    const char *result = strchr(method.signature, ')') + 1;
    for (const char *p = method.signature; p < result; p++) count += *p == ';';
    method.fnPtr = (*result == 'V' ? voids : *result == 'Z' ? booleans : objects)[count];
    (*env)->RegisterNatives(env, target, &method, 1);
    (*env)->ReleaseStringUTFChars(env, name, method.name);
    (*env)->ReleaseStringUTFChars(env, signature, method.signature);
}
