/*
 * Static helpers that build storage paths under a "hiart" folder and create the folders on demand.
 * getSDPath picks the root: the public Pictures directory when external storage is mounted,
 * otherwise the first non-removable volume found by reflection on StorageManager. Each *RootPath
 * getter appends a fixed subfolder to that root and calls mkdirs when it is missing. The matching
 * path getter appends a file name without creating the file. Small helpers read, write, copy and
 * delete files, and a few integer request codes are kept here.
 */
package com.rd.huatest.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.util.Log;

import com.rd.huatest.application.MyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CacheFileUtils {
	/**
	 * Empty array used only as a monitor, so that deletions through deleteLocalCacheImage run one
	 * at a time.
	 */
	private static byte[] readDeleteSynckey = new byte[0];
	/**
	 * 1,048,576 bytes per MiB.
	 */
	private static int BYTE_TO_MIB = 1024 * 1024;

	public static final int watersize = 600;

	public static final int cropsize = 300;

	public static final int TAKE_PICTURE = 3;// 拍照

	public static final int REQUEST_ALBUM = 4;// 相册

	public static final int PHOTO_ALBUM_REQUEST = 5;// 相册一

	/**
	 * 检测sdcard的剩余空间（MB）
	 */
	public static int freeSpaceOnSd() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		// Multiplied as doubles, so large block counts cannot overflow int. For example, 2,000,000
		// blocks of 4096 bytes is 8,192,000,000 bytes, about 7812.5 MiB, which truncates to 7812.
		double sdFreeMB = ((double) stat.getAvailableBlocks() * (double) stat
				.getBlockSize()) / BYTE_TO_MIB;
		return (int) sdFreeMB;
	}

	/**
	 * 读取本地缓存的字符串
	 */
	public static String readLocalCacheStr(String fileStrPath)
			throws IOException {
		File file = new File(fileStrPath);
		InputStreamReader isr = new InputStreamReader(new FileInputStream(file),
				"UTF-8");
		BufferedReader br = new BufferedReader(isr);
		// Lines are joined with no separator, so line breaks are lost and an empty file yields an
		// empty string. Closing the BufferedReader closes the whole reader chain.
		String result = "";
		String str = "";
		try {
			while ((str = br.readLine()) != null) {
				result += str;
			}
		} finally {
			br.close();
		}
		return result;
	}

	/**
	 * 
	 *build a new path for a picture taken by the system camera
	 */
	public static String getNewPicPath(Context context) {
		// Gives the folder <hiart>/cache, which is created if missing.
		File file = new File(setMkdir(context), "/cache/");
		if (!file.exists()) {
			file.mkdirs();
		}
		// The name is the current time in milliseconds, e.g. 12345 gives ".../cache/12345.jpg".
		// Two calls in the same millisecond return the same path.
		String filename = String.valueOf(System.currentTimeMillis());
		return file.getPath() + File.separator + filename + ".jpg";
	}

	public static String setMkdir(Context context) {
		String path = null;
		if (isSDCardAvailable()) {
			path = Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES)
					+ File.separator + "hiart";
		} else {
			path = getStoragePath(context, false) + File.separator + "hiart";
		}
		File file = new File(path);
		if (!file.exists()) {
			// The mkdirs result is only logged; the path is returned whether or not creation
			// succeeded.
			Log.e("file", "文件不存在  创建文件    " + file.mkdirs());
		} else {
			Log.e("file", "文件存在");
		}

		return path;
	}

	/**
	 * Uses reflection on StorageManager.getVolumeList and returns the path of the first volume
	 * whose removable flag equals is_removable, or null if none matches or reflection fails.
	 */
	private static String getStoragePath(Context mContext, boolean is_removable) {

		StorageManager mStorageManager = (StorageManager) mContext
				.getSystemService(Context.STORAGE_SERVICE);
		Class<?> storageVolumeClazz = null;
		try {
			storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
			Method getVolumeList = mStorageManager.getClass().getMethod(
					"getVolumeList");
			Method getPath = storageVolumeClazz.getMethod("getPath");
			Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
			// getVolumeList returns an array of unknown component type, so java.lang.reflect.Array
			// is used for its length and elements.
			Object result = getVolumeList.invoke(mStorageManager);
			for (int i = 0; i < Array.getLength(result); i++) {
				Object storageVolumeElement = Array.get(result, i);
				String path = (String) getPath.invoke(storageVolumeElement);
				boolean removable = (Boolean) isRemovable
						.invoke(storageVolumeElement);
				// The first volume that matches wins; passing false selects built-in,
				// non-removable storage.
				if (is_removable == removable) {
					return path;
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * 根据文件名得到语音缓存的路径
	 */
	public static String getVoiceCachePath(String strResultUrlName) {
		StringBuffer sb = new StringBuffer();
		sb.append(getVoiceCacheRootPath());
		sb.append(File.separator);
		sb.append(strResultUrlName);
		return sb.toString();
	}

	/**
	 * Builds <root>/hiart/caches/voicescache and creates it if missing, on every call.
	 */
	public static String getVoiceCacheRootPath() {
		String sdPath = getSDPath();
		StringBuffer sb = new StringBuffer();
		sb.append(sdPath);
		sb.append(File.separator);
		sb.append("hiart");
		sb.append(File.separator);
		sb.append("caches/voicescache");
		String strVoiceCacheRootPath = sb.toString();

		File file = new File(strVoiceCacheRootPath);
		if (!file.exists() || null == file.getAbsoluteFile()) {
			file.mkdirs();
		}
		return strVoiceCacheRootPath;
	}

	/**
	 * Builds <root>/hiart/uplaod_voices (spelled as written) and creates it if missing.
	 */
	public static String getVoicesRootPath() {
		String sdPath = getSDPath();
		StringBuffer sb = new StringBuffer();
		sb.append(sdPath);
		sb.append(File.separator);
		sb.append("hiart");
		sb.append(File.separator);
		sb.append("uplaod_voices");
		String strImageRootPath = sb.toString();

		File file = new File(strImageRootPath);
		if (!file.exists() || null == file.getAbsoluteFile()) {
			file.mkdirs();
		}
		return strImageRootPath;
	}

	public static String getVoicePath(String strImagePath) {
		StringBuffer sb = new StringBuffer();
		sb.append(getVoicesRootPath());
		sb.append(File.separator);
		sb.append(strImagePath);
		return sb.toString();
	}

	/**
	 * 保存错误的字符串至本地
	 * */
	public static void saveErrorStr(String fileStrPath, String strToCache) {
		// Free space is in whole MiB; below 10 MiB nothing is written, e.g. 9 MiB free returns at
		// once.
		int size = freeSpaceOnSd();
		int number = 10;
		if (number > size) {
			LogUtils.d("CacheFileUtils", "Low free space onsd, do not cache");
			return;
		}
		// Writes only when external storage is mounted, whatever directory fileStrPath names.
		if (isSDCardAvailable()) {
			File file = new File(fileStrPath);
			try {
				if (!file.exists()) {
					file.createNewFile();
				}
				// Opening the stream truncates the file, so earlier content is replaced. getBytes
				// uses the platform default charset, and any IOException is swallowed.
				FileOutputStream fs = new FileOutputStream(fileStrPath);
				try {
					fs.write(strToCache.getBytes());
					fs.flush();
				} finally {
					fs.close();
				}
			} catch (IOException ignore) {
			}
		}
	}

	/**
	 * 将字节数换算为MB
	 * */
	public static float getFileSizeForMB(long fileS) {
		// For example, 5,242,880 bytes gives 5.0.
		return (float) fileS / BYTE_TO_MIB;
	}

	/**
	 * 获取存储的根目录
	 * */
	public static String getSDPath() {
		// Every root getter in this class builds on this path. The fallback uses the application
		// instance because no Context is passed in.
		File sdDir = null;
		boolean sdCardExist = isSDCardAvailable();
		if (sdCardExist) {
			sdDir = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		} else {
			sdDir = new File(getStoragePath(MyApplication.getInstance(), false));
		}
		return sdDir.getPath();
	}

	/**
	 * 根据UrlToName得到硬盘的地址
	 * */
	public static String getCacheImagePath(String strResultUrlName) {
		StringBuffer sb = new StringBuffer();
		// Joins <root>/hiart/caches/images with the given name; only the folder is created, not
		// the file.
		sb.append(getCacheImageRootPath()).append(File.separator)
				.append(strResultUrlName);
		return sb.toString();
	}
	
	/**
	 * 根据文件名得到字符串缓存的路径
	 */
	public static String getCacheStrPath(String strResultUrlName) {
		StringBuffer sb = new StringBuffer();
		sb.append(getCacheStrRootPath()).append(File.separator).append(strResultUrlName);
		return sb.toString();
	}

	public static String getCacheStrRootPath() {
		String sdPath = getSDPath();
		StringBuffer sb = new StringBuffer();
		// Root for cached strings: <root>/hiart/caches/files.
		sb.append(sdPath).append(File.separator).append("hiart").append(File.separator).append("caches/files");
		String strImageRootPath = sb.toString();
		
		File file = new File(strImageRootPath);
		if(!file.exists()||null==file.getAbsoluteFile()){
			file.mkdirs();
		}
		return strImageRootPath;
	}

	/**
	 * 获取日志的根目录
	 * 
	 */
	public static String getLogRootPath() {
		String sdPath = getSDPath();
		StringBuffer sb = new StringBuffer();
		// Root for logs: <root>/hiart/logs.
		sb.append(sdPath).append(File.separator).append("hiart")
				.append(File.separator).append("logs");
		String strImageRootPath = sb.toString();

		File file = new File(strImageRootPath);
		if (!file.exists() || null == file.getAbsoluteFile()) {
			file.mkdirs();
		}
		return strImageRootPath;
	}

	/**
	 * 获取规定日志格式的路径
	 * 
	 */
	public static String getLogPath(String strImagePath) {
		StringBuffer sb = new StringBuffer();
		sb.append(getLogRootPath()).append(File.separator)
				.append(strImagePath);
		return sb.toString();
	}

	/**
	 * 获取SD卡缓存图片的根目录
	 * */
	public static String getCacheImageRootPath() {
		String sdPath = getSDPath();
		StringBuffer sb = new StringBuffer();
		// Folder creation happens inside getCacheImageRootPath, so getCacheImagePath also ensures
		// the folder exists.
		sb.append(sdPath).append(File.separator).append("hiart")
				.append(File.separator).append("caches/images");
		String strImageRootPath = sb.toString();

		File file = new File(strImageRootPath);
		if (!file.exists() || null == file.getAbsoluteFile()) {
			file.mkdirs();
		}
		return strImageRootPath;
	}

	/**
	 * 获取照片保存的根目录
	 * */
	public static String getSDImageRootPath() {
		String sdPath = getSDPath();
		StringBuffer sb = new StringBuffer();
		// Root for saved photos: <root>/hiart/sdimages.
		sb.append(sdPath).append(File.separator).append("hiart")
				.append(File.separator).append("sdimages");
		String strImageRootPath = sb.toString();

		File file = new File(strImageRootPath);
		if (!file.exists() || null == file.getAbsoluteFile()) {
			file.mkdirs();
		}
		return strImageRootPath;
	}

	/**
	 * 图片上传路径
	 */
	public static String getUpLoadPhotosPath() {
		StringBuffer sb = new StringBuffer();
		// Unlike the other path getters, this returns the folder itself with a trailing separator,
		// ready to have a file name appended.
		sb.append(getUpLoadPhotosRootPath()).append(File.separator);
		return sb.toString();
	}

	public static String getUpLoadPhotosRootPath() {
		String sdPath = getSDPath();
		StringBuffer sb = new StringBuffer();
		sb.append(sdPath).append(File.separator).append("hiart")
				.append(File.separator).append("uplaod_photos");
		String strImageRootPath = sb.toString();

		File file = new File(strImageRootPath);
		// Creates the folder only when it does not exist.
		if (!file.exists()) {
			file.mkdirs();
		}
		return strImageRootPath;
	}

	/**
	 * 将图片路径转换为一个存储路径
	 * */
	public static String getSDImagePath(String strResultUrlName) {
		StringBuffer sb = new StringBuffer();
		sb.append(getSDImageRootPath()).append(File.separator)
				.append(strResultUrlName);
		return sb.toString();
	}

	/**
	 * 获取照片的根目录
	 * */
	public static String getPhotosRootPath() {
		String sdPath = getSDPath();
		StringBuffer sb = new StringBuffer();
		// Root for photos: <root>/hiart/photos, used by getPhotosPath and checkImagesExist.
		sb.append(sdPath).append(File.separator).append("hiart")
				.append(File.separator).append("photos");
		String strPhotoRootPath = sb.toString();

		File file = new File(strPhotoRootPath);
		if (!file.exists() || null == file.getAbsoluteFile()) {
			file.mkdirs();
		}
		return strPhotoRootPath;
	}

	public static String getPhotosPath(String strPhotoPath) {
		StringBuffer sb = new StringBuffer();
		sb.append(getPhotosRootPath()).append(File.separator)
				.append(strPhotoPath);
		return sb.toString();
	}

	public static boolean checkImagesExist(String strPhotoPath) {
		// The name is resolved under the photos root, not taken as a full path.
		File file = new File(getPhotosPath(strPhotoPath));
		if (file.exists())
			return true;
		return false;
	}

	/**
	 * 删除保存在指定路径上的某一张缓存在本地的图片
	 * */
	public static void deleteLocalCacheImage(File fileDelete) {
		synchronized (readDeleteSynckey) {
			// The boolean result of delete is discarded, so callers cannot tell whether the file
			// was removed.
			fileDelete.delete();
		}
	}

	public static boolean isExists(String fileStrPath) {
		File file = new File(fileStrPath);
		return file.exists();
	}

	/**
	 * 判断SD卡是否可用
	 * */
	public static boolean isSDCardAvailable() {
		try {
			// Only MEDIA_MOUNTED counts, so a read-only mount reports false; any exception also
			// gives false.
			return Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 删除指定目录下的所有文件
	 * */
	public static void delAllFile(String path) {
		File file = new File(path);
		// listFiles returns null for a plain file or an unreadable directory, which ends the
		// recursion there.
		File[] childs = file.listFiles();
		if (childs == null) {
			return;
		}
		for (File f : childs) {
			if (f.isDirectory()) {
				// Subdirectories are emptied first, then deleted. The starting directory itself is
				// kept; only its contents go.
				delAllFile(f.getAbsolutePath());
				try {
					f.delete();
				} catch (Exception e) {
				}
			} else {
				if (f.exists()) {
					// For a plain file this recursive call returns at once because listFiles is
					// null, and the file is then deleted.
					delAllFile(f.getAbsolutePath());
					try {
						f.delete();
					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * 保存图片
	 */
	public static void saveBitmapToSdcard(String outPath, Bitmap bitmap) {
		try {
			File file = new File(outPath);
			// 若不存在则创建文件
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream file1 = new FileOutputStream(file);
			// 压缩为PNG写入文件
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, file1);
			file1.flush();
			file1.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void copyFile(String oldPath, String newPath) throws IOException {
		FileInputStream in = new FileInputStream(oldPath);
		FileOutputStream out = new FileOutputStream(newPath);
		// Copies in 8 KiB chunks. The destination is overwritten, and IOExceptions propagate to
		// the caller.
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		out.close();
		in.close();
	}

}
