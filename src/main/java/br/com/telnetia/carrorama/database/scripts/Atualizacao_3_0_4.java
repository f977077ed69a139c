package br.com.telnetia.carrorama.database.scripts;

import android.database.sqlite.SQLiteDatabase;

/**
 * 
 * Atualização do banco de dados para o App 3.0.4
 *
 */
public class Atualizacao_3_0_4 {
	
	private static final String TAG = Atualizacao_3_0_4.class.getSimpleName();
	
	public static void executarScript(SQLiteDatabase db) {
		
		// Atualizar tabela
		atualizacaoTabelas(db);
	}
	
	/**
	 * Atualiza tabelas do banco de dados.
	 *
	 * @param db
	 */
	private static void atualizacaoTabelas(SQLiteDatabase db) {
		
		// Lista de adequações do modelo
		String[] sql = {
				"DELETE FROM tb_despesas_itens WHERE id_item_despesa >= 5;"
		};
		
		// Executar atualizações
		for (String comando : sql) {
			// Deletes every expense item with id 5 or higher, so only ids below 5 remain.
			db.execSQL(comando);
		}
	}
}
