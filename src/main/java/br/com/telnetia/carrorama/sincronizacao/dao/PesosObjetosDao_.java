/*
 * Keeps tb_pesos_objetos, a table that maps each table name (referencia) to an object name and an
 * integer weight. criarPadraoData seeds it directly on an SQLiteDatabase with 24 fixed rows. The
 * instance methods read it through the content resolver at
 * CarroramaContract.PesoObjeto.CONTENT_URI: consultaSyncPesoByTable looks up one table's row, and
 * selectByPeso lists every table that shares a weight. Both queries run between BasicoDao_'s
 * open() and close() and hand the cursor to fromCursorToCollection, which builds the PesoObjeto
 * list and closes the cursor.
 */
package br.com.telnetia.carrorama.sincronizacao.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.sincronizacao.model.PesoObjeto;

import java.util.ArrayList;
import java.util.List;

public class PesosObjetosDao_ extends BasicoDao_ implements MetodosConversaoDelegate<PesoObjeto> {

    public static final String TABELA_SYNC_PESOS = "tb_pesos_objetos";
    public static final String COLUNA_ID_PESO_OBJETO = "id_peso_objeto";
    public static final String COLUNA_NOME_OBJETO = "nm_objeto";
    public static final String COLUNA_REFERENCIA = "referencia";
    public static final String COLUNA_PESO = "peso";

    /**
     * The '' and 0 defaults fill in columns an insert omits. id_peso_objeto is an AUTOINCREMENT
     * key, yet both the seed rows and fromObjectToTable set it explicitly.
     */
    public static final String CREATE_TABLE_PESOS_OBJETOS = "CREATE TABLE IF NOT EXISTS "+
            TABELA_SYNC_PESOS+" (" +
            COLUNA_ID_PESO_OBJETO + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUNA_NOME_OBJETO + " TEXT DEFAULT '', " +
            COLUNA_REFERENCIA + " TEXT DEFAULT '', " +
            COLUNA_PESO + " INTEGER DEFAULT 0" +
            ");";

    public PesosObjetosDao_(Context ctx) {
        super(ctx);
    }

    @Override
    public ContentValues fromObjectToTable(PesoObjeto obj) {
        ContentValues values = new ContentValues();

        // The id goes into the values, so an insert made with them stores the object's own id
        // instead of letting AUTOINCREMENT choose one. An id already in the table then fails on
        // the primary key.
        values.put(COLUNA_ID_PESO_OBJETO,obj.getId_peso_objeto());
        values.put(COLUNA_NOME_OBJETO, obj.getNm_objeto());
        values.put(COLUNA_REFERENCIA,obj.getReferencia());
        values.put(COLUNA_PESO,obj.getPeso());

        return values;
    }

    /**
     * Returns the first row whose referencia equals table; with the seed data, "tb_multas" gives
     * id 10, "Multa", weight 5. The '=' comparison on TEXT is case-sensitive, so "TB_MULTAS" finds
     * nothing. When no row matches, the list is empty and get(0) throws IndexOutOfBoundsException.
     * When several rows share a reference, only the first one returned is used.
     */
    public PesoObjeto consultaSyncPesoByTable(String table) {

        open();
        Cursor c = mContentResolver.query(CarroramaContract.PesoObjeto.CONTENT_URI, null, COLUNA_REFERENCIA + "= ?",
                new String[] {table},null);
        // fromCursorToCollection rewinds the cursor itself, so this positioning does not affect
        // the result.
        c.moveToFirst();
        close();

        return fromCursorToCollection(c).get(0);
    }

    public List<PesoObjeto> selectByPeso(int peso) {

        open();
        // The weight is bound as text, and the peso column's INTEGER affinity makes "2" equal 2.
        // With the seed data, selectByPeso(2) returns Veiculo, Acessorio, Posto and Pneu - Auto
        // (ids 3, 4, 6 and 16), and selectByPeso(1) returns six rows (ids 1, 2, 19, 20, 21 and
        // 22). A weight no row has, such as 11, gives an empty list.
        Cursor c = mContentResolver.query(CarroramaContract.PesoObjeto.CONTENT_URI, null, COLUNA_PESO + "= ?",
                new String[] {String.valueOf(peso)},null);
        c.moveToFirst();
        close();

        return fromCursorToCollection(c);
    }

    @Override
    public List<PesoObjeto> fromCursorToCollection(Cursor argCursor) {
        List<PesoObjeto> coll = new ArrayList<PesoObjeto>();
        // A null cursor gives an empty list, and any non-null cursor is closed before returning,
        // so this method consumes the cursor it receives.
        if (argCursor != null) {

            if (argCursor.getCount() <= 0)
                //onEmpty träffas
                argCursor.close();
            else {
                // Rewinds the cursor whatever position the caller left it in.
                argCursor.moveToFirst();
                do {
                    //temp item
                    PesoObjeto tmp = new PesoObjeto();

                    // Each column is read in its own try block, so a missing column or a failed
                    // read only sets that field to 0 or "" and the row is still added.
                    try {
                        tmp.setId_peso_objeto(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_PESO_OBJETO)));
                    }catch(Exception e) {
                        tmp.setId_peso_objeto(0);
                    }
                    try {
                        tmp.setNm_objeto(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_NOME_OBJETO)));
                    }catch(Exception e) {
                        tmp.setNm_objeto("");
                    }
                    try {
                        tmp.setReferencia(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_REFERENCIA)));
                    }catch(Exception e) {
                        tmp.setReferencia("");
                    }
                    try {
                        tmp.setPeso(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_PESO)));
                    }catch(Exception e) {
                        tmp.setPeso(0);
                    }

                    coll.add(tmp);
                } while (argCursor.moveToNext());
                argCursor.close();
            }
        }
        return coll;
    }

    /**
     * Static and taking a raw SQLiteDatabase, so it needs no DAO instance, Context or content
     * resolver and writes past the provider. Each row names its own id, 1 to 24, so the table must
     * not already hold any of them. Otherwise execSQL throws on the primary key partway through,
     * and the rows before it stay inserted unless the caller wraps the call in a transaction.
     */
    public static void criarPadraoData(SQLiteDatabase db) {

        // Weights run from 1 to 10, and several tables share one. Examples are 7 for tb_impostos
        // and tb_imposto_parcelas, 8 for tb_seguros and tb_seguro_parcelas, and 6 for
        // tb_financiamento and tb_financiamento_parcelas. The last row, 'Desconhecido' with
        // reference 'nenhuma', holds the highest weight, 10.
        String sql[] = new String[] { "INSERT INTO "+ TABELA_SYNC_PESOS+" ("+
                COLUNA_ID_PESO_OBJETO + "," +
                COLUNA_NOME_OBJETO + "," +
                COLUNA_REFERENCIA + "," +
                COLUNA_PESO +
                ") VALUES (1,'Usuario','tb_usuarios',1);",
                "INSERT INTO "+ TABELA_SYNC_PESOS+" ("+
                        COLUNA_ID_PESO_OBJETO + "," +
                        COLUNA_NOME_OBJETO + "," +
                        COLUNA_REFERENCIA + "," +
                        COLUNA_PESO +
                        ") VALUES (2,'Condutor','tb_condutores',1);",
                "INSERT INTO "+ TABELA_SYNC_PESOS+" ("+
                        COLUNA_ID_PESO_OBJETO + "," +
                        COLUNA_NOME_OBJETO + "," +
                        COLUNA_REFERENCIA + "," +
                        COLUNA_PESO +
                        ") VALUES (3,'Veiculo','tb_veiculos',2);",
                "INSERT INTO "+ TABELA_SYNC_PESOS+" ("+
                        COLUNA_ID_PESO_OBJETO + "," +
                        COLUNA_NOME_OBJETO + "," +
                        COLUNA_REFERENCIA + "," +
                        COLUNA_PESO +
                        ") VALUES (4,'Acessorio','tb_acessorios',2);",
                "INSERT INTO "+ TABELA_SYNC_PESOS+" ("+
                        COLUNA_ID_PESO_OBJETO + "," +
                        COLUNA_NOME_OBJETO + "," +
                        COLUNA_REFERENCIA + "," +
                        COLUNA_PESO +
                        ") VALUES (5,'Abastecimento','tb_abastecimentos',3);",
                "INSERT INTO "+ TABELA_SYNC_PESOS+" ("+
                        COLUNA_ID_PESO_OBJETO + "," +
                        COLUNA_NOME_OBJETO + "," +
                        COLUNA_REFERENCIA + "," +
                        COLUNA_PESO +
                        ") VALUES (6,'Posto','tb_postos',2);",
                "INSERT INTO "+ TABELA_SYNC_PESOS+" ("+
                        COLUNA_ID_PESO_OBJETO + "," +
                        COLUNA_NOME_OBJETO + "," +
                        COLUNA_REFERENCIA + "," +
                        COLUNA_PESO +
                        ") VALUES (7,'Imposto','tb_impostos',7);",
                "INSERT INTO "+ TABELA_SYNC_PESOS+" ("+
                        COLUNA_ID_PESO_OBJETO + "," +
                        COLUNA_NOME_OBJETO + "," +
                        COLUNA_REFERENCIA + "," +
                        COLUNA_PESO +
                        ") VALUES (8,'Seguro','tb_seguros',8);",
                "INSERT INTO "+ TABELA_SYNC_PESOS+" ("+
                        COLUNA_ID_PESO_OBJETO + "," +
                        COLUNA_NOME_OBJETO + "," +
                        COLUNA_REFERENCIA + "," +
                        COLUNA_PESO +
                        ") VALUES (9,'Financiamento','tb_financiamento',6);",
                "INSERT INTO "+ TABELA_SYNC_PESOS+" ("+
                        COLUNA_ID_PESO_OBJETO + "," +
                        COLUNA_NOME_OBJETO + "," +
                        COLUNA_REFERENCIA + "," +
                        COLUNA_PESO +
                        ") VALUES (10,'Multa','tb_multas',5);",
                "INSERT INTO "+ TABELA_SYNC_PESOS+" ("+
                        COLUNA_ID_PESO_OBJETO + "," +
                        COLUNA_NOME_OBJETO + "," +
                        COLUNA_REFERENCIA + "," +
                        COLUNA_PESO +
                        ") VALUES (11,'Outras Despesas','tb_despesas',5);",
                "INSERT INTO "+ TABELA_SYNC_PESOS+" ("+
                        COLUNA_ID_PESO_OBJETO + "," +
                        COLUNA_NOME_OBJETO + "," +
                        COLUNA_REFERENCIA + "," +
                        COLUNA_PESO +
                        ") VALUES (12,'Parcela Imposto','tb_imposto_parcelas',7);",
                "INSERT INTO "+ TABELA_SYNC_PESOS+" ("+
                        COLUNA_ID_PESO_OBJETO + "," +
                        COLUNA_NOME_OBJETO + "," +
                        COLUNA_REFERENCIA + "," +
                        COLUNA_PESO +
                        ") VALUES (13,'Parcela Seguro','tb_seguro_parcelas',8);",
                "INSERT INTO "+ TABELA_SYNC_PESOS+" ("+
                        COLUNA_ID_PESO_OBJETO + "," +
                        COLUNA_NOME_OBJETO + "," +
                        COLUNA_REFERENCIA + "," +
                        COLUNA_PESO +
                        ") VALUES (14,'Parcela Financiamento','tb_financiamento_parcelas',6);",
                "INSERT INTO "+ TABELA_SYNC_PESOS+" ("+
                        COLUNA_ID_PESO_OBJETO + "," +
                        COLUNA_NOME_OBJETO + "," +
                        COLUNA_REFERENCIA + "," +
                        COLUNA_PESO +
                        ") VALUES (15,'Manutencao','tb_manutencoes',4);",
                "INSERT INTO "+ TABELA_SYNC_PESOS+" ("+
                        COLUNA_ID_PESO_OBJETO + "," +
                        COLUNA_NOME_OBJETO + "," +
                        COLUNA_REFERENCIA + "," +
                        COLUNA_PESO +
                        ") VALUES (16,'Pneu - Auto','tb_pneus_auto',2);",
                "INSERT INTO "+ TABELA_SYNC_PESOS+" ("+
                        COLUNA_ID_PESO_OBJETO + "," +
                        COLUNA_NOME_OBJETO + "," +
                        COLUNA_REFERENCIA + "," +
                        COLUNA_PESO +
                        ") VALUES (17,'Pneu - Manutencao','tb_pneus_manutencao',4);",
                "INSERT INTO "+ TABELA_SYNC_PESOS+" ("+
                        COLUNA_ID_PESO_OBJETO + "," +
                        COLUNA_NOME_OBJETO + "," +
                        COLUNA_REFERENCIA + "," +
                        COLUNA_PESO +
                        ") VALUES (18,'Rodizio','tb_rodizio_pneus',4);",
                "INSERT INTO "+ TABELA_SYNC_PESOS+" ("+
                        COLUNA_ID_PESO_OBJETO + "," +
                        COLUNA_NOME_OBJETO + "," +
                        COLUNA_REFERENCIA + "," +
                        COLUNA_PESO +
                        ") VALUES (19,'Contato','tb_contatos',1);",
                "INSERT INTO "+ TABELA_SYNC_PESOS+" ("+
                        COLUNA_ID_PESO_OBJETO + "," +
                        COLUNA_NOME_OBJETO + "," +
                        COLUNA_REFERENCIA + "," +
                        COLUNA_PESO +
                        ") VALUES (20,'Configuracao Notificacao','tb_configuracoes_notificacoes',1);",
                "INSERT INTO "+ TABELA_SYNC_PESOS+" ("+
                        COLUNA_ID_PESO_OBJETO + "," +
                        COLUNA_NOME_OBJETO + "," +
                        COLUNA_REFERENCIA + "," +
                        COLUNA_PESO +
                        ") VALUES (21,'Preferencia Usuario','tb_preferencias_usuario',1);",
                "INSERT INTO "+ TABELA_SYNC_PESOS+" ("+
                        COLUNA_ID_PESO_OBJETO + "," +
                        COLUNA_NOME_OBJETO + "," +
                        COLUNA_REFERENCIA + "," +
                        COLUNA_PESO +
                        ") VALUES (22,'Compra Usuario','tb_compra_usuario',1);",
                "INSERT INTO "+ TABELA_SYNC_PESOS+" ("+
                        COLUNA_ID_PESO_OBJETO + "," +
                        COLUNA_NOME_OBJETO + "," +
                        COLUNA_REFERENCIA + "," +
                        COLUNA_PESO +
                        ") VALUES (23,'Fotos','tb_fotos',9);",
                "INSERT INTO "+ TABELA_SYNC_PESOS+" ("+
                        COLUNA_ID_PESO_OBJETO + "," +
                        COLUNA_NOME_OBJETO + "," +
                        COLUNA_REFERENCIA + "," +
                        COLUNA_PESO +
                        ") VALUES (24,'Desconhecido','nenhuma',10);"
        };

        // Statements run in array order, so ids go in from 1 to 24. Each execSQL call runs a
        // single statement, which is why every INSERT is its own string rather than one joined
        // script.
        for (String comando : sql) {
            db.execSQL(comando);
        }
    }
}
