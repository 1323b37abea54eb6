/*
 * Stand-in for the app's server, for the tests and the start runner only: a small working replacement
 * written from the app's callers (RequestCenter, RegisterActivity, FileUpload and the screens that read
 * the answers), with fastjson, on 127.0.0.1. It keeps users, sessions, SMS codes, cars, addresses,
 * inquiries, orders, uploads and bean records in memory and reads its fixed data from the json files
 * beside it. It sends no texts (codes go to its log) and takes no real payment. The insurer's back
 * office and the billing switch are its public static methods; nothing in the app calls them.
 * It speaks HTTP/1.1 itself on a ServerSocket, because com.sun.net.httpserver writes the header name
 * "Set-cookie", and the app looks for "Set-Cookie" with that exact case.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public final class StandInServer {
	private static final Set<String> OPEN = new HashSet<>(Arrays.asList("login", "logout", "reg/step1",
			"common/getSmsCode", "common/sendSmsCode", "forgot-1", "forgot-3", "areas", "areas/*", "app/latest",
			"common/articles", "bypay/supportBanks/*"));
	private static final Set<String> LISTS = new HashSet<>(Arrays.asList("areas", "areas/*", "user/address",
			"product/do-search"));
	private static final long SMS_LIFE = 10 * 60 * 1000L;

	private static String base;
	private static JSONArray areas, insurers, notices, banks;
	private static final Map<String, User> users = new LinkedHashMap<>();
	private static final Map<String, Session> sessions = new HashMap<>();
	private static final Map<String, String[]> smsCodes = new HashMap<>();
	private static final Map<String, byte[]> files = new HashMap<>();
	private static final Map<String, String> payTokens = new HashMap<>();
	private static final Random random = new Random();
	private static int seq = 1000;
	private static boolean billingPays;
	private static String appVersion = "1.0", appLog = "";
	private static byte[] appFile;

	private static final class User {
		final JSONObject info = new JSONObject(true);
		String pwd, invitedBy;
		final List<JSONObject> addresses = new ArrayList<>(), cars = new ArrayList<>(), orders = new ArrayList<>(),
				beans = new ArrayList<>(), cards = new ArrayList<>();
	}

	private static final class Session {
		String id, phone, forgotPhone;
		boolean ended;
		JSONObject card, pay;
	}

	private static final class Ex {
		String method, path, query, cookie, type = "application/json;charset=UTF-8";
		final Map<String, String> headers = new HashMap<>();
		byte[] body, out;
		int status = 200;
	}

	private static final class Refusal extends RuntimeException {
		final String code;

		Refusal(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	// ---- start and transport ----

	/** Starts the server once on 127.0.0.1 (port 0 = a free port); returns its base URL, ending in "/". */
	public static synchronized String start(int port) {
		if (base != null)
			return base;
		try {
			areas = load("areas");
			insurers = load("insurers");
			notices = load("notices");
			banks = load("banks");
			final ServerSocket ss = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
			base = "http://127.0.0.1:" + ss.getLocalPort() + "/";
			Thread t = new Thread(() -> {
				while (true) {
					try {
						final Socket s = ss.accept();
						Thread w = new Thread(() -> serve(s), "stand-in request");
						w.setDaemon(true);
						w.start();
					} catch (IOException e) {
						log("accept: " + e);
					}
				}
			}, "stand-in server");
			t.setDaemon(true);
			t.start();
			log("listening at " + base);
			return base;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static JSONArray load(String name) throws IOException {
		try (InputStream in = StandInServer.class.getResourceAsStream("/standin/" + name + ".json")) {
			return JSON.parseObject(new String(read(in), StandardCharsets.UTF_8)).getJSONArray("list");
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;)
			o.write(b, 0, n);
		return o.toByteArray();
	}

	/** One request per connection: reads it, answers, closes. */
	private static void serve(Socket socket) {
		try (Socket s = socket) {
			InputStream in = new BufferedInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			ByteArrayOutputStream h = new ByteArrayOutputStream();
			for (int b, last = 0; last != 0x0d0a0d0a && (b = in.read()) >= 0; last = (last << 8) | b)
				h.write(b);
			String[] lines = new String(h.toByteArray(), StandardCharsets.ISO_8859_1).split("\r\n");
			String[] first = lines[0].split(" ");
			if (first.length < 2)
				return;
			Ex x = new Ex();
			x.method = first[0];
			int q = first[1].indexOf('?');
			x.query = q < 0 ? "" : first[1].substring(q + 1);
			x.path = (q < 0 ? first[1] : first[1].substring(0, q)).replaceAll("/+", "/").replaceAll("^/|/$", "");
			for (int i = 1; i < lines.length; i++) {
				int k = lines[i].indexOf(':');
				if (k > 0)
					x.headers.put(lines[i].substring(0, k).trim().toLowerCase(), lines[i].substring(k + 1).trim());
			}
			if ("100-continue".equalsIgnoreCase(x.headers.get("expect")))
				out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			x.body = new byte[Integer.parseInt(x.headers.getOrDefault("content-length", "0"))];
			new DataInputStream(in).readFully(x.body);
			handle(x);
			// Every answer carries "Connection: close", and the try-with-resources closes the
			// socket after this one exchange. HTTP/1.1 keeps a connection open for further
			// requests by default, but here a client must open a new connection for each request.
			String head = "HTTP/1.1 " + x.status + (x.status == 200 ? " OK" : x.status == 404 ? " Not Found" : " Error")
					+ "\r\nContent-Type: " + x.type + "\r\nContent-Length: " + x.out.length + "\r\nConnection: close\r\n"
					+ (x.cookie == null ? "" : "Set-Cookie: " + x.cookie + "\r\n") + "\r\n";
			out.write(head.getBytes(StandardCharsets.ISO_8859_1));
			out.write(x.out);
			out.flush();
		} catch (Exception e) {
			log("connection: " + e);
		}
	}

	private static synchronized void handle(Ex x) {
		try {
			if ("GET".equals(x.method)) {
				get(x);
				return;
			}
			Session s = session(x);
			String key = x.path.replaceFirst("^(areas|user/edit-address|user/remove-address|user/set-default-address"
					+ "|car/del|order/show|bypay/supportBanks)/[^/]+$", "$1/*");
			String id = x.path.substring(x.path.lastIndexOf('/') + 1);
			boolean upload = String.valueOf(x.headers.get("content-type")).startsWith("multipart/");
			JSONObject answer = new JSONObject(true);
			String code = "200", message = "成功";
			Object data = null;
			try {
				User u = s.phone == null ? null : users.get(s.phone);
				if (u == null && !OPEN.contains(key))
					throw new Refusal("11", s.ended ? "您的账号已在其他地方登录，请重新登录" : "您尚未登录或登录已失效，请重新登录");
				data = upload ? upload(x, u) : call(key, id, params(x.body), s, u, x);
			} catch (RuntimeException e) {
				if (!(e instanceof Refusal))
					e.printStackTrace();
				code = e instanceof Refusal ? ((Refusal) e).code : "500";
				message = e instanceof Refusal ? e.getMessage() : "服务器内部错误";
				data = upload || "product/submit".equals(key) ? "" : LISTS.contains(key) ? new JSONArray()
						: "company".equals(key) ? map("listVaildInsuranceCompany", new JSONArray())
								: "bypay/queryCustInfo".equals(key) ? new JSONObject() : map("list", new JSONArray());
			}
			answer.putAll(map("code", code, "message", message, "data", data));
			log("POST " + x.path + " -> " + answer.get("code") + " " + answer.get("message"));
			x.out = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			x.status = 500;
			x.type = "text/plain";
			x.out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
	}

	private static Session session(Ex x) {
		String c = x.headers.get("cookie");
		Session s = null;
		if (c != null) {
			String v = c.split(";")[0];
			s = sessions.get(v.substring(v.indexOf('=') + 1).trim());
		}
		return s != null ? s : newSession(x);
	}

	private static Session newSession(Ex x) {
		Session s = new Session();
		s.id = UUID.randomUUID().toString().replace("-", "");
		sessions.put(s.id, s);
		x.cookie = "SID=" + s.id + "; Path=/; HttpOnly";
		return s;
	}

	private static JSONObject params(byte[] body) {
		JSONObject root;
		try {
			root = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			throw new Refusal("400", "请求格式错误");
		}
		JSONObject r = root == null ? null : root.getJSONObject("request");
		JSONObject p = r == null ? null : r.getJSONObject("params");
		return p == null ? new JSONObject() : p;
	}

	// ---- the app's calls ----

	private static Object call(String key, String id, JSONObject p, Session s, User u, Ex x) {
		JSONObject ok = new JSONObject();
		switch (key) {
		case "login": {
			User v = users.get(s(p, "username"));
			if (v == null)
				throw no("该手机号尚未注册");
			if (!v.pwd.equals(s(p, "password")))
				throw no("密码错误，请重新输入");
			endSessions(phone(v));
			sessions.remove(s.id);
			newSession(x).phone = phone(v);
			JSONObject info = copy(v.info);
			v.info.put("lastLoginTime", now());
			return info;
		}
		case "logout":
			s.phone = null;
			return ok;
		case "common/getSmsCode": {
			String phone = phone(p, "telephone");
			if (users.containsKey(phone))
				throw no("该手机号已注册，请直接登录");
			sms(phone);
			return ok;
		}
		case "reg/step1": {
			String phone = phone(p, "telephone"), invite = s(p, "invite_code"), by = null;
			if (users.containsKey(phone))
				throw no("该手机号已注册，请直接登录");
			String pwd = pwd(p, "pwd", "ensure_pwd");
			for (User o : users.values())
				if (!invite.isEmpty() && invite.equals(o.info.getString("inviteOutCode")))
					by = phone(o);
			if (!invite.isEmpty() && by == null)
				throw no("邀请码不存在，请核对后再试");
			checkSms(phone, s(p, "sms_code"));
			newUser(phone, pwd, "1").invitedBy = by;
			return ok;
		}
		case "forgot-1": {
			String phone = phone(p, "telephone");
			if (!users.containsKey(phone))
				throw no("该手机号尚未注册");
			s.forgotPhone = phone;
			sms(phone);
			return ok;
		}
		case "forgot-3": {
			if (s.forgotPhone == null)
				throw no("请先获取短信验证码");
			String pwd = pwd(p, "pwd", "pwd_ensure");
			checkSms(s.forgotPhone, s(p, "smscode"));
			users.get(s.forgotPhone).pwd = pwd;
			s.forgotPhone = null;
			return ok;
		}
		case "common/sendSmsCode": {
			String phone = phone(p, "telephone");
			if (!users.containsKey(phone))
				throw no("该手机号尚未注册");
			sms(phone);
			return ok;
		}
		case "user/update-password": {
			if (!u.pwd.equals(s(p, "old_pwd")))
				throw no("原密码错误");
			String pwd = pwd(p, "new_pwd", "new_pwd_again");
			checkSms(phone(u), s(p, "sms_code"));
			u.pwd = pwd;
			return ok;
		}
		case "areas": {
			JSONArray l = new JSONArray();
			for (Object a : areas)
				l.add(map("id", ((JSONObject) a).getString("id"), "name", ((JSONObject) a).getString("name")));
			return l;
		}
		case "areas/*": {
			JSONArray l = new JSONArray();
			for (Object c : province(id).getJSONArray("cities"))
				l.add(map("id", ((JSONArray) c).getString(0), "name", ((JSONArray) c).getString(1)));
			return l;
		}
		case "user/update-base-info":
			setArea(u, s(p, "area_id").split(":")[0], s(p, "area_level2").split(":")[0]);
			u.info.put("email", s(p, "email"));
			return copy(u.info);
		case "do-reg-agent":
			if (!"1".equals(u.info.getString("type")))
				throw no("该账号不是代理人账号");
			checkCanComplete(u);
			setArea(u, s(p, "area_id"), s(p, "area_level2"));
			u.info.put("realName", need(p, "real_name", "请填写真实姓名"));
			u.info.put("identityCode", need(p, "identity_code", "请填写身份证号"));
			u.info.put("certificateCode", s(p, "certificate_code"));
			u.info.put("email", s(p, "email"));
			u.info.put("status", "3");
			return ok;
		case "do-reg-group": {
			if (!"2".equals(u.info.getString("type")))
				throw no("该账号不是销售点账号");
			checkCanComplete(u);
			String name = need(p, "real_name", "请填写真实姓名");
			setArea(u, u.info.getString("areaId"), s(p, "area_level2").split(":")[0]);
			u.info.put("realName", name);
			u.info.put("email", s(p, "email"));
			u.info.put("status", "1");
			return ok;
		}
		case "user/my_underlines": {
			List<JSONObject> l = new ArrayList<>();
			for (User o : users.values())
				if (phone(u).equals(o.invitedBy))
					l.add(map("realName", o.info.getString("realName"), "userName", phone(o), "longPosition",
							o.info.getString("longPosition"), "lastLoginTime", o.info.getString("lastLoginTime")));
			return map("list", page(l, p));
		}
		case "head/uploadimg":
			u.info.put("headUrl", need(p, "headUrl", "请先上传头像"));
			return ok;
		case "app/latest":
			return map("appVersion", appVersion, "downloadUrl", base + "download/haidibao-" + appVersion + ".apk", "log",
					appLog);

		case "user/address":
			return new JSONArray(new ArrayList<Object>(u.addresses));
		case "user/add-address": {
			JSONObject a = address(p, new JSONObject(true));
			a.put("id", next());
			a.put("isDefault", u.addresses.isEmpty() ? "1" : "0");
			u.addresses.add(a);
			return ok;
		}
		case "user/edit-address/*":
			address(p, find(u.addresses, id, "该地址不存在"));
			return ok;
		case "user/remove-address/*": {
			JSONObject a = find(u.addresses, id, "该地址不存在");
			u.addresses.remove(a);
			if ("1".equals(a.getString("isDefault")) && !u.addresses.isEmpty())
				u.addresses.get(0).put("isDefault", "1");
			return ok;
		}
		case "user/set-default-address/*": {
			JSONObject a = find(u.addresses, id, "该地址不存在");
			for (JSONObject o : u.addresses)
				o.put("isDefault", o == a ? "1" : "0");
			return ok;
		}
		case "car/list":
			return map("list", u.cars);
		case "car/new": {
			JSONObject c = car(u, p, new JSONObject(true));
			c.put("id", next());
			u.cars.add(c);
			return ok;
		}
		case "car/update":
			car(u, p, find(u.cars, s(p, "car_id"), "该车辆不存在"));
			return ok;
		case "car/del/*":
			u.cars.remove(find(u.cars, id, "该车辆不存在"));
			return ok;

		case "company": {
			JSONArray l = new JSONArray();
			for (Object o : insurers) {
				JSONObject i = (JSONObject) o;
				if (i.getJSONArray("areas").contains(u.info.getString("areaId")))
					l.add(map("id", i.getString("id"), "name", i.getString("name"), "imgName", img(i.getString("logo"))));
			}
			return map("listVaildInsuranceCompany", l);
		}
		case "product/do-search": {
			String kind = s(p, "proudctId");
			if (!kind.matches("10[123]"))
				throw no("请选择投保险种");
			List<String> ids = Arrays.asList(s(p, "companyId").split(","));
			JSONArray groups = new JSONArray();
			for (Object o : insurers) {
				JSONObject i = (JSONObject) o;
				if (!i.getJSONArray("areas").contains(u.info.getString("areaId"))
						|| !s(p, "companyId").isEmpty() && !ids.contains(i.getString("id")))
					continue;
				JSONArray l = new JSONArray();
				for (Object r : i.getJSONArray("products"))
					if (kind.equals(((JSONObject) r).getString("kind")))
						l.add(product(i, (JSONObject) r, u));
				if (!l.isEmpty())
					groups.add(map("companyName", i.getString("name"), "list", l));
			}
			return groups;
		}
		case "product/normal-confirm": {
			if (!"1".equals(u.info.getString("status")))
				throw no("资料审核通过后才能投保");
			JSONObject[] pr = product(s(p, "protocolId"));
			if (pr == null)
				throw no("该产品不存在或已下架");
			need(p, "carNum", "请填写车牌号码");
			JSONObject o = new JSONObject(true);
			for (String k : p.keySet())
				o.put(k, s(p, k));
			o.put("id", next());
			o.put("orderNum", "HD" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + o.getString("id"));
			o.put("status", "1");
			o.put("createTime", now());
			o.put("carNum", s(p, "areaShortName") + s(p, "carNum").toUpperCase());
			o.put("carType", pr[1].getString("carType"));
			o.put("protocolInsuranceCompany", pr[0].getString("name"));
			o.put("protocolInsuranceProduct", pr[1].getString("name"));
			o.put("protocolBaseDiscount", pr[1].getString("baseDiscount"));
			o.put("protocolAdditionalDiscount", pr[1].getString("additionalDiscount"));
			o.put("beanReturn", pr[1].getString("beanReturn"));
			o.put("beanPercent", pr[1].getString("beanPercent"));
			o.put("companyImg", img(pr[0].getString("logo")));
			o.put("buyerReamrk", s(p, "remark"));
			for (String k : new String[] { "invoiceInfo", "recipientsInfo", "sellerRemark" })
				o.put(k, "");
			u.orders.add(o);
			return map("id", o.getString("id"));
		}
		case "product/submit": {
			JSONObject o = find(u.orders, s(p, "id"), "该询价单不存在");
			if (!"1".equals(o.getString("status")))
				throw no("该询价单已提交");
			o.put("status", "2");
			int n = 0;
			for (User v : users.values())
				for (JSONObject w : v.orders)
					if ("2".equals(w.getString("status")))
						n++;
			return "询价单已提交，当前排在第" + n + "位，请耐心等待报价";
		}

		case "order/search": {
			List<JSONObject> l = new ArrayList<>();
			String from = s(p, "startDate"), to = s(p, "endDate");
			for (JSONObject o : u.orders) {
				String day = day(Long.parseLong(o.getString("createTime")));
				if (o.getString("orderNum").contains(s(p, "orderNum"))
						&& o.getString("carNum").toUpperCase().contains(s(p, "carNum").toUpperCase())
						&& (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0))
					l.add(o);
			}
			Collections.reverse(l);
			return map("list", page(l, p), "allRecord", String.valueOf(l.size()));
		}
		case "order/show/*": {
			JSONObject o = copy(find(u.orders, id, "该订单不存在"));
			String num = o.getString("orderNum");
			if (!payTokens.containsKey(num))
				payTokens.put(num, UUID.randomUUID().toString().replace("-", ""));
			o.put("mobilePay", map("mobilePayUrl", base + "pay/web", "merchantaccount", "stand-in", "data", num,
					"encryptkey", payTokens.get(num)));
			return o;
		}
		case "order/saveRecpAndInvoice": {
			JSONObject o = order(u, s(p, "orderNum"));
			o.put("recipientsInfo", need(p, "recipientsInfo", "请选择收件地址"));
			o.put("invoiceInfo", s(p, "invoiceInfo"));
			return ok;
		}
		case "order/finish": {
			JSONObject o = order(u, s(p, "orderNum"));
			if (!"7".equals(o.getString("status")))
				throw no("保单寄出后才能确认收件");
			o.put("status", "8");
			int n = Integer.parseInt(o.getString("beanCount"));
			if (n > 0)
				bean(u, n, "订单完成返豆", o.getString("orderNum"));
			return ok;
		}
		case "common/articles": {
			JSONArray l = new JSONArray();
			for (Object o : notices) {
				JSONObject n = copy((JSONObject) o);
				try {
					n.put("publishTime", String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(
							n.getString("publishTime")).getTime()));
				} catch (java.text.ParseException e) {
					throw new IllegalStateException(e);
				}
				l.add(n);
			}
			return map("list", l);
		}
		case "integral/bean": {
			List<JSONObject> l = new ArrayList<>(u.beans);
			Collections.reverse(l);
			return map("list", l);
		}

		case "bypay/queryCustInfo": {
			if (u.cards.isEmpty())
				return ok;
			JSONArray l = new JSONArray();
			for (JSONObject c : u.cards)
				l.add(map("bankName", c.getString("bankName"), "storableCardNo", c.getString("storableCardNo"), "bankLogo",
						c.getString("bankLogo")));
			return map("list", l);
		}
		case "bypay/supportBanks/*": {
			if (!id.matches("[01]"))
				throw no("银行卡类型错误");
			JSONArray l = new JSONArray();
			for (Object o : banks) {
				JSONObject b = (JSONObject) o;
				if (!b.getJSONArray("0".equals(id) ? "debit" : "credit").isEmpty())
					l.add(map("bankLogo", img(b.getString("logo")), "bankName", b.getString("name")));
			}
			return l.isEmpty() ? ok : map("list", l);
		}
		case "bypay/queryCardInfo": {
			String cardNo = s(p, "cardNo").replace(" ", "");
			if (!cardNo.matches("\\d{15,19}"))
				throw no("请输入正确的银行卡号");
			for (Object o : banks) {
				JSONObject b = (JSONObject) o;
				for (String kind : new String[] { "debit", "credit" })
					for (Object prefix : b.getJSONArray(kind))
						if (cardNo.startsWith((String) prefix)) {
							s.card = map("cardType", "credit".equals(kind) ? "0" : "1", "bankNo", b.getString("bankNo"),
									"bankName", b.getString("name"), "cardNo", cardNo, "bankLogo", img(b.getString("logo")));
							return copy(s.card);
						}
			}
			throw no("暂不支持该银行卡，请查看支持的银行");
		}
		case "bypay/getPhoneVerCode": {
			JSONObject o = order(u, s(p, "orderNum")), card = null;
			if (!"4".equals(o.getString("status")))
				throw no("该订单当前不能支付");
			String stored = s(p, "storableCardNo");
			if (!stored.isEmpty()) {
				for (JSONObject c : u.cards)
					if (stored.equals(c.getString("storableCardNo")))
						card = c;
				if (card == null)
					throw no("该银行卡不存在");
			} else {
				if (s.card == null || !s.card.getString("bankNo").equals(s(p, "bankNo")))
					throw no("请先输入银行卡号");
				String phone = phone(p, "phoneNo");
				need(p, "custName", "请填写持卡人姓名");
				need(p, "custIdNo", "请填写持卡人身份证号");
				if ("0".equals(s.card.getString("cardType"))
						&& !(s(p, "expiredDate").matches("\\d{4}") && s(p, "cvv2").matches("\\d{3}")))
					throw no("请填写信用卡有效期和CVV2");
				String cardNo = s.card.getString("cardNo");
				card = map("bankName", s.card.getString("bankName"), "storableCardNo",
						cardNo.substring(0, 6) + cardNo.substring(cardNo.length() - 4), "bankLogo", s.card.getString("bankLogo"),
						"phoneNo", phone);
			}
			sms(card.getString("phoneNo"));
			s.pay = map("orderNum", o.getString("orderNum"), "card", card);
			return ok;
		}
		case "bypay/doPay": {
			JSONObject pay = s.pay, card = pay == null ? null : pay.getJSONObject("card");
			if (pay == null)
				throw no("请先获取短信验证码");
			if (!s(p, "storableCardNo").isEmpty() && !s(p, "storableCardNo").equals(card.getString("storableCardNo")))
				throw no("银行卡与验证码不符，请重新获取验证码");
			checkSms(card.getString("phoneNo"), s(p, "phoneVerCode"));
			s.pay = null;
			if (!billingPays)
				throw no("支付未成功：银行未确认扣款，请稍后重试");
			JSONObject o = order(u, pay.getString("orderNum"));
			if (!"4".equals(o.getString("status")))
				throw no("该订单当前不能支付");
			paid(u, o, "宝易互联");
			if (!u.cards.contains(card))
				u.cards.add(card);
			return ok;
		}
		default:
			throw new Refusal("404", "不支持的请求：" + x.path);
		}
	}

	private static Object upload(Ex x, User u) {
		String type = x.headers.get("content-type"), b = "--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
		String s = new String(x.body, StandardCharsets.ISO_8859_1);
		int h = s.indexOf("name=\"file\""), start = s.indexOf("\r\n\r\n", Math.max(h, 0)) + 4;
		int end = h < 0 || start < 4 ? -1 : s.indexOf("\r\n" + b, start);
		if (end < 0)
			throw no("没有收到文件");
		String ext = s.substring(h, start).replaceFirst("(?s).*filename=\"[^\"]*\\.([A-Za-z0-9]+)\".*", "$1");
		String name = next() + "." + (ext.length() <= 5 ? ext.toLowerCase() : "jpg");
		files.put(name, Arrays.copyOfRange(x.body, start, end));
		return base + "files/" + name;
	}

	/** GET: generated logos and the default head, uploaded files, the update file and the pay page. */
	private static void get(Ex x) throws IOException {
		String path = x.path, name = path.substring(path.lastIndexOf('/') + 1);
		if (path.startsWith("img/")) {
			BufferedImage im = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
			for (int i = 0; i < 96 * 96; i++)
				im.setRGB(i % 96, i / 96, name.hashCode() & 0xffffff);
			ByteArrayOutputStream o = new ByteArrayOutputStream();
			ImageIO.write(im, "png", o);
			x.type = "image/png";
			x.out = o.toByteArray();
		} else if (path.startsWith("files/") && files.containsKey(name)) {
			x.type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
			x.out = files.get(name);
		} else if (path.equals("download/haidibao-" + appVersion + ".apk") && appFile != null) {
			x.type = "application/vnd.android.package-archive";
			x.out = appFile;
		} else if (path.equals("pay/web")) {
			Map<String, String> q = new HashMap<>();
			for (String kv : x.query.split("&"))
				if (kv.contains("="))
					q.put(kv.substring(0, kv.indexOf('=')), URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), "UTF-8"));
			String num = q.get("data"), msg = "订单信息无效";
			if (num != null && payTokens.containsKey(num)
					&& payTokens.get(num).equals(q.get("encryptkey"))) {
				Object[] f = find(num);
				msg = !"4".equals(((JSONObject) f[1]).getString("status")) ? "该订单当前不是待支付状态"
						: !billingPays ? "支付未成功：替身服务当前不扣款" : "支付成功";
				if ("支付成功".equals(msg))
					paid((User) f[0], (JSONObject) f[1], "易宝支付");
			}
			x.type = "text/html;charset=UTF-8";
			x.out = ("<html><head><meta charset=\"utf-8\"><title>支付（替身）</title></head><body>"
					+ "<p>这是测试用的替身支付页面（stand-in），不会真实扣款。</p><p>订单号：" + num + "</p><p>" + msg
					+ "</p><p><a href=\"javascript:window.js_return_home.returnHomeOnClick()\">返回应用</a></p>"
					+ "</body></html>").getBytes(StandardCharsets.UTF_8);
		} else {
			x.status = 404;
			x.type = "text/plain";
			x.out = "not found".getBytes(StandardCharsets.UTF_8);
		}
	}

	// ---- helpers ----

	private static Refusal no(String message) {
		return new Refusal("1", message);
	}

	private static void log(String s) {
		System.out.println("[stand-in server] " + s);
	}

	private static String now() {
		return String.valueOf(System.currentTimeMillis());
	}

	private static String day(long t) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
	}

	private static String next() {
		return String.valueOf(++seq);
	}

	private static String img(String name) {
		return base + "img/" + name + ".png";
	}

	private static String money(double d) {
		return String.format(java.util.Locale.US, "%.2f", d);
	}

	private static String phone(User u) {
		return u.info.getString("telephone");
	}

	/** A param as text: booleans as "1"/"0", absent as "". */
	private static String s(JSONObject p, String k) {
		Object v = p.get(k);
		return v == null ? "" : v instanceof Boolean ? ((Boolean) v ? "1" : "0") : v.toString().trim();
	}

	private static String need(JSONObject p, String k, String message) {
		if (s(p, k).isEmpty() || "null".equals(s(p, k)))
			throw no(message);
		return s(p, k);
	}

	private static String phone(JSONObject p, String k) {
		if (!s(p, k).matches("1\\d{10}"))
			throw no("请输入正确的手机号码");
		return s(p, k);
	}

	private static String pwd(JSONObject p, String k, String again) {
		if (s(p, k).length() < 6)
			throw no("密码不能少于6位");
		if (!s(p, k).equals(s(p, again)))
			throw no("两次输入的密码不一致");
		return s(p, k);
	}

	private static JSONObject map(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2)
			o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	private static JSONObject copy(JSONObject o) {
		return new JSONObject(new LinkedHashMap<>(o));
	}

	private static List<JSONObject> page(List<JSONObject> l, JSONObject p) {
		int size = s(p, "pageSize").matches("\\d{1,6}") ? Math.max(1, Integer.parseInt(s(p, "pageSize"))) : 100;
		int from = ((s(p, "pageNo").matches("\\d{1,6}") ? Math.max(1, Integer.parseInt(s(p, "pageNo"))) : 1) - 1) * size;
		return from >= l.size() ? new ArrayList<JSONObject>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
	}

	private static JSONObject find(List<JSONObject> l, String id, String message) {
		for (JSONObject o : l)
			if (o.getString("id").equals(id))
				return o;
		throw no(message);
	}

	private static JSONObject order(User u, String orderNum) {
		for (JSONObject o : u.orders)
			if (o.getString("orderNum").equals(orderNum))
				return o;
		throw no("该订单不存在");
	}

	/** The user and the order with this number, or an IllegalStateException. */
	private static Object[] find(String orderNum) {
		for (User u : users.values())
			for (JSONObject o : u.orders)
				if (o.getString("orderNum").equals(orderNum))
					return new Object[] { u, o };
		throw new IllegalStateException("no order " + orderNum);
	}

	private static void sms(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, new String[] { code, now() });
		log("SMS code for " + phone + ": " + code);
	}

	private static void checkSms(String phone, String code) {
		String[] c = smsCodes.get(phone);
		if (c == null || !c[0].equals(code))
			throw no("短信验证码错误");
		smsCodes.remove(phone);
		if (System.currentTimeMillis() - Long.parseLong(c[1]) > SMS_LIFE)
			throw no("短信验证码已过期，请重新获取");
	}

	private static User newUser(String phone, String pwd, String type) {
		User u = new User();
		u.pwd = pwd;
		u.info.put("id", next());
		u.info.put("type", type);
		u.info.put("status", "2");
		u.info.put("telephone", phone);
		u.info.put("userName", phone);
		u.info.put("headUrl", img("head"));
		for (String k : "realName identityCode certificateCode email areaName areaNameLevel2 areaId areaShortName unitName department companyAddress lastLoginTime"
				.split(" "))
			u.info.put(k, "");
		u.info.put("longPosition", "1".equals(type) ? "白金卡会员" : "销售点");
		u.info.put("inviteOutCode", String.valueOf(600000 + seq));
		u.info.put("allBeanCount", "0");
		u.info.put("availableBeanCount", "0");
		users.put(phone, u);
		return u;
	}

	private static void checkCanComplete(User u) {
		if ("1".equals(u.info.getString("status")))
			throw no("资料已完善，无需重复提交");
		if ("3".equals(u.info.getString("status")))
			throw no("资料正在审核中，请耐心等待");
	}

	private static JSONObject province(String id) {
		for (Object o : areas)
			if (((JSONObject) o).getString("id").equals(id))
				return (JSONObject) o;
		throw no("请选择正确的省份");
	}

	/** Sets the province (with its plate prefix) and, unless city is null, the city of that province. */
	private static void setArea(User u, String provinceId, String cityId) {
		JSONObject a = province(provinceId);
		String city = null;
		for (Object c : a.getJSONArray("cities"))
			if (((JSONArray) c).getString(0).equals(cityId))
				city = ((JSONArray) c).getString(1);
		if (cityId != null && city == null)
			throw no("请选择正确的城市");
		u.info.put("areaId", a.getString("id"));
		u.info.put("areaName", a.getString("name"));
		u.info.put("areaShortName", a.getString("short"));
		u.info.put("areaNameLevel2", city == null ? "" : city);
	}

	private static JSONObject address(JSONObject p, JSONObject a) {
		a.put("recipients", need(p, "recipients", "请填写收件人"));
		a.put("address", need(p, "address", "请填写收件地址"));
		a.put("mobileNum", phone(p, p.containsKey("mobileNum") ? "mobileNum" : "mobile_num"));
		a.put("fixedTelNum", s(p, p.containsKey("fixedTelNum") ? "fixedTelNum" : "fixed_tel_num"));
		a.put("postCode", s(p, p.containsKey("postCode") ? "postCode" : "post_code"));
		return a;
	}

	private static JSONObject car(User u, JSONObject p, JSONObject c) {
		String area = s(p, "areaShortName"), num = need(p, "car_num", "请填写车牌号码").toUpperCase();
		boolean known = false;
		for (Object o : areas)
			known |= ((JSONObject) o).getString("short").equals(area);
		if (!known)
			throw no("请选择车牌所属地区");
		for (JSONObject o : u.cars)
			if (o != c && (area + num).equals(o.getString("car_num")))
				throw no("该车辆已添加");
		c.put("car_num", area + num);
		for (String k : new String[] { "vin", "engine_num", "car_brand_type", "car_first_reg_date" })
			c.put(k, s(p, k));
		return c;
	}

	/** The insurer and the product with this id, or null. */
	private static JSONObject[] product(String id) {
		for (Object i : insurers)
			for (Object r : ((JSONObject) i).getJSONArray("products"))
				if (((JSONObject) r).getString("id").equals(id))
					return new JSONObject[] { (JSONObject) i, (JSONObject) r };
		return null;
	}

	private static JSONObject product(JSONObject i, JSONObject r, User u) {
		return map("id", r.getString("id"), "productName", r.getString("name"), "carType", r.getString("carType"),
				"baseDiscount", r.getString("baseDiscount"), "additionalDiscount", r.getString("additionalDiscount"),
				"beanReturn", r.getString("beanReturn"), "beanPercent", r.getString("beanPercent"), "remark",
				r.getString("remark"), "companyId", i.getString("id"), "companyName", i.getString("name"), "companyImg",
				img(i.getString("logo")), "areaId", u.info.getString("areaId"), "areaName", u.info.getString("areaName"));
	}

	private static void bean(User u, int n, String content, String orderNum) {
		u.beans.add(map("content", content, "beanCount", String.valueOf(n), "orderNum", orderNum, "accountTime", now()));
		u.info.put("availableBeanCount", String.valueOf(Integer.parseInt(u.info.getString("availableBeanCount")) + n));
		if (n > 0)
			u.info.put("allBeanCount", String.valueOf(Integer.parseInt(u.info.getString("allBeanCount")) + n));
	}

	private static void paid(User u, JSONObject o, String gateway) {
		o.put("status", "6");
		o.put("payTime", now());
		o.put("payGateway", gateway);
		int n = Math.min(Integer.parseInt(o.getString("payByBeanCount")),
				Integer.parseInt(u.info.getString("availableBeanCount")));
		if (n > 0)
			bean(u, -n, "支付抵现", o.getString("orderNum"));
	}

	private static User known(String phone) {
		User u = users.get(phone);
		if (u == null)
			throw new IllegalStateException("no user " + phone);
		return u;
	}

	// ---- for the tests: SMS codes and billing ----

	/** The last SMS code issued to this phone and not yet used, or null. */
	public static synchronized String lastSmsCode(String phone) {
		String[] c = smsCodes.get(phone);
		return c == null ? null : c[0];
	}

	/** Whether bypay/doPay and the web pay page take the payment (default false: they refuse, the order stays "4"). */
	public static synchronized void setBillingPays(boolean pays) {
		billingPays = pays;
	}

	/** A copy of a user's login data (as the login answer carries it), for checks. */
	public static synchronized JSONObject user(String phone) {
		return copy(known(phone).info);
	}

	/** A copy of an order, for checks. */
	public static synchronized JSONObject order(String orderNum) {
		return copy((JSONObject) find(orderNum)[1]);
	}

	/** The number of this user's newest order or inquiry, or null. */
	public static synchronized String lastOrderNum(String phone) {
		List<JSONObject> l = known(phone).orders;
		return l.isEmpty() ? null : l.get(l.size() - 1).getString("orderNum");
	}

	// ---- the insurer's back office ----

	/** Approves a profile that waits for review: status "3" to "1". */
	public static synchronized void approveProfile(String phone) {
		User u = known(phone);
		if (!"3".equals(u.info.getString("status")))
			throw new IllegalStateException(phone + " is not waiting for review");
		u.info.put("status", "1");
	}

	/** Quotes an order waiting for a quote ("2" to "4"): fees in yuan, discounts and beans from its product. */
	public static synchronized void quoteOrder(String orderNum, double business, double compulsory, double vehicleTax) {
		Object[] f = find(orderNum);
		User u = (User) f[0];
		JSONObject o = (JSONObject) f[1];
		if (!"2".equals(o.getString("status")))
			throw new IllegalStateException(orderNum + " is not waiting for a quote");
		double net = business * (100 - Double.parseDouble(o.getString("protocolBaseDiscount"))
				- Double.parseDouble(o.getString("protocolAdditionalDiscount"))) / 100;
		boolean point = "2".equals(u.info.getString("type"));
		int use = point ? (int) Math.min(Integer.parseInt(u.info.getString("availableBeanCount")),
				net * Double.parseDouble(o.getString("beanPercent")) / 100) : 0;
		int earn = point ? 0 : (int) (net / 100) * Integer.parseInt(o.getString("beanReturn"));
		o.putAll(map("fullFeeInsuranceBusinessManualEntry", money(business), "netFeeInsuranceBusinessManualEntry",
				money(net), "fullFeeCompulsoryInsurance", money(compulsory), "netFeeCompulsoryInsurance", money(compulsory),
				"fullFeeVechileTax", money(vehicleTax), "netFeeVechileTax", money(vehicleTax), "fullFee",
				money(business + compulsory + vehicleTax), "payByBeanCount", String.valueOf(use), "settlementFee",
				money(net + compulsory + vehicleTax - use), "beanCount", String.valueOf(earn), "status", "4"));
	}

	/** Marks the policy of a paid order sent ("6" to "7"). */
	public static synchronized void sendPolicy(String orderNum, String policyNum, String expressCompany) {
		JSONObject o = (JSONObject) find(orderNum)[1];
		if (!"6".equals(o.getString("status")))
			throw new IllegalStateException(orderNum + " is not paid");
		String start = day(System.currentTimeMillis() + 24 * 3600 * 1000L);
		o.putAll(map("status", "7", "policyNum", policyNum, "expressCompany", expressCompany,
				"compulsoryInsuranceStartDate", start, "businessInsuranceStartDate", start, "sellerRemark", "保单已寄出"));
	}

	/** Credits (or, if negative, debits) beans to a user, with a record. */
	public static synchronized void creditBeans(String phone, int count, String content) {
		bean(known(phone), count, content, "");
	}

	/** Makes a sales-point user (type "2") in a province; it completes its profile (status "2") at first login. */
	public static synchronized void makeSalesPoint(String phone, String password, String provinceId, String unitName,
			String department, String companyAddress) {
		if (users.containsKey(phone))
			throw new IllegalStateException(phone + " is already registered");
		User u = newUser(phone, password, "2");
		setArea(u, provinceId, null);
		u.info.putAll(map("unitName", unitName, "department", department, "companyAddress", companyAddress));
	}

	/** Ends every session of this user, as a login elsewhere does; its next call answers "11". */
	public static synchronized void endSessions(String phone) {
		for (Session s : sessions.values())
			if (phone.equals(s.phone)) {
				s.phone = null;
				s.ended = true;
			}
	}

	/** Offers a newer app version through app/latest, with the file served at its downloadUrl. */
	public static synchronized void offerVersion(String version, String log, byte[] file) {
		appVersion = version;
		appLog = log;
		appFile = file;
	}
}
