/*
 * Reads timed lyric text from a file or a string into a list of LrcLine entries sorted by time.
 * loadFile and parseString each clear the list and offset under one static lock, then hand a
 * reader to parseLines. parseLines passes each line to parseLine, which splits it at bracketed
 * tags; parseTime turns each tag into milliseconds or records an offset tag. The sorted entries
 * are then shifted by the offset and framed by a marker entry at time 0 and an end entry. Static
 * helpers build and check lyric file paths and write text out in GBK.
 */
package com.tencent.component.lrc;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LrcParser
        implements Serializable {

    /**
     * Captures the text between each "[" and the next "]" without the brackets, so "[00:12.50]Hi"
     * yields "00:12.50".
     */
    private static final Pattern timeTagPattern = Pattern.compile("(?<=\\[).*?(?=\\])");
    private static final LineTimeComparator lineComparator = new LineTimeComparator();
    /**
     * Static, so every instance shares this one lock; a parse in one instance blocks parsing in
     * all others.
     */
    private static final Object lock = new Object();
    /**
     * Holds LrcLine entries; after a successful parse they are sorted by time and end with an
     * "---END---" entry when there are at least two.
     */
    private ArrayList lines = new ArrayList();
    /**
     * Milliseconds taken from an offset tag; it is set only while it is still 0, so the first
     * offset tag wins.
     */
    private int offset;

    public LrcParser() {
        lines = new ArrayList(1);
        offset = 0;
    }

    /**
     * Joins the root, artist and song into one path, adding a slash only when it is missing, so
     * "/lrc", "A", "B" gives "/lrc/A - B.lrc".
     */
    public static String buildLrcPath(String rootPath, String artist, String songName) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(rootPath);
        if (!rootPath.endsWith("/")) {
            stringBuilder.append("/");
        }
        stringBuilder.append(artist).append(" - ").append(songName).append(".lrc");
        return stringBuilder.toString();
    }

    public final void logLines() {
        int n = lines.size();
        for (int i = 0; i < n; i++) {
            LrcLine line = (LrcLine) lines.get(i);
            new StringBuilder(String.valueOf(line.timeMillis)).append(" ").append(line.text).toString();
        }

    }

    /**
     * Returns false when the charset cannot be found, the path is not a regular file, or reading
     * or parsing throws.
     */
    public final boolean loadFile(String filePath) {
        synchronized (lock) {
            lines.clear();
            offset = 0;
            BufferedReader br = null;
            FileInputStream input = null;
            try {
                // detectCharset opens the file once to read its first bytes; the file is then
                // opened again here to read it in full.
                String charSet = detectCharset(filePath);
                if (charSet == null)
                    return false;
                File lrcFile = new File(filePath);
                if (!lrcFile.exists() || !lrcFile.isFile()) {
                    return false;
                }
                input = new FileInputStream(lrcFile);
                br = new BufferedReader(new InputStreamReader(input, charSet));
                return parseLines(br);
            } catch (Exception ex) {
                ex.toString();
                return false;
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException ex) {
                        ex.toString();
                    }
                } else if (input != null) {
                    try {
                        input.close();
                    } catch (IOException ex) {
                        ex.toString();
                    }
                }
            }
        }
    }

    public final void clear() {
        synchronized (lock) {
            lines.clear();
            offset = 0;
        }
    }

    public final boolean parseString(String lyricData) {
        synchronized (lock) {
            lines.clear();
            offset = 0;
            BufferedReader br = null;
            try {
                br = new BufferedReader(new StringReader(lyricData));
                return parseLines(br);
            } catch (Exception ex) {
                ex.toString();
                return false;
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException ex) {
                        ex.toString();
                    }
                }
            }
        }
    }

    /**
     * Returns the list field itself, so later parses clear and refill the list the caller holds.
     */
    public final ArrayList getLines() {
        synchronized (lock) {
            return lines;
        }
    }

    private boolean parseLines(BufferedReader br) {
        String line;
        boolean ret = true;
        try {
            while ((line = br.readLine()) != null) {
                line = line.trim();
                if (!TextUtils.isEmpty(line)) {
                    // a line with only tags gets the placeholder text
                    if (line.endsWith("]"))
                        line = (new StringBuilder(String.valueOf(line))).append("●●●●●●").toString();
                    parseLine(line.trim());
                }
            }
            // Sorting comes before applyOffset; applyOffset clamps shifted times at 0, so the
            // order holds.
            Collections.sort(lines, lineComparator);
            applyOffset();
            // With no lines, get(0) throws and the catch below makes the result false.
            if (((LrcLine) lines.get(0)).timeMillis > 0L)
                lines.add(0, new LrcLine(0L, "●●●●●●"));
            int n = lines.size();
            // The end entry repeats the last time; if the last entry is the marker it is replaced,
            // so [0 marker, 5000 marker] becomes [0 marker, 5000 ---END---].
            if (n > 1) {
                long time = ((LrcLine) lines.get(n - 1)).timeMillis;
                if (((LrcLine) lines.get(n - 1)).text.equals("●●●●●●")) {
                    lines.remove(n - 1);
                    lines.add(new LrcLine(time, "---END---"));
                } else {
                    lines.add(new LrcLine(time, "---END---"));
                }
            }
        } catch (Exception e) {
            ret = false;
        }
        return ret;
    }

    /**
     * Every tag before a text run gets that text, so "[00:01][00:05]Hi" adds "Hi" at 1000 and at
     * 5000.
     */
    private void parseLine(String line) {
        if (line.equals(""))
            return;
        Matcher matcher = timeTagPattern.matcher(line);
        ArrayList times = new ArrayList();
        int tagLength = -1;
        int prePos = -1;
        while (matcher.find()) {
            String timeStr = matcher.group();
            int pos = line.indexOf((new StringBuilder("[")).append(timeStr).append("]").toString());
            // The gap is more than the last tag plus its two brackets only when text lies between
            // the tags; that text goes to all tags gathered so far.
            if (prePos != -1 && pos - prePos > tagLength + 2) {
                String text = line.substring(prePos + tagLength + 2, pos);
                for (Iterator iterator = times.iterator(); iterator.hasNext(); ) {
                    long time = parseTime((String) iterator.next());
                    if (time != -1L)
                        lines.add(new LrcLine(time, text));
                }
                times.clear();
            }
            times.add(timeStr);
            tagLength = timeStr.length();
            prePos = pos;
        }
        // Text after the last tag goes to the remaining tags; blank text adds no entry.
        if (!times.isEmpty())
            try {
                int textStart = prePos + tagLength + 2;
                if (textStart > line.length())
                    textStart = line.length();
                String text = line.substring(textStart).trim();
                // Only the first remaining tag is checked: "offset:300" sets offset to 300, and
                // any other tag sets it to 0 and returns.
                if (text.equals("") && offset == 0) {
                    Iterator iterator1 = times.iterator();
                    while (iterator1.hasNext()) {
                        String arr[] = ((String) iterator1.next()).split("\\:");
                        int value = 0;
                        if (arr.length == 2 && arr[0].equalsIgnoreCase("offset"))
                            value = Integer.parseInt(arr[1]);
                        if (value != Integer.MAX_VALUE) {
                            offset = value;
                            return;
                        }
                    }
                    return;
                }
                for (Iterator iterator2 = times.iterator(); iterator2.hasNext(); ) {
                    long time = parseTime((String) iterator2.next());
                    if (time != -1L && text != null && text.trim().length() > 0)
                        lines.add(new LrcLine(time, text));
                }
            } catch (Exception e) {
                e.toString();
            }
    }

    /**
     * Splits on ":" or "."; any tag that fails to parse or is out of range gives -1, which callers
     * skip.
     */
    private long parseTime(String s) {
        String arr[] = s.split("\\:|\\.");
        long value = -1L;
        if (arr.length >= 2) {
            if (arr.length == 2)
                try {
                    // An "offset:N" tag sets the offset and still returns -1, so it adds no lyric
                    // entry.
                    if (offset == 0 && arr[0].equalsIgnoreCase("offset")) {
                        offset = Integer.parseInt(arr[1]);
                    } else {
                        int minute = Integer.parseInt(arr[0]);
                        int second = Integer.parseInt(arr[1]);
                        if (minute < 0 || second < 0 || second >= 60)
                            throw new RuntimeException("\u6570\u5B57\u4E0D\u5408\u6CD5!");
                        // Two fields are minutes and seconds: "01:02" gives (60+2)*1000 = 62000.
                        value = (minute * 60 + second) * 1000L;
                    }
                } catch (Exception exception) {
                }
            else
            if (arr.length == 3)
                try {
                    int minute = Integer.parseInt(arr[0]);
                    int second = Integer.parseInt(arr[1]);
                    int milliSecond = Integer.parseInt(arr[2]);
                    if (minute < 0 || second < 0 || second >= 60 || milliSecond < 0
                            || milliSecond > 99)
                        throw new RuntimeException("\u6570\u5B57\u4E0D\u5408\u6CD5!");
                    // The third field counts hundredths, so "01:02.50" gives 62000 + 50*10 =
                    // 62500; values above 99 are rejected.
                    value = (minute * 60 + second) * 1000L + milliSecond * 10;
                } catch (Exception exception1) {
                }
            return value;
        } else {
            return -1L;
        }
    }

    /**
     * Subtracts the offset from every nonzero time, down to 0 at least, so the order stays. With
     * offset 500, a time of 2000 becomes 1500 and 300 becomes 0, while 0 is left unchanged.
     */
    private void applyOffset() {
        int n = lines.size();
        if (offset == 0 || n <= 0)
            return;
        for (int i = 0; i < n; i++) {
            long time = ((LrcLine) lines.get(i)).timeMillis;
            if (time == 0L)
                continue;
            ((LrcLine) lines.get(i)).timeMillis = Math.max(0L, time - offset);
        }

    }

    // Picks the charset from the byte order mark, GBK when there is none
    private static String detectCharset(String filePath) {
        InputStream inputStream = null;
        File file = new File(filePath);
        if (!file.exists() || !file.isFile()) {
            return null;
        }
        try {
            inputStream = new FileInputStream(file);
            byte b[] = new byte[3];
            // Bytes are signed here, so each byte-order-mark byte appears as a negative value in
            // the checks below.
            inputStream.read(b, 0, b.length);
            if (b[0] == -1 && b[1] == -2) {
                return "Unicode";
            }
            if (b[0] == -2 && b[1] == -1) {
                return "UTF-16";
            }
            if (b[0] == -17 && b[1] == -69 && b[2] == -65) {
                return "UTF-8";
            }
            return "GBK";
        } catch (Exception e) {
            e.toString();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                    ex.toString();
                }
            }
        }
        // Reached only when opening or reading throws, and loadFile then gives up.
        return null;
    }

    /**
     * Overwrites the file rather than appending; returns false if opening, encoding or writing
     * throws.
     */
    public static boolean saveToFile(String content, String filePath) {
        boolean ret = false;
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(filePath, false);
            outputStream.write(content.getBytes("GBK"));
            ret = true;
        } catch (Exception ex) {
            ret = false;
            ex.toString();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return ret;
    }

    public static String findLrcPath(String rootPath, String artist, String songName) {
        String path = buildLrcPath(rootPath, artist, songName);
        File file = new File(path);
        // Empty or unreadable files count as absent, so a caller gets null rather than a path that
        // would yield no lines.
        if (!file.exists() || !file.isFile() || !file.canRead() || file.length() <= 0L)
            return null;
        else
            return path;
    }

}
