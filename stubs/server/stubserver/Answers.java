/*
 * Stand-in for the app's server: the answers, computed from the request fields and the records of
 * catalogue.txt (see the comment at its top for the record layout).
 */
package stubserver;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.UTF_8;

final class Answers {
	/** Radio group names; the song fields they list are language, mood, style, era. */
	private static final String[] GROUPS = {"语种", "情感", "曲风", "年代"};
	private static final int PAGE = 10, MV_PAGE = 24;
	private static final Map<String, String[]> auths = new ConcurrentHashMap<>();
	private static final Map<String, String> skeys = new ConcurrentHashMap<>();
	private static final Random random = new Random();

	/** The XML answer to a request with this cid, or null for an unknown cid. */
	static String answer(String cid, Map<String, String> f, String text, String b) throws Exception {
		String gl = get(f, "gl"), qq = get(f, "qq");
		String[] song = find("song", gl);
		switch (cid) {
		case "100": // session: keeps a known uid, gives a new one to "UnknownUserId", always a new sid
			String uid = get(f, "uid").matches("\\d+") ? get(f, "uid") : String.valueOf(100000 + random.nextInt(900000));
			return "<root><uid>" + uid + "</uid><sid>" + hex() + "</sid></root>";
		case "113": // login; the account marked with captcha digits first gets a captcha round
			String[] a = find("account", qq);
			if (a == null || !a[2].equalsIgnoreCase(get(f, "pwd"))) return ret(1, "帐号或密码错误") + "</root>";
			if (!a[6].isEmpty() && !(qq.equals(skeys.remove(get(f, "skey"))) && a[6].equals(unb64(get(f, "scode"))))) {
				String skey = hex();
				skeys.put(skey, qq);
				return ret(1, "请输入验证码") + "<skey>" + skey + "</skey><img>" + Base64.getEncoder().encodeToString(StubServer.captcha(a[6])) + "</img></root>";
			}
			String auth = hex();
			auths.put(auth, a);
			return ret(0, "登录成功") + "<auth>" + auth + "</auth><name>" + b64(a[3]) + "</name><face>" + b + "/img/face-" + qq
					+ ".png</face><vip>" + a[4] + "</vip><level>" + a[5] + "</level></root>";
		case "114": // favourites of the account whose auth is sent: lists (reqtype 4) or one list's songs (3)
			String owner = auths.containsKey(get(f, "auth")) ? auths.get(get(f, "auth"))[1] : "";
			List<String[]> favs = all("fav").filter(r -> r[1].equals(owner)).collect(Collectors.toList());
			if (get(f, "reqtype").equals("3")) {
				String[] l = favs.stream().filter(r -> r[2].equals(get(f, "id"))).findFirst().orElse(null);
				return l == null ? songs(b, "", List.of()) : songs(b, l[3], ids(l[4]));
			}
			return "<root><body>" + favs.stream().map(r -> "<d><id>" + r[2] + "</id><dv>1</dv><n>" + b64(r[3]) + "</n><c>" + ids(r[4]).size()
					+ "</c><o>" + r[1] + "</o></d>").collect(Collectors.joining()) + "</body></root>";
		case "110": // search: substring of name, singer or album, PAGE songs from sin, with the total
			String word = unb64(get(f, "music")).toLowerCase();
			List<String[]> found = all("song").filter(s -> (s[2] + "\n" + s[3] + "\n" + s[4]).toLowerCase().contains(word)).collect(Collectors.toList());
			int sin = Math.max(0, Math.min(num(get(f, "sin"), 0), found.size()));
			return songs(b, "", found.subList(sin, Math.min(found.size(), sin + PAGE))).replace("<meta>", "<meta><sum>" + found.size() + "</sum><sin>" + sin + "</sin>");
		case "238": // hot words: singers with the most songs first, then song names
			List<String> hot = all("singer").map(s -> s[2]).collect(Collectors.toList());
			hot.sort(Comparator.comparingLong(n -> -all("song").filter(s -> s[3].equals(n)).count()));
			return infos(Stream.concat(hot.stream(), all("song").map(s -> s[2])).distinct().limit(9));
		case "227": // suggestions: names, singers and albums that start with the typed text
			String prefix = unb64(get(f, "info1")).toLowerCase();
			return infos(all("song").flatMap(s -> Stream.of(s[2], s[3], s[4])).filter(n -> n.toLowerCase().startsWith(prefix)).distinct().limit(10));
		case "226": // cover: the album of the song id, else of the album and singer named
			String album = song != null ? song[4] : unb64(get(f, "info2")), singer = song != null ? song[3] : unb64(get(f, "info1"));
			return "<root><body>" + all("album").filter(r -> r[2].equals(album) && (singer.isEmpty() || r[3].equals(singer))).limit(1)
					.map(r -> "<item><gt>0</gt><href2>" + b + "/img/album-" + r[1] + ".png</href2><href3></href3></item>").collect(Collectors.joining()) + "</body></root>";
		case "223": // radio songs: the songs with the tag value that gl names
			int field = 4 + num(gl, 0) / 100;
			List<String> tags = field > 4 && field < 9 ? tags(field) : List.of();
			int v = num(gl, 0) % 100 - 1;
			String tag = v >= 0 && v < tags.size() ? tags.get(v) : "";
			return songs(b, tag, all("song").filter(s -> s[field < 9 ? field : 5].equals(tag)).collect(Collectors.toList()));
		case "224": // charts
			return grid(b, all("chart").map(r -> new String[] {r[1], r[2], r[3], "chart-" + r[1]}));
		case "236": // albums
			return grid(b, all("album").map(r -> new String[] {r[1], r[2], r[3] + " " + r[4], "album-" + r[1]}));
		case "225": // a chart's songs
			String[] chart = find("chart", gl);
			return chart == null ? songs(b, "", List.of()) : songs(b, chart[3], ids(chart[4]));
		case "237": // an album's songs
			String[] al = find("album", gl);
			return al == null ? songs(b, "", List.of()) : songs(b, al[4], all("song").filter(s -> s[4].equals(al[2]) && s[3].equals(al[3])).collect(Collectors.toList()));
		case "249": // singers, PAGE from sin with the total (reqtype 4), or one singer's songs (reqtype 3)
			if (get(f, "reqtype").equals("3")) {
				String[] si = find("singer", get(f, "singerid"));
				return songs(b, si == null ? "" : si[2], si == null ? List.of() : all("song").filter(s -> s[3].equals(si[2])).collect(Collectors.toList()));
			}
			List<String[]> singers = all("singer").collect(Collectors.toList());
			int from = Math.max(0, Math.min(num(get(f, "sin"), 0), singers.size()));
			return "<root><meta><imghead>" + b + "/img/</imghead><sum>" + singers.size() + "</sum></meta><body>" + singers.subList(from, Math.min(singers.size(), from + PAGE))
					.stream().map(s -> "<singer><id>" + s[1] + "</id><n>" + b64(s[2]) + "</n><img>singer-" + s[1] + ".png</img></singer>").collect(Collectors.joining()) + "</body></root>";
		case "111": // lyrics of the song id, else of the song named, as LRC text
			String[] ls = song != null ? song : all("song").filter(s -> s[2].equals(unb64(get(f, "music"))) && s[3].equals(unb64(get(f, "singer")))).findFirst().orElse(null);
			String lrc = ls == null ? "" : all("lrc").filter(r -> r[1].equals(ls[1])).map(r -> "[" + r[2] + "]" + r[3] + "\n").collect(Collectors.joining());
			return "<root><body>" + (lrc.isEmpty() ? "" : "<item><txt>" + b64(lrc) + "</txt></item>") + "</body></root>";
		case "228": // statistics upload: its item lines are kept for tests
			Matcher m = Pattern.compile("(?s)<item\\b.*?(/>|</item>)").matcher(text);
			while (m.find()) StubServer.stats.add(m.group());
			return "<root><ret>0</ret></root>";
		default:
			return null;
		}
	}

	/** Radio groups: for each group name, the distinct values of its song field. */
	static String radioGroups(String b) {
		StringBuilder o = new StringBuilder("<root><meta><imghead>" + b + "/img/</imghead></meta><body>");
		for (int g = 0; g < GROUPS.length; g++) {
			o.append("<group><name>").append(b64(GROUPS[g])).append("</name>");
			List<String> tags = tags(5 + g);
			for (int i = 0; i < tags.size(); i++) {
				int gl = (g + 1) * 100 + i + 1;
				o.append("<item><gl>").append(gl).append("</gl><info1>").append(b64(tags.get(i))).append("</info1><img>radio-").append(gl).append(".png</img></item>");
			}
			o.append("</group>");
		}
		return o.append("</body></root>").toString();
	}

	/** MV JSON: the genre and area catalogues (auto_id=8) or a page of the filtered list (auto_id=18). */
	static String mv(String b, Map<String, String> q) {
		List<String[]> mvs = all("mv").collect(Collectors.toList());
		if ("8".equals(q.get("auto_id"))) {
			return "{" + Stream.of("genre", "area").map(k -> {
				List<String> t = mvs.stream().map(r -> r[k.equals("genre") ? 4 : 5]).distinct().collect(Collectors.toList());
				return js(k) + ":[" + t.stream().map(s -> "{\"c_pkid\":" + (t.indexOf(s) + 1) + ",\"c_subtype\":" + js(s) + ",\"c_value\":" + (t.indexOf(s) + 1) + "}")
						.collect(Collectors.joining(",")) + "]";
			}).collect(Collectors.joining(",")) + "}";
		}
		if (!"18".equals(q.get("auto_id"))) return null;
		List<String> genres = mvs.stream().map(r -> r[4]).distinct().collect(Collectors.toList()), areas = mvs.stream().map(r -> r[5]).distinct().collect(Collectors.toList());
		int g = num(q.get("igenre"), -1), a = num(q.get("iarea"), -1), page = Math.max(0, num(q.get("page"), 0));
		List<String[]> hits = mvs.stream().filter(r -> (g == -1 || genres.indexOf(r[4]) + 1 == g) && (a == -1 || areas.indexOf(r[5]) + 1 == a)).collect(Collectors.toList());
		return "{\"total\":" + hits.size() + ",\"video\":[" + hits.stream().skip((long) page * MV_PAGE).limit(MV_PAGE).map(r -> "{\"c_vid\":" + js(r[1]) + ",\"c_pic\":"
				+ js(b + "/img/" + r[6]) + ",\"c_score\":" + js(r[7]) + ",\"c_singer\":" + js(r[3]) + ",\"c_title\":" + js(r[2]) + "}").collect(Collectors.joining(",")) + "]}";
	}

	/** The stream URL of a video (its file URL with a key), or an empty list for an unknown vid. */
	static String videoUrl(String b, String vid) {
		return "{\"vd\":{\"vi\":[" + (find("mv", vid) == null ? "" : "{\"url\":" + js(b + "/x/" + vid + ".mp4?vkey=" + Integer.toHexString(vid.hashCode())) + "}") + "]}}";
	}

	static Stream<String[]> all(String kind) {
		return StubServer.data.getOrDefault(kind, List.of()).stream();
	}

	static String[] find(String kind, String id) {
		return all(kind).filter(r -> r[1].equals(id)).findFirst().orElse(null);
	}

	static int num(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	private static String get(Map<String, String> f, String key) {
		return f.getOrDefault(key, "");
	}

	private static List<String> tags(int field) {
		return all("song").map(s -> s[field]).collect(Collectors.toCollection(LinkedHashSet::new)).stream().collect(Collectors.toList());
	}

	private static List<String[]> ids(String list) {
		return Stream.of(list.split(",")).map(id -> find("song", id)).filter(s -> s != null).collect(Collectors.toList());
	}

	private static String ret(int code, String reason) {
		return "<root><ret reason=\"" + b64(reason) + "\">" + code + "</ret>";
	}

	/** A song list: the description in meta/lt (not encoded), then one item per song. */
	private static String songs(String b, String lt, List<String[]> songs) {
		return "<root><meta><lt>" + esc(lt) + "</lt></meta><body>" + songs.stream().map(s -> "<item><l>" + b + "/song/" + s[1] + ".wav</l><gl>" + s[1] + "</gl><info1>"
				+ b64(s[2]) + "</info1><info2>" + b64(s[3]) + "</info2><info3>" + b64(s[4]) + "</info3><href3>0</href3></item>").collect(Collectors.joining()) + "</body></root>";
	}

	/** A chart or album grid from {gl, title, subtitle, picture}. */
	private static String grid(String b, Stream<String[]> rows) {
		return "<root><body>" + rows.map(r -> "<item><gl>" + r[0] + "</gl><info1>" + b64(r[1]) + "</info1><info2>" + b64(r[2]) + "</info2><img>" + b + "/img/" + r[3]
				+ ".png</img></item>").collect(Collectors.joining()) + "</body></root>";
	}

	private static String infos(Stream<String> words) {
		return "<root><body>" + words.map(w -> "<item><info1>" + b64(w) + "</info1></item>").collect(Collectors.joining()) + "</body></root>";
	}

	private static String b64(String s) {
		return Base64.getEncoder().encodeToString(s.getBytes(UTF_8));
	}

	private static String unb64(String s) {
		try {
			return new String(Base64.getMimeDecoder().decode(s), UTF_8);
		} catch (IllegalArgumentException e) {
			return "";
		}
	}

	private static String hex() {
		return Long.toHexString(random.nextLong() | Long.MIN_VALUE);
	}

	/** XML text with markup characters and everything outside ASCII as character references. */
	private static String esc(String s) {
		StringBuilder o = new StringBuilder();
		s.codePoints().forEach(c -> o.append(c > 126 || c == '<' || c == '>' || c == '&' ? "&#" + c + ";" : String.valueOf((char) c)));
		return o.toString();
	}

	/** A JSON string with everything outside printable ASCII as \\u escapes. */
	private static String js(String s) {
		StringBuilder o = new StringBuilder("\"");
		for (char c : s.toCharArray()) o.append(c < 32 || c > 126 || c == '"' || c == '\\' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		return o.append('"').toString();
	}
}
