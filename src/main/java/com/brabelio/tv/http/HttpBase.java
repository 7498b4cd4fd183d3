/*
 * Wraps afinal's FinalHttp so that each concrete request only supplies its path. getFinalUrl joins
 * Constant.HOST with getDoRequest. The GET, POST, PUT and update methods log that URL, set a
 * 100000 timeout, attach the stored token as a "token" header and send the call. Their callbacks
 * cast the result to String for onSucess, or show a network toast and pass the error code and
 * message to onFailure. The listener lives in one field that the listener-taking overloads and
 * setOnFinishListener overwrite, and callbacks read it only when they fire, so a listener set
 * later replaces an earlier one for requests still pending.
 */
package com.brabelio.tv.http;

import android.content.Context;
import android.util.Log;

import com.brabelio.tv.utils.Constant;
import com.brabelio.tv.utils.GMZSharedPreference;
import com.brabelio.tv.utils.OtherTools;

import java.util.Iterator;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 适用于get 、post方法
 */
public abstract class HttpBase extends FinalHttp {
	/** http结束回调 */
	public interface OnFinishListener {
		/** 成功回调 */
		public void onSucess(String jsonStr);

		/** 失败回调 */
		public void onFailure(int errorNo, String strMsg);
	}

	private static final String TAG = "HttpBase";
	private static final String BASE_URL = Constant.HOST;

	/**
	 * The context is kept for reading the token and for showing failure toasts.
	 */
	public HttpBase(Context context) {
		this.context = context;
	}

	private Context context;

	/**
	 * 返回BASE_URL.<br/>
	 */
	protected String getBaseUrl() {
		return BASE_URL;

	}

	/** 返回完整的url */
	public String getFinalUrl() {
		// Plain concatenation with no separator added, so the base or the path must carry the
		// slash.
		return getBaseUrl() + getDoRequest();
	}

	/** 具体子类生成具体的接口 */
	protected abstract String getDoRequest();

	protected String mPhone;
	private OnFinishListener mFinishListener;

	/**
	 * Listener overloads store the listener first and then delegate to the matching method without
	 * a listener.
	 */
	public void doGet(OnFinishListener onFinishListener) {
		mFinishListener = onFinishListener;
		doGet();
	}

	public void doPost(OnFinishListener onFinishListener) {
		mFinishListener = onFinishListener;
		doPost();
	}

	/** Post方式上传参数 */
	public void doPost(Map map, OnFinishListener onFinishListener) {
		mFinishListener = onFinishListener;
		this.doPost(map);
	}

	/** Put方式上传参数 */
	public void doPut(Map map, OnFinishListener onFinishListener) {
		mFinishListener = onFinishListener;
		this.doPut(map);
	}

	public void doGet() {
		String url = getFinalUrl();
		Log.d(TAG, "final url=" + url);

		// afinal takes this value in milliseconds, which gives 100 seconds.
		configTimeout(100000);

		// The token is read on each call, so a token saved after construction is still sent.
		String tooken = GMZSharedPreference.getTooken(context);
		addHeader("token", tooken);

		get(url, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				// Without a listener, the result goes to AjaxCallBack's default handler.
				if (mFinishListener != null)
					mFinishListener.onSucess((String) t);
				else
					super.onSuccess(t);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// The toast is shown on each failure, whether or not a listener is set.
				OtherTools.ShowToast(context, "请检查网络");
				if (mFinishListener != null)
					mFinishListener.onFailure(errorNo, strMsg);
				else
					super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	public void doPost() {
		String url = getFinalUrl();
		Log.d(TAG, "final url=" + url);

		// Posts with an empty parameter set; doPost(Map) or update send fields.
		AjaxParams ajaxParams = new AjaxParams();

		configTimeout(100000);

		String tooken = GMZSharedPreference.getTooken(context);
		addHeader("token", tooken);

		post(url, ajaxParams, new AjaxCallBack<Object>() {

			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
				Log.e("啊", "onLoading");
			}

			@Override
			public void onSuccess(Object t) {
				if (mFinishListener != null)
					mFinishListener.onSucess((String) t);
				else
					super.onSuccess(t);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				OtherTools.ShowToast(context, "请检查网络");
				if (mFinishListener != null)
					mFinishListener.onFailure(errorNo, strMsg);
				else
					super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	/** Post方式上传参数 */
	public void doPost(Map<String, String> map) {
		String url = getFinalUrl();
		Log.d(TAG, "final url=" + url);
		AjaxParams params = new AjaxParams();
		// Copies each map entry into the form parameters; an empty map sends an empty form.
		Iterator<String> iter = map.keySet().iterator();
		while (iter.hasNext()) {
			String key = iter.next();
			String value = map.get(key);
			params.put(key, value);
		}
		configTimeout(100000);
		String tooken = GMZSharedPreference.getTooken(context);
		addHeader("token", tooken);

		post(url, params, new AjaxCallBack<Object>() {
			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}

			@Override
			public void onSuccess(Object t) {
				if (mFinishListener != null)
					mFinishListener.onSucess((String) t);
				else
					super.onSuccess(t);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				OtherTools.ShowToast(context, "请检查网络");
				if (mFinishListener != null)
					mFinishListener.onFailure(errorNo, strMsg);
				else
					super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	/** Put方式上传参数 */
	public void doPut(Map<String, String> map) {
		String url = getFinalUrl();
		Log.d(TAG, "final url=" + url);
		AjaxParams params = new AjaxParams();
		Iterator<String> iter = map.keySet().iterator();
		while (iter.hasNext()) {
			String key = iter.next();
			String value = map.get(key);
			params.put(key, value);
		}
		configTimeout(100000);
		String tooken = GMZSharedPreference.getTooken(context);
		addHeader("token", tooken);

		// Same as doPost(Map), except that the request goes out as PUT.
		put(url, params, new AjaxCallBack<Object>() {
			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}

			@Override
			public void onSuccess(Object t) {
				if (mFinishListener != null)
					mFinishListener.onSucess((String) t);
				else
					super.onSuccess(t);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				OtherTools.ShowToast(context, "请检查网络");
				if (mFinishListener != null)
					mFinishListener.onFailure(errorNo, strMsg);
				else
					super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	public void update(AjaxParams ajaxParams, OnFinishListener onFinishListener) {
		mFinishListener = onFinishListener;
		update(ajaxParams);
	}

	/**
	 * Posts the caller-built params as given and logs the raw response text before forwarding it.
	 */
	public void update(AjaxParams ajaxParams) {
		String url = getFinalUrl();
		Log.d(TAG, "final url=" + url);

		configTimeout(100000);
		String tooken = GMZSharedPreference.getTooken(context);
		addHeader("token", tooken);

		post(url, ajaxParams, new AjaxCallBack<Object>() {
			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}

			@Override
			public void onSuccess(Object t) {
				Log.e("啊啊", (String) t);
				if (mFinishListener != null)
					mFinishListener.onSucess((String) t);
				else
					super.onSuccess(t);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				OtherTools.ShowToast(context, "请检查网络");
				if (mFinishListener != null)
					mFinishListener.onFailure(errorNo, strMsg);
				else
					super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	/**
	 * Sets the listener used by the no-argument doGet and doPost, and by the map and update
	 * methods called without one.
	 */
	public void setOnFinishListener(OnFinishListener onFinishListener) {
		mFinishListener = onFinishListener;
	}

}
