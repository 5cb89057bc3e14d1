/*
 * Network helpers. getNetworkMessage turns the active connection into a warning text, and
 * checkNetwork shows a toast and fails only for the no-connection text. openConnection prepares an
 * HttpURLConnection. fetchUserId gets a user and session id once and stores the user id in
 * preferences. It reads and writes GlobalConfig's shared fields, so its result depends on earlier
 * calls.
 */
package com.tencent.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.component.ToastUtil;
import com.tencent.qqmusicpad.feed.HttpUtils;
import com.tencent.qqmusicpad.feed.UrlConfig;
import com.tencent.qqmusicpad.feed.XmlRequests;
import com.tencent.qqmusicpadhd.GlobalConfig;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class NetworkUtil
{
	/**
	 * 检测网络信号强度
	 * @param context
	 * @return
	 */
	public static String getNetworkMessage(Context context)
	{
		boolean isNetConnect = false;
		String networkMsg = "";
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo == null || !networkInfo.isConnected())
		{
			isNetConnect = false;
		}
		else
		{
			isNetConnect = true;
		}
		// An empty string means the device is connected and there is nothing to warn about, e.g.
		// Wi-Fi at -60 dBm, or a type that is neither wifi nor mobile.
		if (!isNetConnect)
		{
			networkMsg += "网络未连接";
		}
		else
		{
			// 1 表示 wifi，2 表示移动网络，0 表示其他
			int networkType = 0;
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			networkInfo = connectivityManager.getActiveNetworkInfo();
			// Network info is read again; if it is now null, the type is treated as mobile.
			String typeName = networkInfo == null ? "mobile" : networkInfo
					.getTypeName();

			if ("wifi".equalsIgnoreCase(typeName))
				networkType = 1;
			else if ("mobile".equalsIgnoreCase(typeName))
				networkType = 2;
			if (networkType == 2)
			{
				networkMsg += "您现在使用的是运营商的网络服务，在线观看视频可能会消耗很多流量";
			}
			else if (networkType == 1)
			{
				WifiManager wifiManager = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				int rssi = wifiManager.getConnectionInfo().getRssi();
				// RSSI is in dBm, so -90 counts as weak, while -85 or stronger gives no message.
				if (rssi < -85)
				{
					networkMsg += "WiFi信号微弱，可能影响网络连接";
				}
			}
		}
		return networkMsg;
	}

	/**
	 * 打开网络连接
	 * @param url  连接地址
	 * @param method   连接方式
	 * @return  连接
	 */
	public static HttpURLConnection openConnection(String url, String method)
	{
		try
		{
			URL requestUrl = new URL(url);

			HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
			// Only prepares the request: nothing connects until a stream or response is asked for,
			// and the connect timeout is left to the caller.
			connection.setRequestMethod(method);
			connection.setRequestProperty("Content-Type",
					"application/octet-stream");
			connection.setReadTimeout(9000);
			connection.setDoInput(true);
			connection.setDoOutput(true);
			return connection;
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public static boolean checkNetwork(Context context)
	{
		String networkMsg = NetworkUtil.getNetworkMessage(context);
		// Warnings about mobile data or weak Wi-Fi still return true; only these two exact texts
		// fail.
		if (networkMsg.equals("读取数据超时") || networkMsg.equals("网络未连接"))
		{
			ToastUtil.show(context, networkMsg);
			return false;
		}
		else
		{
			return true;
		}

	}

	public static boolean fetchUserId(Context context)
	{
		boolean result=true;
		// Runs only while no session id is held; otherwise it returns true without any request.
		if (TextUtils.isEmpty(GlobalConfig.sid))
		{
			GlobalConfig.uid = PrefsUtil.getPref(context,"UID");
			Log.e("uid", "UID"+GlobalConfig.uid);
			// A missing stored value reads as an empty string and is replaced by a fixed
			// placeholder before the request is built.
			if (GlobalConfig.uid.length() == 0)

			{
				GlobalConfig.uid = "UnknownUserId";

			}
			org.jdom.Element baseRequest = XmlRequests.buildBaseRequest(context, "100");
			String request = XmlRequests.toXmlString(baseRequest);
			String responseString = HttpUtils.postInflated(request,
					UrlConfig.sessionUrl);
			Message userSession = new Message();
			userSession.obj = context;
			if (TextUtils.isEmpty(responseString))
			{
				result=false;
			}
			else
			{
				// If extracting either field throws, false is returned and the stored user id is
				// left unchanged.
				try
				{
					GlobalConfig.uid = TimeFormatter.extractBetween("<uid>", "</uid>",
							responseString);
					GlobalConfig.sid = TimeFormatter.extractBetween("<sid>", "</sid>",
							responseString);
				}
				catch (Exception e)
				{
					return false;
				}
				PrefsUtil.putPref(context, "UID", GlobalConfig.uid);
			}

		}
		return result;

	}
}
