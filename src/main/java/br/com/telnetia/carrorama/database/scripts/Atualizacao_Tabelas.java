package br.com.telnetia.carrorama.database.scripts;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.telnetia.carrorama.notificacoes.dao.NotificacoesMensagensDao_;

/**
 * One-off migration that moves data from old tables into renamed or reshaped tables, drops the old
 * tables, and moves the notification time from tb_configuracoes into SharedPreferences.
 */
public class Atualizacao_Tabelas {

	private static final String TAG = Atualizacao_Tabelas.class.getSimpleName();
	
	/**
	 * Runs every step in the order shown. Most steps catch their own SQLException and only log it,
	 * so a failed step does not stop later ones. A failed copy skips the drop of the old table.
	 * The steps near the end that have no try/catch (DROP tb_alertas, CREATE
	 * tb_notificacoes_mensagens) throw out of this method and skip everything after them. context is used only to reach SharedPreferences.
	 */
	public static void executarScript(SQLiteDatabase db, Context context) {
		String sql = "";
		boolean copiado;
		// ----------------------------------------------------------------------
		// ATUALIZANDO A TABELA DE MODELOS
		// ----------------------------------------------------------------------
		// 1. PRIMEIRO CRIO A NOVA TABELA NO BANCO DE DADOS
		sql = "CREATE TABLE IF NOT EXISTS tb_modelos ("
				+ " id_modelo INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " modelo TEXT," + " id_marca_fk INTEGER,"
				+ " id_especie_fk INTEGER);";
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO CRIAR A NOVA TABELA DE MODELOS!!!");
		}

		// 2. TRANSFERO TODOS OS DADOS DA TABELA VELHA
		sql = "INSERT INTO tb_modelos(id_modelo, modelo, id_marca_fk, id_especie_fk)"
				+ " SELECT tb_modelo.id, tb_modelo.modelo, tb_modelo.idMarca, tb_modelo.idEspecie"
				+ " FROM tb_modelo;";
		copiado = false;
		try {
			// Ids are copied explicitly, so existing rows keep their primary keys and the *_fk
			// values in other tables still match them. With AUTOINCREMENT, SQLite raises the
			// table's sequence to the largest copied id, so new rows get ids after it.
			db.execSQL(sql);
			copiado = true;
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO TRANSFERIR DADOS PARA A NOVA TABELA DE MODELOS!!!");
		}

		// 3. DELETO A TABELA ANTIGA
		sql = "DROP TABLE tb_modelo;";
		try {
			// The new table has a different name (tb_modelos, not tb_modelo), so no rename step
			// follows. The drop has to come after the copy above.
			if (copiado) db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO DELETAR A ANTIGA TABELA DE MODELOS!!!");
		}

		// ----------------------------------------------------------------------
		// ATUALIZANDO A TABELA DE MARCAS
		// ----------------------------------------------------------------------
		// 1. PRIMEIRO CRIO A NOVA TABELA NO BANCO DE DADOS
		sql = "CREATE TABLE IF NOT EXISTS tb_marcas ("
				+ " id_marca INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " marca TEXT," + " id_especie_fk INTEGER);";
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO CRIAR A NOVA TABELA DE MARCAS!!!");
		}

		// 2. TRANSFERO TODOS OS DADOS DA TABELA VELHA
		sql = "INSERT INTO tb_marcas(id_marca, marca, id_especie_fk)"
				+ " SELECT tb_marca.id, tb_marca.marca, tb_marca.idEspecie"
				+ " FROM tb_marca;";
		copiado = false;
		try {
			db.execSQL(sql);
			copiado = true;
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO TRANSFERIR DADOS PARA A NOVA TABELA DE MARCAS!!!");
		}

		// 3. DELETO A TABELA ANTIGA
		sql = "DROP TABLE tb_marca;";
		try {
			// As with modelos, tb_marcas already has its final name, so dropping tb_marca ends
			// this section.
			if (copiado) db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO DELETAR A ANTIGA TABELA DE MARCA!!!");
		}

		// ----------------------------------------------------------------------
		// ATUALIZANDO A TABELA DE COMBUSTIVEIS
		// ----------------------------------------------------------------------
		// 1. PRIMEIRO CRIO A NOVA TABELA NO BANCO DE DADOS
		sql = "CREATE TABLE IF NOT EXISTS tb_combustiveis2"
				+ " (id_combustivel INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " tp_combustivel TEXT);";
		// The final name tb_combustiveis is still held by the old table. The new table is built
		// under a temporary name and renamed only after the old one is dropped.
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO CRIAR A NOVA TABELA DE COMBUSTIVEIS!!!");
		}

		// 2. TRANSFERO TODOS OS DADOS DA TABELA VELHA PARA A NOVA
		sql = "INSERT INTO tb_combustiveis2(id_combustivel, tp_combustivel)"
				+ " SELECT tb_combustiveis.id, tb_combustiveis.combustivel"
				+ " FROM tb_combustiveis;";
		copiado = false;
		try {
			// Column names change during the copy: id becomes id_combustivel and combustivel
			// becomes tp_combustivel.
			db.execSQL(sql);
			copiado = true;
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO TRANSFERIR DADOS PARA A NOVA TABELA DE COMBUSTIVEIS!!!");
		}

		// 3. DELETO A TABELA ANTIGA
		sql = "DROP TABLE tb_combustiveis;";
		try {
			if (copiado) db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO DELETAR A ANTIGA TABELA DE COMBUSTIVEIS!!!");
		}

		// 4. RENOMEIO A TABELA DE COMBUSTIVEIS2 PARA COMBUSTIVEIS
		sql = "ALTER TABLE tb_combustiveis2 RENAME TO tb_combustiveis;";
		try {
			// The rename only works once the DROP above has freed the name. If that drop failed,
			// this step fails too and tb_combustiveis2 stays in place.
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO RENOMEAR A NOVA TABELA DE COMBUSTIVEIS!!!");
		}

		// ----------------------------------------------------------------------
		// ATUALIZANDO A TABELA DE DESPESAS
		// ----------------------------------------------------------------------
		// 1. PRIMEIRO CRIO A NOVA TABELA NO BANCO DE DADOS
		sql = "CREATE TABLE IF NOT EXISTS tb_despesas2 "
				+ "(id_despesa INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " local_despesa TEXT," 
				+ " vl_despesa DOUBLE PRECISION,"
				+ " dt_despesa TEXT,"
				+ " nm_despesa TEXT," 
				+ " id_veiculo_fk INTEGER,"
				+ " id_item_fk INTEGER);";
		// Same create, copy, drop, rename sequence as combustiveis, using a temporary name so the
		// new table does not collide with tb_despesas.
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO CRIAR A NOVA TABELA DE DESPESAS!!!");
		}

		// 2. TRANSFERO TODOS OS DADOS DA TABELA VELHA PARA A NOVA
		sql = "INSERT INTO tb_despesas2"
				+ " (id_despesa, local_despesa, vl_despesa, dt_despesa, nm_despesa, id_veiculo_fk, id_item_fk)"
				+ " SELECT tb_despesas.id_despesa, tb_despesas.local_despesa, tb_despesas.vl_despesa, tb_despesas.dt_despesa, tb_despesas.nm_despesa,"
				+ " tb_despesas.id_veiculo_fk, tb_despesas.id_item_fk FROM tb_despesas;";
		copiado = false;
		try {
			db.execSQL(sql);
			copiado = true;
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO TRANSFERIR DADOS PARA A NOVA TABELA DE DESPESAS!!!");
		}

		// 3. DELETO A TABELA ANTIGA
		sql = "DROP TABLE tb_despesas;";
		try {
			if (copiado) db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO DELETAR A ANTIGA TABELA DE DESPESAS!!!");
		}

		// 4. RENOMEIO A TABELA DE DESPESAS2 PARA DESPESAS
		sql = "ALTER TABLE tb_despesas2 RENAME TO tb_despesas;";
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO RENOMEAR A NOVA TABELA DE DESPESAS!!!");
		}

		// ----------------------------------------------------------------------
		// ATUALIZANDO A TABELA DE SEGUROS
		// ----------------------------------------------------------------------
		// 1. PRIMEIRO CRIO A NOVA TABELA NO BANCO DE DADOS
		sql = "CREATE TABLE IF NOT EXISTS tb_seguro2" 
				+ " (id_seguro INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " nm_seguradora TEXT," 
				+ " num_apolice TEXT,"
				+ " vl_total DOUBLE PRECISION," 
				+ " qt_parcelas INTEGER,"
				+ " qt_parcelas_pagas INTEGER," 
				+ " vl_pago_total DOUBLE PRECISION,"
				+ "dt_validade TEXT,"
				+ " ativo BOOLEAN,"
				+ " id_veiculo_fk INTEGER,"
				+ " dt_inicio TEXT,"
				+ " vl_parcela DOUBLE PRECISION);";
		try {
			// The temporary name tb_seguro2 avoids clashing with the existing tb_seguro until it
			// is dropped.
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO CRIAR A NOVA TABELA DE SEGUROS!!!");
		}

		// 2. TRANSFERO TODOS OS DADOS DA TABELA VELHA PARA A NOVA
		sql = "INSERT INTO tb_seguro2 (id_seguro, nm_seguradora, num_apolice, vl_total, qt_parcelas, qt_parcelas_pagas, vl_pago_total, dt_validade,"
				+ "ativo, id_veiculo_fk, dt_inicio, vl_parcela) SELECT tb_seguro.id_seguro, tb_seguro.nm_seguradora, tb_seguro.num_apolice,"
				+ " tb_seguro.vl_total, tb_seguro.qt_parcelas, tb_seguro.qt_parcelas_pagas, tb_seguro.vl_pago_total,"
				+ " tb_seguro.dt_validade, tb_seguro.ativo, tb_seguro.id_veiculo_fk, tb_seguro.dt_inicio, tb_seguro.vl_parcela FROM tb_seguro";
		copiado = false;
		try {
			db.execSQL(sql);
			copiado = true;
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO TRANSFERIR DADOS PARA A NOVA TABELA DE SEGUROS!!!");
		}

		// 3. DELETO A TABELA ANTIGA
		sql = "DROP TABLE tb_seguro;";
		try {
			if (copiado) db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO DELETAR A ANTIGA TABELA DE SEGUROS!!!");
		}

		// 4. RENOMEIO A TABELA DE SEGURO2 PARA SEGURO
		sql = "ALTER TABLE tb_seguro2 RENAME TO tb_seguro;";
		try {
			// After this step the table is named tb_seguro again. The last step of this method
			// renames it to tb_seguros, so that step depends on this one succeeding.
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO RENOMEAR A NOVA TABELA DE SEGURO!!!");
		}

		// ----------------------------------------------------------------------
		// ATUALIZANDO A TABELA DE IMPOSTOS
		// ----------------------------------------------------------------------
		// 1. PRIMEIRO CRIO A NOVA TABELA NO BANCO DE DADOS
		sql = "CREATE TABLE IF NOT EXISTS tb_impostos2"
				+ " (id_imposto INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " id_tipo_imposto_fk INTEGER,"
				+ " qt_parcelas INTEGER," 
				+ " ano_referencia INTEGER,"
				+ " vl_imposto DOUBLE PRECISION," 
				+ " dt_inicio TEXT,"
				+ " id_veiculo_fk INTEGER,"
				+ " qt_parcelas_pagas INTEGER," 
				+ " vl_total_pago DOUBLE PRECISION,"
				+ " vl_parcela DOUBLE PRECISION," 
				+ " ativo BOOLEAN);";
		try {
			// Same temporary-name pattern. The copy below keeps every listed column under its
			// existing name.
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO CRIAR A NOVA TABELA DE IMPOSTOS!!!");
		}

		// 2. TRANSFERO TODOS OS DADOS DA TABELA VELHA PARA A NOVA
		sql = "INSERT INTO tb_impostos2"
				+ " (id_imposto, id_tipo_imposto_fk, qt_parcelas, ano_referencia, vl_imposto,"
				+ " dt_inicio, id_veiculo_fk, qt_parcelas_pagas, vl_total_pago, vl_parcela, ativo)"
				+ " SELECT tb_impostos.id_imposto, tb_impostos.id_tipo_imposto_fk,"
				+ " tb_impostos.qt_parcelas, tb_impostos.ano_referencia, tb_impostos.vl_imposto, tb_impostos.dt_inicio,"
				+ " tb_impostos.id_veiculo_fk, tb_impostos.qt_parcelas_pagas, tb_impostos.vl_total_pago, tb_impostos.vl_parcela, tb_impostos.ativo"
				+ " FROM tb_impostos";
		copiado = false;
		try {
			db.execSQL(sql);
			copiado = true;
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO TRANSFERIR DADOS PARA A NOVA TABELA DE IMPOSTOS!!!");
		}

		// 3. DELETO A TABELA ANTIGA
		sql = "DROP TABLE tb_impostos;";
		try {
			if (copiado) db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO DELETAR A ANTIGA TABELA DE IMPOSTOS!!!");
		}

		// 4. RENOMEIO A TABELA DE IMPOSTOS2 PARA IMPOSTOS
		sql = "ALTER TABLE tb_impostos2 RENAME TO tb_impostos;";
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO RENOMEAR A NOVA TABELA DE IMPOSTOS!!!");
		}

		// ----------------------------------------------------------------------
		// ATUALIZANDO A TABELA DE FINANCIAMENTO
		// ----------------------------------------------------------------------
		// 1. PRIMEIRO CRIO A NOVA TABELA NO BANCO DE DADOS
		sql = "CREATE TABLE IF NOT EXISTS tb_financiamento2" + "(id_financiamento INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " nm_financeira TEXT," 
				+ " qt_parcelas INTEGER," 
				+ " qt_parcelas_pagas INTEGER,"
				+ " vl_parcela DOUBLE PRECISION," 
				+ " vl_pago_total DOUBLE PRECISION,"
				+ " tx_juros DOUBLE PRECISION,"
				+ " vl_total_vista DOUBLE PRECISION," 
				+ " id_veiculo_fk INTEGER,"
				+ " ativo BOOLEAN," 
				+ " dt_inicio TEXT);";
		try {
			// Same temporary-name pattern; the copy below keeps every listed column under its
			// existing name.
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO CRIAR A NOVA TABELA DE FINANCIAMENTO!!!");
		}

		// 2. TRANSFERO TODOS OS DADOS DA TABELA VELHA PARA A NOVA
		sql = "INSERT INTO tb_financiamento2"
				+ "(id_financiamento, nm_financeira, qt_parcelas, qt_parcelas_pagas, vl_parcela,"
				+ " vl_pago_total, tx_juros, vl_total_vista, id_veiculo_fk, ativo,dt_inicio)"
				+ " SELECT tb_financiamento.id_financiamento, tb_financiamento.nm_financeira,"
				+ " tb_financiamento.qt_parcelas, tb_financiamento.qt_parcelas_pagas,"
				+ " tb_financiamento.vl_parcela,tb_financiamento.vl_pago_total, tb_financiamento.tx_juros, tb_financiamento.vl_total_vista,"
				+ "tb_financiamento.id_veiculo_fk,tb_financiamento.ativo, tb_financiamento.dt_inicio" + " FROM tb_financiamento";
		copiado = false;
		try {
			db.execSQL(sql);
			copiado = true;
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO TRANSFERIR DADOS PARA A NOVA TABELA DE FINANCIAMENTO!!!");
		}

		// 3. DELETO A TABELA ANTIGA
		sql = "DROP TABLE tb_financiamento;";
		try {
			if (copiado) db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO DELETAR A ANTIGA TABELA DE FINANCIAMENTO!!!");
		}

		// 4. RENOMEIO A TABELA DE FINANCIAMENTO2 PARA FINANCIAMENTO
		sql = "ALTER TABLE tb_financiamento2 RENAME TO tb_financiamento;";
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO RENOMEAR A NOVA TABELA DE FINANCIAMENTO!!!");
		}

		// ----------------------------------------------------------------------
		// ATUALIZANDO A TABELA DE ABASTECIMENTO
		// ----------------------------------------------------------------------
		// 1. PRIMEIRO CRIO A NOVA TABELA NO BANCO DE DADOS
		sql = "CREATE TABLE IF NOT EXISTS tb_abastecimentos" + //COM MUDANCA DE NOME
				" (id_abastecimento INTEGER PRIMARY KEY AUTOINCREMENT," + //MUDANCA DE NOME
				" id_combustivel_fk INTEGER DEFAULT 0," + //MUDANCA PARA COLOCAR DEFAULT
				" id_posto_fk INTEGER DEFAULT 0," + //MUDANCA PARA COLOCAR DEFAULT
				" id_veiculo_fk INTEGER DEFAULT 0," + //MUDANCA PARA COLOCAR DEFAULT
				" vl_total DOUBLE PRECISION DEFAULT 0," + //MUDANCA PARA COLOCAR DEFAULT
				" vl_litro DOUBLE PRECISION DEFAULT 0," + //MUDANCA PARA COLOCAR DEFAULT
				" hodometro INTEGER DEFAULT 0," + //MUDANCA PARA COLOCAR DEFAULT
				" dt_abastecimento TEXT DEFAULT ''," + //MUDANCA PARA COLOCAR DEFAULT
				" qt_litros DOUBLE PRECISION DEFAULT 0," + //MUDANCA PARA COLOCAR DEFAULT
				" ultimo_registrado BOOLEAN DEFAULT 0," + //MUDANCA PARA COLOCAR DEFAULT
				" latitude DOUBLE PRECISION DEFAULT 0," +
				" longitude DOUBLE PRECISION DEFAULT 0," +
				" observacao TEXT DEFAULT ''," +
				" tanque_cheio BOOLEAN DEFAULT 0," + //MUDANCA PARA COLOCAR DEFAULT
				" id_forma_pagamento_fk INTEGER DEFAULT 1," +
				" id_abastecimento_externo_fk INTEGER DEFAULT 0);";
				
		try {
			// The DEFAULTs mean rows inserted without these columns get 0 or '' instead of NULL.
			// id_forma_pagamento_fk defaults to 1, not 0.
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO CRIAR A NOVA TABELA DE ABASTECIMENTO!!!");
		}

		// 2. TRANSFERO TODOS OS DADOS DA TABELA VELHA PARA A NOVA
		sql = "INSERT INTO tb_abastecimentos(id_abastecimento, id_combustivel_fk, id_posto_fk, id_veiculo_fk, vl_total, "
				+ "vl_litro, hodometro, dt_abastecimento, qt_litros, ultimo_registrado, tanque_cheio)"
				+ " SELECT tb_abastecimento.id, tb_abastecimento.id_combustivel_fk, tb_abastecimento.id_posto_fk,"
				+ " tb_abastecimento.id_veiculo_fk, tb_abastecimento.vl_total, tb_abastecimento.vl_litro,"
				+ " tb_abastecimento.hodometro, tb_abastecimento.dt_abastecimento, tb_abastecimento.qt_litros,"
				+ " tb_abastecimento.ultimo_registrado, tb_abastecimento.tanque_cheio"
				+ " FROM tb_abastecimento;";
		copiado = false;
		try {
			// Columns missing from this list take their DEFAULTs in every copied row: latitude 0,
			// longitude 0, observacao '', id_forma_pagamento_fk 1, id_abastecimento_externo_fk 0.
			// The old id column becomes id_abastecimento.
			db.execSQL(sql);
			copiado = true;
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO TRANSFERIR DADOS PARA A NOVA TABELA DE ABASTECIMENTO!!!");
		}

		// 3. DELETO A TABELA ANTIGA
		sql = "DROP TABLE tb_abastecimento;";
		try {
			// No rename follows, because the new table is named tb_abastecimentos and does not
			// clash with the old name.
			if (copiado) db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO DELETAR A ANTIGA TABELA DE ABASTECIMENTO!!!");
		}

		// ----------------------------------------------------------------------
		// ATUALIZANDO A TABELA DE ACESSORIOS
		// ----------------------------------------------------------------------
		// 1. PRIMEIRO CRIO A NOVA TABELA NO BANCO DE DADOS
		sql = "CREATE TABLE IF NOT EXISTS tb_acessorios2"
				+ " ( id_acessorio INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " id_acessorio_item_fk INTEGER DEFAULT 0,"
				+ " id_veiculo_fk INTEGER DEFAULT 0);";
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO CRIAR A NOVA TABELA DE MODELOS!!!");
		}

		// 2. TRANSFERO TODOS OS DADOS DA TABELA VELHA
		sql = "INSERT INTO tb_acessorios2(id_acessorio, id_acessorio_item_fk, id_veiculo_fk)"
				+ " SELECT tb_acessorios.id, tb_acessorios.id_acessorio_item_fk, tb_acessorios.id_veiculo_fk"
				+ " FROM tb_acessorios;";
		copiado = false;
		try {
			db.execSQL(sql);
			copiado = true;
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO TRANSFERIR DADOS PARA A NOVA TABELA DE MODELOS!!!");
		}

		// 3. DELETO A TABELA ANTIGA
		sql = "DROP TABLE tb_acessorios;";
		try {
			if (copiado) db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO DELETAR A ANTIGA TABELA DE MODELOS!!!");
		}

		// 4. RENOMEIO A TABELA DE ACESSORIOS2 PARA ACESSORIOS
		sql = "ALTER TABLE tb_acessorios2 RENAME TO tb_acessorios;";
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO RENOMEAR A TABELA DE ALERTAS PROG!!!");
		}

		// ----------------------------------------------------------------------
		// ATUALIZANDO A TABELA DE ESPECIES
		// ----------------------------------------------------------------------

		// 1. PRIMEIRO CRIO A NOVA TABELA DE ESPECIES NO BANCO DE DADOS
		sql = "CREATE TABLE IF NOT EXISTS tb_especies ("
				+ " id_especie INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " tp_especie TEXT DEFAULT ''" 
				+ " );";
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO CRIAR A NOVA TABELA DE ESPECIES!!!");
		}

		// 2. TRANSFERO TODOS OS DADOS DA TABELA VELHA
		sql = "INSERT INTO tb_especies(id_especie, tp_especie)"
				+ " SELECT tb_especies.id, tb_especies.tp_especie"
				+ " FROM tb_especies;";
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO TRANSFERIR DADOS PARA A NOVA TABELA DE ESPECIES!!!");
		}

		// 3. DELETO A TABELA ANTIGA
		sql = "DROP TABLE tb_especies;";
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO DELETAR A ANTIGA TABELA DE ESPECIES!!!");
		}

		// ----------------------------------------------------------------------
		// ATUALIZANDO A TABELA DE NOTIFICACOES
		// ----------------------------------------------------------------------
		// RENOMEANDO A TABELA DE ALERTAS_PROG para tb_notificacoes
		sql = "ALTER TABLE tb_alertas_prog RENAME TO tb_notificacoes;";
		try {
			// The table is renamed in place rather than copied, so its existing rows and columns
			// carry over unchanged under the new name.
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO RENOMEAR A TABELA DE ALERTAS PROG!!!");
		}

		// ---------------------------------------------------------------------
		// COLOCANDO O HORARIO DE NOTIFICACAO PARA o valor anterior da nova config
		// ---------------------------------------------------------------------
		sql = "SELECT horario FROM tb_configuracoes LIMIT 1";
		// Reads horario from the first row of tb_configuracoes, using only column 0.
		Cursor c = db.rawQuery(sql, null);
		boolean temLinha = c.moveToFirst();
		
		SharedPreferences settings = context.getSharedPreferences("Config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Stored in the "Config" preferences under "TimeNotification". Whatever reads the
		// notification time from there gets this value.
		if (temLinha) editor.putInt("TimeNotification", c.getInt(0));
		// commit() writes synchronously, so the value is saved before the cursor is closed and the
		// script continues.
		editor.commit();
		
		c.close();

		// ----------------------------------------------------------------------
		// ATUALIZANDO A TABELA DE MENSAGENS DE NOTIFICACOES
		// ----------------------------------------------------------------------
		// 1. DROPO A TABELA DE ALERTAS ANTIGA
		sql = "DROP TABLE tb_alertas";
		// This step has no try/catch. An SQLException here leaves the method, so the table
		// creation, the default messages and the tb_seguros rename below do not run.
		db.execSQL(sql);

		// 2. CRIANDO A NOVA TABELA DE NOTIFICACOES MENSAGENS
		sql = "CREATE TABLE IF NOT EXISTS tb_notificacoes_mensagens " +
			  " (id_notificacao_mensagem INTEGER PRIMARY KEY AUTOINCREMENT," +
			  " titulo_mensagem TEXT DEFAULT ''," +
			  " ds_mensagem TEXT DEFAULT ''," +
			  " titulo_alerta TEXT DEFAULT ''," +
			  " id_notificacao_tipo_fk INTEGER DEFAULT 0 " + ");";
		// This table must exist before createPadraoData runs against it on the next line.
		db.execSQL(sql);

		// 3. CRIO A LISTA PADRAO DE MENSAGENS (NotificacoesMensagensDao_)
		NotificacoesMensagensDao_.createPadraoData(db);
		
		// ----------------------------------------------------------------------
		// ALTERANDO O NOME DA TABELA DE SEGUROS ANTIGA
		// ----------------------------------------------------------------------
		sql = "ALTER TABLE tb_seguro RENAME TO tb_seguros;";
		try {
			// Runs last, after tb_seguro2 has been renamed to tb_seguro above. It gives that
			// migrated table its final name, tb_seguros.
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			Log.i(TAG, "ERRO AO RENOMEAR A TABELA DE SEGUROS!!!");
		}
	}

}
