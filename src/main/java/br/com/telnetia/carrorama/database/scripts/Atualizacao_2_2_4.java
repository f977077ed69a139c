/*
 * Applies one set of schema and data changes to the SQLiteDatabase passed in, run through
 * executarScript, which calls four steps in a fixed sequence. Two steps drop and recreate a table
 * and then refill it through a static seeding method on a DAO class: tb_estados_federacao, which
 * gains the digitos_placa column, and tb_calendario_licenciamento. The other two steps add and
 * rename rows in tb_empresas and add model rows to tb_modelos. No step catches exceptions, so a
 * failing statement stops the remaining steps and reaches the caller.
 */
package br.com.telnetia.carrorama.database.scripts;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.telnetia.carrorama.outros.estadosMunicipios.dao.EstadosFederacaoDao_;
import br.com.telnetia.carrorama.veiculo.dao.CalendarioLicenciamentoDao_;

/**
 * Atualização do banco de dados para o App 2.2.4
 *
 *
 */
public class Atualizacao_2_2_4 {
	
	/**
	 * Log tag, equal to the class's simple name.
	 */
	private static final String TAG = Atualizacao_2_2_4.class.getSimpleName();
	
	/**
	 * The state table is rebuilt before the calendar table; if any step throws, the steps after it
	 * do not run.
	 */
	public static void executarScript(SQLiteDatabase db) {
		
		// Atualizar estados
		atualizarEstadoFederacao(db);
		
		// Atualizar calendario de licenciamento
		atualizaCalendarioLicenciamento(db);
		
		// Adiciona carro no modelo
		atualizaMarcasEModelos(db);
		
		// Marcas de seguro
		atualizarSeguro(db);
	}
	
	/**
	 * Atualiza os números de caracteres da placa oficial
	 */
	private static void atualizarEstadoFederacao(SQLiteDatabase db ) {
		
		// Excluir tabela
		db.execSQL("DROP TABLE tb_estados_federacao");
		
		// Reestruturar
		Log.i(TAG, "Criando tabela tb_estados_federacao");
		// The table was dropped just above, so this always creates it with the new digitos_placa
		// column; any seeded row that omits that column gets 0.
		db.execSQL("CREATE TABLE IF NOT EXISTS tb_estados_federacao ("
				+ "id_estado INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "sigla TEXT, "
				+ "nome TEXT, "
				+ "regiao TEXT, "
				+ "capital TEXT, "
				+ "digitos_placa INTEGER DEFAULT 0 "
				+ ");");
		
		// Re-popular
		EstadosFederacaoDao_.createStartData(db);
	}
	
	/**
	 * Atualiza tabela de seguros
	 */
	private static void atualizarSeguro(SQLiteDatabase db) {
		
		// Novas
		db.execSQL("INSERT INTO tb_empresas (id_categoria_empresa_fk, nm_empresa, observacoes, dt_criacao, dt_atualizacao) VALUES (2, 'Azul Seguros', '', '2015-01-28', '2015-01-28');");
		// These inserts have no existence check, unlike the model inserts below, so each run of
		// this step adds another row for each company.
		db.execSQL("INSERT INTO tb_empresas (id_categoria_empresa_fk, nm_empresa, observacoes, dt_criacao, dt_atualizacao) VALUES (2, 'Itaú Seguros', '', '2015-02-10', '2015-02-10');");
		db.execSQL("INSERT INTO tb_empresas (id_categoria_empresa_fk, nm_empresa, observacoes, dt_criacao, dt_atualizacao) VALUES (2, 'BB Seguros', '', '2015-02-10', '2015-02-10');");
		
		// atualiza
		db.execSQL("UPDATE tb_empresas SET nm_empresa = 'Mapfre Seguros' WHERE nm_empresa = 'Mapfre - Banco do Brasil';");
	}
	
	/**
	 * Atualiza marcas e modelos
	 * @param db
	 */
	private static void atualizaMarcasEModelos(SQLiteDatabase db) {
		
		// Up!
		db.execSQL("UPDATE tb_modelos SET modelo = 'Up!' WHERE id_modelo = 1352;");
		
		// Looks up the fixed primary key first, so the insert runs only when the row is missing
		// and a repeated run does not hit a key conflict.
		String sql = "SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1392";
		Cursor c = db.rawQuery(sql,null);
		c.moveToFirst();
		// getCount is 0 or 1 here because the query matches on the primary key.
		if (c.getCount() == 0){
			db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk) VALUES (1392,'Cross Up!',80,1);");
		}
		
		// Same check-then-insert pattern, reusing sql and c for id 1393.
		sql = "SELECT id_modelo FROM tb_modelos WHERE id_modelo = 1393";
		c = db.rawQuery(sql,null);
		c.moveToFirst();
		if (c.getCount() == 0){
			db.execSQL("INSERT INTO tb_modelos (id_modelo,modelo,id_marca_fk,id_especie_fk) VALUES (1393,'Brasília',80,1);");
		}
	}
	
	/**
	 * Recria a tabela do calendário de licenciamento
	 */
	private static void atualizaCalendarioLicenciamento(SQLiteDatabase db ) {
		
		// Excluir tabela
		db.execSQL("DROP TABLE tb_calendario_licenciamento");
		
		// Reestruturar
		Log.i(TAG, "Criando tabela tb_calendario_licenciamento");
		// Every numeric column defaults to 0, and the rows are then supplied by createPadraoData.
		db.execSQL("CREATE TABLE IF NOT EXISTS tb_calendario_licenciamento ("
				+ "id_calendario_licenciamento INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "final_placa INTEGER DEFAULT 0, "
				+ "id_estado_fk INTEGER DEFAULT 0, "
				+ "mes_referencia INTEGER DEFAULT 0, "
				+ "dia_referencia INTEGER DEFAULT 0, "
				+ "ano_referencia INTEGER DEFAULT 0 "
				+ ");");
		
		// Re-popular
		CalendarioLicenciamentoDao_.createPadraoData(db);
	}
}
