/*
 * Migrates an older local SQLite schema to a new layout in one pass, driven by the public
 * executarScript entry point. It first creates the genders, user preferences, messages and
 * message-type tables and seeds some of them. It then rebuilds the drivers, users, vehicles and
 * gas-station tables by reading old rows, creating the new table, dropping the old one and copying
 * rows across. Each step has its own try/catch that logs the error and, in most steps, reports it
 * to analytics as a non-fatal exception. A failure in one step therefore never stops the following
 * steps.
 */
package br.com.telnetia.carrorama.database.scripts;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.inicial.dao.MensagensDao_;
import br.com.telnetia.carrorama.inicial.dao.TiposMensagensDao_;
import br.com.telnetia.carrorama.usuario.dao.GenerosDao_;
import br.com.telnetia.g2framework.Criptografia;
import br.com.telnetia.g2framework.DateTools;

import com.google.android.gms.analytics.HitBuilders;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Holds only static steps and no per-call state; the database handle is the only thing passed
 * between steps, and callers use only executarScript.
 */
public class Atualizacao_iOS_2_0 {
    /**
     * Log tag shared by every step.
     */
    private static final String TAG = Atualizacao_iOS_2_0.class.getSimpleName();

    /**
     * Runs on the handle it is given and never opens or closes the database. Every SQLException is
     * caught inside, so the method returns normally even when individual tables fail.
     */
    public static void executarScript(SQLiteDatabase db) {
        try {
            // IF NOT EXISTS lets this statement succeed on a database that already has the table.
            // The seeding call on the next line is in the same try, so seeding is skipped only
            // when the CREATE itself throws.
            db.execSQL("CREATE TABLE IF NOT EXISTS tb_generos (id_genero INTEGER PRIMARY KEY AUTOINCREMENT, nm_genero TEXT, abreviacao TEXT );");
            GenerosDao_.createStartData(db);

            Log.i(TAG, "OK, tb_generos");
        } catch (SQLException e) {
            e.printStackTrace();

            Log.i(TAG, "Erro ao criar tabela tb_generos");
            // Reports a non-fatal exception through the app-wide analytics tracker, so a broken
            // upgrade on a device stays visible without crashing the app.
            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ExceptionBuilder()
                    .setDescription("Erro ao criar tabela" + "tb_generos:" + e.getMessage()).setFatal(false).build());
        }

        try {
            // Only the table is created here; no start data is inserted for preferences.
            db.execSQL("CREATE TABLE IF NOT EXISTS tb_preferencias_usuario (id_preferencia INTEGER PRIMARY KEY AUTOINCREMENT, id_chave_fk INTEGER DEFAULT 0, valor TEXT DEFAULT '', id_usuario_externo_fk INTEGER DEFAULT 0 );");

            Log.i(TAG, "OK, tb_preferencias_usuario");
        } catch (SQLException e) {
            e.printStackTrace();

            Log.i(TAG, "Erro ao criar tabela tb_preferencias_usuario");
            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ExceptionBuilder()
                    .setDescription("Erro ao criar tabela" + "tb_preferencias_usuario:" + e.getMessage()).setFatal(false).build());
        }

        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS tb_mensagens (id_mensagem INTEGER PRIMARY KEY AUTOINCREMENT, id_tipo_fk INTEGER DEFAULT 0, mensagem TEXT DEFAULT '', titulo TEXT DEFAULT '', texto_botao TEXT DEFAULT '' );");
            // Seeds messages right after creating their table. The message-type table is created
            // and seeded only in the next block.
            MensagensDao_.createStartData(db);

            Log.i(TAG, "OK, tb_mensagens");
        } catch (SQLException e) {
            e.printStackTrace();

            Log.i(TAG, "Erro ao criar tabela tb_mensagens");
            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ExceptionBuilder()
                    .setDescription("Erro ao criar tabela" + "tb_mensagens:" + e.getMessage()).setFatal(false).build());
        }

        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS tb_tipos_mensagens (id_tipo_mensagem INTEGER PRIMARY KEY AUTOINCREMENT, descricao TEXT DEFAULT '' );");
            TiposMensagensDao_.createStartData(db);

            Log.i(TAG, "OK, tb_tipos_mensagens");
        } catch (SQLException e) {
            e.printStackTrace();

            Log.i(TAG, "Erro ao criar tabela tb_tipos_mensagens");
            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ExceptionBuilder()
                    .setDescription("Erro ao criar tabela" + "tb_tipos_mensagens:" + e.getMessage()).setFatal(false).build());
        }

        //Atualização das tabelas principais
        atualizarTabelaDeCondutores(db);
        // Runs after the drivers step and before vehicles and stations. Each of these steps reads
        // its own old table before dropping it, so none depends on another having succeeded.
        atualizarTabelaDeUsuarios(db);
        atualizarTabelaDeVeiculos(db);
        atualizarTabelaDePostos(db);

        //Corrige os nomes de serviços na tabela de telefones úteis
        String[] sql = {
                "UPDATE tb_telefones_uteis SET tp_servico = 'Policia Rodoviária Estadual' WHERE id_contato = 15;",
                "UPDATE tb_telefones_uteis SET tp_servico = 'Policia Rodoviária Federal' WHERE id_contato = 16;"
        };

        // Each statement runs in its own try, so a failed UPDATE on one contact does not skip the
        // other. An id with no matching row just updates nothing.
        for (String string : sql) {
            try {
                db.execSQL(string);
            } catch (SQLException e) {
                e.printStackTrace();

                Log.i(TAG, "Erro ao fazer a atualização do Banco de Dados. SQL: " + string);
                CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ExceptionBuilder()
                        .setDescription("Erro ao fazer a atualização do Banco de Dados. SQL (" + string + "): " + e.getMessage()).setFatal(false).build());
            }
        }
    }

    /**
     * Moves each station into the new tb_postos table with its original id. Its three fuel prices
     * are split into one row each in tb_posto_precos.
     */
    private static void atualizarTabelaDePostos(SQLiteDatabase db) {
        //Postos
        //Lê o conteúdo da tabela de Posto
        Cursor c = db.rawQuery("SELECT id, nome, observacoes, vlgasolina, vlentanol, vldiesel, latitude, longitude, status, ativo FROM tb_posto",
                null);
        // The old rows are read and the cursor positioned before tb_posto is dropped below. That
        // drop order means the copy loop reads from this cursor, not from the table.
        c.moveToFirst();
        //Cria a nova tabela de Postos
        String sqlPostos = "CREATE TABLE tb_postos (" +
        "    id_posto INTEGER PRIMARY KEY AUTOINCREMENT," +
        "    nm_posto TEXT DEFAULT ''," +
        "    observacoes TEXT DEFAULT ''," +
        "    latitude DOUBLE PRECISION DEFAULT 0," +
        "    longitude DOUBLE PRECISION DEFAULT 0," +
        "    status BOOLEAN DEFAULT 0"
        + ");";

        try {
            // Plain CREATE without IF NOT EXISTS, so a second run fails here. The failure is only
            // reported, and the code carries on to the drop and the inserts.
            db.execSQL(sqlPostos);
        } catch (SQLException e) {
            e.printStackTrace();

            Log.i(TAG, "Erro ao criar a nova tabela de Postos.");
            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ExceptionBuilder()
                    .setDescription("Erro ao criar tabela" + "tb_postos:" + e.getMessage()).setFatal(false).build());
        }

        sqlPostos = "DROP TABLE tb_posto;";

        try {
            // The old table is dropped even when the CREATE above failed. The only copy of the old
            // rows left is then the already-read cursor.
            db.execSQL(sqlPostos);
        } catch (SQLException e) {
            e.printStackTrace();

            Log.i(TAG, "Erro ao criar ao deletar a antiga tabela de Postos.");
            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ExceptionBuilder()
                    .setDescription("Erro ao deletar tabela" + "tb_postos:" + e.getMessage()).setFatal(false).build());
        }

        // An empty old table skips the loop entirely. The new table is then left with no rows.
        if(c.getCount() > 0) {
            do {
                try {
                    // Every value is bound as a string. The id is kept so prices and other
                    // references keep matching, latitude and longitude come from columns 6 and 7,
                    // and status is the old integer as text, e.g. 1 becomes "1".
                    db.execSQL("INSERT INTO tb_postos (id_posto, nm_posto, observacoes, latitude, longitude, status) VALUES (?,?,?,?,?,?);",
                               new String[] {"" + c.getInt(0), c.getString(1), c.getString(2), c.getString(6), c.getString(7), "" + c.getInt(8)});
                }  catch (SQLException e) {
                    e.printStackTrace();

                    // A failed station row is only logged, not sent to analytics. Its price rows
                    // are still attempted in the loop below.
                    Log.i(TAG, "Linha de ID "+c.getInt(0)+" não adicionada a Tabela de Postos.");
                }

                //Um preço por combustível: gasolina, etanol e diesel (colunas 3 a 5)
                for(int i = 0 ; i < 3 ; i++) {
                    try {
                        // The fuel id is i + 1 and the price is column i + 3. For a station with
                        // id 7, this gives rows (7,1,vlgasolina), (7,2,vlentanol) and
                        // (7,3,vldiesel).
                        db.execSQL("INSERT INTO tb_posto_precos (id_posto_fk, id_combustivel_fk, valor) VALUES (?,?,?);",
                                new String[] {"" + c.getInt(0), "" + (i + 1), c.getString(i + 3)});
                    }  catch (SQLException e) {
                        e.printStackTrace();

                        Log.i(TAG, "Linha de ID "+c.getInt(0)+" não adicionada a Tabela de Preços de Postos.");
                        CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ExceptionBuilder()
                                .setDescription("Linha de ID "+c.getInt(0)+" não adicionada a Tabela de Preços de Postos. Motivo:" + e.getMessage())
                                .setFatal(false).build());
                    }
                }
            } while(c.moveToNext());
        }

        // Closed only after the loop, because the inserts read every value from this cursor.
        c.close();
    }

    /**
     * Merges each old vehicle row with its row from tb_detalhamento into one wide row of
     * tb_veiculos. The vehicle id is kept, and the two old tables are dropped only after the copy.
     */
    private static void atualizarTabelaDeVeiculos(SQLiteDatabase db) {
        //Lê o conteúdo da tabela antiga de Veículos
        Cursor c = db.rawQuery("SELECT a.id, a.apelido, a.gasolina, a.etanol, a.diesel, a.ativo, a.status, a.imagem_avatar, a.avatr, a.id_especie, a.id_marcas, a.id_modelos FROM tb_veiculo a",
                null);
        // Positioned before the new table is created. The cursor is positioned again inside the
        // non-empty branch before the loop.
        c.moveToFirst();
        //Cria a nova tabela de veículos
        String sqlVeiculos = "CREATE TABLE IF NOT EXISTS tb_veiculos (id_veiculo INTEGER PRIMARY KEY AUTOINCREMENT, ativo_sistema BOOLEAN DEFAULT 0, desativado_usuario BOOLEAN DEFAULT 0, apelido TEXT DEFAULT '', id_especie_fk INTEGER DEFAULT 0, placa TEXT DEFAULT '', avatar BOOLEAN DEFAULT 0, imagem_avatar BLOB, nm_proprietario TEXT DEFAULT '', potencia TEXT DEFAULT '', portas INTEGER DEFAULT 0, passageiros INTEGER DEFAULT 0, cor_predominante TEXT DEFAULT '', dt_compra TEXT DEFAULT '', ano_fabricacao INTEGER DEFAULT 0, ano_modelo INTEGER DEFAULT 0, capacidade_tanque REAL DEFAULT 0, vl_estimado REAL DEFAULT 0, comentario TEXT DEFAULT '', chassi TEXT DEFAULT '', unico_dono BOOLEAN DEFAULT 0, possui_card BOOLEAN DEFAULT 0, categoria TEXT DEFAULT '', municipio_registro TEXT DEFAULT '', id_uf_fk TEXT DEFAULT '', dt_entrada_sistema TEXT DEFAULT '', dt_saida_sistema TEXT DEFAULT '', id_usuario_fk INTEGER DEFAULT 0, possui_data_licenciamento BOOLEAN DEFAULT 0, codigo_renavam TEXT DEFAULT '', id_marca_fk INTEGER DEFAULT 0, id_modelo_fk INTEGER DEFAULT 0, cb_gasolina BOOLEAN DEFAULT 0, cb_etanol BOOLEAN DEFAULT 0, cb_diesel BOOLEAN DEFAULT 0, cb_gnv BOOLEAN DEFAULT 0);";

        try {
            // IF NOT EXISTS lets this CREATE succeed on a database that already has tb_veiculos.
            // In that case an insert that reuses an existing id_veiculo throws, and that row is
            // then reported and skipped.
            db.execSQL(sqlVeiculos);
        } catch (SQLException e) {
            e.printStackTrace();

            Log.i(TAG, "Erro ao criar a nova tabela de Veiculos.");
            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ExceptionBuilder()
                    .setDescription("Erro ao criar tabela" + "tb_veiculos:" + e.getMessage()).setFatal(false).build());
        }

        // The old tables are dropped only inside this branch. An empty tb_veiculo therefore leaves
        // both tb_veiculo and tb_detalhamento in place.
        if(c.getCount() > 0) {
            c.moveToFirst();

            do {
                // Looks up the detail rows for the current vehicle id, once for each vehicle.
                Cursor c2 = db.rawQuery("SELECT b.nm_proprietario, b.placa, b.chassi, b.potencia, b.portas, b.passageiros, b.cor_predominante, b.dt_compra, b.ano_fabricação, b.ano_modelo, b.capacidade_tanque, b.vl_estimado, b.observacao, b.unico_dono, b.codigo_renavam, b.categoria, b.municipio, b.uf, b.id_veiculo_fk FROM tb_detalhamento b WHERE b.id_veiculo_fk = ?",
                        new String[] {c.getString(0)});
                c2.moveToFirst();

                ContentValues cv = new ContentValues();
                try {
                    //Valores sem tratamento
                    cv.put("id_veiculo", c.getString(0));
                    // The entry date is the migration day in yyyy-MM-dd form, not the vehicle's
                    // original registration date.
                    cv.put("dt_entrada_sistema", new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()));
                    cv.put("apelido", c.getString(1));
                    // Fuel flags are copied as stored, so the old gasolina, etanol and diesel
                    // values become cb_gasolina, cb_etanol and cb_diesel. The new cb_gnv column
                    // keeps its default of 0.
                    cv.put("cb_gasolina", c.getString(2));
                    cv.put("cb_etanol", c.getString(3));
                    cv.put("cb_diesel", c.getString(4));
                    cv.put("ativo_sistema", c.getString(5));
                    // This inverts the old status. A status of 1 gives false (not deactivated),
                    // and any other value, such as 0 or 2, gives true.
                    cv.put("desativado_usuario", c.getInt(6) != 1);
                    cv.put("imagem_avatar", c.getBlob(7));
                    // Always false after migration, whatever the old flag columns held. The stored
                    // blob is still copied on the line above.
                    cv.put("avatar", false);
                    cv.put("id_especie_fk", c.getString(9));
                    cv.put("id_marca_fk", c.getString(10));
                    cv.put("id_modelo_fk", c.getString(11));

                    // Detail fields are copied only when exactly one detail row exists. With zero
                    // rows, or with two or more, every detail column keeps its CREATE default.
                    if(c2.getCount() == 1) {
                        cv.put("nm_proprietario", c2.getString(0));
                        cv.put("placa", c2.getString(1));
                        cv.put("chassi", c2.getString(2));
                        cv.put("potencia", c2.getString(3));
                        cv.put("portas", c2.getString(4));
                        cv.put("passageiros", c2.getString(5));
                        cv.put("cor_predominante", c2.getString(6));

                        //Tratamento de Data
                        try {
                            // Converts the purchase date from day-first to ISO order, e.g.
                            // "25/12/2014" becomes "2014-12-25". A null or unparseable value
                            // throws and is caught just below.
                            cv.put("dt_compra", new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("dd/MM/yyyy").parse(c2.getString(7))));
                        } catch (Exception e) {
                            // Makes sure no dt_compra key is left in the values, so the column
                            // default '' applies instead of a broken date.
                            cv.remove("dt_compra");
                        }

                        cv.put("ano_fabricacao", c2.getString(8));
                        cv.put("ano_modelo", c2.getString(9));
                        cv.put("capacidade_tanque", c2.getString(10));
                        cv.put("vl_estimado", c2.getString(11));
                        cv.put("comentario", c2.getString(12));
                        cv.put("unico_dono", c2.getString(13));
                        cv.put("codigo_renavam", c2.getString(14));
                        cv.put("categoria", c2.getString(15));
                        cv.put("municipio_registro", c2.getString(16));

                        //Tratamento UF
                        if (c2.getString(17) != null) {
                            // Turns the old state abbreviation into the id from
                            // tb_estados_federacao. If the abbreviation matches zero rows or
                            // several, id_uf_fk is left at its default ''.
                            Cursor cUf = db.rawQuery("SELECT id_estado FROM tb_estados_federacao WHERE sigla = ?", new String[]{c2.getString(17)});
                            cUf.moveToFirst();

                            if (cUf.getCount() == 1) {
                                cv.put("id_uf_fk", cUf.getString(0));
                            }

                            cUf.close();
                        }
                    }

                    c2.close();

                    // insertOrThrow is used so that a rejected row raises SQLException. The catch
                    // below then reports that vehicle's id and goes on to the next one.
                    db.insertOrThrow("tb_veiculos", null, cv);
                } catch (SQLException e) {
                    e.printStackTrace();

                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ExceptionBuilder()
                            .setDescription("Linha de ID "+c.getInt(0)+" não adicionada a Tabela de Veiculos. Motivo:" + e.getMessage())
                            .setFatal(false).build());
                }
            } while(c.moveToNext());
            sqlVeiculos = "DROP TABLE tb_veiculo;";

            try {
                // Runs after the loop has ended, so the cursor reading the old rows is no longer
                // needed.
                db.execSQL(sqlVeiculos);
            } catch (SQLException e) {
                e.printStackTrace();

                Log.i(TAG, "Erro ao criar ao deletar a antiga tabela de Veiculos.");
                CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ExceptionBuilder()
                        .setDescription("Erro ao deletar tabela" + "tb_veiculos:" + e.getMessage()).setFatal(false).build());
            }

            sqlVeiculos = "DROP TABLE tb_detalhamento;";

            try {
                db.execSQL(sqlVeiculos);
            } catch (SQLException e) {
                e.printStackTrace();

                Log.i(TAG, "Erro ao criar ao deletar a antiga tabela de Detalhamento.");
                CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ExceptionBuilder()
                        .setDescription("Erro ao deletar tabela Detalhamento:" + e.getMessage()).setFatal(false).build());
            }
        }

        c.close();
    }

    /**
     * Copies at most one user, the one with id 1, into the new tb_usuarios table.
     */
    private static void atualizarTabelaDeUsuarios(SQLiteDatabase db) {
        //Verificação de Usuário criado
        Cursor c = db.rawQuery("SELECT id_usuario, nome, email, senha, data_ativacao, protegido FROM tb_usuario WHERE id_usuario = 1 LIMIT 1",
                null);
        // The old row is read before tb_usuario is dropped below. LIMIT 1 means the loop that
        // follows runs at most once.
        c.moveToFirst();
        //Criação da nova tabela de usuários
        String sqlUsuarios = "CREATE TABLE tb_usuarios (" +
        "    id_usuario INTEGER PRIMARY KEY AUTOINCREMENT," +
        "    ativo_sistema BOOLEAN DEFAULT 0," +
        "    nm_usuario TEXT DEFAULT ''," +
        "    apelido_usuario TEXT DEFAULT ''," +
        "    id_genero_fk INTEGER DEFAULT 0," +
        "    dt_nascimento TEXT DEFAULT ''," +
        "    email_usuario TEXT DEFAULT ''," +
        "    dica_senha TEXT DEFAULT ''," +
        "    senha_usuario TEXT DEFAULT ''," +
        "    protegido BOOLEAN DEFAULT 0," +
        "  " +
        "    dt_entrada_sistema TEXT DEFAULT ''," +
        "     dt_saida_sistema TEXT DEFAULT ''," +
        "     foto BLOB)" +
        ";";

        try {
            // Plain CREATE; a failure is only logged, not sent to analytics.
            db.execSQL(sqlUsuarios);
        } catch (SQLException e) {
            e.printStackTrace();

            Log.i(TAG, "Erro ao criar a nova tabela de Usuarios.");
        }

        sqlUsuarios = "DROP TABLE tb_usuario;";

        try {
            // Dropped whether or not the CREATE succeeded.
            db.execSQL(sqlUsuarios);
        } catch (SQLException e) {
            e.printStackTrace();

            Log.i(TAG, "Erro ao criar ao deletar a antiga tabela de Usuarios.");
        }

        if(c.getCount() > 0) {
            do {
                //Senha só é gravada (em MD5) para usuário protegido
                String senhaCriptografada = "";
                // For a user with protegido 0, the stored password becomes "". For protegido 1 and
                // a password, the value from Criptografia.md5 is stored.
                if (c.getInt(5) > 0) {
                    senhaCriptografada = Criptografia.md5(c.getString(3));
                }

                try {
                    // Only these six columns are filled. Gender, nickname, birth date, hint and
                    // photo keep their defaults, and the old activation date becomes
                    // dt_entrada_sistema.
                    db.execSQL("INSERT INTO tb_usuarios (id_usuario, nm_usuario, email_usuario, senha_usuario, dt_entrada_sistema, protegido) VALUES (?,?,?,?,?,?);",
                               new String[] {"" + c.getInt(0), c.getString(1), c.getString(2), senhaCriptografada, c.getString(4), "" + c.getInt(5)});
                }  catch (SQLException e) {
                    e.printStackTrace();

                    Log.i(TAG, "Linha de ID "+c.getInt(0)+" não adicionada a Tabela de Usuarios.");
                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ExceptionBuilder()
                            .setDescription("Linha de ID "+c.getInt(0)+" não adicionada a Tabela de Usuários. Motivo:" + e.getMessage())
                            .setFatal(false).build());
                }
            } while(c.moveToNext());
        }

        c.close();
    }

    /**
     * Rebuilds tb_condutores through a temporary table, because the new layout renames tipo_cnh to
     * categoria_cnh and adds columns. Only driver 1 is copied.
     */
    private static void atualizarTabelaDeCondutores(SQLiteDatabase db) {
        //Copia o conteúdo da tabela de Condutores para a versão 2.0, referente ao condutor 1
        Cursor c = db.rawQuery("SELECT id_condutor, nm_condutor, num_cnh, tipo_cnh, vencimento_cnh, dt_nascimento, cpf, rg, anotacoes, dt_primeira_habilitacao FROM tb_condutores WHERE id_condutor = 1 LIMIT 1",
                null);
        // Read before the old table is dropped. LIMIT 1 bounds the copy loop to a single pass.
        c.moveToFirst();
        //Cria uma nova, pois precisaremos realizar a alteração de campos.
        String sqlCondutores = "CREATE TABLE tb_condutores2 (" +
                "    id_condutor INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "    nm_condutor TEXT DEFAULT ''," +
                "    num_cnh TEXT DEFAULT ''," +
                "    categoria_cnh TEXT DEFAULT ''," +
                "    vencimento_cnh TEXT DEFAULT ''," +
                "    dt_nascimento TEXT DEFAULT ''," +
                "    cpf TEXT DEFAULT ''," +
                "    rg TEXT DEFAULT ''," +
                "    anotacoes TEXT DEFAULT ''," +
                "    dt_primeira_habilitacao TEXT DEFAULT ''," +
                "" +
                "    ativo_sistema BOOLEAN DEFAULT 0," +
                "    desativado_usuario BOOLEAN DEFAULT 0," +
                "    dt_entrada_sistema TEXT DEFAULT ''," +
                "    dt_saida_sistema TEXT DEFAULT ''," +
                "    id_usuario_fk INTEGER DEFAULT 0" +
        ");";

        try {
            // The new table is built under a temporary name because tb_condutores still exists at
            // this point.
            db.execSQL(sqlCondutores);
        } catch (SQLException e) {
            e.printStackTrace();

            Log.i(TAG, "Erro ao criar a nova tabela de Condutores.");
            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ExceptionBuilder()
                    .setDescription("Erro ao criar tabela" + "tb_condutores:" + e.getMessage()).setFatal(false).build());
        }

        //Apaga a tabela antiga
        sqlCondutores = "DROP TABLE tb_condutores;";
        try {
            // After this drop, the cursor opened above is the only source for the driver data.
            db.execSQL(sqlCondutores);
        } catch (SQLException e) {
            e.printStackTrace();

            Log.i(TAG, "Erro ao criar ao deletar a antiga tabela de Condutores.");
            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ExceptionBuilder()
                    .setDescription("Erro ao deletar tabela" + "tb_condutores:" + e.getMessage()).setFatal(false).build());
        }

        //Renomeia a nova tabela para tb_condutores
        sqlCondutores = "ALTER TABLE tb_condutores2 RENAME TO tb_condutores;";
        try {
            // The insert below targets tb_condutores, so it depends on this rename having
            // succeeded.
            db.execSQL(sqlCondutores);
        } catch (SQLException e) {
            e.printStackTrace();

            Log.i(TAG, "Erro ao criar ao renomear a tabela de condutores.");
            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ExceptionBuilder()
                    .setDescription("Erro ao renomear tabela" + "tb_condutores:" + e.getMessage()).setFatal(false).build());
        }

        if(c.getCount() > 0) {
            do {
                try {
                    // Both the birth date and the first-licence date go through
                    // DateTools.fromStringBrToStringUs. vencimento_cnh is copied exactly as
                    // stored.
                    String dataNasc = DateTools.fromStringBrToStringUs(c.getString(5));
                    String dataFirst = DateTools.fromStringBrToStringUs(c.getString(9));

                    // The old tipo_cnh value, column 3, is written into categoria_cnh. The new
                    // status and date columns keep their defaults.
                    db.execSQL("INSERT INTO tb_condutores (id_condutor, nm_condutor, num_cnh, categoria_cnh, vencimento_cnh, dt_nascimento, cpf, rg, anotacoes, dt_primeira_habilitacao) VALUES (?,?,?,?,?,?,?,?,?,?);",
                            new String[] {"" + c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), dataNasc, c.getString(6), c.getString(7), c.getString(8), dataFirst});
                }  catch (SQLException e) {
                    e.printStackTrace();

                    // A failed driver row is only logged, with no analytics report.
                    Log.i(TAG, "Linha de ID "+c.getInt(0)+" não adicionada a Tabela de Condutores.");
                }
            } while(c.moveToNext());
        }

        c.close();
    }

    /**
     * Rebuilds tb_configuracoes with six fixed alerts. Rows in the old table are not copied, so
     * any earlier settings are replaced by these defaults once the old table is dropped.
     */
    private static void atualizarTabelaDeConfiguracoes(SQLiteDatabase db) {
        //Recria a tabela de Configurações
        String sqlConfiguracoes = "CREATE TABLE tb_configuracoes2 (" +
                "   id_configuracao INTEGER PRIMARY KEY AUTOINCREMENT," +
                "   nm_alerta TEXT DEFAULT ''," +
                "   dias_antecedencia INTEGER DEFAULT 0," +
                "   status_alerta BOOL DEFAULT 0" +
                ");";

        try {
            // Built under a temporary name because tb_configuracoes may still exist until the DROP
            // further down.
            db.execSQL(sqlConfiguracoes);
        } catch (SQLException e) {
            e.printStackTrace();

            Log.i(TAG, "Erro ao criar a nova Tabela de Configurações.");
        }

        // The fixed ids 1 to 6 come with lead times in days: 5 for financing, insurance, taxes and
        // fines; 15 for maintenance; 30 for licence expiry. All alerts start enabled.
        String[] sql = {
                        "INSERT INTO tb_configuracoes2 (id_configuracao,nm_alerta,dias_antecedencia,status_alerta) VALUES (1,'Financiamento',5,1);",
                        "INSERT INTO tb_configuracoes2 (id_configuracao,nm_alerta,dias_antecedencia,status_alerta) VALUES (2,'Seguros',5,1);",
                        "INSERT INTO tb_configuracoes2 (id_configuracao,nm_alerta,dias_antecedencia,status_alerta) VALUES (3,'Impostos',5,1);",
                        "INSERT INTO tb_configuracoes2 (id_configuracao,nm_alerta,dias_antecedencia,status_alerta) VALUES (4,'Manutenções',15,1);",
                        "INSERT INTO tb_configuracoes2 (id_configuracao,nm_alerta,dias_antecedencia,status_alerta) VALUES (5,'CNH Condutor',30,1);",
                        "INSERT INTO tb_configuracoes2 (id_configuracao,nm_alerta,dias_antecedencia,status_alerta) VALUES (6,'Multas',5,1);",
        };

        for (String string : sql) {
            try {
                // Each insert is attempted on its own. A failed one is logged without naming which
                // alert was lost.
                db.execSQL(string);
            } catch (SQLException e) {
                e.printStackTrace();
                Log.i(TAG, "Erro ao inserir dados na nova tabela de Configurações.");
            }
        }

        //Apaga a tabela antiga
        sqlConfiguracoes = "DROP TABLE tb_configuracoes;";
        try {
            // Runs only after the new table has been filled, so the old one is removed last.
            db.execSQL(sqlConfiguracoes);
        } catch (SQLException e) {
            e.printStackTrace();

            Log.i(TAG, "Erro ao deletar a antiga tabela de configurações.");
        }

        //Renomeia a tabela nova
         sqlConfiguracoes = "ALTER TABLE tb_configuracoes2 RENAME TO tb_configuracoes;";
        try {
            // Gives the filled table the final name. If the DROP above failed, this rename fails
            // too, and the data stays under tb_configuracoes2.
            db.execSQL(sqlConfiguracoes);
        } catch (SQLException e) {
            e.printStackTrace();

            Log.i(TAG, "Erro ao renomear a tabela nova de configurações.");
        }
    }
}
