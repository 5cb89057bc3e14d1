/*
 * Queues usage statistics as XML item lines in a private log file and uploads them in one request.
 * Each report method builds a jdom item, and toXml stamps it with uid and QQ and serializes it.
 * appendLog then appends that line under the class lock. uploadStatistics, run from PostStatTask,
 * reads and deletes the file under the same lock, splices the lines into a base request,
 * compresses it and POSTs it.
 */
package com.tencent.qqmusicpadhd;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.qqmusicpad.feed.UrlConfig;
import com.tencent.qqmusicpad.feed.XmlRequests;
import com.tencent.util.Compressor;
import com.tencent.util.ImageLoader;
import com.tencent.util.NetworkUtil;
import com.tencent.util.TimeFormatter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;

/**
 * 统计
 * 
 */
public final class Statistics {
	/**
	 * Set by startTiming. If startTiming never ran, it stays 0 and reportLoginTime reports
	 * milliseconds since the epoch.
	 */
	private static long loginStartTime;
	/**
	 * Stays 0 until startTiming runs.
	 */
	private static int autoFlag;
	/**
	 * Stays 0 until startDurationTimer runs, in which case reportDuration reports milliseconds
	 * since the epoch.
	 */
	private static long pageStartTime;
	private static long lastTime = -1L;

	/**
	 * Serializes only this element, with no XML declaration, after adding uid and QQ.
	 */
	private static String toXml(org.jdom.Element item) {
		item.setAttribute("uid", GlobalConfig.uid);
		// A null or empty UserConfig.qq is sent as "0", so the QQ attribute is always present.
		if (TextUtils.isEmpty(UserConfig.qq)) {
			item.setAttribute("QQ", "0");
		} else {
			item.setAttribute("QQ", UserConfig.qq);
		}

		org.jdom.output.XMLOutputter serializer = new org.jdom.output.XMLOutputter();
		StringWriter writer = new StringWriter();
		try {
			serializer.output(item, writer);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return writer.toString();
	}

	/**
	 * Upload Statistics
	 */
	public static void uploadStatistics() {
		Log.v("POST", "POSTS");

		StringBuilder sb = new StringBuilder();
		// Read and deleted under the lock that appendLog holds, so no item is appended in between
		// and deleted unsent.
		synchronized (Statistics.class) {
			try {
				FileInputStream fis = new FileInputStream(getLogFilePath());
				BufferedReader br = new BufferedReader(new InputStreamReader(fis));
				String tmp;
				// readLine strips the \r\n that appendLog wrote, so each item is rejoined ending
				// in a single '\n'.
				while ((tmp = br.readLine()) != null) {
					sb.append(tmp);
					sb.append('\n');
				}
				br.close();
			} catch (IOException e) {
				// 日志文件不存在或读取失败时忽略
			}

			// 删除文件
			new File(getLogFilePath()).delete();
		}

		// Every closing root and xml tag is removed, the items are added, and both tags are
		// re-appended; for example, a base ending in </root></xml> gets the items inserted just
		// before those tags.
		String data = XmlRequests.toXmlString(
				XmlRequests.buildBaseRequest(HomeActivityGroup.instance,
						"228")).replace("</root>", "").replace("</xml>", "");
		data = data + sb.toString() + "</root></xml>";

		byte[] compressed = Compressor.compress(data);

		// The items were deleted from the file before this point, so an IOException here drops
		// them instead of leaving them for the next upload.
		HttpURLConnection connection = NetworkUtil
				.openConnection(UrlConfig.imusicTjUrl, "POST");

		try {
			OutputStream os = connection.getOutputStream();

			os.write(compressed);
			os.flush();
			os.close();

			InputStream is = connection.getInputStream();
			byte[] bytes = ImageLoader.readAllBytes(is);

		} catch (IOException e) {
			e.printStackTrace();

		} finally {
			// disconnect in finally releases the connection whether writing or reading failed.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Record the start time per song.
	 * 
	 * @param flag
	 *            int
	 */
	public static void startTiming(int flag) {
		// flag is reported later as the "auto" field of the login-time item.
		Statistics.loginStartTime = System.currentTimeMillis();
		Statistics.autoFlag = flag;
	}

	/**
	 * Report device info.
	 * 
	 * @param context
	 *            Context
	 */
	public static void reportDeviceInfo(Context context) {
		org.jdom.Element item = new org.jdom.Element("item");
		String version = TimeFormatter.getVersionName(context);
		String model = Build.MODEL;
		String ver = Build.VERSION.RELEASE;
		String mcc;
		String mnc;
		Configuration configuration = context.getResources()
				.getConfiguration();
		// mcc and mnc come from the resource Configuration; without one, both are sent as empty
		// strings.
		if (configuration != null) {
			mcc = Integer.toString(configuration.mcc);
			mnc = Integer.toString(configuration.mnc);
		} else {
			mcc = "";
			mnc = "";
		}

		String jailBroken = new File("/system/bin/su").exists() ? "1" : "0";
		item.setAttribute("cmd", "7");
		item.setAttribute("os", ver);
		item.setAttribute("version", version);
		item.setAttribute("model", model);
		item.setAttribute("jailBroken", jailBroken);
		item.setAttribute("mcc", mcc);
		item.setAttribute("mnc", mnc);
		appendLog(toXml(item));
	}

	/**
	 * Report Play.
	 * 
	 * @param songInfo
	 *            SongInfo
	 * @param listType
	 *            int
	 * @param time
	 *            int
	 */
	public static void reportPlay(SongInfo songInfo, int listType, int time) {
		int subType = 0; // 本地写死0

		String mid = songInfo.id;
		String sourceType = songInfo.type;
		String strUrl = songInfo.url;
		if (strUrl.contains("http://")) {
			if (sourceType.equals("0")) {
				subType = 1;
			} else if (sourceType.equals("1")) {
				subType = 10;
			}
		}
		int clickType = 12;
		org.jdom.Element item = new org.jdom.Element("item");
		item.setAttribute("cmd", "1");
		item.setAttribute("songid", mid);
		item.setAttribute("songtype", subType + "");
		item.setAttribute("playtype", clickType + "");
		item.setAttribute("listtype", listType + "");
		item.setAttribute("time", time + "");
		item.setAttribute("err", "0");
		item.setAttribute("time2", "0");

		appendLog(toXml(item));
	}

	/**
	 * Appends in FileWriter's append mode, which creates the file if it is absent; each item takes
	 * one line ending in \r\n, and on a write failure the item is only printed and lost.
	 */
	private static synchronized void appendLog(String line) {
		try {
			getLogFilePath();
			FileWriter fileWriter = new FileWriter(new File(
					getLogFilePath()), true);
			fileWriter.write(line + "\r\n");
			fileWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports the time since startTiming, when a login succeeds.
	 */
	public static void reportLoginTime() {
		long elapsed = System.currentTimeMillis() - loginStartTime;
		org.jdom.Element item = new org.jdom.Element("item");
		item.setAttribute("cmd", "2");
		item.setAttribute("auto", autoFlag + "");
		item.setAttribute("time", elapsed + "");
		appendLog(toXml(item));
	}

	/**
	 * Start timer.
	 */
	public static void startDurationTimer() {
		pageStartTime = System.currentTimeMillis();
	}

	/**
	 * Report time elapsed since startDurationTimer.
	 */
	public static void reportDuration() {
		// pageStartTime is not reset here, so repeated calls measure from the same start; a start
		// at 1000 with calls at 4000 and 9000 reports 3000, then 8000.
		long elapsed = System.currentTimeMillis() - pageStartTime;
		org.jdom.Element item = new org.jdom.Element("item");
		item.setAttribute("cmd", "3");
		item.setAttribute("time", elapsed + "");
		appendLog(toXml(item));
	}

	/**
	 * Report quit.
	 */
	public static void reportQuit() {
		// The item carries only cmd plus the uid and QQ attributes that toXml adds.
		org.jdom.Element item = new org.jdom.Element("item");
		item.setAttribute("cmd", "5");
		appendLog(toXml(item));
	}

	/**
	 * The file lives in the internal files directory of HomeActivityGroup.instance, which must be
	 * set before any report or upload.
	 */
	private static String getLogFilePath() {
		// 存储日志文件目前使用私有空间
		return new StringBuilder(String
				.valueOf(HomeActivityGroup.instance.getFilesDir()
						.getAbsolutePath())).append("/").append(
				"Statistics.txt").toString();
	}
}
