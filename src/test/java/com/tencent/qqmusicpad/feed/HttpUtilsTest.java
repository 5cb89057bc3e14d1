/*
 * Tests HttpUtils and XmlResponseParser against a JDK HttpServer whose reply each test sets
 * through status and answer. The handler records every request body in received, then answers 200
 * with the answer bytes, or the chosen status with no body. Replies start with five bytes that the
 * code skips before reading the rest; the tests send plain text and gzip after them and check a
 * plain reply, an empty one, one that is not XML, a search reply without counts, XML cut off
 * mid-item and a request whose session fails. stopServer restores UrlConfig.sessionUrl and clears
 * GlobalConfig.sid.
 */
package com.tencent.qqmusicpad.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;
import com.tencent.qqmusicpadhd.GlobalConfig;
import com.tencent.qqmusicpadhd.HomeActivityGroup;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;

/** The transport rules that every online job rests on, against a server of the test's own. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
	private HttpServer server;
	private String url;
	private final List<String> received = new ArrayList<>();
	/**
	 * Volatile because the server's handler thread reads these while the test thread sets them.
	 */
	private volatile int status = 200;
	private volatile byte[] answer = new byte[0];

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port; url is built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = exchange.getRequestBody()) {
				in.transferTo(body);
			}
			received.add(body.toString("UTF-8"));
			// A length of -1 tells HttpServer that the reply has no body, which is what every
			// non-200 status gets.
			exchange.sendResponseHeaders(status, status == 200 ? answer.length : -1);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(status == 200 ? answer : new byte[0]);
			}
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/fcgi-bin/imusic";
	}

	/**
	 * Read when the test object is built, before any test changes it, so stopServer can put it
	 * back.
	 */
	private final String sessionUrl = UrlConfig.sessionUrl;

	@After
	public void stopServer() {
		server.stop(0);
		// the sandbox, and so UrlConfig, is shared with the tests that follow
		UrlConfig.sessionUrl = sessionUrl;
		GlobalConfig.sid = "";
	}

	@Test
	public void anAnswerThatIsNotZlibIsReadAsItIs() {
		// Five zero bytes, then plain XML: the reply is returned from the sixth byte on,
		// unchanged.
		answer = "\0\0\0\0\0<root><ret>0</ret></root>".getBytes();
		assertEquals("<root><ret>0</ret></root>", HttpUtils.postInflated("<root/>", url));
	}

	@Test
	public void anEmptyAnswerAfterTheFiveBytesIsEmpty() throws Exception {
		answer = new byte[5];
		String[] text = new String[1];
		// The read runs on a daemon thread with a 20-second join, so a read that hangs leaves
		// text[0] null and fails the assert instead of blocking the run.
		Thread reader = new Thread(() -> text[0] = HttpUtils.postInflated("<root/>", url));
		reader.setDaemon(true);
		reader.start();
		reader.join(20000);
		assertEquals("", text[0]);
	}

	@Test
	public void anAnswerThatIsNotXmlGivesEachParserNothing() throws Exception {
		answer = "\0\0\0\0\0Bad Gateway".getBytes();
		// Each list parser gives an empty result for "Bad Gateway".
		assertTrue(XmlResponseParser.parseMetaList("<root/>", url).isEmpty());
		assertTrue(XmlResponseParser.parseSearchResult("<root/>", url).items.isEmpty());
		assertTrue(XmlResponseParser.parseHrefList("<root/>", url).isEmpty());
		assertTrue(XmlResponseParser.parseDetailList("<root/>", url).isEmpty());
		assertTrue(XmlResponseParser.parseInfoList("<root/>", url).isEmpty());
		ByteArrayOutputStream gzip = new ByteArrayOutputStream();
		// The five leading bytes come before the gzip stream, as in the other replies;
		// parseFirstText then gives null.
		gzip.write(new byte[5]);
		try (GZIPOutputStream out = new GZIPOutputStream(gzip)) {
			out.write("Bad Gateway".getBytes());
		}
		answer = gzip.toByteArray();
		assertNull(XmlResponseParser.parseFirstText("<root/>", url));
	}

	@Test
	public void aSearchAnswerWithoutItsCountsStillGivesItsSongs() {
		// Empty sum and sin tags read as a sum of 0 and the item's gl still becomes its id; the
		// second reply leaves out meta altogether.
		answer = "\0\0\0\0\0<root><meta><sum></sum><sin></sin></meta><body><item><gl>7</gl></item></body></root>".getBytes();
		PagedResult result = XmlResponseParser.parseSearchResult("<root/>", url);
		assertEquals(0, result.sum);
		assertEquals("7", ((ItemInfo) result.items.get(0)).id);
		answer = "\0\0\0\0\0<root><body><item><gl>7</gl></item></body></root>".getBytes();
		assertEquals("7", ((ItemInfo) XmlResponseParser.parseSearchResult("<root/>", url).items.get(0)).id);
	}

	@Test
	public void aCutReplyIsClosedAfterItsLastWholeItem() {
		// The text stops inside a third item; parseXml, given the item's opening and closing tags,
		// keeps the two whole items.
		Document document = HttpUtils.parseXml("<root><body><item><gl>1</gl></item><item><gl>2</gl></item><item><gl>3",
				"<item>", "</item>");
		assertEquals(2, document.getElementsByTagName("item").getLength());
		assertEquals("2", document.getElementsByTagName("gl").item(1).getTextContent());
	}

	@Test
	public void aRequestWhoseSessionFailsSendsNothingAndYieldsNothing() {
		// buildRequest takes HomeActivityGroup.instance, so a plain Activity set up by Robolectric
		// fills it.
		HomeActivityGroup.instance = Robolectric.buildActivity(Activity.class).setup().get();
		status = 500;
		// An empty sid makes the call ask for a session first, at url, since sessionUrl now points
		// there; status 500 makes that fail.
		GlobalConfig.sid = "";
		UrlConfig.sessionUrl = url;
		List params = new ArrayList();
		params.add(new KeyValue("gl", "101"));
		String request = XmlRequests.buildRequest(HomeActivityGroup.instance, "223", params);
		assertTrue(XmlResponseParser.parseSongList(request, url).isEmpty());
		// All three bodies carry cid 100, so the session request was sent three times and the song
		// request, cid 223, never went out.
		assertEquals(3, received.size());
		for (String body : received) {
			assertTrue(body, body.contains("<cid>100</cid>"));
		}
	}
}
