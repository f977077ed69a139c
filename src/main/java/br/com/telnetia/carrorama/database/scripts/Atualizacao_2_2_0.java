/*
 * Upgrades the schema in one pass. It creates tb_empresas and tb_categoria_empresa with their
 * default rows, renames two tables, adds a company column to tb_postos, rebuilds tb_seguros with a
 * company foreign key and adds a fuel type. Most steps catch their own SQLException, so a failing
 * step is logged and the rest still run. The tb_seguros rebuild must come after the tb_empresas
 * step, because it maps each old insurer name, through the dictionaries and pesquisaNome, to a row
 * of that table.
 */
package br.com.telnetia.carrorama.database.scripts;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.outros.empresa.dao.CategoriaEmpresaDao_;
import br.com.telnetia.carrorama.outros.empresa.dao.EmpresasDao_;

import com.google.android.gms.analytics.HitBuilders;

import java.util.HashMap;
import java.util.Map;

public class Atualizacao_2_2_0 {

    private static final String TAG = Atualizacao_2_2_0.class.getSimpleName();
    /**
     * Filled by IniciaDicionarios and read only by pesquisaNome, so both maps are null until
     * atualizarTabelaDeSeguros has run that initializer.
     */
    private static Map<String, String> dicionarioMaior;
    private static Map<String, String> dicionarioMenor;

    public static void executarScript(SQLiteDatabase pdatabase) {

        try {
            String createTableEmpresas = "CREATE TABLE IF NOT EXISTS tb_empresas ("
                    + "id_empresa INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "id_categoria_empresa_fk INTEGER DEFAULT 0, "
                    + "nm_empresa TEXT DEFAULT '',"
                    + "observacoes TEXT DEFAULT '', "
                    + "dt_criacao TEXT DEFAULT '',"
                    + "dt_atualizacao TEXT DEFAULT '', "
                    + "id_empresa_externo_fk INTEGER DEFAULT 0 );";
            pdatabase.execSQL(createTableEmpresas);
            // This shares the CREATE's try, so if the CREATE throws, no default rows are inserted.
            EmpresasDao_.createPadraoData(pdatabase);
            Log.i(TAG, "OK, tb_empresas");
        } catch (SQLException pE) {
            pE.printStackTrace();
            Log.i(TAG, "Erro ao criar tabela tb_empresas");
            // The failure is also sent as a non-fatal exception hit through the delegate's
            // analytics tracker.
            CarroramaDelegate.getInstance().analytics.send(
                    new HitBuilders.ExceptionBuilder().setDescription("Erro ao criar tabela"
                            + "tb_empresas" + ":" + pE.getMessage()).setFatal(false).build());
        }
        try {
            String createTableCategoriaEmpresas = "CREATE TABLE IF NOT EXISTS tb_categoria_empresa ("
                    + "id_categoria INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "nm_categoria TEXT DEFAULT '',"
                    + "dt_criacao TEXT DEFAULT '',"
                    + "dt_atualizacao TEXT DEFAULT '' );";
            pdatabase.execSQL(createTableCategoriaEmpresas);
            CategoriaEmpresaDao_.createPadraoData(pdatabase);
            Log.i(TAG, "OK, tb_categoria_empresa");
        } catch (SQLException pE) {
            pE.printStackTrace();
            Log.i(TAG, "Erro ao criar tabela tb_categoria_empresa");
            CarroramaDelegate.getInstance().analytics.send(
                    new HitBuilders.ExceptionBuilder().setDescription("Erro ao criar tabela"
                            + "tb_categoria_empresa" + ":" + pE.getMessage()).setFatal(false).build());
        }

        // atuaizando a tabela de especies
        atualizarTabelaDeEspecies(pdatabase);
        // atualizando a tabela de acessorios itens

        atualizarTabelaDeAcessoriosItens(pdatabase);

        // Atualizar tb_postos
        atualizarTabelaDePostos(pdatabase);

        // Carregar tabela seguros
        atualizarTabelaDeSeguros(pdatabase);

        // Inserir o S10
        inserirDieselS10(pdatabase);
    }

    /**
     * Renomeia a tabela de acessorios itens.
     */
    private static void atualizarTabelaDeAcessoriosItens(SQLiteDatabase pdatabase) {
        String sql = "ALTER TABLE tb_acessorios_item RENAME TO tb_acessorios_itens;";
        try {
            // RENAME fails when the source table is missing or the target name already exists, for
            // example on a second run. The error is only logged.
            pdatabase.execSQL(sql);

        } catch (SQLException pE) {
            pE.printStackTrace();
            Log.i(TAG, "Erro ao alterar a tabela de acessorio_itens.");
        }
    }

    /**
     * Renomeia a tabela de especies.
     */
    private static void atualizarTabelaDeEspecies(SQLiteDatabase pdatabase) {
        // alterar para os nomes padroes
        String sql = "ALTER TABLE tb_especie RENAME TO tb_especies;";
        try {
            pdatabase.execSQL(sql);

        } catch (SQLException pE) {
            pE.printStackTrace();
            Log.i(TAG, "Erro ao alterar a tabela de especies.");
        }
    }

    /**
     * Atualizar a tabela postos
     */
    private static void atualizarTabelaDePostos(SQLiteDatabase pdatabase) {
        String sql = "ALTER TABLE tb_postos ADD id_empresa_fk INTEGER DEFAULT 0";
        try {
            // The UPDATE shares the ALTER's try, so it runs only when the column was just added.
            // If the column already exists, the ALTER throws and the stored values are kept.
            // Otherwise every existing posto is set to company 1.
            pdatabase.execSQL(sql);
            sql = "UPDATE tb_postos SET id_empresa_fk = 1";
            pdatabase.execSQL(sql);

        } catch (SQLException pE) {
            pE.printStackTrace();
            Log.i(TAG, "Erro ao alterar a tabela de postos.");
        }
    }

    /**
     * Inserir o combustivel Diesel S10
     */
    private static void inserirDieselS10(SQLiteDatabase pdatabase) {
        // Inserir o combustivel Diesel S10
        String gasNova = "INSERT INTO tb_combustiveis_tipos ("
                + "id_combustivel_tipo, "
                + "nm_combustivel, "
                + "sigla_combustivel, "
                + "id_familia_fk, "
                + "obs_combustivel) VALUES (8, 'Diesel S10', 'DS10', 3, 'Tipo secundário');";
        try {
            // If the insert fails, for example on a constraint, the error is only printed and the
            // upgrade carries on.
            pdatabase.execSQL(gasNova);
        } catch (SQLException pE) {
            pE.printStackTrace();
        }
    }

    /**
     * *  Atualizando a tabela de seguros
     */
    private static void atualizarTabelaDeSeguros(SQLiteDatabase pdatabase) {
        // Must run before the loop below calls pesquisaNome, which reads both maps.
        IniciaDicionarios();

        // The old rows are queried before the DROP. The loop reads them by column position: 1
        // gives the insurer name, 2 num_apolice, 3 vl_total, 4 qt_parcelas, 5 qt_parcelas_pagas, 6
        // vl_pago_total, 7 dt_validade, 8 ativo, 9 id_veiculo_fk, 10 dt_inicio and 11 vl_parcela.
        Cursor cursorSegurosAntigos = pdatabase.rawQuery("SELECT * FROM tb_seguros", null);

        cursorSegurosAntigos.moveToFirst();

        String sql = "DROP TABLE tb_seguros";
        try {
            pdatabase.execSQL(sql);
        } catch (SQLException pE) {
            pE.printStackTrace();
        }

        sql = "CREATE TABLE IF NOT EXISTS "
                + "tb_seguros  ("
                + "id_seguro INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "id_empresa_fk INTEGER DEFAULT 0, "
                + "num_apolice TEXT DEFAULT '', "
                + "vl_total DOUBLE PRECISION, "
                + "qt_parcelas INTEGER DEFAULT 0, "
                + "qt_parcelas_pagas INTEGER DEFAULT 0, "
                + "vl_pago_total DOUBLE PRECISION, "
                + "dt_validade TEXT DEFAULT '', "
                + "ativo BOOLEAN DEFAULT 0, "
                + "id_veiculo_fk INTEGER DEFAULT 0, "
                + "dt_inicio TEXT DEFAULT '', "
                + "vl_parcela DOUBLE PRECISION, "
                + "id_seguro_externo_fk INTEGER DEFAULT 0 );";

        try {
            pdatabase.execSQL(sql);
        } catch (SQLException pE) {
            pE.printStackTrace();
        }

        // An empty old table leaves the new one empty. The do/while is entered only when there is
        // at least one row, and moveToFirst above has already positioned it.
        if (cursorSegurosAntigos.getCount() > 0) {
            do {
                int id_empresa = 0;
                String nomeSeguradora = cursorSegurosAntigos.getString(1);

                nomeSeguradora = pesquisaNome(nomeSeguradora);

                // pesquisaNome returns empty text when no key matches, and such rows get company
                // id 7 without a lookup.
                if (nomeSeguradora.equals("")) {
                    id_empresa = 7;
                } else {
                    sql = "SELECT id_empresa FROM tb_empresas WHERE nm_empresa = ?";
                    try {
                        // The lookup uses the dictionary value, not the stored name, so it finds
                        // only a company whose nm_empresa is spelled exactly like that value.
                        Cursor c = pdatabase.rawQuery(sql, new String[]{String.valueOf(nomeSeguradora)});
                        c.moveToFirst();
                        id_empresa = c.getInt(c.getColumnIndexOrThrow("id_empresa"));
                        c.close();
                    } catch (SQLException pE) {
                        pE.printStackTrace();
                    }
                }
                // inserir
                sql = "INSERT INTO tb_seguros (id_empresa_fk, num_apolice, "
                        + "qt_parcelas, qt_parcelas_pagas, "
                        + "vl_total, vl_pago_total,"
                        + "dt_validade, ativo, "
                        + "id_veiculo_fk, dt_inicio, "
                        + "vl_parcela) VALUES (?,?,?,?,?,?,?,?,?,?,?);";

                try {
                    // Numbers become strings by concatenation, so 3 becomes "3" and 1200.5 becomes
                    // "1200.5". SQLite's column affinity stores them back as INTEGER or REAL in
                    // the new table.
                    pdatabase.execSQL(sql, new String[]{id_empresa + "", cursorSegurosAntigos.getString(2), cursorSegurosAntigos.getInt(4) + "",
                            cursorSegurosAntigos.getInt(5) + "", cursorSegurosAntigos.getDouble(3) + "", cursorSegurosAntigos.getDouble(6) + "", cursorSegurosAntigos.getString(7),
                            cursorSegurosAntigos.getInt(8) + "", cursorSegurosAntigos.getInt(9) + "", cursorSegurosAntigos.getString(10), cursorSegurosAntigos.getDouble(11) + ""});
                } catch (SQLException pE) {
                    // A failing row is printed and skipped, and the loop moves on to the next old
                    // row.
                    pE.printStackTrace();
                }

            } while (cursorSegurosAntigos.moveToNext());
        }
        cursorSegurosAntigos.close();
    }

    // Procura a seguradora pelo nome: nomes curtos por igualdade, os demais pelas letras da chave
    private static String pesquisaNome(String nome) {
        // Lower-casing comes before accent removal, so removeAcentos needs only lower-case
        // patterns: "  Ítaú " becomes "itau".
        nome = nome.toLowerCase().trim();
        nome = removeAcentos(nome);
        String nomeTemp = nome;
        String aprovedName = "";
        StringBuilder strBuilder;
        Character character;

        // Length is checked after trimming and accent removal. "BB " becomes "bb" and is matched
        // exactly in dicionarioMenor, giving "Mapfre - Banco do Brasil". Names of three letters or
        // fewer never reach the letter rule.
        if (nome.length() <= 3) {
            for (String key : dicionarioMenor.keySet()) {
                if (nome.equals(key)) {
                    aprovedName = dicionarioMenor.get(key);
                }
            }
        } else {
            // A longer name matches a key when every key letter can be consumed from a distinct
            // position in the name, in key order. For example, "bradesco seguros" contains b, r,
            // d, s and c, so it gives "Bradesco". When several keys match, the last one the
            // HashMap visits wins, and that order is unspecified.
            for (String key : dicionarioMaior.keySet()) {
                int controle = 0;
                // Each key starts again from the full normalized name saved in nomeTemp.
                nome = nomeTemp;
                strBuilder = new StringBuilder(nome);
                for (char c : key.toCharArray()) {
                    character = c;
                    for (int i = 0; i < nome.length(); i++) {
                        if (nome.charAt(i) == character) {
                            controle++;
                            // Removing the name up to the matched character keeps nome and
                            // strBuilder in step, so later key letters must follow it and
                            // repeated key letters need repeated letters in the name: "bbseg"
                            // needs two b's.
                            strBuilder.delete(0, i + 1);
                            nome = strBuilder.toString();
                            break;
                        }
                    }
                }
                // controle counts matched letters, so a key matches only when all its letters were
                // found. "alnz" against "allianz" consumes a, l, n and z and gives Allianz, while
                // "alf" finds only two letters and fails.
                if (controle == key.length()) {
                    aprovedName = dicionarioMaior.get(key);
                }
            }
        }

        return aprovedName;
    }

    private static String removeAcentos(String str) {
        // Each character class includes its plain vowel, so a name without accents comes back
        // unchanged.
        str = str.replaceAll("[aáàãâä]", "a");
        str = str.replaceAll("[eéèêë]", "e");
        str = str.replaceAll("[iíìîï]", "i");
        str = str.replaceAll("[oóòõôö]", "o");
        str = str.replaceAll("[uúùûü]", "u");
        return str;

    }

    /**
     * Longer keys are letter fragments checked by pesquisaNome's consume-in-order rule. Short
     * keys are compared exactly.
     */
    private static void IniciaDicionarios() {

        // Both maps are rebuilt on each call, so repeated runs start from the same entries.
        dicionarioMaior = new HashMap<>();
        dicionarioMaior.put("aceseg", "Ace");
        dicionarioMaior.put("aigseg", "AIG");
        dicionarioMaior.put("alf", "Alfa");
        dicionarioMaior.put("alnz", "Allianz");
        dicionarioMaior.put("alns", "Allianz");
        dicionarioMaior.put("asrnt", "Assurant");
        dicionarioMaior.put("bnst", "Banestes");
        dicionarioMaior.put("brdsc", "Bradesco");
        dicionarioMaior.put("caix", "Caixa Seguros");
        dicionarioMaior.put("crdf", "Cardif-Luiza");
        dicionarioMaior.put("luiz", "Cardif-Luiza");
        dicionarioMaior.put("chb", "Chubb");
        dicionarioMaior.put("cnfnc", "Confiança");
        dicionarioMaior.put("gnrl", "Generali");
        dicionarioMaior.put("gent", "Gente");
        dicionarioMaior.put("hdiseg", "HDI");
        dicionarioMaior.put("lbrt", "Liberty");
        dicionarioMaior.put("mrtma", "Marítima-Yasuda");
        dicionarioMaior.put("yasd", "Marítima-Yasuda");
        dicionarioMaior.put("mafr", "Mapfre - Banco do Brasil");
        dicionarioMaior.put("bbrsl", "Mapfre - Banco do Brasil");
        dicionarioMaior.put("bbseg", "Mapfre - Banco do Brasil");
        dicionarioMaior.put("mtsu", "Mitsui");
        dicionarioMaior.put("mutl", "Mutual");
        dicionarioMaior.put("nbre", "Nobre");
        dicionarioMaior.put("prto", "Porto Seguro");
        dicionarioMaior.put("rsaseg", "RSA Seguros");
        dicionarioMaior.put("slmrc", "Sul América");
        dicionarioMaior.put("tkmrn", "Tokio Marine");
        dicionarioMaior.put("usbns", "Usebens");
        dicionarioMaior.put("vrgna", "Virgínia");
        dicionarioMaior.put("zrch", "Zurich");
        dicionarioMaior.put("zrqe", "Zurich");

        dicionarioMenor = new HashMap<>();
        dicionarioMenor.put("ace", "Ace");
        dicionarioMenor.put("aig", "AIG");
        dicionarioMenor.put("hdi", "HDI");
        dicionarioMenor.put("bb", "Mapfre - Banco do Brasil");
        dicionarioMenor.put("rsa", "RSA Seguros");
    }
}
