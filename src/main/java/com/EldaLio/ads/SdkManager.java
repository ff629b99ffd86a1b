/*
 * Exposes the SDK entry points through a lazily created singleton. init stores the context and
 * registers it as the EventDispatcher activity. requestDefault reuses that stored context to send
 * an encrypted login request, whose reply goes to LoginCallback. The insert-ad request follows the
 * same build, encrypt and send path, with InsertAdCallback. The user listener is static state
 * shared by every caller and must be set before notifyLogout.
 */
package com.EldaLio.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.EldaLio.config.Constants;
import com.EldaLio.ad.ToastHelper;
import com.EldaLio.net.model.SdkConfig;
import com.EldaLio.net.model.SdkOptions;
import com.EldaLio.net.request.RequestParams;
import com.EldaLio.net.http.callback.CallbackRequest;
import com.EldaLio.net.http.core.Crypto;
import com.EldaLio.net.http.core.HttpClient;
import com.EldaLio.common.ExitListener;
import com.EldaLio.common.ExtraDataInfo;
import com.EldaLio.common.UserApiListenerInfo;

import rx.subscriptions.CompositeSubscription;

public class SdkManager {
	private static SdkManager instance = null;
	Context context;
	ExitListener exitListener;

	public static SdkManager getInstance() {
		// Calling this off the main thread only prints a stack trace, and execution continues.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Exception("The SDK must use in the main thread").printStackTrace();
		}
		// The second null test inside the lock stops two threads that both saw null from each
		// creating an instance.
		if (instance == null) {
			synchronized (EventDispatcher.class) {
				if (instance == null) {
					instance = new SdkManager();
				}
			}
		}
		return instance;
	}
	public boolean isReady(){
		return true;
	}
	public void init(Context context,SdkConfig sdkConfig){
		this.context = context;
		// The cast throws ClassCastException unless the context is an Activity.
		EventDispatcher.getInstance().activity = (Activity) context;
		ToastHelper.showToast((Activity) context, "初始化成功");
	}

	/**
	 * 请求登录
	 * @param activity
	 */
	public void requestDefault(final Activity activity){
		// Uses the context saved by init, not the activity argument, so init must run first. Fixed
		// account and password values are sent with an empty token and result.
		postRequest(context,"1","1","","");
	}


	public void setConfig(Context context, SdkOptions sdkOptions) {
	}

	/**
	 * 设置退出监听
	 */
	public void setExitListener(final Activity activity, ExitListener listener){
		exitListener = listener;
	}
	public static void notifyLogout(Activity activity){
		// Throws NullPointerException unless setUserListener was called first.
		userListener.onLogout("exit");
	}

	public static void setUserListener(UserApiListenerInfo userApiListener){
		userListener = userApiListener;
	}
	private static UserApiListenerInfo userListener;

	/**
	 * 设置游戏数据
	 */
	public static void setExtraData(Context context, ExtraDataInfo extraDataInfo){

	}
	public static void onCreate(Activity activity) {
	}

	public static void onStart(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onDestroy(Activity activity) {

	}
	public static void onNewIntent(Intent intent) {
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}



	private void postRequest(Context context,String account,String password,String token,String result){
		CompositeSubscription compositeSubscription = new CompositeSubscription();

		String requestData = RequestParams.buildLoginParams(context,account,password,token,result);
		// The parameter string is encrypted with a key formed by joining the two constants, and
		// the insert-ad request uses the same key.
		requestData = Crypto.encrypt(requestData, Constants.KEY_PREFIX+Constants.KEY_SUFFIX);

		compositeSubscription.add(HttpClient.getInstance().login(requestData,
				new CallbackRequest(true,context,new LoginCallback(context))
		));
	}

	private void requestInsertAd(Activity activity) {
		CompositeSubscription compositeSubscription = new CompositeSubscription();

		String requestData = RequestParams.buildQueryParams(activity.getApplicationContext(),new String[]{"insertAdId"});
		requestData = Crypto.encrypt(requestData, Constants.KEY_PREFIX+Constants.KEY_SUFFIX);

		compositeSubscription.add(HttpClient.getInstance().getInsertAd(requestData,
				new CallbackRequest(false,activity,new InsertAdCallback(activity))
		));
	}
}
