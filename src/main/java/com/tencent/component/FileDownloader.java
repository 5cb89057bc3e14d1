/*
 * Downloads one URL into a local file on its own thread, sizing the file to the reported content
 * length up front and writing 1 KB chunks while counting bytes. startDownload launches the thread
 * at most once. cancel raises two flags: the read loop checks one between chunks, and the other
 * makes the finally block delete the file. getProgress turns the byte counts into a percentage
 * that other threads can poll while the download runs.
 */
package com.tencent.component;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 文件下载器
 */
public final class FileDownloader extends Thread {
	private String url;
	private String filePath;
	private int downloadedBytes;
	private int totalBytes;
	/**
	 * Volatile so that a cancel from another thread is seen by the read loop.
	 */
	private volatile boolean stopRequested;
	private boolean deleteOnStop;
	private int timeoutMs = 5000;
	private boolean running;
	private boolean started;

	/**
	 * 构造器
	 * 
	 * @param url 下载地址链接
	 * @param filePath 文件存放路径
	 */
	public FileDownloader(final String url, final String filePath) {
		super();
		this.url = url;
		this.filePath = filePath;
		downloadedBytes = 0;
		totalBytes = 0;
		stopRequested = false;
		deleteOnStop = false;
		running = false;
		started = false;
	}

	/*
	 * 下载文件
	 */
	private synchronized void downloadFile() {
		if (!stopRequested) {
			RandomAccessFile randFile = null;
			InputStream inStream = null;
			try {
				URL urlObj = new URL(url);
				int schemeLength = 7;
				URLConnection connection = urlObj.openConnection();
				connection.setConnectTimeout(timeoutMs);

				// 添加cookie与referer请求头
				HashMap<String, String> properties = new HashMap<String, String>();
				properties.put("cookie", "qqmusic_fromtag=9");
				properties.put("referer", url.substring(schemeLength,
						url.lastIndexOf('/')));

				Set<Map.Entry<String, String>> set = properties.entrySet();
				for (Iterator<Map.Entry<String, String>> it = set.iterator(); it
						.hasNext();) {
					Map.Entry<String, String> entry = it.next();
					connection.setRequestProperty(entry.getKey(), entry.getValue());
				}

				inStream = connection.getInputStream();

				// 获取文件长度，预设本地文件长度
				totalBytes = connection.getContentLength();
				randFile = new RandomAccessFile(filePath, "rw");
				// Sizes the file to its full length before any data arrives.
				randFile.setLength(totalBytes);
				byte buffer[] = new byte[1024];
				int offset;

				// 保存下载文件
				if (!stopRequested) {
					// The stop flag is checked before every read, so cancel takes effect within
					// one chunk.
					while (!stopRequested
							&& (offset = inStream.read(buffer)) != -1) {
						randFile.write(buffer, 0, offset);
						downloadedBytes += offset;
					}
				}
			} catch (Exception e) {
				Log.e("test", e.toString());
			} finally {
				if (randFile != null) {
					try {
						randFile.close();
					} catch (IOException e) {
					}
				}
				if (inStream != null) {
					try {
						inStream.close();
					} catch (IOException e) {
					}
				}
				// Only cancel sets this flag, so a finished or failed download keeps its file.
				if (deleteOnStop) {
					File deleteFile = new File(filePath);
					while (deleteFile.delete()) {
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				running = false;
			}
		}
	}

	/**
	 * 启动下载任务
	 */
	public final void startDownload() {
		if (!started) {
			start();
			started = true;
		}
	}

	/**
	 * 取消下载任务
	 */
	public final void cancel() {
		stopRequested = true;
		deleteOnStop = true;
	}

	/**
	 * 获取下载进度
	 * 
	 * @return int
	 */
	public final int getProgress() {
		if (totalBytes > 0) {
			// Multiplies as long so that large files cannot overflow int: 3,000,000 of 6,000,000
			// bytes gives 50, and the cap at 100 covers more bytes arriving than the reported
			// length.
			final int progress = (int) ((long) downloadedBytes * 100 / totalBytes);
			if (progress > 100) {
				return 100;
			}
			return progress;
		}
		return 0;
	}

	/*
	 * @see java.lang.Thread#run()
	 */
	@Override
	public final void run() {
		running = true;
		downloadFile();
	}
}
