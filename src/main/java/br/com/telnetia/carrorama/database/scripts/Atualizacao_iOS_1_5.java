/*
 * Upgrades an existing SQLite schema in one pass: it creates three tables, seeds two of them
 * through their DAO start-data helpers, then runs a fixed list of insert and add-column
 * statements. Each step has its own try block, so a failing step does not stop the later ones.
 * Every failure is printed, logged under TAG and sent as a non-fatal exception hit through the
 * analytics field of the CarroramaDelegate singleton.
 */
package br.com.telnetia.carrorama.database.scripts;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.abastecimento.dao.TipoCombustivelDao_;
import br.com.telnetia.carrorama.outros.formapagamento.dao.FormasPagamentoDao_;

import com.google.android.gms.analytics.HitBuilders;

/**
 * Holds only static members; callers pass in an already open database rather than creating an
 * instance.
 */
public class Atualizacao_iOS_1_5 {

    private static final String TAG = Atualizacao_iOS_1_5.class.getSimpleName();

    /**
     * The caller owns db and its transaction; this method neither opens, closes nor commits it,
     * and it throws nothing for SQL errors.
     */
    public static void executarScript(SQLiteDatabase db) {

        /**
         * CREATE TABLE IF NOT EXISTS tb_combustiveis_tipos (
         * id_combustivel_tipo INTEGER PRIMARY KEY AUTOINCREMENT,
         * sigla_combustivel TEXT,
         * nm_combustivel TEXT,
         * id_familia_fk INTEGER,
         * obs_combustivel TEXT
         * );
         */
        try {
            // IF NOT EXISTS keeps this statement harmless when the table is already there, so a
            // repeated run reaches the seeding call again.
            db.execSQL("CREATE TABLE IF NOT EXISTS tb_combustiveis_tipos (id_combustivel_tipo INTEGER PRIMARY KEY AUTOINCREMENT, sigla_combustivel TEXT, nm_combustivel TEXT, id_familia_fk INTEGER, obs_combustivel TEXT );");

            // Seeding runs only after the create succeeds; if it throws SQLException, the OK log
            // below is skipped and the catch reports it as a table error.
            TipoCombustivelDao_.createStartData(db);

            Log.i(TAG, "OK, tb_combustiveis_tipos");

        } catch (SQLException e) {
            e.printStackTrace();
            Log.i(TAG, "Erro ao criar tabela" + "tb_combustiveis_tipos");
            // The report reads the delegate's analytics field at failure time, so the singleton
            // must already be set up when an upgrade fails.
            final CarroramaDelegate carroramaDelegate = CarroramaDelegate.getInstance();
            carroramaDelegate.analytics.send(new HitBuilders.ExceptionBuilder()
                    .setDescription("Erro ao criar tabela" + "tb_combustiveis_tipos:" + e.getMessage())
                    .setFatal(false)
                    .build());
        }

        try {
            // Created without seed rows, unlike the other two tables.
            db.execSQL("CREATE TABLE IF NOT EXISTS tb_posto_precos (id_preco INTEGER PRIMARY KEY AUTOINCREMENT, id_posto_fk INTEGER, id_combustivel_fk INTEGER, valor DOUBLE PRECISION DEFAULT 0 );");

            Log.i(TAG, "OK, tb_posto_precos");
        } catch (SQLException e) {
            e.printStackTrace();
            Log.i(TAG, "Erro ao criar tabela" + "tb_posto_precos");
            final CarroramaDelegate carroramaDelegate = CarroramaDelegate.getInstance();
            carroramaDelegate.analytics.send(new HitBuilders.ExceptionBuilder()
                    .setDescription("Erro ao criar tabela" + "tb_posto_precos:" + e.getMessage())
                    .setFatal(false)
                    .build());
        }

        /**
         * CREATE TABLE IF NOT EXISTS tb_formas_pagamento (
         * id_forma_pagamento INTEGER PRIMARY KEY AUTOINCREMENT,
         * descricao TEXT,
         * peso DOUBLE PRECISION
         * );
         */
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS tb_formas_pagamento (id_forma_pagamento INTEGER PRIMARY KEY AUTOINCREMENT, descricao TEXT, peso DOUBLE PRECISION );");
            // Runs after the CREATE in the same try, for the same ordering reason as the fuel
            // types seeding above.
            FormasPagamentoDao_.createStartData(db);

            Log.i(TAG, "OK, tb_formas_pagamento");
        } catch (SQLException e) {
            e.printStackTrace();
            Log.i(TAG, "Erro ao criar tabela" + "tb_formas_pagamento");
            final CarroramaDelegate carroramaDelegate = CarroramaDelegate.getInstance();
            carroramaDelegate.analytics.send(new HitBuilders.ExceptionBuilder()
                    .setDescription("Erro ao criar tabela" + "tb_formas_pagamento:" + e.getMessage())
                    .setFatal(false)
                    .build());
        }

        // Statements run in array order, one by one; each add-column gives existing rows the value
        // 1 through its DEFAULT.
        final String[] sql = new String[]{
                "INSERT INTO tb_combustiveis (id_combustivel,tp_combustivel) VALUES (4,'GNV');",
                "ALTER TABLE tb_despesas ADD COLUMN 'id_forma_pagamento_fk' INTEGER DEFAULT 1;",
                "ALTER TABLE tb_financiamento_parcelas ADD COLUMN 'id_forma_pagamento_fk' INTEGER DEFAULT 1;",
                "ALTER TABLE tb_imposto_parcelas ADD COLUMN 'id_forma_pagamento_fk' INTEGER DEFAULT 1;",
                "ALTER TABLE tb_manutencoes ADD COLUMN 'id_forma_pagamento_fk' INTEGER DEFAULT 1;",
                "ALTER TABLE tb_multas ADD COLUMN 'id_forma_pagamento_fk' INTEGER DEFAULT 1;",
                "ALTER TABLE tb_seguro_parcelas ADD COLUMN 'id_forma_pagamento_fk' INTEGER DEFAULT 1;",
        };

        // A failing statement is caught per iteration, so for example an ALTER that SQLite rejects
        // because the column already exists is reported and the loop goes on to the next table.
        for (String string : sql) {
            try {
                db.execSQL(string);
            } catch (SQLException e) {
                e.printStackTrace();
                // The statement text is included in the log and the analytics description so the
                // failing entry can be told apart.
                Log.i(TAG, "Erro ao fazer a atualização do Banco de Dados. SQL: " + string);
                final CarroramaDelegate carroramaDelegate = CarroramaDelegate.getInstance();
                carroramaDelegate.analytics.send(new HitBuilders.ExceptionBuilder()
                        .setDescription("Erro ao fazer a atualização do Banco de Dados. SQL (" + string + "): " + e.getMessage())
                        .setFatal(false)
                        .build());
            }
        }
    }

}
