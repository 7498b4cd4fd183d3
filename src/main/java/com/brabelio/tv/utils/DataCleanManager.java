/*
 * Measures and empties the app's internal and external cache folders, walking each tree
 * recursively.
 */
package com.brabelio.tv.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小与清除（内部缓存目录与外部缓存目录）
 */
public class DataCleanManager {

	/** Size of the cache folders, e.g. "0.0B" or "1.2MB". */
	public static String getTotalCacheSize(Context context) {
		double size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
		String[] units = { "B", "KB", "MB", "GB" };
		int i = 0;
		// Divides by 1024 until the value is under 1024 or the unit is GB. For example, 1,300,000
		// bytes gives 1269.5 KB, then 1.24 MB, and is printed as "1.2MB".
		while (size >= 1024 && i < units.length - 1) {
			size /= 1024;
			i++;
		}
		return String.format(Locale.US, "%.1f%s", size, units[i]);
	}

	/** Deletes everything inside the cache folders; the folders stay. */
	public static void clearAllCache(Context context) {
		deleteContents(context.getCacheDir());
		deleteContents(context.getExternalCacheDir());
	}

	private static long getFolderSize(File dir) {
		// getExternalCacheDir can return null, and listFiles returns null for a plain file or on
		// an I/O error; both count as size 0.
		File[] files = dir == null ? null : dir.listFiles();
		long size = 0;
		if (files != null) {
			for (File file : files) {
				size += file.isDirectory() ? getFolderSize(file) : file.length();
			}
		}
		return size;
	}

	private static void deleteContents(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files != null) {
			for (File file : files) {
				// A folder's children are emptied first because File.delete removes a folder only
				// when it is empty.
				deleteContents(file);
				file.delete();
			}
		}
	}
}
