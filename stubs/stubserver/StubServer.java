// Stand-in for the servers the app talks to, which can't be had: the SOAP sync service
// (CarroramaConfiguration.SyncConfiguration, handled by SyncService), the JSON service
// (JsonServerConfiguration: news getNews2, spreadsheet export createSpreadSheet, share prepareUrl)
// and the connectivity probe host (NetworkStatus.URL_TEST_CONNECTION). Written from what the app's
// callers send and read. It runs in-process on 127.0.0.1 (JDK com.sun.net.httpserver); pointApp()
// points the app's server settings at it. The exported sheet is written as a CSV file into
// exportDir instead of being mailed; recovered passwords are "mailed" into mails().
package stubserver;

import br.com.telnetia.carrorama.CarroramaConfiguration;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    /** Folder the exported spreadsheets are written to. */
    public static File exportDir = new File(System.getProperty("stubserver.exportDir",
            new File(System.getProperty("java.io.tmpdir"), "stubserver-export").getPath()));

    private static HttpServer server;
    private static SyncService sync;
    private static final List<String[]> news = new ArrayList<>();
    private static final List<String> shares = new ArrayList<>();
    private static final List<File> exports = new ArrayList<>();

    // region Start, stop, settings

    /** Starts the server on a free port of 127.0.0.1, with no accounts or data, and returns the port. */
    public static synchronized int start() throws IOException {
        if (server == null) {
            sync = new SyncService();
            news.clear();
            shares.clear();
            exports.clear();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StubServer::serve);
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "StubServer");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        return port();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Points the app's server settings (sync service, JSON service, connectivity probe) at this server. */
    public static void pointApp() {
        CarroramaConfiguration.SyncConfiguration.URL = baseUrl() + "Going2CloudV1/CarroramaService?wsdl";
        CarroramaConfiguration.JsonServerConfiguration.URL = baseUrl();
        CarroramaConfiguration.NetworkStatus.URL_TEST_CONNECTION = "127.0.0.1:" + port();
    }

    // endregion

    // region Content the server hands out

    /** Publishes a notice; getNews2 answers the latest one. */
    public static synchronized void publishNews(String titulo, String mensagem, String link, String imagem) {
        news.add(new String[]{titulo, mensagem, link, imagem});
    }

    /** Publishes a new version of a fixed table (e.g. tb_painel_comunicacao) for getModelSyncPackage. */
    public static void publishModel(String table, List<Map<String, String>> rows) {
        sync.publishModel(table, rows);
    }

    // endregion

    // region What the server recorded

    /** Operations served, in order, e.g. "setSyncPackageV2/LOGIN", "setSyncPackageV2/DATA", "getSyncPackage". */
    public static List<String> calls() {
        synchronized (sync) {
            return new ArrayList<>(sync.calls);
        }
    }

    /** The account's tb_usuarios row (password as stored), or null when there is no such account. */
    public static Map<String, String> account(String email) {
        synchronized (sync) {
            SyncService.Account a = sync.accounts.get(email.toLowerCase());
            if (a == null) {
                return null;
            }
            Map<String, String> p = new LinkedHashMap<>(a.profile);
            p.put("email_usuario", a.email);
            p.put("senha_usuario", a.password);
            p.put("id_usuario_externo_fk", String.valueOf(a.id));
            return p;
        }
    }

    /** The account's live rows of one table, each with its external id filled in. */
    public static List<Map<String, String>> rows(String email, String table) {
        synchronized (sync) {
            List<Map<String, String>> out = new ArrayList<>();
            SyncService.Account a = sync.accounts.get(email.toLowerCase());
            if (a != null) {
                for (SyncService.Row r : sync.rowsOf(a.id)) {
                    if (r.table.equals(table) && !r.deleted) {
                        out.add(new LinkedHashMap<>(r.fields));
                    }
                }
            }
            return out;
        }
    }

    /** Messages the server "sent" by e-mail (password recovery). */
    public static List<String> mails() {
        synchronized (sync) {
            return new ArrayList<>(sync.mails);
        }
    }

    /** Spreadsheets written by createSpreadSheet. */
    public static synchronized List<File> exports() {
        return new ArrayList<>(exports);
    }

    /** Addresses registered by prepareUrl. */
    public static synchronized List<String> shares() {
        return new ArrayList<>(shares);
    }

    // endregion

    // region HTTP

    private static void serve(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String query = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
            String path = ex.getRequestURI().getPath();
            boolean post = "POST".equals(ex.getRequestMethod());
            if (post && (ex.getRequestHeaders().containsKey("SOAPAction") || startsWithXml(body))) {
                soap(ex, body);
            } else if (post && query.contains("action=getNews2")) {
                news(ex, body);
            } else if (post && query.contains("action=createSpreadSheet")) {
                export(ex, body);
            } else if (post && query.contains("action=prepareUrl")) {
                share(ex, body);
            } else if (!post && path.startsWith("/s/")) {
                String target = shareAt(SyncService.toInt(path.substring(3)));
                if (target == null) {
                    send(ex, 404, "text/plain", "Não encontrado");
                } else {
                    ex.getResponseHeaders().add("Location", target);
                    send(ex, 302, "text/plain", target);
                }
            } else if (!post && (query.contains("action=shareSupplying") || query.contains("action=shareMaintenance"))) {
                sharePage(ex, query);
            } else if (!post) {
                send(ex, 200, "text/plain", "OK"); // the connectivity probe and any plain page
            } else {
                send(ex, 404, "text/plain", "Não encontrado");
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private static void soap(HttpExchange ex, byte[] body) throws IOException {
        String answer;
        try {
            Xml envelope = Xml.parse(body);
            Xml soapBody = envelope.child("Body");
            if (soapBody == null || soapBody.kids.isEmpty()) {
                throw new IllegalArgumentException("Envelope sem corpo");
            }
            answer = sync.handle(soapBody.kids.get(0), CarroramaConfiguration.SyncConfiguration.NAMESPACE);
        } catch (Exception e) {
            send(ex, 500, "text/xml; charset=utf-8", Xml.fault(String.valueOf(e.getMessage())));
            return;
        }
        send(ex, 200, "text/xml; charset=utf-8", answer);
    }

    /** getNews2: {"Chave": key} -> the latest notice {titulo, mensagem, link, imagem}. */
    private static void news(HttpExchange ex, byte[] body) throws IOException {
        JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        if (!request.has("Chave") || request.get("Chave").getAsString().isEmpty()) {
            send(ex, 400, "text/plain", "Chave ausente");
            return;
        }
        String[] latest;
        synchronized (StubServer.class) {
            latest = news.isEmpty() ? null : news.get(news.size() - 1);
        }
        if (latest == null) {
            send(ex, 404, "application/json", "{}");
            return;
        }
        JsonObject o = new JsonObject();
        o.addProperty("titulo", latest[0]);
        o.addProperty("mensagem", latest[1]);
        o.addProperty("link", latest[2]);
        o.addProperty("imagem", latest[3]);
        send(ex, 200, "application/json; charset=utf-8", o.toString());
    }

    /** createSpreadSheet: ExportData's JSON -> a CSV sheet in exportDir; answers "OK". */
    private static void export(HttpExchange ex, byte[] body) throws IOException {
        JsonObject data = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject resumo = data.has("resumo") ? data.getAsJsonObject("resumo") : null;
        if (resumo == null || !resumo.has("Destinatarios") || resumo.getAsJsonArray("Destinatarios").size() == 0) {
            send(ex, 200, "text/plain", "Nenhum destinatário informado.");
            return;
        }
        StringBuilder csv = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : resumo.entrySet()) {
            csv.append(cell(e.getKey())).append(';').append(cell(text(e.getValue()))).append('\n');
        }
        String[][] sections = {{"abastecimentos", "Lista_Abastecimentos"}, {"manutencoes", "Lista_Manutencoes"}, {"despesas", "Lista_Despesas"}};
        for (String[] s : sections) {
            if (data.has(s[0])) {
                List<JsonObject> lines = new ArrayList<>();
                flatten(data.getAsJsonObject(s[0]).get(s[1]), lines);
                csv.append('\n').append(s[1]).append('\n');
                if (!lines.isEmpty()) {
                    csv.append(String.join(";", lines.get(0).keySet())).append('\n');
                }
                for (JsonObject line : lines) {
                    List<String> cells = new ArrayList<>();
                    for (Map.Entry<String, JsonElement> e : line.entrySet()) {
                        cells.add(cell(text(e.getValue())));
                    }
                    csv.append(String.join(";", cells)).append('\n');
                }
            }
        }
        File file;
        synchronized (StubServer.class) {
            exportDir.mkdirs();
            file = new File(exportDir, "gastos-" + (exports.size() + 1) + "-" + System.currentTimeMillis() + ".csv");
            Files.write(file.toPath(), csv.toString().getBytes(StandardCharsets.UTF_8));
            exports.add(file);
        }
        send(ex, 200, "text/plain", "OK");
    }

    /** prepareUrl: {"Action": shareSupplying|shareMaintenance, "Url": page} -> the link to share. */
    private static void share(HttpExchange ex, byte[] body) throws IOException {
        JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        String action = request.has("Action") ? request.get("Action").getAsString() : "";
        String url = request.has("Url") ? request.get("Url").getAsString() : "";
        if (!(action.equals("shareSupplying") || action.equals("shareMaintenance")) || url.isEmpty()) {
            send(ex, 400, "text/plain", "Compartilhamento inválido");
            return;
        }
        int id;
        synchronized (StubServer.class) {
            shares.add(url);
            id = shares.size();
        }
        send(ex, 200, "text/plain", baseUrl() + "s/" + id);
    }

    private static synchronized String shareAt(int id) {
        return id >= 1 && id <= shares.size() ? shares.get(id - 1) : null;
    }

    /** The shared page: what was filled up or maintained, for how much, and where. */
    private static void sharePage(HttpExchange ex, String query) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
            }
        }
        boolean supplying = "shareSupplying".equals(p.get("action"));
        String what = supplying ? p.getOrDefault("tipoCombustivel", "") : p.getOrDefault("tipoManutencao", "");
        String html = "<html><body><h1>" + Xml.esc(supplying ? "Abastecimento" : "Manutenção") + "</h1><p>"
                + Xml.esc(what) + " - " + Xml.esc(p.getOrDefault("valor", "")) + " - " + Xml.esc(p.getOrDefault("local", ""))
                + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html);
    }

    // endregion

    // region Helpers

    private static void flatten(JsonElement e, List<JsonObject> out) {
        if (e == null) {
            return;
        }
        if (e.isJsonArray()) {
            for (JsonElement k : (JsonArray) e) {
                flatten(k, out);
            }
        } else if (e.isJsonObject()) {
            out.add(e.getAsJsonObject());
        }
    }

    private static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return "";
        }
        if (e.isJsonArray()) {
            List<String> parts = new ArrayList<>();
            for (JsonElement k : e.getAsJsonArray()) {
                parts.add(text(k));
            }
            return String.join(", ", parts);
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String cell(String s) {
        return s.contains(";") || s.contains("\"") || s.contains("\n") ? "\"" + s.replace("\"", "\"\"") + "\"" : s;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static boolean startsWithXml(byte[] body) {
        for (byte b : body) {
            if (!Character.isWhitespace(b)) {
                return b == '<';
            }
        }
        return false;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // endregion
}
