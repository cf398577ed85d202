/*
 * Stand-in for the vendor's native SDK library libloginservicejni.so (the other nine libraries that
 * ProcessMessageThread loads are built empty). It exports one JNI shim for each native method of
 * com.talletia.iptvclient.android.androidsdk.operation.nativesdk.*; each shim forwards to a static
 * method of nativestandin.NativeStandIn (beside this file) with the calling object or class first.
 * Natives that no caller needs an answer from go to NativeStandIn.none and give 0 (null for objects,
 * the given default or input for the string ones).
 */
#include <jni.h>
#include <stddef.h>

#define NAT(ret, cls, m) JNIEXPORT ret JNICALL Java_com_talletia_iptvclient_android_androidsdk_operation_nativesdk_##cls##_##m

#define S "Ljava/lang/String;"
#define O "Ljava/lang/Object;"

static jclass g_cls;

/* The first call runs inside a native method of an app class, so FindClass uses the app's class loader. */
static jmethodID method(JNIEnv *env, const char *name, const char *sig)
{
	if (g_cls == NULL)
	{
		g_cls = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "nativestandin/NativeStandIn"));
	}
	return (*env)->GetStaticMethodID(env, g_cls, name, sig);
}

#define CALL(Type, name, sig, ...) { static jmethodID mid; if (mid == NULL) mid = method(env, name, "(" O sig); \
	return (*env)->CallStatic##Type##Method(env, g_cls, mid, self, ##__VA_ARGS__); }
#define CALLV(name, sig, ...) { static jmethodID mid; if (mid == NULL) mid = method(env, name, "(" O sig); \
	(*env)->CallStaticVoidMethod(env, g_cls, mid, self, ##__VA_ARGS__); }

static jint none(JNIEnv *env, jobject self, const char *name)
{
	static jmethodID mid;
	if (mid == NULL) mid = method(env, "none", "(" O S ")I");
	return (*env)->CallStaticIntMethod(env, g_cls, mid, self, (*env)->NewStringUTF(env, name));
}

#define NONE(name) { return none(env, self, name); }
#define NONEV(name) { none(env, self, name); }
#define NONEP(name, value) { none(env, self, name); return value; }

/* LoginNativeSDK */
NAT(jint, LoginNativeSDK, JNI_1ZteInit)(JNIEnv *env, jobject self) NONE("JNI_ZteInit")
NAT(jint, LoginNativeSDK, JNI_1Init)(JNIEnv *env, jobject self, jstring a, jstring b, jstring c, jstring d, jstring e, jstring f, jstring g)
	CALL(Int, "init", S S S S S S S ")I", a, b, c, d, e, f, g)
NAT(jint, LoginNativeSDK, JNI_1SetNotifyObject)(JNIEnv *env, jobject self, jobject obj, jstring name, jstring desc)
	CALL(Int, "setNotifyObject", O S S ")I", obj, name, desc)
NAT(jint, LoginNativeSDK, JNI_1SetMsgNotifyObject)(JNIEnv *env, jobject self, jobject obj, jstring name, jstring desc) NONE("JNI_SetMsgNotifyObject")
NAT(jint, LoginNativeSDK, JNI_1SetInfoByField)(JNIEnv *env, jobject self, jstring key, jstring value) NONE("JNI_SetInfoByField")
NAT(jint, LoginNativeSDK, JNI_1Login)(JNIEnv *env, jobject self, jstring user, jstring pwd) CALL(Int, "login", S S ")I", user, pwd)
NAT(jint, LoginNativeSDK, JNI_1LoginSupport60)(JNIEnv *env, jobject self, jstring user, jstring pwd, jstring key)
	CALL(Int, "loginSupport60", S S S ")I", user, pwd, key)
NAT(void, LoginNativeSDK, JNI_1Stop)(JNIEnv *env, jobject self) CALLV("stop", ")V")
NAT(jint, LoginNativeSDK, JNI_1Logout)(JNIEnv *env, jobject self) CALL(Int, "logout", ")I")
NAT(jint, LoginNativeSDK, JNI_1ProcessMsg)(JNIEnv *env, jobject self, jint id, jstring msg) NONE("JNI_ProcessMsg")
NAT(jint, LoginNativeSDK, JNI_1RegisterLoginService)(JNIEnv *env, jobject self, jint service) NONE("JNI_RegisterLoginService")
NAT(jint, LoginNativeSDK, JNI_1SetReLoginFlag)(JNIEnv *env, jobject self, jint flag) NONE("JNI_SetReLoginFlag")
NAT(jstring, LoginNativeSDK, JNI_1GetSessionid)(JNIEnv *env, jobject self) CALL(Object, "getSessionid", ")" S)
NAT(jint, LoginNativeSDK, JNI_1StartHeartbeat)(JNIEnv *env, jobject self) NONE("JNI_StartHeartbeat")
NAT(jint, LoginNativeSDK, JNI_1SetHeartbeatParam)(JNIEnv *env, jobject self, jint timer, jint times, jstring ip, jstring port) NONE("JNI_SetHeartbeatParam")
NAT(void, LoginNativeSDK, JNI_1EnhanceP)(JNIEnv *env, jobject self) NONEV("JNI_EnhanceP")
NAT(void, LoginNativeSDK, cl)(JNIEnv *env, jobject self) NONEV("cl")
NAT(void, LoginNativeSDK, cm)(JNIEnv *env, jobject self, jint p) NONEV("cm")

/* AccessLocalInfo */
NAT(jstring, AccessLocalInfo, GetInfoByField)(JNIEnv *env, jobject self, jint type, jstring key) CALL(Object, "getInfoByField", "I" S ")" S, type, key)
NAT(jint, AccessLocalInfo, SetInfoByField)(JNIEnv *env, jobject self, jint type, jstring key, jstring value)
	CALL(Int, "setInfoByField", "I" S S ")I", type, key, value)

/* JDataSourceMgr */
NAT(void, JDataSourceMgr, cm)(JNIEnv *env, jclass self, jint p) NONEV("cm")
NAT(jlong, JDataSourceMgr, JNI_1SetDebugLevel)(JNIEnv *env, jobject self, jint level) NONE("JNI_SetDebugLevel")
NAT(jint, JDataSourceMgr, JNI_1SetImagePath)(JNIEnv *env, jobject self, jstring path) CALL(Int, "setImagePath", S ")I", path)
NAT(jint, JDataSourceMgr, JNI_1ClearParams)(JNIEnv *env, jobject self) CALL(Int, "clearParams", ")I")
NAT(jint, JDataSourceMgr, JNI_1SetPostEventObject)(JNIEnv *env, jobject self) NONE("JNI_SetPostEventObject")
NAT(jlong, JDataSourceMgr, JNI_1RegisterBaseDataSource)(JNIEnv *env, jobject self, jlong id) CALL(Long, "registerBaseDataSource", "J)J", id)
NAT(jlong, JDataSourceMgr, JNI_1RegisterOverlayDataSource)(JNIEnv *env, jobject self, jlong id, jstring type) NONE("JNI_RegisterOverlayDataSource")
NAT(jlong, JDataSourceMgr, JNI_1RegisterRelDataSource)(JNIEnv *env, jobject self, jlong id) NONE("JNI_RegisterRelDataSource")
NAT(jint, JDataSourceMgr, JNI_1BaseDSPrepareData)(JNIEnv *env, jobject self, jlong id, jint start, jint count, jstring session)
	CALL(Int, "prepareData", "JII" S ")I", id, start, count, session)
NAT(jint, JDataSourceMgr, JNI_1BaseDSSetParams)(JNIEnv *env, jobject self, jlong id, jstring key, jstring value, jint flag)
	CALL(Int, "setParams", "J" S S "I)I", id, key, value, flag)
NAT(jint, JDataSourceMgr, JNI_1BaseDSGetCount)(JNIEnv *env, jobject self, jlong id) CALL(Int, "getCount", "J)I", id)
NAT(jstring, JDataSourceMgr, JNI_1BaseDSGetData)(JNIEnv *env, jobject self, jlong id, jint row, jstring key, jstring def)
	CALL(Object, "getData", "JI" S S ")" S, id, row, key, def)
NAT(jint, JDataSourceMgr, JNI_1BaseDSSetCurrDateTime)(JNIEnv *env, jobject self, jlong id) CALL(Int, "cancel", "J)I", id)
NAT(jstring, JDataSourceMgr, JNI_1BaseDSGetRequestParam)(JNIEnv *env, jobject self, jlong id, jstring key)
	CALL(Object, "getRequestParam", "J" S ")" S, id, key)
NAT(jint, JDataSourceMgr, JNI_1AddOverlayDataSource)(JNIEnv *env, jobject self, jlong rel, jlong ds) NONE("JNI_AddOverlayDataSource")
NAT(jint, JDataSourceMgr, JNI_1AddBaseDataSource)(JNIEnv *env, jobject self, jlong rel, jlong ds) NONE("JNI_AddBaseDataSource")
NAT(jint, JDataSourceMgr, JNI_1OverlayDSSetParams)(JNIEnv *env, jobject self, jlong id, jstring params) NONE("JNI_OverlayDSSetParams")
NAT(jint, JDataSourceMgr, JNI_1BaseDSRegisterListener)(JNIEnv *env, jobject self, jlong id) NONE("JNI_BaseDSRegisterListener")
NAT(jint, JDataSourceMgr, JNI_1RemoveDataSource)(JNIEnv *env, jobject self, jlong id) CALL(Int, "removeDataSource", "J)I", id)
NAT(jint, JDataSourceMgr, JNI_1GetXMLParseResult)(JNIEnv *env, jobject self, jstring flag) NONE("JNI_GetXMLParseResult")
NAT(jint, JDataSourceMgr, JNI_1GetCountOrVecSizeByKey)(JNIEnv *env, jobject self, jlong id, jstring key) CALL(Int, "getCountByKey", "J" S ")I", id, key)
NAT(jint, JDataSourceMgr, JNI_1RelDSPrepareData)(JNIEnv *env, jobject self, jlong id, jint start, jint count, jstring session) NONE("JNI_RelDSPrepareData")
NAT(jint, JDataSourceMgr, JNI_1RelDSGetCount)(JNIEnv *env, jobject self, jlong id) NONE("JNI_RelDSGetCount")
NAT(jstring, JDataSourceMgr, JNI_1RelDSGetData)(JNIEnv *env, jobject self, jlong id, jint row, jstring key, jstring def) NONEP("JNI_RelDSGetData", def)
NAT(jint, JDataSourceMgr, JNI_1RelDSRegisterListener)(JNIEnv *env, jobject self, jlong id) NONE("JNI_RelDSRegisterListener")
NAT(jint, JDataSourceMgr, JNI_1RelDSSetCurrDateTime)(JNIEnv *env, jobject self, jlong id) NONE("JNI_RelDSSetCurrDateTime")
NAT(jint, JDataSourceMgr, JNI_1PrepareImage)(JNIEnv *env, jobject self, jstring url, jstring params) CALL(Int, "prepareImage", S S ")I", url, params)

/* ProxyServerNativeSDK (static) */
NAT(jint, ProxyServerNativeSDK, JNI_1ProxyLogin)(JNIEnv *env, jclass self) NONE("JNI_ProxyLogin")
NAT(jint, ProxyServerNativeSDK, JNI_1UnRegister)(JNIEnv *env, jclass self) NONE("JNI_UnRegister")
NAT(jint, ProxyServerNativeSDK, JNI_1SetProxyPostEventObject)(JNIEnv *env, jclass self) NONE("JNI_SetProxyPostEventObject")
NAT(jint, ProxyServerNativeSDK, JNI_1SetProxyParam)(JNIEnv *env, jclass self, jstring key, jstring value) NONE("JNI_SetProxyParam")
NAT(jint, ProxyServerNativeSDK, JNI_1ClearProxyParam)(JNIEnv *env, jclass self) NONE("JNI_ClearProxyParam")
NAT(jint, ProxyServerNativeSDK, JNI_1AsynPrepareAccountList)(JNIEnv *env, jclass self) NONE("JNI_AsynPrepareAccountList")
NAT(jstring, ProxyServerNativeSDK, JNI_1GetServiceAccounts)(JNIEnv *env, jclass self, jstring accounts) NONEP("JNI_GetServiceAccounts", NULL)
NAT(jint, ProxyServerNativeSDK, JNI_1AsynPrepareVersionInfo)(JNIEnv *env, jclass self) NONE("JNI_AsynPrepareVersionInfo")
NAT(jstring, ProxyServerNativeSDK, JNI_1GetVerInfoFileData)(JNIEnv *env, jclass self, jstring version) NONEP("JNI_GetVerInfoFileData", NULL)
NAT(jint, ProxyServerNativeSDK, JNI_1SetVerInfoParam)(JNIEnv *env, jclass self, jstring key, jstring value) NONE("JNI_SetVerInfoParam")
NAT(jint, ProxyServerNativeSDK, JNI_1ClearVerInfoParam)(JNIEnv *env, jclass self) NONE("JNI_ClearVerInfoParam")
NAT(jint, ProxyServerNativeSDK, JNI_1InitLoadFiles)(JNIEnv *env, jclass self, jstring path1, jstring path2) NONE("JNI_InitLoadFiles")

/* DlnaNativeSDK (static) */
NAT(jint, DlnaNativeSDK, JNI_1DlnaInit)(JNIEnv *env, jclass self, jstring cfg, jint timeout) NONE("JNI_DlnaInit")
NAT(jint, DlnaNativeSDK, JNI_1DlnaUninit)(JNIEnv *env, jclass self) NONE("JNI_DlnaUninit")
NAT(jint, DlnaNativeSDK, JNI_1DlnaReset)(JNIEnv *env, jclass self, jstring cfg, jint timeout) NONE("JNI_DlnaReset")
NAT(jint, DlnaNativeSDK, JNI_1RefreshDevList)(JNIEnv *env, jclass self) NONE("JNI_RefreshDevList")
NAT(jint, DlnaNativeSDK, JNI_1SendUpdateScheduleUDPMsg)(JNIEnv *env, jclass self, jstring udn, jstring schedule) NONE("JNI_SendUpdateScheduleUDPMsg")
NAT(jint, DlnaNativeSDK, JNI_1SetCurUDN)(JNIEnv *env, jclass self, jstring udn, jint type) NONE("JNI_SetCurUDN")
NAT(jint, DlnaNativeSDK, JNI_1SetHttpProxy)(JNIEnv *env, jclass self, jint flag, jint protocol, jstring addr, jint port, jint timeout,
	jstring user, jstring pwd) NONE("JNI_SetHttpProxy")
NAT(jint, DlnaNativeSDK, JNI_1SetDlnaPostEventClass)(JNIEnv *env, jclass self) NONE("JNI_SetDlnaPostEventClass")
NAT(jint, DlnaNativeSDK, setPostEventObject)(JNIEnv *env, jclass self, jobject obj) NONE("setPostEventObject")
NAT(jint, DlnaNativeSDK, JNI_1AddDevice)(JNIEnv *env, jclass self, jstring uuid, jint devtype, jstring url, jint port, jstring name, jint type,
	jstring attr, jint timeout) NONE("JNI_AddDevice")
NAT(jobject, DlnaNativeSDK, getDMSList)(JNIEnv *env, jclass self) NONEP("getDMSList", NULL)
NAT(jobject, DlnaNativeSDK, getDMRList)(JNIEnv *env, jclass self) NONEP("getDMRList", NULL)

/* TimeNativeSDK: the time strings come back unchanged */
NAT(jstring, TimeNativeSDK, JNI_1Local2Utc)(JNIEnv *env, jobject self, jstring time, jstring format) NONEP("JNI_Local2Utc", time)
NAT(jstring, TimeNativeSDK, JNI_1Utc2Local)(JNIEnv *env, jobject self, jstring time, jstring format) NONEP("JNI_Utc2Local", time)
NAT(jint, TimeNativeSDK, JNI_1SetZoneOffSet)(JNIEnv *env, jobject self, jint offset) NONE("JNI_SetZoneOffSet")
NAT(jint, TimeNativeSDK, JNI_1SetDayTimeOffSet)(JNIEnv *env, jobject self, jint offset) NONE("JNI_SetDayTimeOffSet")
NAT(jint, TimeNativeSDK, JNI_1SetStartByWeek)(JNIEnv *env, jobject self, jint month, jint day, jint num, jint hour) NONE("JNI_SetStartByWeek")
NAT(jint, TimeNativeSDK, JNI_1SetEndByWeek)(JNIEnv *env, jobject self, jint month, jint day, jint num, jint hour) NONE("JNI_SetEndByWeek")
NAT(jint, TimeNativeSDK, JNI_1SetStartByDay)(JNIEnv *env, jobject self, jint month, jint day, jint hour) NONE("JNI_SetStartByDay")
NAT(jint, TimeNativeSDK, JNI_1SetEndByDay)(JNIEnv *env, jobject self, jint month, jint day, jint hour) NONE("JNI_SetEndByDay")

/* QCSConfig (static) */
NAT(jlong, QCSConfig, JNI_1InitQCS)(JNIEnv *env, jclass self, jstring cfg, jstring log) NONE("JNI_InitQCS")
