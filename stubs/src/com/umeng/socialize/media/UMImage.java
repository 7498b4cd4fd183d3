// Stand-in for the Umeng share SDK's UMImage: an image to share, given by its url. Nothing is
// shared here, so nothing reads it.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	public UMImage(Context context, String url) {
	}
}
