// Stand-in for the app's backend: a small in-memory game-box server on loopback (JDK only).
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.*;

public class GameServer implements HttpHandler {
    static class M extends LinkedHashMap<String, Object> {}
    static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    final String base, ad = "1";
    final List<M> games = new ArrayList<>(), tasks = new ArrayList<>(), deals = new ArrayList<>(), drecs = new ArrayList<>(), recs = new ArrayList<>(),
            comments = new ArrayList<>(), questions = new ArrayList<>(), answers = new ArrayList<>(), welfare = new ArrayList<>(), servers = new ArrayList<>(), pushes = new ArrayList<>();
    final Map<String, List<M>> now = new HashMap<>(), hist = new HashMap<>();
    final Map<String, M> orders = new HashMap<>();
    final Set<String> books = new HashSet<>();
    int coins, seq = 100;

    public static HttpServer start(int port) {
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.createContext("/", new GameServer("http://127.0.0.1:" + s.getAddress().getPort() + "/"));
            s.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] a) {
        start(a.length > 0 ? Integer.parseInt(a[0]) : 8090);
        System.out.println("GameServer on 127.0.0.1:" + (a.length > 0 ? a[0] : "8090"));
    }

    static M m(Object... kv) {
        M m = new M();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    GameServer(String base) {
        this.base = base;
        String[] names = {"星辰物語", "幻境H5", "龍騰三國", "仙俠傳說"};
        for (int i = 1; i <= 4; i++) {
            String g = "" + i, n = names[i - 1];
            games.add(m("id", g, "gamename", n, "gamenotice", n + "火爆開服中", "gamesize", (40 + i) + ".5M", "downloadnum", 1000 * i,
                    "pic1", base + "img/icon" + g + ".png", "picheader", base + "img/head" + g + ".png", "video", i == 3 ? 1 : 0,
                    "videolists", i == 3 ? m("url", base + "files/video3.mp4", "pic", base + "img/cover3.png") : null,
                    "scoreavg", 6.5 + i, "scorenumbertotal", 50 * i, "fuli", Arrays.asList("首充雙倍", "送VIP" + i, "每日禮包", "月卡折扣"),
                    "weburl", i == 2 ? base + "h5/play?gid=2" : "", "openurl", i == 2 ? base + "h5/open?gid=2" : "",
                    "apkname", i == 2 ? "" : "com.demo.game" + g, "content", n + "是一款好玩的遊戲。", "h5", i == 2 ? "1" : "0"));
            welfare.add(m("gid", g, "title", "首充福利", "content", "首次充值送雙倍"));
            welfare.add(m("gid", g, "title", "VIP福利", "content", "VIP" + i + "每日領禮包"));
            servers.add(m("gid", g, "title", "雙線" + i + "服", "time", "2024-06-0" + i + " 10:00"));
            for (int k = 1; k <= (i == 4 ? 120 : 2); k++)
                comments.add(m("gid", g, "title", "玩家" + k, "content", n + "評論" + k, "time", "2024-05-0" + (k % 9 + 1) + " 12:00"));
        }
        String[][] d = {{"1", "1", "648"}, {"2", "1", "128"}, {"3", "3", "300"}, {"4", "4", "88"}};
        for (String[] x : d)
            deals.add(m("id", x[0], "pic", base + "img/deal" + x[0] + ".png", "title", "滿級帳號" + x[0], "gamename", names[Integer.parseInt(x[1]) - 1],
                    "price", x[2], "content", "角色全滿，附送稀有裝備", "status", "出售中"));
        String[] st = {"", "已購買", "出售中", "已出售"};
        for (int i = 1; i <= 6; i++) {
            int md = (i + 1) / 2;
            drecs.add(m("id", "" + i, "title", "交易商品" + i, "gamename", names[i % 4], "price", "" + 100 * i, "status", st[md], "time", "2024-04-1" + i + " 09:00", "model", "" + md));
        }
        for (int t = 1; t <= 2; t++) {
            List<M> nw = new ArrayList<>(), h = new ArrayList<>();
            for (int i = 1; i <= 4 - t; i++) nw.add(m("avatar", base + "img/u" + i + ".png", "nickname", "參與者" + i, "day", "2024-06-10 1" + i + ":00", "num", "" + i));
            for (int i = 1; i <= (t == 1 ? 25 : 4); i++)
                h.add(m("avatar", base + "img/u" + i + ".png", "qishu", "" + (1000 + i), "nickname", "得主" + i, "treasure_time", "2024-05-" + (10 + i % 20) + " 20:00", "num", "" + i % 5, "treasure_code", "" + (10000 + 37 * i)));
            now.put("" + t, nw);
            hist.put("" + t, h);
        }
        for (int i = 1; i <= 23; i++) {
            String f = "" + (i % 3 + 1);
            recs.add(m("qid", i % 2 + 1, "id", i, "index_big_pic", base + "img/t" + i + ".png", "title", "奪寶商品" + i, "qishu", "" + (1000 + i),
                    "time", "2024-05-" + (10 + i % 20) + " 20:00", "my_num", "" + i % 4, "flag", f, "treasure", f.equals("3") ? "GIFT" + i : ""));
        }
        String[][] ts = {{"1", "每日邀請", "-1"}, {"1", "每日簽到", "0"}, {"1", "每日分享", "1"}, {"1", "試玩新遊戲", "-1"},
                {"2", "修改昵稱", "-1"}, {"2", "修改頭像", "-1"}, {"2", "綁定手機", "-1"}, {"2", "實名認證", "-1"}, {"2", "新手禮包", "0"}, {"2", "首次充值", "1"},
                {"3", "累計登入7天", "-1"}, {"3", "累計充值", "0"}, {"3", "評論達人", "1"}};
        for (int i = 0; i < ts.length; i++)
            tasks.add(m("id", "" + (i + 1), "tid", "" + (101 + i), "title", ts[i][1], "excerpt", ts[i][1] + "即可獲得金幣", "finished", ts[i][2], "score", "" + 10 * (i + 1), "type", ts[i][0]));
        questions.add(m("id", "1", "gid", "1", "title", "玩家A", "content", "新手選什麼職業好？", "time", "2024-05-01 08:00"));
        questions.add(m("id", "2", "gid", "1", "title", "玩家B", "content", "怎麼快速升級？", "time", "2024-05-02 08:00"));
        answers.add(m("qid", "1", "title", "玩家C", "content", "選法師比較好", "time", "2024-05-01 09:00"));
        answers.add(m("qid", "1", "title", "玩家D", "content", "戰士也不錯", "time", "2024-05-01 10:00"));
    }

    static String json(Object o) {
        if (o == null) return "null";
        if (o instanceof Number) return o.toString();
        boolean map = o instanceof Map;
        if (map || o instanceof List) {
            StringBuilder b = new StringBuilder(map ? "{" : "[");
            for (Object e : map ? ((Map<?, ?>) o).entrySet() : (List<?>) o) {
                if (b.length() > 1) b.append(',');
                b.append(map ? json(((Map.Entry<?, ?>) e).getKey()) + ":" + json(((Map.Entry<?, ?>) e).getValue()) : json(e));
            }
            return b.append(map ? '}' : ']').toString();
        }
        StringBuilder b = new StringBuilder("\"");
        for (char c : o.toString().toCharArray()) b.append(c == '"' || c == '\\' ? "\\" + c : c < 32 ? String.format("\\u%04x", (int) c) : "" + c);
        return b.append('"').toString();
    }

    static M ok(Object c) { return m("a", "1", "b", "", "c", c); }
    static M err(String b) { return m("a", "0", "b", b); }
    static boolean empty(String s) { return s == null || s.trim().isEmpty(); }
    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()); }
    static String nick(Map<String, String> q) { return empty(q.get("username")) ? "遊客" : q.get("username"); }

    static List<M> filter(List<M> l, String k, Object v) {
        List<M> r = new ArrayList<>();
        for (M x : l) if (v == null || v.equals(x.get(k))) r.add(x);
        return r;
    }

    static M find(List<M> l, String k, Object v) {
        List<M> r = filter(l, k, v == null ? "" : v);
        return r.isEmpty() ? null : r.get(0);
    }

    static Object page(List<M> l, String pg) {
        int p;
        try { p = Integer.parseInt(pg); } catch (Exception e) { p = 0; }
        if (p < 1) return err("頁碼錯誤");
        int n = l.size();
        return ok(m("lists", l.subList(Math.min(n, p * 10 - 10), Math.min(n, p * 10)), "now_page", p, "total_page", Math.max(1, (n + 9) / 10)));
    }

    M game(Map<String, String> q) {
        M g = find(games, "id", q.get("gid"));
        String h = q.get("h5");
        return g == null || h != null && !h.equals(g.get("h5")) ? null : g;
    }

    Object route(String p, Map<String, String> q) {
        String gid = q.get("gid"), txt = q.get("content");
        M g = game(q);
        switch (p) {
            case "splash": return m("a", "1", "b", base + "img/ad" + ad + ".png", "c", ad);
            case "push/reg":
                if (empty(q.get("regid"))) return err("註冊ID為空");
                pushes.remove(find(pushes, "regid", q.get("regid")));
                pushes.add(m("regid", q.get("regid"), "platform", q.get("platform"), "username", q.get("username"), "tag", q.get("tag")));
                return m("a", "1", "b", "註冊成功", "c", "" + pushes.size());
            case "push/list": return ok(pushes);
            case "treasure/records": {
                String t = q.get("type");
                if (!Arrays.asList("0", "1", "2", "3").contains(t)) return err("類型錯誤");
                return page(filter(recs, "flag", t.equals("0") ? null : t), q.get("page"));
            }
            case "treasure/now": return now.containsKey(q.get("id")) ? ok(m("lists", now.get(q.get("id")))) : err("奪寶不存在");
            case "treasure/history": return hist.containsKey(q.get("id")) ? page(hist.get(q.get("id")), q.get("page")) : err("奪寶不存在");
            case "task/list": {
                List<M> l = filter(tasks, "type", q.get("type"));
                return q.get("type") == null || l.isEmpty() ? err("任務類型錯誤") : ok(l);
            }
            case "task/achieve": {
                M t = find(tasks, "id", q.get("id"));
                if (t == null || !t.get("tid").equals(q.get("tid"))) return err("任務不存在");
                if (!"0".equals(t.get("finished"))) return err("-1".equals(t.get("finished")) ? "任務尚未完成" : "請不要重複領取任務獎勵");
                t.put("finished", "1");
                coins += Integer.parseInt((String) t.get("score"));
                return m("a", "1", "b", "領取成功，獲得" + t.get("score") + "金幣", "c", "" + coins);
            }
            case "deal/records": {
                String md = q.get("model");
                if (!Arrays.asList("0", "1", "2", "3").contains(md)) return err("類型錯誤");
                return ok(filter(drecs, "model", md.equals("0") ? null : md));
            }
            case "game/deals": {
                M n = find(games, "gamename", q.get("gamename"));
                return n == null ? err("遊戲不存在") : ok(filter(filter(deals, "gamename", n.get("gamename")), "status", "出售中"));
            }
            case "question/answers":
                return find(questions, "id", q.get("qid")) == null ? err("問題不存在") : ok(filter(answers, "qid", q.get("qid")));
        }
        if (p.startsWith("pay/")) return pay(p.substring(4), q);
        if (!p.startsWith("game/") && !p.endsWith("/send")) return null;
        if (g == null) return p.equals("game/down") ? m("a", "-1", "b", "遊戲不存在") : err("遊戲不存在");
        switch (p) {
            case "game/detail": {
                M c = new M();
                c.putAll(g);
                c.put("commentsnum", filter(comments, "gid", gid).size());
                c.put("dealnum", filter(filter(deals, "gamename", g.get("gamename")), "status", "出售中").size());
                return ok(c);
            }
            case "game/book": return books.add(gid + "|" + q.get("username")) ? m("a", "1", "b", "預約成功") : err("已經預約過了");
            case "game/down":
                if ("1".equals(g.get("h5"))) return m("a", "-1", "b", "H5遊戲無需下載");
                g.put("downloadnum", (Integer) g.get("downloadnum") + 1);
                return m("a", "1", "b", "", "c", base + "files/game" + gid + ".apk?ag=" + q.get("agentid"));
            case "game/welfare": return ok(filter(welfare, "gid", gid));
            case "game/servers": return ok(filter(servers, "gid", gid));
            case "game/comments": return ok(filter(comments, "gid", gid));
            case "game/questions": return ok(filter(questions, "gid", gid));
            case "comment/send":
                if (empty(txt)) return err("評論內容不能為空");
                comments.add(0, m("gid", gid, "title", nick(q), "content", txt, "time", now()));
                return m("a", "1", "b", "評論成功");
            case "question/send": {
                String pid = q.get("pid");
                if (empty(txt)) return err("內容不能為空");
                if ("0".equals(pid)) {
                    questions.add(0, m("id", "" + ++seq, "gid", gid, "title", nick(q), "content", txt, "time", now()));
                    return m("a", "1", "b", "提問成功", "c", "" + seq);
                }
                if (find(questions, "id", pid) == null) return err("問題不存在");
                answers.add(m("qid", pid, "title", nick(q), "content", txt, "time", now()));
                return m("a", "1", "b", "回答成功");
            }
        }
        return null;
    }

    Object pay(String way, Map<String, String> q) {
        M d = find(deals, "id", q.get("dealid"));
        String no = q.get("orderno"), r;
        if (!Arrays.asList("zfb", "wx", "mycard").contains(way)) r = "不支持的支付方式";
        else if (d == null || !"出售中".equals(d.get("status"))) r = "商品不存在或已售出";
        else if (empty(q.get("username"))) r = "請先登入";
        else if (!d.get("price").equals(q.get("price"))) r = "價格不符";
        else if (empty(no) || orders.containsKey(no)) r = "訂單號無效";
        else {
            orders.put(no, m("way", way, "dealid", d.get("id"), "title", d.get("title"), "price", d.get("price"), "username", q.get("username")));
            String sign = Integer.toHexString((no + way + d.get("price")).hashCode());
            String data = way.equals("zfb") ? "out_trade_no=" + no + "&total_amount=" + d.get("price") + "&subject=" + d.get("title") + "&sign=" + sign
                    : way.equals("wx") ? json(m("appid", "wx5f3c0a9e1b2d4c60", "partnerid", "1900000109", "prepayid", "wx" + no, "noncestr", Long.toHexString(no.hashCode() * 31L + seq),
                    "timestamp", "" + System.currentTimeMillis() / 1000, "package", "Sign=WXPay", "sign", sign)) : base + "pay/mycard/page?order=" + no;
            return m("code", "1", "msg", "下單成功", "data", data);
        }
        return m("code", "0", "msg", r, "data", null);
    }

    public void handle(HttpExchange x) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        InputStream in = x.getRequestBody();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        String s = x.getRequestURI().getRawQuery(), p = x.getRequestURI().getPath().substring(1), type = "application/json; charset=utf-8";
        Map<String, String> q = new HashMap<>();
        for (String kv : ((s == null ? "" : s) + "&" + o.toString("UTF-8")).split("&")) {
            int i = kv.indexOf('=');
            if (!kv.isEmpty()) q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        int code = 200;
        byte[] b;
        M ord = orders.get(q.get("order"));
        if (p.startsWith("img/")) { b = PNG; type = "image/png"; }
        else if (p.startsWith("files/")) { b = ("PK\3\4 stand-in " + p).getBytes("UTF-8"); type = "application/octet-stream"; }
        else if (p.startsWith("h5/") || p.equals("pay/mycard/page")) {
            M g = game(q);
            String t = p.startsWith("h5/") ? (g == null ? null : (String) g.get("gamename")) : ord == null ? null : "MyCard " + ord.get("title") + " NT$" + ord.get("price");
            if (t == null) code = 404;
            b = ("<html><body><h3>" + (t == null ? "不存在" : t) + "</h3></body></html>").getBytes("UTF-8");
            type = "text/html; charset=utf-8";
        } else {
            Object r = route(p, q);
            if (r == null) { code = 404; r = err("未知路徑"); }
            b = json(r).getBytes("UTF-8");
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, b.length);
        OutputStream os = x.getResponseBody();
        os.write(b);
        os.close();
    }
}
