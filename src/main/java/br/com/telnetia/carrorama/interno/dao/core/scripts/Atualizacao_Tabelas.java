/*
 * Migrates an existing SQLite schema in place through one static method that receives the open
 * database and an Android Context. For most tables it creates a replacement with new column names,
 * copies every row with INSERT ... SELECT, and drops the old table only after that copy succeeds.
 * Where the final name equals the old one, the replacement is built under a name ending in 2 and
 * renamed back after the drop. The alert step first saves a value from tb_configuracoes into the
 * Config shared preferences, then drops and recreates tb_alertas and lets
 * AlertasDAO.createPadraoData fill it. Statement order matters, since the last step renames
 * whatever table holds the name tb_seguro after the earlier seguro steps have run.
 */
package br.com.telnetia.carrorama.interno.dao.core.scripts;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.telnetia.carrorama.interno.dao.AlertasDAO;

/**
 * Holds no instance state; all work happens in the static executarScript, so nothing needs to be
 * constructed before calling it.
 */
public class Atualizacao_Tabelas {
	private static final String TAG = Atualizacao_Tabelas.class.getSimpleName();

	/**
	 * Each step runs in its own try, so a failed statement is only logged and the next one still
	 * runs. A failed copy skips the drop of the old table. Only the alert section
	 * near the end lets an exception leave the method.
	 */
	public static void executarScript(SQLiteDatabase db, Context context) {
		
		String sql;
		// Reset to false before each copy so that a success on an earlier table can never allow
		// dropping the next table's source.
		boolean copiado;
		
		//tb_modelo
		sql = "CREATE TABLE IF NOT EXISTS tb_modelos ( " +
				" id_modelo INTEGER PRIMARY KEY AUTOINCREMENT, " +
				" modelo TEXT, " +
				" id_marca_fk INTEGER, " +
				" id_especie_fk INTEGER);";
		try {
			// Because of IF NOT EXISTS, a second run finds tb_modelos already present and goes on.
			// The copy below then fails, either because tb_modelo is gone or because its ids
			// already exist as id_modelo keys, so nothing is dropped.
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO CRIAR A NOVA TABELA DE MODELOS!!!");
		}
		
		// Old columns map by position: id becomes id_modelo, idMarca becomes id_marca_fk and
		// idEspecie becomes id_especie_fk. The ids are copied explicitly, so a row with id 7 keeps
		// 7 instead of receiving a new AUTOINCREMENT value.
		sql = "INSERT INTO tb_modelos(id_modelo, modelo, id_marca_fk, id_especie_fk) " +
					 "SELECT tb_modelo.id, tb_modelo.modelo, tb_modelo.idMarca, tb_modelo.idEspecie " +
					 "FROM tb_modelo;";
		copiado = false;
		try {
			db.execSQL(sql);
			copiado = true;
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO TRANSFERIR DADOS PARA A NOVA TABELA DE MODELOS!!!");		
		}
		
		// Runs only after a successful copy; from here on the rows exist only in tb_modelos.
		sql = "DROP TABLE tb_modelo;";
		try {
			if (copiado) db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO DELETAR A ANTIGA TABELA DE MODELOS!!!");
		}
		
		//tb_marca
		sql = "CREATE TABLE IF NOT EXISTS tb_marcas ( " +
				" id_marca INTEGER PRIMARY KEY AUTOINCREMENT, " +
				" marca TEXT, " +
				" id_especie_fk INTEGER);";
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO CRIAR A NOVA TABELA DE MARCAS!!!");
		}
		
		// Same pattern as for models: id becomes id_marca and idEspecie becomes id_especie_fk.
		// tb_marcas is already the final name, so no rename follows.
		sql = "INSERT INTO tb_marcas(id_marca, marca, id_especie_fk) " +
					 "SELECT tb_marca.id, tb_marca.marca, tb_marca.idEspecie " +
					 "FROM tb_marca;";
		copiado = false;
		try {
			db.execSQL(sql);
			copiado = true;
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO TRANSFERIR DADOS PARA A NOVA TABELA DE MARCAS!!!");		
		}
		
		sql = "DROP TABLE tb_marca;";
		try {
			if (copiado) db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO DELETAR A ANTIGA TABELA DE MARCA!!!");
		}
		
		
		
		//tb_combustivel
		sql = "CREATE TABLE IF NOT EXISTS tb_combustiveis2 (" +
				" id_combustivel INTEGER PRIMARY KEY AUTOINCREMENT, " +
				" tp_combustivel TEXT);";
		// The new table is created under a temporary name because tb_combustiveis is still taken
		// by the old table until the drop below.
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO CRIAR A NOVA TABELA DE COMBUSTIVEIS!!!");
		}
		
		// Only the name column changes, from combustivel to tp_combustivel; ids keep their values.
		sql = "INSERT INTO tb_combustiveis2(id_combustivel, tp_combustivel) " +
					 "SELECT tb_combustiveis.id, tb_combustiveis.combustivel " +
					 "FROM tb_combustiveis;";
		copiado = false;
		try {
			db.execSQL(sql);
			copiado = true;
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO TRANSFERIR DADOS PARA A NOVA TABELA DE COMBUSTIVEIS!!!");		
		}
		
		sql = "DROP TABLE tb_combustiveis;";
		try {
			if (copiado) db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO DELETAR A ANTIGA TABELA DE COMBUSTIVEIS!!!");
		}

		// If the copy failed, the old table still owns the name tb_combustiveis, so this rename
		// raises and is logged, and tb_combustiveis2 stays beside it.
		sql = "ALTER TABLE tb_combustiveis2 RENAME TO tb_combustiveis;";
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO RENOMEAR A NOVA TABELA DE COMBUSTIVEIS!!!");
		}
		
		//tb_despesas
		sql = "CREATE TABLE IF NOT EXISTS tb_despesas2 (" +
				" id_despesa INTEGER PRIMARY KEY AUTOINCREMENT, " +
				" local_despesa TEXT, " +
				" vl_despesa DOUBLE PRECISION, " +
				" dt_despesa TEXT, " +
				" nm_despesa TEXT, " +
				" id_veiculo_fk INTEGER, " +
				" id_item_fk INTEGER);";
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO CRIAR A NOVA TABELA DE DESPESAS!!!");
		}
		
		// Source and target use the same column names here; the rebuild moves the rows into the
		// table definition above with their ids unchanged.
		sql = "INSERT INTO tb_despesas2 (id_despesa, local_despesa, vl_despesa, dt_despesa, " +
								"nm_despesa, id_veiculo_fk, id_item_fk) " +
						  "SELECT tb_despesas.id_despesa, tb_despesas.local_despesa, tb_despesas.vl_despesa, " +
						  		 "tb_despesas.dt_despesa, tb_despesas.nm_despesa, tb_despesas.id_veiculo_fk, " +
						  		 "tb_despesas.id_item_fk " +
						  "FROM tb_despesas;";
		copiado = false;
		try {
			db.execSQL(sql);
			copiado = true;
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO TRANSFERIR DADOS PARA A NOVA TABELA DE DESPESAS!!!");		
		}
		
		sql = "DROP TABLE tb_despesas;";
		try {
			if (copiado) db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO DELETAR A ANTIGA TABELA DE DESPESAS!!!");
		}
		
		// Restores the original name once the old table is gone. The same copy, drop, rename order
		// is repeated for seguro, impostos, financiamento and acessorios.
		sql = "ALTER TABLE tb_despesas2 RENAME TO tb_despesas;";
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO RENOMEAR A NOVA TABELA DE DESPESAS!!!");
		}
		
		
		
		//tb_seguro
		sql = "CREATE TABLE IF NOT EXISTS tb_seguro2 (" +
				" id_seguro INTEGER PRIMARY KEY AUTOINCREMENT, " +
				" nm_seguradora TEXT, " +
				" num_apolice TEXT, " +
				" vl_total DOUBLE PRECISION, " +
				" qt_parcelas INTEGER, " +
				" qt_parcelas_pagas INTEGER, " +					
				" vl_pago_total DOUBLE PRECISION," +
				" dt_validade TEXT, " +
				" ativo BOOLEAN, " +
				" id_veiculo_fk INTEGER, " +
				" dt_inicio TEXT, " +
				" vl_parcela DOUBLE PRECISION);";
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO CRIAR A NOVA TABELA DE SEGUROS!!!");
		}
		
		// Copies the twelve columns one to one under the same names, ids included.
		sql = "INSERT INTO tb_seguro2 (id_seguro, nm_seguradora, num_apolice," +
											"vl_total, qt_parcelas, qt_parcelas_pagas, vl_pago_total, " +
											"dt_validade,ativo, id_veiculo_fk, dt_inicio, vl_parcela) " +
					  "SELECT tb_seguro.id_seguro, tb_seguro.nm_seguradora, tb_seguro.num_apolice, " +
					  			 "tb_seguro.vl_total, tb_seguro.qt_parcelas, tb_seguro.qt_parcelas_pagas, " +
					  			 "tb_seguro.vl_pago_total, tb_seguro.dt_validade, tb_seguro.ativo, " +
					  			 "tb_seguro.id_veiculo_fk, tb_seguro.dt_inicio, tb_seguro.vl_parcela " +
					  "FROM tb_seguro";
		copiado = false;
		try {
			db.execSQL(sql);
			copiado = true;
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO TRANSFERIR DADOS PARA A NOVA TABELA DE SEGUROS!!!");		
		}
		
		sql = "DROP TABLE tb_seguro;";
		try {
			if (copiado) db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO DELETAR A ANTIGA TABELA DE SEGUROS!!!");
		}
		
		// The table ends up as tb_seguro here, but the method's last step renames it again, to
		// tb_seguros.
		sql = "ALTER TABLE tb_seguro2 RENAME TO tb_seguro;";
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO RENOMEAR A NOVA TABELA DE SEGURO!!!");
		}
		
		
		
		
		//tb_impostos
		sql = "CREATE TABLE IF NOT EXISTS tb_impostos2 (" +
				" id_imposto INTEGER PRIMARY KEY AUTOINCREMENT, " +
				" id_tipo_imposto_fk INTEGER, " +
				" qt_parcelas INTEGER, " +
				" ano_referencia INTEGER, " +
				" vl_imposto DOUBLE PRECISION, " +
				" dt_inicio TEXT, " +
				" id_veiculo_fk INTEGER, " +
				" qt_parcelas_pagas INTEGER, " +					
				" vl_total_pago DOUBLE PRECISION, " +
				" vl_parcela DOUBLE PRECISION, " +
				" ativo BOOLEAN);";
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO CRIAR A NOVA TABELA DE IMPOSTOS!!!");
		}
		
		// Copies eleven columns one to one under unchanged names, ids included.
		sql = "INSERT INTO tb_impostos2 (id_imposto, id_tipo_imposto_fk, qt_parcelas, ano_referencia," +
											"vl_imposto, dt_inicio, id_veiculo_fk, qt_parcelas_pagas, " +
											"vl_total_pago, vl_parcela, ativo) " +
					  "SELECT tb_impostos.id_imposto, tb_impostos.id_tipo_imposto_fk, tb_impostos.qt_parcelas," +
					  			 "tb_impostos.ano_referencia, tb_impostos.vl_imposto, tb_impostos.dt_inicio, " +
					  			 "tb_impostos.id_veiculo_fk, tb_impostos.qt_parcelas_pagas, tb_impostos.vl_total_pago, " +
					  			 "tb_impostos.vl_parcela, tb_impostos.ativo " +
					  "FROM tb_impostos";
		copiado = false;
		try {
			db.execSQL(sql);
			copiado = true;
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO TRANSFERIR DADOS PARA A NOVA TABELA DE IMPOSTOS!!!");		
		}
		
		sql = "DROP TABLE tb_impostos;";
		try {
			if (copiado) db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO DELETAR A ANTIGA TABELA DE IMPOSTOS!!!");
		}
		sql = "ALTER TABLE tb_impostos2 RENAME TO tb_impostos;";
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO RENOMEAR A NOVA TABELA DE IMPOSTOS!!!");
		}
		

		
		//tb_financiamento
		sql = "CREATE TABLE IF NOT EXISTS tb_financiamento2(" +
				" id_financiamento INTEGER PRIMARY KEY AUTOINCREMENT," +
				" nm_financeira TEXT," +
				" qt_parcelas INTEGER," +
				" qt_parcelas_pagas INTEGER," +
				" vl_parcela DOUBLE PRECISION," +
				" vl_pago_total DOUBLE PRECISION," +
				" tx_juros DOUBLE PRECISION," +
				" vl_total_vista DOUBLE PRECISION," +
				" id_veiculo_fk INTEGER," +
				" ativo BOOLEAN," +
				" dt_inicio TEXT);";
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO CRIAR A NOVA TABELA DE FINANCIAMENTO!!!");
		}
		
		// Copies eleven columns one to one under unchanged names, ids included.
		sql = "INSERT INTO tb_financiamento2(id_financiamento, nm_financeira, qt_parcelas, " +
											"qt_parcelas_pagas, vl_parcela, vl_pago_total, tx_juros, " +
											"vl_total_vista, id_veiculo_fk, ativo,dt_inicio) " +
					  "SELECT tb_financiamento.id_financiamento, tb_financiamento.nm_financeira, " +
									 "tb_financiamento.qt_parcelas, tb_financiamento.qt_parcelas_pagas, " +
									 "tb_financiamento.vl_parcela,tb_financiamento.vl_pago_total, " +
									 "tb_financiamento.tx_juros, tb_financiamento.vl_total_vista," +
									 "tb_financiamento.id_veiculo_fk,tb_financiamento.ativo, " +
									 "tb_financiamento.dt_inicio " +
					  "FROM tb_financiamento";
		copiado = false;
		try {
			db.execSQL(sql);
			copiado = true;
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO TRANSFERIR DADOS PARA A NOVA TABELA DE FINANCIAMENTO!!!");		
		}
		
		sql = "DROP TABLE tb_financiamento;";
		try {
			if (copiado) db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO DELETAR A ANTIGA TABELA DE FINANCIAMENTO!!!");
		}
		
		sql = "ALTER TABLE tb_financiamento2 RENAME TO tb_financiamento;";
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO RENOMEAR A NOVA TABELA DE FINANCIAMENTO!!!");
		}
		
		//tb_abastecimento
		sql = "CREATE TABLE IF NOT EXISTS tb_abastecimentos (" +
				" id_abastecimento INTEGER PRIMARY KEY AUTOINCREMENT, " +
				" id_combustivel_fk INTEGER DEFAULT 0, " +
				" id_posto_fk INTEGER DEFAULT 0, " +
				" id_veiculo_fk INTEGER DEFAULT 0, " +
				" vl_total DOUBLE PRECISION DEFAULT 0, " +
				" vl_litro DOUBLE PRECISION DEFAULT 0, " +
				" hodometro INTEGER DEFAULT 0, " +
				" dt_abastecimento TEXT DEFAULT '', " +
				" qt_litros DOUBLE PRECISION DEFAULT 0, " +
				" ultimo_registrado BOOLEAN DEFAULT 0, " +
				" tanque_cheio BOOLEAN DEFAULT 0, " +
				" id_forma_pagamento_fk INTEGER DEFAULT 1 " +
				");";
		// The new name differs from tb_abastecimento, so this table is built directly under its
		// final name and no rename follows.
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO CRIAR A NOVA TABELA DE ABASTECIMENTO!!!");
		}
		
		// id_forma_pagamento_fk is left out of the column list, so every copied row takes its
		// DEFAULT 1. Listed columns get the old value as is; an old NULL stays NULL because a
		// DEFAULT applies only to omitted columns. The old id column becomes id_abastecimento.
		sql = "INSERT INTO tb_abastecimentos(id_abastecimento, id_combustivel_fk, id_posto_fk, " +
											"id_veiculo_fk, vl_total, vl_litro, hodometro, dt_abastecimento, " +
											"qt_litros, ultimo_registrado, tanque_cheio) " +
					  "SELECT tb_abastecimento.id, tb_abastecimento.id_combustivel_fk, tb_abastecimento.id_posto_fk, " +
									 "tb_abastecimento.id_veiculo_fk, tb_abastecimento.vl_total, " +
									 "tb_abastecimento.vl_litro, tb_abastecimento.hodometro, " +
									 "tb_abastecimento.dt_abastecimento, tb_abastecimento.qt_litros, " +
									 "tb_abastecimento.ultimo_registrado, tb_abastecimento.tanque_cheio " +
					  "FROM tb_abastecimento;";
		copiado = false;
		try {
			db.execSQL(sql);
			copiado = true;
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO TRANSFERIR DADOS PARA A NOVA TABELA DE ABASTECIMENTO!!!");		
		}
		
		sql = "DROP TABLE tb_abastecimento;";
		try {
			if (copiado) db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO DELETAR A ANTIGA TABELA DE ABASTECIMENTO!!!");
		}
		
		//tb_acessorios
		sql = "CREATE TABLE IF NOT EXISTS tb_acessorios2 ( " +
	    		" id_acessorio INTEGER PRIMARY KEY AUTOINCREMENT, " +
	    		" id_acessorio_item_fk INTEGER DEFAULT 0, " +
	    		" id_veiculo_fk INTEGER DEFAULT 0" +
	    		");";
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO CRIAR A NOVA TABELA DE MODELOS!!!");
		}
		
		// Only the key column is renamed, from id to id_acessorio; the two foreign key columns
		// keep their names.
		sql = "INSERT INTO tb_acessorios2(id_acessorio, id_acessorio_item_fk, id_veiculo_fk) " +
					 "SELECT tb_acessorios.id, tb_acessorios.id_acessorio_item_fk, tb_acessorios.id_veiculo_fk " +
					 "FROM tb_acessorios;";
		copiado = false;
		try {
			db.execSQL(sql);
			copiado = true;
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO TRANSFERIR DADOS PARA A NOVA TABELA DE MODELOS!!!");		
		}
		
		sql = "DROP TABLE tb_acessorios;";
		try {
			if (copiado) db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO DELETAR A ANTIGA TABELA DE MODELOS!!!");
		}
		// Gives the rebuilt table back the name tb_acessorios. Like the other renames, it fails
		// and is only logged if the copy did not succeed and the old table still holds the name.
		sql = "ALTER TABLE tb_acessorios2 RENAME TO tb_acessorios;";
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO RENOMEAR A TABELA DE ALERTAS PROG!!!");
		}
		
		//tb_especie
		sql = "CREATE TABLE IF NOT EXISTS tb_especies ( " +
				" id_especie INTEGER PRIMARY KEY AUTOINCREMENT, " +
				" tp_especie TEXT DEFAULT '' " +
				");";
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO CRIAR A NOVA TABELA DE ESPECIES!!!");
		}
		
		// id becomes id_especie and tp_especie keeps its name; tb_especies is the final name, so
		// there is no rename.
		sql = "INSERT INTO tb_especies(id_especie, tp_especie) " +
					 "SELECT tb_especie.id, tb_especie.tp_especie " +
					 "FROM tb_especie;";
		copiado = false;
		try {
			db.execSQL(sql);
			copiado = true;
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO TRANSFERIR DADOS PARA A NOVA TABELA DE ESPECIES!!!");		
		}
		
		sql = "DROP TABLE tb_especie;";
		try {
			if (copiado) db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO DELETAR A ANTIGA TABELA DE ESPECIES!!!");
		}
		
		//Notification - tb_alertas_prog
		sql = "ALTER TABLE tb_alertas_prog RENAME TO tb_notificacoes;";
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO RENOMEAR A TABELA DE ALERTAS PROG!!!");
		}
		
		//Alertas
		//keep the configured notification time in the preferences before tb_alertas is recreated
		sql = "SELECT horario FROM tb_configuracoes LIMIT 1";
		// Not wrapped in a try: if tb_configuracoes is missing, the exception leaves the method
		// before tb_alertas is touched.
		Cursor c = db.rawQuery(sql, null);
		// With no row in tb_configuracoes, no time is stored in the preferences.
		boolean temLinha = c.moveToFirst();
		
		// Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences settings = context.getSharedPreferences("Config", 0);
		SharedPreferences.Editor editor = settings.edit();
		// horario is read with getInt and stored under the key TimeNotification; with no row, the
		// editor is still committed without changes.
		if (temLinha) editor.putInt("TimeNotification", c.getInt(0));
		// commit writes synchronously, so the value is stored before tb_alertas is dropped; its
		// boolean result is ignored.
		editor.commit();
		c.close();
		
		// Without IF EXISTS, a missing tb_alertas raises here and skips the recreate, the data
		// load and the seguros rename. The old rows are discarded, not copied.
		db.execSQL("DROP TABLE tb_alertas");
		
		// Recreated with four columns; since the drop just ran, IF NOT EXISTS finds nothing in the
		// way.
		db.execSQL("CREATE TABLE IF NOT EXISTS tb_alertas  (" +
				" id_alerta INTEGER PRIMARY KEY AUTOINCREMENT," +  
                " titulo_alerta text," +
                " ds_alerta text," +
                " id_configuracao_fk integer" +
                " );");
		
		// Fills the new, empty table through AlertasDAO on the same db handle.
		AlertasDAO.createPadraoData(db);
    		
		//Seguros
		sql = "ALTER TABLE tb_seguro RENAME TO tb_seguros;";
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO RENOMEAR A TABELA DE SEGUROS!!!");
		}
	}
}
