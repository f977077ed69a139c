// Part of the stand-in server (see StubServer): stands in for the app's SOAP 1.1 sync web service
// (CarroramaConfiguration.SyncConfiguration: setSyncPackageV2, getSyncPackage,
// getImportantDataToUser, getModelSyncPackage), written from what Syncronizator, SyncTools,
// SoapToObject and the models' getSoapObject/setObjectFromData send and read. It keeps accounts,
// each account's synced rows with the external ids it hands out, and a change clock for the
// "changes since the last sync" answers.
package stubserver;

import br.com.telnetia.g2framework.Criptografia;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class SyncService {

    // Action codes (the app's EnumSync) and the login error codes (SyncLoginStatus) it reads.
    static final int AUTH = 1, INSERT = 2, UPDATE = 3, DELETE = 4, TRUNCATE = 5, PURCHASE = 6, SUCCESS = 7, ERROR = 8;
    static final int USER_OR_PASS_INCORRECT = 2, UNKNOWN_ERROR = 7;

    static final String DATE = "yyyy-MM-dd HH:mm:ss Z";

    /** Parent tables first, so another device can resolve each row's parents when it applies it. */
    static final List<String> TABLES = Arrays.asList("tb_usuarios", "tb_preferencias_usuario",
            "tb_configuracoes_notificacoes", "tb_contatos", "tb_condutores", "tb_compra_usuario", "tb_veiculos",
            "tb_acessorios", "tb_postos", "tb_fotos", "tb_abastecimentos", "tb_manutencoes", "tb_pneus",
            "tb_rodizio_pneus", "tb_multas", "tb_despesas", "tb_financiamento", "tb_financiamento_parcelas",
            "tb_impostos", "tb_imposto_parcelas", "tb_seguros", "tb_seguro_parcelas");

    /** Rows with no external id of their own are found by these fields. */
    static final Map<String, List<String>> NATURAL_KEYS = new HashMap<>();

    static {
        NATURAL_KEYS.put("tb_seguro_parcelas", Arrays.asList("id_seguro_externo_fk", "num_parcela"));
        NATURAL_KEYS.put("tb_financiamento_parcelas", Arrays.asList("id_financiamento_externo_fk", "num_parcela"));
        NATURAL_KEYS.put("tb_imposto_parcelas", Arrays.asList("id_imposto_externo_fk", "num_parcela"));
        NATURAL_KEYS.put("tb_preferencias_usuario", Arrays.asList("id_chave_externo_fk"));
        NATURAL_KEYS.put("tb_configuracoes_notificacoes", Arrays.asList("id_notificacao_tipo_fk"));
        NATURAL_KEYS.put("tb_contatos", Arrays.asList("id_telefone_util_fk"));
        NATURAL_KEYS.put("tb_acessorios", Arrays.asList("id_veiculo_externo_fk", "id_acessorio_item_fk"));
    }

    static final class Account {
        int id;
        String email;
        String password; // as the app stores it (Criptografia.overPowerEncryption)
        Map<String, String> profile = new LinkedHashMap<>(); // the tb_usuarios row
        long stamp;
    }

    static final class Row {
        String table;
        int id;
        Map<String, String> fields;
        boolean deleted;
        long stamp;
    }

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<Integer, List<Row>> rows = new HashMap<>();
    final Map<String, Integer> lastIds = new HashMap<>();
    final Map<String, Integer> modelVersions = new HashMap<>();
    final Map<String, List<Map<String, String>>> modelRows = new HashMap<>();
    final List<String> calls = new ArrayList<>();
    final List<String> mails = new ArrayList<>();

    /** The change clock, in seconds: every write moves it past its last value and past now. */
    private long clock = System.currentTimeMillis() / 1000 - 1;

    private long tick() {
        clock = Math.max(clock + 1, System.currentTimeMillis() / 1000);
        return clock;
    }

    private int nextId(String table) {
        int id = lastIds.getOrDefault(table, 0) + 1;
        lastIds.put(table, id);
        return id;
    }

    // region SOAP operations

    synchronized String handle(Xml operation, String namespace) {
        String op = operation.name;
        String body;
        switch (op) {
            case "setSyncPackageV2":
                body = setPackage(operation);
                break;
            case "getSyncPackage":
                body = getPackage(operation, false);
                break;
            case "getImportantDataToUser":
                body = getPackage(operation, true);
                break;
            case "getModelSyncPackage":
                calls.add(op);
                body = getModels(operation);
                break;
            default:
                throw new IllegalArgumentException("Operação desconhecida: " + op);
        }
        return Xml.envelope(namespace, op, body);
    }

    private String setPackage(Xml op) {
        Xml auth = op.child("syncAuth");
        String email = auth == null ? "" : auth.text("username").toLowerCase(Locale.ROOT);
        String password = auth == null ? "" : auth.text("password");
        Xml pkg = op.child("syncPackage");
        List<Xml> objects = pkg == null ? new ArrayList<Xml>() : pkg.kids;
        Xml first = objects.isEmpty() ? null : objects.get(0);
        int action = first == null ? 0 : toInt(first.child("syncAction").text("codigo"));

        if (action == AUTH) {
            return authOperation(email, password, first);
        }
        if (action == PURCHASE) {
            calls.add("setSyncPackageV2/PURCHASE");
            return purchase(email, password, first);
        }
        calls.add("setSyncPackageV2/DATA");
        Account account = authenticate(email, password);
        long since = parseDate(op.child("syncLastUpdate"));
        if (account == null) {
            return answer(authError(), "", since);
        }
        long stamp = tick();
        Map<String, Integer> batch = new HashMap<>();
        StringBuilder items = new StringBuilder();
        for (Xml o : objects) {
            items.append(apply(account, o, stamp, batch));
        }
        // Hand back this write's time, unless another device wrote in between: then the old date
        // stays, so the next getSyncPackage still brings those rows.
        boolean othersPending = account.stamp > since && account.stamp != stamp;
        for (Row r : rowsOf(account.id)) {
            othersPending |= r.stamp > since && r.stamp != stamp;
        }
        return answer(authOk(), items.toString(), othersPending ? since : stamp);
    }

    /** Register, login, recover, change password and delete account (action AUTH, sub-code 1-5). */
    private String authOperation(String email, String password, Xml object) {
        int code = toInt(jsonString(object.child("syncAction").text("parametros"), "codigo"));
        Map<String, String> sent = content(object);
        Account account = accounts.get(email);
        String[] names = {"", "REGISTER", "LOGIN", "RECOVERY", "CHANGE", "DELETE"};
        calls.add("setSyncPackageV2/" + (code > 0 && code < names.length ? names[code] : "AUTH" + code));
        switch (code) {
            case 1: // REGISTER: the password arrives as typed
                if (email.isEmpty() || password.isEmpty()) {
                    return authAnswer(error(UNKNOWN_ERROR, "Dados inválidos", "Informe o e-mail e a senha.", "tb_usuarios", sent));
                }
                if (account != null) {
                    return authAnswer(error(UNKNOWN_ERROR, "Conta existente", "Já existe uma conta com este e-mail.", "tb_usuarios", sent));
                }
                account = new Account();
                account.id = nextId("tb_usuarios");
                account.email = email;
                account.password = Criptografia.overPowerEncryption(password);
                account.profile.putAll(sent);
                account.profile.remove("senha_usuario");
                account.stamp = tick();
                accounts.put(email, account);
                seedDefaults(account.id, account.stamp);
                return authAnswer(item("0", SUCCESS, "", "tb_usuarios", profile(account, sent)));
            case 2: // LOGIN: the password arrives encrypted
                if (account == null || !account.password.equals(password)) {
                    return authAnswer(error(USER_OR_PASS_INCORRECT, "Dados incorretos", "E-mail ou senha incorretos.", "tb_usuarios", sent));
                }
                return authAnswer(item("0", SUCCESS, "", "tb_usuarios", profile(account, sent)));
            case 3: // RECOVERY: only the e-mail; a new password is mailed
                if (account == null) {
                    return authAnswer(error(USER_OR_PASS_INCORRECT, "E-mail não encontrado", "Não existe conta com este e-mail.", "tb_usuarios", sent));
                }
                String newPassword = newPassword();
                account.password = Criptografia.overPowerEncryption(newPassword);
                account.stamp = tick();
                mails.add("Para: " + email + "\nAssunto: Recuperação de senha\nSua nova senha é: " + newPassword);
                return authAnswer(item("0", SUCCESS, "", "tb_usuarios", sent));
            case 4: // CHANGE: old password encrypted in auth, new one as typed in the content
                String typed = sent.getOrDefault("senha_usuario", "");
                if (account == null || !account.password.equals(password)) {
                    return authAnswer(error(USER_OR_PASS_INCORRECT, "Senha incorreta", "A senha atual não confere.", "tb_usuarios", sent));
                }
                if (typed.isEmpty()) {
                    return authAnswer(error(UNKNOWN_ERROR, "Dados inválidos", "Informe a nova senha.", "tb_usuarios", sent));
                }
                account.password = Criptografia.overPowerEncryption(typed);
                account.stamp = tick();
                return authAnswer(item("0", SUCCESS, "", "tb_usuarios", profile(account, sent)));
            case 5: // DELETE: the password arrives encrypted
                if (account == null || !account.password.equals(password)) {
                    return authAnswer(error(USER_OR_PASS_INCORRECT, "Senha incorreta", "A senha informada não confere.", "tb_usuarios", sent));
                }
                accounts.remove(email);
                rows.remove(account.id);
                return authAnswer(item("0", SUCCESS, "", "tb_usuarios", sent));
            default:
                return authAnswer(error(UNKNOWN_ERROR, "Operação inválida", "Operação de conta desconhecida.", "tb_usuarios", sent));
        }
    }

    /** Applies one queued row of the data package and answers it under the same syncIdentifier. */
    private String apply(Account account, Xml object, long stamp, Map<String, Integer> batch) {
        String identifier = object.text("syncIdentifier");
        int action = toInt(object.child("syncAction") == null ? "" : object.child("syncAction").text("codigo"));
        String table = object.text("syncType");
        Map<String, String> c = content(object);
        if (!TABLES.contains(table) || c.isEmpty()) {
            return errorItem(identifier, 3, "Registro inválido", "Tipo de registro desconhecido: " + table, table, c);
        }
        String owner = c.get("id_usuario_externo_fk");
        if (owner != null && toInt(owner) != 0 && toInt(owner) != account.id) {
            return errorItem(identifier, 4, "Registro inválido", "O registro pertence a outra conta.", table, c);
        }
        if (owner != null) {
            c.put("id_usuario_externo_fk", String.valueOf(account.id));
        }
        resolveParents(c, batch);

        if (table.equals("tb_usuarios")) {
            for (Map.Entry<String, String> f : c.entrySet()) {
                if (!f.getKey().equals("senha_usuario") && !f.getKey().equals("email_usuario")) {
                    account.profile.put(f.getKey(), f.getValue());
                }
            }
            account.stamp = stamp;
            return item(identifier, SUCCESS, "", table, profile(account, c));
        }

        String ownKey = ownKey(c);
        Row row = find(account.id, table, c);
        switch (action) {
            case INSERT:
            case UPDATE:
                if (row == null) {
                    row = new Row();
                    row.table = table;
                    int sentId = ownKey == null ? 0 : toInt(c.get(ownKey));
                    row.id = sentId > 0 ? sentId : nextId(table);
                    rowsOf(account.id).add(row);
                }
                if (ownKey != null) {
                    c.put(ownKey, String.valueOf(row.id));
                }
                row.fields = new LinkedHashMap<>(c);
                row.deleted = false;
                row.stamp = stamp;
                break;
            case DELETE:
                if (row != null) {
                    row.deleted = true;
                    row.stamp = stamp;
                }
                break;
            case TRUNCATE:
                // Clears the vehicle's accessory list (sent before the list is sent again).
                for (Row r : rowsOf(account.id)) {
                    if (r.table.equals("tb_acessorios") && !r.deleted
                            && String.valueOf(c.get("id_veiculo_externo_fk")).equals(r.fields.get("id_veiculo_externo_fk"))) {
                        r.deleted = true;
                        r.stamp = stamp;
                    }
                }
                break;
            default:
                return errorItem(identifier, 5, "Ação inválida", "Ação de sincronização desconhecida: " + action, table, c);
        }
        String localKey = c.keySet().iterator().next();
        if (row != null) {
            batch.put(localKey + ":" + c.get(localKey), row.id);
        }
        return item(identifier, SUCCESS, "", table, c);
    }

    /** Registers a purchase (action PURCHASE): checks its hash, activates it and gives it an id. */
    private String purchase(String email, String password, Xml object) {
        Account account = authenticate(email, password);
        Map<String, String> c = content(object);
        if (account == null) {
            return answer(authError(), errorItem("0", USER_OR_PASS_INCORRECT, "Dados incorretos", "E-mail ou senha incorretos.", "tb_compra_usuario", c), clock);
        }
        if (!purchaseHash(c).equalsIgnoreCase(c.getOrDefault("hash_validador", ""))) {
            return answer(authOk(), errorItem("0", UNKNOWN_ERROR, "Compra inválida", "Os dados da compra não conferem.", "tb_compra_usuario", c), clock);
        }
        long stamp = tick();
        Row row = new Row();
        row.table = "tb_compra_usuario";
        row.id = nextId(row.table);
        long hours = toInt(c.get("validade_horas"));
        c.put("id_compra_externo_fk", String.valueOf(row.id));
        c.put("id_usuario_externo_fk", String.valueOf(account.id));
        c.put("dt_ativacao", format(stamp));
        c.put("dt_expiracao", format(stamp + hours * 3600));
        c.put("compra_bloqueada", "false");
        row.fields = new LinkedHashMap<>(c);
        row.stamp = stamp;
        rowsOf(account.id).add(row);
        return answer(authOk(), item("0", SUCCESS, "", row.table, c), stamp);
    }

    /** getSyncPackage (changes since the date sent) and getImportantDataToUser (the settings rows). */
    private String getPackage(Xml op, boolean settingsOnly) {
        calls.add(op.name);
        Xml auth = op.child("syncAuth");
        Account account = auth == null ? null
                : authenticate(auth.text("username").toLowerCase(Locale.ROOT), auth.text("password"));
        Xml last = op.child("syncLastUpdate");
        boolean full = last != null && "1".equals(last.text("completo"));
        long since = settingsOnly || full ? Long.MIN_VALUE : parseDate(last);
        if (account == null) {
            return answer(authError(), "", since == Long.MIN_VALUE ? clock : since);
        }
        StringBuilder items = new StringBuilder();
        if (!settingsOnly && account.stamp > since) {
            Map<String, String> p = profile(account, new HashMap<String, String>());
            p.put("id_usuario", "0");
            items.append(item("0", UPDATE, "", "tb_usuarios", p));
        }
        List<Row> changed = new ArrayList<>();
        for (Row r : rowsOf(account.id)) {
            boolean settings = r.table.equals("tb_preferencias_usuario") || r.table.equals("tb_configuracoes_notificacoes");
            if (r.stamp > since && (!settingsOnly || settings) && !(r.deleted && since == Long.MIN_VALUE)) {
                changed.add(r);
            }
        }
        changed.sort((a, b) -> a.table.equals(b.table) ? Long.compare(a.stamp, b.stamp)
                : Integer.compare(TABLES.indexOf(a.table), TABLES.indexOf(b.table)));
        List<String> vehiclesWithAccessories = new ArrayList<>();
        for (Row r : changed) {
            if (r.table.equals("tb_acessorios")) {
                // The app only adds accessories: clear the vehicle's list, then send the live ones.
                String vehicle = r.fields.get("id_veiculo_externo_fk");
                if (!vehiclesWithAccessories.contains(vehicle)) {
                    vehiclesWithAccessories.add(vehicle);
                    items.append(item("0", TRUNCATE, "", r.table, r.fields));
                    for (Row a : rowsOf(account.id)) {
                        if (a.table.equals(r.table) && !a.deleted && vehicle.equals(a.fields.get("id_veiculo_externo_fk"))) {
                            items.append(item("0", INSERT, "", a.table, a.fields));
                        }
                    }
                }
            } else {
                items.append(item("0", r.deleted ? DELETE : UPDATE, "", r.table, r.fields));
            }
        }
        return answer(authOk(), items.toString(), clock);
    }

    /** getModelSyncPackage: each fixed table whose version here is newer than the device's. */
    private String getModels(Xml op) {
        StringBuilder out = new StringBuilder();
        Xml pkg = op.child("syncModelPackage");
        for (Xml m : pkg == null ? new ArrayList<Xml>() : pkg.kids) {
            String type = m.text("syncModelType");
            Integer version = modelVersions.get(type);
            if (version != null && version > toInt(m.text("syncModelVersion"))) {
                StringBuilder content = new StringBuilder();
                for (Map<String, String> r : modelRows.get(type)) {
                    content.append(Xml.row(type, r));
                }
                out.append(Xml.obj("syncModelObject", Xml.leaf("syncModelType", type)
                        + Xml.leaf("syncModelVersion", version) + Xml.obj("syncModelContent", content.toString())));
            }
        }
        return Xml.obj("return", Xml.obj("syncModelPackageResponse", out.toString()));
    }

    synchronized void publishModel(String table, List<Map<String, String>> tableRows) {
        modelVersions.put(table, modelVersions.getOrDefault(table, 0) + 1);
        modelRows.put(table, new ArrayList<>(tableRows));
    }

    // endregion

    // region Helpers

    /** A new account's settings: the seven synced preference keys and the six reminder types. */
    private void seedDefaults(int user, long stamp) {
        String[][] preferences = {{"13", "true"}, {"14", "true"}, {"15", "10:00"}, {"16", "300"}, {"17", "3"}, {"18", ""}, {"19", ""}};
        for (String[] p : preferences) {
            Map<String, String> f = new LinkedHashMap<>();
            int id = nextId("tb_preferencias_usuario");
            f.put("id_preferencia", String.valueOf(id));
            f.put("id_chave_externo_fk", p[0]);
            f.put("valor", p[1]);
            f.put("id_usuario_externo_fk", String.valueOf(user));
            addRow(user, "tb_preferencias_usuario", id, f, stamp);
        }
        int[] daysOption = {3, 3, 3, 5, 6, 3};
        for (int type = 1; type <= 6; type++) {
            Map<String, String> f = new LinkedHashMap<>();
            int id = nextId("tb_configuracoes_notificacoes");
            f.put("id_configuracao_notificacao", String.valueOf(id));
            f.put("id_dias_antecedencia_fk", String.valueOf(daysOption[type - 1]));
            f.put("id_notificacao_tipo_fk", String.valueOf(type));
            f.put("status_notificacao", "true");
            f.put("id_usuario_externo_fk", String.valueOf(user));
            addRow(user, "tb_configuracoes_notificacoes", id, f, stamp);
        }
    }

    private void addRow(int user, String table, int id, Map<String, String> fields, long stamp) {
        Row r = new Row();
        r.table = table;
        r.id = id;
        r.fields = fields;
        r.stamp = stamp;
        rowsOf(user).add(r);
    }

    List<Row> rowsOf(int user) {
        return rows.computeIfAbsent(user, k -> new ArrayList<>());
    }

    private Account authenticate(String email, String password) {
        Account a = accounts.get(email);
        return a != null && a.password.equals(password) ? a : null;
    }

    /** The account's tb_usuarios row as the app reads it; the local id is the one the device sent. */
    private static Map<String, String> profile(Account a, Map<String, String> sent) {
        Map<String, String> p = new LinkedHashMap<>(a.profile);
        p.put("id_usuario", sent.getOrDefault("id_usuario", "0"));
        p.put("ativo_sistema", "true");
        p.put("email_usuario", a.email);
        p.put("senha_usuario", a.password);
        p.put("id_usuario_externo_fk", String.valueOf(a.id));
        return p;
    }

    /** "id_x_externo_fk" for a row whose first field is its local id "id_x", when it has one. */
    private static String ownKey(Map<String, String> c) {
        String key = c.keySet().iterator().next() + "_externo_fk";
        return c.containsKey(key) ? key : null;
    }

    private Row find(int user, String table, Map<String, String> c) {
        String ownKey = ownKey(c);
        List<String> natural = NATURAL_KEYS.get(table);
        for (Row r : rowsOf(user)) {
            if (!r.table.equals(table)) {
                continue;
            }
            if (ownKey != null) {
                if (toInt(c.get(ownKey)) > 0 && r.id == toInt(c.get(ownKey))) {
                    return r;
                }
            } else if (natural != null) {
                boolean same = true;
                for (String k : natural) {
                    same &= String.valueOf(c.get(k)).equals(r.fields.get(k));
                }
                if (same) {
                    return r;
                }
            }
        }
        return null;
    }

    /** A parent sent in the same package has no external id on the device yet: fill in the one given here. */
    private static void resolveParents(Map<String, String> c, Map<String, Integer> batch) {
        for (Map.Entry<String, String> f : c.entrySet()) {
            String k = f.getKey();
            if (k.endsWith("_externo_fk") && toInt(f.getValue()) == 0) {
                String base = k.substring(0, k.length() - "_externo_fk".length());
                Integer id = batch.get(base + ":" + c.get(base + "_fk"));
                if (id != null) {
                    f.setValue(String.valueOf(id));
                }
            }
        }
    }

    /** The purchase check the app runs on a purchase (CompraUsuario.createHashForPurchase). */
    static String purchaseHash(Map<String, String> c) {
        try {
            DecimalFormat money = new DecimalFormat();
            money.setDecimalFormatSymbols(new DecimalFormatSymbols(new Locale("pt", "BR")));
            money.setRoundingMode(RoundingMode.HALF_DOWN);
            money.setMaximumFractionDigits(2);
            money.setMinimumFractionDigits(2);
            money.setMinimumIntegerDigits(1);
            String price = money.format(Double.parseDouble(c.get("valor_pago"))).replace(",", "").replace(".", "");
            SimpleDateFormat utc = new SimpleDateFormat("yyyyMMddHHmmss");
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            String bought = utc.format(new SimpleDateFormat(DATE, new Locale("en", "US", "Posix")).parse(c.get("dt_compra")));
            int platform = toInt(c.get("id_plataforma_fk"));
            String[] platforms = {"G2M_OTHER", "G2M_ANDROID", "G2M_IOS", "G2M_WEB", "G2M_WINDOWS"};
            String text = String.format("%04d", toInt(c.get("id_produto_fk"))) + String.format("%06d", Integer.parseInt(price))
                    + String.format("%04d", toInt(c.get("quantidade"))) + String.format("%08d", toInt(c.get("id_usuario_externo_fk")))
                    + String.format("%06d", toInt(c.get("validade_horas"))) + bought + c.get("identificador_dispositivo")
                    + c.get("chave_transacao") + String.format("%04d", toInt(c.get("id_status_venda_fk")))
                    + platforms[platform >= 1 && platform <= 4 ? platform : 0];
            return new StringBuilder(Criptografia.sha512(text)).reverse().toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static Map<String, String> content(Xml object) {
        Xml content = object == null ? null : object.child("syncContent");
        return content == null || content.kids.isEmpty() ? new LinkedHashMap<String, String>() : content.kids.get(0).fields();
    }

    private static String item(String identifier, int action, String parameters, String table, Map<String, String> row) {
        return Xml.obj("syncObject", Xml.leaf("syncIdentifier", identifier)
                + Xml.obj("syncAction", Xml.leaf("codigo", action) + Xml.leaf("parametros", parameters))
                + Xml.leaf("syncType", table) + Xml.leaf("syncDate", format(System.currentTimeMillis() / 1000))
                + Xml.obj("syncContent", Xml.row(table, row)));
    }

    private static String errorItem(String identifier, int code, String title, String message, String table, Map<String, String> row) {
        JsonObject p = new JsonObject();
        p.addProperty("codigo", code);
        p.addProperty("titulo", title);
        p.addProperty("mensagem", message);
        p.addProperty("exibeMensagem", true);
        return item(identifier, ERROR, p.toString(), table, row);
    }

    private static String error(int code, String title, String message, String table, Map<String, String> row) {
        return errorItem("0", code, title, message, table, row);
    }

    private String authAnswer(String item) {
        return answer(authOk(), item, clock);
    }

    private static String authOk() {
        return authResponse(1, "", "");
    }

    private static String authError() {
        return authResponse(USER_OR_PASS_INCORRECT, "Dados incorretos", "E-mail ou senha incorretos. Entre novamente na sua conta.");
    }

    private static String authResponse(int code, String title, String message) {
        return Xml.obj("syncAuthResponse", Xml.obj("parametros", Xml.leaf("codigo", code) + Xml.leaf("titulo", title)
                + Xml.leaf("mensagem", message) + Xml.leaf("exibeMensagem", code != 1)));
    }

    private static String answer(String authResponse, String items, long date) {
        return Xml.obj("return", authResponse + Xml.obj("syncPackageResponse", items)
                + Xml.obj("syncLastUpdateResponse", Xml.leaf("data", format(date))));
    }

    private static String jsonString(String json, String key) {
        try {
            JsonObject o = JsonParser.parseString(json).getAsJsonObject();
            return o.has(key) ? o.get(key).getAsString() : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static long parseDate(Xml lastUpdate) {
        try {
            return new SimpleDateFormat(DATE, Locale.US).parse(lastUpdate.text("data")).getTime() / 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    static String format(long seconds) {
        return new SimpleDateFormat(DATE, Locale.US).format(new Date(seconds * 1000));
    }

    static int toInt(String s) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String newPassword() {
        String letters = "abcdefghjkmnpqrstuvwxyz23456789";
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            sb.append(letters.charAt(random.nextInt(letters.length())));
        }
        return sb.toString();
    }

    // endregion
}
