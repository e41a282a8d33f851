/*
 * Stand-in for libcocos2dcpp.so, the Cocos2d-x engine and the game's C++ code, which these
 * machines can't have. Each native method that pigpuzzle and InAppPurchase declare logs its
 * call and argument through android.util.Log with tag cocos2dcpp, and does nothing else.
 */
#include <jni.h>

static void log_call(JNIEnv *env, const char *call, jstring arg) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	jstring msg = (*env)->NewStringUTF(env, call);
	if (arg != NULL) {
		jclass string = (*env)->FindClass(env, "java/lang/String");
		jmethodID concat = (*env)->GetMethodID(env, string, "concat", "(Ljava/lang/String;)Ljava/lang/String;");
		msg = (jstring) (*env)->CallObjectMethod(env, msg, concat, (*env)->NewStringUTF(env, " "));
		msg = (jstring) (*env)->CallObjectMethod(env, msg, concat, arg);
	}
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "cocos2dcpp"), msg);
}

#define NATIVE(cls, name) JNIEXPORT void JNICALL Java_jp_norvavex_pigpuzzlehan_##cls##_##name

NATIVE(pigpuzzle, onSuccess)(JNIEnv *env, jclass c, jstring result) { log_call(env, "onSuccess", result); }
NATIVE(pigpuzzle, onCancel)(JNIEnv *env, jclass c) { log_call(env, "onCancel", NULL); }
NATIVE(pigpuzzle, exitApp)(JNIEnv *env, jclass c) { log_call(env, "exitApp", NULL); }
NATIVE(pigpuzzle, chkShowMap)(JNIEnv *env, jclass c) { log_call(env, "chkShowMap", NULL); }
NATIVE(InAppPurchase, onSuccess)(JNIEnv *env, jclass c, jstring item_id) { log_call(env, "onSuccess", item_id); }
NATIVE(InAppPurchase, onCancel)(JNIEnv *env, jclass c) { log_call(env, "onCancel", NULL); }
NATIVE(InAppPurchase, chkShowMap)(JNIEnv *env, jclass c) { log_call(env, "chkShowMap", NULL); }
