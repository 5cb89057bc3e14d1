/*
 * Stand-in for the app's server, for tests and local runs: a small HTTP server (JDK only) on
 * 127.0.0.1 that answers every request kind of the app from catalogue.txt beside this file.
 * It frames answers as the client expects and serves generated pictures (PNG) and tones (WAV).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.InflaterInputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/** Lifecycle, transport and media of the stand-in; the protocol answers are in {@link Answers}. */
public final class StubServer {
	/** The system property that the app's UrlConfig.host reads: "http://127.0.0.1:PORT". */
	public static final String PROPERTY = "musichd.server";
	static final Map<String, List<String[]>> data = new HashMap<>();
	static final List<String> stats = new CopyOnWriteArrayList<>();
	private static HttpServer http;
	private static ExecutorService pool;
	private static String base;

	/**
	 * Starts the server (once; later calls return the same URL) on a free port of 127.0.0.1, or on
	 * the port the property already names if that one is free, and sets the property.
	 */
	public static synchronized String start() throws IOException {
		if (http != null) return base;
		load();
		InetAddress lo = InetAddress.getLoopbackAddress();
		String old = System.getProperty(PROPERTY);
		try {
			http = HttpServer.create(new InetSocketAddress(lo, old == null ? 0 : Math.max(0, URI.create(old).getPort())), 0);
		} catch (BindException e) {
			http = HttpServer.create(new InetSocketAddress(lo, 0), 0);
		}
		http.createContext("/", StubServer::handle);
		http.setExecutor(pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stubserver"); t.setDaemon(true); return t; }));
		http.start();
		base = "http://127.0.0.1:" + http.getAddress().getPort();
		System.setProperty(PROPERTY, base);
		return base;
	}

	public static synchronized void stop() {
		if (http == null) return;
		http.stop(0);
		pool.shutdownNow();
		http = null;
	}

	/** The statistics items (one "&lt;item .../&gt;" each) uploaded since the server started. */
	public static List<String> statLines() {
		return new ArrayList<>(stats);
	}

	/** Runs the server alone: {@code java stubserver.StubServer [port]}. */
	public static void main(String[] args) throws Exception {
		if (args.length > 0) System.setProperty(PROPERTY, "http://127.0.0.1:" + args[0]);
		System.out.println("Stand-in server at " + start() + " (run the app with -D" + PROPERTY + "=that URL)");
		Thread.currentThread().join();
	}

	private static void load() throws IOException {
		data.clear();
		stats.clear();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(StubServer.class.getResourceAsStream("catalogue.txt"), UTF_8))) {
			for (String l; (l = r.readLine()) != null; ) {
				if (!l.isBlank() && !l.startsWith("#")) {
					String[] f = l.split("\\|", -1);
					data.computeIfAbsent(f[0], k -> new ArrayList<>()).add(f);
				}
			}
		}
	}

	private static void handle(HttpExchange x) throws IOException {
		try {
			String path = x.getRequestURI().getPath(), host = x.getRequestHeaders().getFirst("Host");
			String b = host == null ? base : "http://" + host, file = path.replaceAll(".*/|\\..*", "");
			Map<String, String> q = new HashMap<>();
			for (String p : String.valueOf(x.getRequestURI().getRawQuery()).split("&")) {
				if (p.indexOf('=') > 0) q.put(p.substring(0, p.indexOf('=')), URLDecoder.decode(p.substring(p.indexOf('=') + 1), UTF_8));
			}
			byte[] in = x.getRequestBody().readAllBytes();
			String[] song = Answers.find("song", file), mv = Answers.find("mv", file);
			String json = path.endsWith("/dataout") ? Answers.mv(b, q) : null;
			if (path.startsWith("/img/")) {
				send(x, 200, "image/png", picture(file));
			} else if (path.startsWith("/song/") && song != null) {
				media(x, tone(Answers.num(song[9], 5), song[1]));
			} else if (path.startsWith("/x/") && mv != null) {
				media(x, tone(5, mv[1]));
			} else if (path.endsWith("/geturl")) {
				send(x, 200, "text/plain", ("QZOutputJson=" + Answers.videoUrl(b, q.get("vid")) + ";").getBytes(UTF_8));
			} else if (json != null) {
				send(x, 200, "text/plain", ("QZOutputJson=" + json + ";").getBytes(UTF_8));
			} else if (path.endsWith("/radio_list2.xml.z")) {
				send(x, 200, "application/octet-stream", frame(Answers.radioGroups(b), false));
			} else {
				byte[] body = in;
				try {
					body = new InflaterInputStream(new ByteArrayInputStream(in)).readAllBytes();
				} catch (IOException notZlib) {
					// plain request text
				}
				String text = new String(body, UTF_8);
				Map<String, String> f = new HashMap<>();
				Matcher m = Pattern.compile("<(\\w+)>([^<]*)</\\1>").matcher(text);
				while (m.find()) f.putIfAbsent(m.group(1), m.group(2));
				String cid = f.getOrDefault("cid", ""), xml = Answers.answer(cid, f, text, b);
				if (xml == null) send(x, 404, "text/plain", new byte[0]);
				else send(x, 200, "application/octet-stream", frame(xml, cid.equals("111")));
			}
		} catch (Exception e) {
			e.printStackTrace();
			x.sendResponseHeaders(500, -1);
		} finally {
			x.close();
		}
	}

	static void send(HttpExchange x, int code, String type, byte[] d) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, d.length == 0 ? -1 : d.length);
		x.getResponseBody().write(d);
	}

	/** Sends audio with Content-Length, the part asked for when a "Range: bytes=a-b" comes. */
	private static void media(HttpExchange x, byte[] d) throws IOException {
		String range = x.getRequestHeaders().getFirst("Range");
		Matcher m = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range == null ? "" : range);
		x.getResponseHeaders().set("Accept-Ranges", "bytes");
		if (!m.find()) {
			send(x, 200, "audio/wav", d);
			return;
		}
		int from = m.group(1).isEmpty() ? d.length - Answers.num(m.group(2), 0) : Answers.num(m.group(1), 0);
		int to = m.group(1).isEmpty() || m.group(2).isEmpty() ? d.length - 1 : Math.min(d.length - 1, Answers.num(m.group(2), 0));
		if (from < 0 || from > to) {
			x.getResponseHeaders().set("Content-Range", "bytes */" + d.length);
			send(x, 416, "audio/wav", new byte[0]);
			return;
		}
		x.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + d.length);
		send(x, 206, "audio/wav", Arrays.copyOfRange(d, from, to + 1));
	}

	/** 5 bytes the client skips, then the text as zlib, or as gzip for the lyrics host. */
	static byte[] frame(String text, boolean gzip) throws IOException {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		o.write(new byte[5]);
		try (OutputStream z = gzip ? new GZIPOutputStream(o) : new DeflaterOutputStream(o)) {
			z.write(text.getBytes(UTF_8));
		}
		return o.toByteArray();
	}

	/** A WAV file (mono, 16-bit PCM, 22050 Hz): a tone whose pitch comes from the id. */
	public static byte[] tone(int seconds, String id) {
		int rate = 22050, n = seconds * rate;
		double hz = 220 * Math.pow(2, Math.floorMod(id.hashCode(), 24) / 12.0);
		ByteBuffer w = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN);
		w.put("RIFF".getBytes(ISO_8859_1)).putInt(36 + 2 * n).put("WAVEfmt ".getBytes(ISO_8859_1)).putInt(16);
		w.putShort((short) 1).putShort((short) 1).putInt(rate).putInt(2 * rate).putShort((short) 2).putShort((short) 16);
		w.put("data".getBytes(ISO_8859_1)).putInt(2 * n);
		for (int i = 0; i < n; i++) w.putShort((short) (8000 * Math.sin(2 * Math.PI * hz * i / rate)));
		return w.array();
	}

	/** A 64x64 checkered picture in colours taken from the name. */
	static byte[] picture(String name) throws IOException {
		int c = name.hashCode() & 0x7f7f7f | 0x404040;
		int[] px = new int[64 * 64];
		for (int i = 0; i < px.length; i++) px[i] = (i % 64 / 16 + i / 1024) % 2 == 0 ? c : c + 0x303030;
		return png(64, 64, px);
	}

	/** The captcha picture: the digits drawn in a 3x5 font. */
	static byte[] captcha(String digits) throws IOException {
		int[] font = {31599, 11415, 29671, 29647, 23497, 31183, 31215, 29257, 31727, 31695};
		int s = 6, w = digits.length() * 4 * s + s, h = 7 * s;
		int[] px = new int[w * h];
		Arrays.fill(px, 0xffffff);
		for (int i = 0; i < w * h; i++) {
			int col = i % w / s - 1, row = i / w / s - 1, k = col / 4, bit = row * 3 + col % 4;
			if (col >= 0 && row >= 0 && row < 5 && col % 4 < 3 && k < digits.length() && (font[digits.charAt(k) - '0'] >> 14 - bit & 1) != 0) px[i] = 0x203080;
		}
		return png(w, h, px);
	}

	private static byte[] png(int w, int h, int[] px) throws IOException {
		ByteArrayOutputStream raw = new ByteArrayOutputStream(), o = new ByteArrayOutputStream();
		for (int i = 0; i < px.length; i++) {
			if (i % w == 0) raw.write(0);
			raw.write(px[i] >> 16);
			raw.write(px[i] >> 8);
			raw.write(px[i]);
		}
		o.write(new byte[] {(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
		chunk(o, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] {8, 2, 0, 0, 0}).array());
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
			raw.writeTo(d);
		}
		chunk(o, "IDAT", z.toByteArray());
		chunk(o, "IEND", new byte[0]);
		return o.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream o, String type, byte[] d) {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(ISO_8859_1));
		crc.update(d);
		o.writeBytes(ByteBuffer.allocate(4).putInt(d.length).array());
		o.writeBytes(type.getBytes(ISO_8859_1));
		o.writeBytes(d);
		o.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}
