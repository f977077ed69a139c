/*
 * Applies three independent data fixes in a fixed order: three companies added to tb_empresas in
 * category 2, one row of tb_estados_federacao updated, and one maintenance item renamed. The two
 * UPDATE steps catch and log an SQLException. The company inserts use SQLiteDatabase.insert, which
 * reports failure by returning -1 instead of throwing.
 */
package br.com.telnetia.carrorama.database.scripts;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class Atualizacao_2_2_1 {

    private static final String TAG = Atualizacao_2_2_1.class.getSimpleName();

    public static void executarScript(SQLiteDatabase pdatabase) {
        atualizarEmpresas(pdatabase);
        atualizarCalendarioLicenciamento(pdatabase);
        atualizarManutencaoItem(pdatabase);
    }

    private static void atualizarManutencaoItem(SQLiteDatabase pdatabase) {
        // atualizar o nome do item de manutenção 'Pneus - Novo'
        String sqlCalendario = "UPDATE tb_manutencao_itens SET nm_manutencao = 'Pneus - Novo' WHERE id_manutencao_item = ?;";
        try {
            // Id and value are fixed. If no row has id 5, the UPDATE changes nothing and raises no
            // error.
            pdatabase.execSQL(sqlCalendario, new String[]{"5"});
        } catch (SQLException pE) {
            pE.printStackTrace();
            Log.i(TAG, "Error ao atualizar a tabela de Calendario Licenciamento");
        }
    }

    private static void atualizarCalendarioLicenciamento(SQLiteDatabase pdatabase) {
        String sqlCalendario = "update tb_estados_federacao set digitos_placa = 1 where id_estado = ?;";
        try {
            // Sets digitos_placa to 1 only for the row with id_estado 24. A missing row is not an
            // error.
            pdatabase.execSQL(sqlCalendario, new String[]{"24"});
        } catch (SQLException pE) {
            pE.printStackTrace();
            Log.i(TAG, "Error ao atualizar a tabela de Calendario Licenciamento");
        }

    }

    private static void atualizarEmpresas(SQLiteDatabase pdatabase) {

        // adicionar a empresa Indiana, id_categoria_empresa_fk = 2
        ContentValues empresaValues = new ContentValues();
        // No id is given, so AUTOINCREMENT assigns a new id_empresa to each row. The category is
        // passed as text and stored as a number by the INTEGER column's affinity, while the dates
        // stay as the text "0".
        empresaValues.put("nm_empresa", "Indiana");
        empresaValues.put("id_categoria_empresa_fk", "2");
        empresaValues.put("observacoes", "");
        empresaValues.put("dt_criacao", "0");
        empresaValues.put("dt_atualizacao", "0");
        // The returned row id is discarded, and each company is inserted independently of the
        // others.
        pdatabase.insert("tb_empresas", null, empresaValues);

        // adicionar a empresa Santander Seguros, id_categoria_empresa_fk = 2
        empresaValues = new ContentValues();
        empresaValues.put("nm_empresa", "Santander Seguros");
        empresaValues.put("id_categoria_empresa_fk", "2");
        empresaValues.put("observacoes", "");
        empresaValues.put("dt_criacao", "0");
        empresaValues.put("dt_atualizacao", "0");
        pdatabase.insert("tb_empresas", null, empresaValues);

        // adicionar a empresa HSBC Seguros, id_categoria_empresa_fk = 2
        empresaValues = new ContentValues();
        empresaValues.put("nm_empresa", "HSBC Seguros");
        empresaValues.put("id_categoria_empresa_fk", "2");
        empresaValues.put("observacoes", "");
        empresaValues.put("dt_criacao", "0");
        empresaValues.put("dt_atualizacao", "0");
        pdatabase.insert("tb_empresas", null, empresaValues);
    }
}
