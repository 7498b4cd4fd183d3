// Stand-in for the afinal library's AjaxCallBack: the result callbacks FinalHttp calls on the
// main looper (onSuccess gets the response body as a String). Only the members the project uses.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
	/** Upload progress; FinalHttp does not report it. */
	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	/** errorNo is the HTTP status, or 0 when the request did not get an answer. */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
