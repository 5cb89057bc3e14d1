/*
 * Downloads one URL into a file on its own thread. It writes through a RandomAccessFile from a
 * starting offset, so a partial file continues with an HTTP Range request. Other classes control
 * it only through the running and paused flags and read progress as a whole percent.
 */
package com.tencent.qqmusicpad.download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class DownloadThread extends Thread {
    // 进度
    int progress = 0;

    private DownloadService service;

    // http连接
    private String url = null;

    // 文件保存路径
    private String filePath = null;
    /**
     * Cleared by DownloadBinder.removeTask to stop the loop, and always cleared in the finally
     * block when run ends.
     */
    boolean running = true;

    boolean paused = false;

    /**
     * Bytes already on disk, used as the Range start, the file seek position and the initial
     * count.
     */
    private int offset = 0;

    public DownloadThread(DownloadService service, String url, String filePath) {
        this.service = service;
        this.url = url;
        this.filePath = filePath;
        this.offset = 0;
        this.paused = false;
    }

    public DownloadThread(DownloadService service, String url,
                          String filePath, int offset) {
        this.service = service;
        this.url = url;
        this.filePath = filePath;
        this.offset = offset;
        this.paused = true;
    }

    public final int getProgress() {
        return this.progress;
    }

    @Override
    public final void run() {
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        RandomAccessFile raf = null;
        try {
            connection = (HttpURLConnection) new URL(this.url).openConnection();

            // 添加多个header
            HashMap headers = new HashMap();
            headers.put("cookie", "qqmusic_fromtag=9");
            // url = http://songurl/name.mp3
            int len = this.url.lastIndexOf('/');
            headers.put("referer",
                    this.url.substring(7, len > 7 ? len : 8));

            // 添加多个header
            for (Iterator it = headers.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry entry = (Map.Entry) it.next();
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                connection.setRequestProperty(key, value);
            }

            // a resumed task asks only for the rest
            if (offset > 0) connection.setRequestProperty("Range", "bytes=" + offset + "-");
            connection.setAllowUserInteraction(true);
            // With a Range request the reported length covers only the remaining bytes, so the
            // offset is added back. Example: offset 300000 plus 700000 remaining gives 1000000,
            // and the first progress value is 30.
            int length = offset + connection.getContentLength();
            inputStream = connection.getInputStream();

            File file = new File(filePath);
            raf = new RandomAccessFile(file, "rw");
            raf.seek(offset);

            int count = 0;
            byte[] buffer = new byte[10240];
            count = offset;

            this.progress = ((int) (count * 100.0F / length));
            while (this.running) {
                // While paused, nothing is read and the flag is rechecked every 500 ms.
                if (paused) {
                    Thread.sleep(500);
                } else {
                    int read = inputStream.read(buffer);
                    // buffer.length is fixed at 10240, so only read == -1 ends the loop here.
                    if ((read == -1) || (buffer.length == 0)) {
                        break;
                    }

                    raf.write(buffer, 0, read);
                    count += read;
                    this.progress = (int) (count * 100.0F / length);
                    // Stops as soon as the expected total is written instead of waiting for the
                    // end of the stream.
                    if (count == length) {
                        break;
                    }
                    Thread.sleep(10L);
                }
            }

            // Reached on any loop exit, including running cleared by removeTask. An exception
            // skips this, so progress stays below 100 and checkCompletedTasks keeps the task.
            this.progress = 100;
            inputStream.close();
            raf.close();
            connection.disconnect();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            this.running = false;
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (raf != null) {
                    raf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null)
                connection.disconnect();
        }
    }
}
