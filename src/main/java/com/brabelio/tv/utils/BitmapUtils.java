package com.brabelio.tv.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存
 */
public class BitmapUtils {
	/** Folder of the saved avatar images, with a trailing slash. */
	public static final String SDPATH = Environment.getExternalStorageDirectory() + "/crash/pic/";

	/** Saves bm as SDPATH + picName + ".JPEG". */
	public static void saveBitmap2(Bitmap bm, String picName, Context context) throws IOException {
		File dir = new File(SDPATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream out = new FileOutputStream(new File(dir, picName + ".JPEG"));
		try {
			bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} finally {
			out.close();
		}
	}
}
