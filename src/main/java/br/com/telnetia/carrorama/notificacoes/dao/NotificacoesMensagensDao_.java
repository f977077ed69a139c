/*
 * Data access for the notification message templates: their table schema, a set of default rows
 * and lookups by id or by notification type. createPadraoData writes straight to a SQLiteDatabase
 * handle, while the lookups go through the content resolver at
 * CarroramaContract.NotificacaoMensagem.CONTENT_URI, bracketed by the inherited open() and
 * close(). Each lookup positions its cursor on the first row and converts it with
 * fromCursorToCollection, which skips rows where every column failed to read.
 */
package br.com.telnetia.carrorama.notificacoes.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.notificacoes.model.NotificacaoMensagem;

import java.util.ArrayList;
import java.util.List;

public class NotificacoesMensagensDao_ extends BasicoDao_ implements MetodosConversaoDelegate<NotificacaoMensagem>{

	
	
	/**
	 * These column names are used both as schema identifiers and as ContentValues keys, so the
	 * template text stored in the table is read back under the same names.
	 */
	public static final String COLUNA_ID = "id_notificacao_mensagem";	
	public static final String COLUNA_TITULO_MENSAGEM = "titulo_mensagem";    
	public static final String COLUNA_DESCRICAO = "ds_mensagem";
	public static final String COLUNA_TITULO_ALERTA = "titulo_alerta";
	public static final String COLUNA_NOTIFICACAO_TIPO = "id_notificacao_tipo_fk";
	
	public static final String TABELA_NOME = "tb_notificacoes_mensagens";
	/**
	 * The text columns default to an empty string and the type column defaults to 0, so the reader
	 * sees "" or 0 rather than null for fields an insert omits.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABELA_NOME + "  (" +
															COLUNA_ID +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
															COLUNA_TITULO_MENSAGEM +" TEXT DEFAULT '', " +
															COLUNA_DESCRICAO +" TEXT DEFAULT '', " +
															COLUNA_TITULO_ALERTA +" TEXT DEFAULT '', " +
															COLUNA_NOTIFICACAO_TIPO + " INTEGER DEFAULT 0"+
															" );";

	
	public NotificacoesMensagensDao_(Context ctx) {
		super(ctx);		
	}
	

	/**
	 * The default templates are inserted with db.insert on the given database rather than through
	 * the content resolver, so this needs an open writable SQLiteDatabase. In an empty table,
	 * AUTOINCREMENT gives the rows ids 1, 2, 3 and so on in the order they appear here. The titles
	 * carry String.format-style %d/%s placeholders, and the descriptions carry ##...## tokens.
	 */
	public static void createPadraoData(SQLiteDatabase db){
		ContentValues values = new ContentValues();	
		values.put(COLUNA_TITULO_MENSAGEM, "Parcela Financiamento");
		values.put(COLUNA_DESCRICAO, "A parcela ##numero## do historico do veiculo ##carro## vence");
		values.put(COLUNA_TITULO_MENSAGEM, "Parcela Financiamento (%d/%d) - %s");
		// The type id is passed as a String; the column's INTEGER affinity makes SQLite store "1"
		// as the integer 1, so the type queries that bind String.valueOf(int) still match.
		values.put(COLUNA_NOTIFICACAO_TIPO, "1");
		db.insert(TABELA_NOME, null, values);
		// clear() empties the reused ContentValues between rows, so no key from one template
		// carries into the next insert.
		values.clear();
		
		values.put(COLUNA_TITULO_MENSAGEM, "Término Financiamento");
		values.put(COLUNA_DESCRICAO, "O pagamento do historico do veiculo ##carro## termina");
		values.put(COLUNA_TITULO_MENSAGEM, "Término Financiamento");
		values.put(COLUNA_NOTIFICACAO_TIPO, "1");
		db.insert(TABELA_NOME, null, values);
		values.clear();
		
		values.put(COLUNA_TITULO_MENSAGEM, "Parcela Seguro");
		values.put(COLUNA_DESCRICAO, "A parcela ##numero## do seguro ##seguro## do veiculo ##carro## vence");
		values.put(COLUNA_TITULO_MENSAGEM, "Parcela Seguro (%d/%d) - %s");
		values.put(COLUNA_NOTIFICACAO_TIPO, "2");
		db.insert(TABELA_NOME, null, values);
		values.clear();
		
		values.put(COLUNA_TITULO_MENSAGEM, "Término Seguro");
		values.put(COLUNA_DESCRICAO, "O término da vigência do seguro ##seguro## do veiculo ##carro## ocorre");
		values.put(COLUNA_TITULO_MENSAGEM, "Término Seguro - %s");
		values.put(COLUNA_NOTIFICACAO_TIPO, "2");
		db.insert(TABELA_NOME, null, values);
		values.clear();
		
		values.put(COLUNA_TITULO_MENSAGEM, "Validade CNH");
		values.put(COLUNA_DESCRICAO, "A data de validade da CNH do condutor ##condutor## vence");
		values.put(COLUNA_TITULO_MENSAGEM, "Validade CNH");
		values.put(COLUNA_NOTIFICACAO_TIPO, "5");
		db.insert(TABELA_NOME, null, values);
		values.clear();
		
		values.put(COLUNA_TITULO_MENSAGEM, "Manutenção - %s");
		values.put(COLUNA_DESCRICAO, "A data de validade da manutenção ##manutencao## do veiculo ##carro## vence");
		values.put(COLUNA_TITULO_MENSAGEM, "Manutenção - %s");
		values.put(COLUNA_NOTIFICACAO_TIPO, "4");
		db.insert(TABELA_NOME, null, values);
		values.clear();
		
        values.put(COLUNA_TITULO_MENSAGEM, "Prazo IPVA");
        values.put(COLUNA_DESCRICAO, "O prazo de pagamento do IPVA do veiculo ##carro## vence");
        values.put(COLUNA_TITULO_MENSAGEM, "Prazo IPVA");
        values.put(COLUNA_NOTIFICACAO_TIPO, "3");
        db.insert(TABELA_NOME, null, values);
        values.clear();

        values.put(COLUNA_TITULO_MENSAGEM, "Parcela IPVA %d (%d/%d)");
        values.put(COLUNA_DESCRICAO, "A parcela ##numero## do IPVA do veiculo ##carro## vence");
        values.put(COLUNA_TITULO_MENSAGEM, "Parcela IPVA %d (%d/%d)");
        values.put(COLUNA_NOTIFICACAO_TIPO, "3");
        db.insert(TABELA_NOME, null, values);
        values.clear();

        values.put(COLUNA_TITULO_MENSAGEM, "Prazo DPVAT");
        values.put(COLUNA_DESCRICAO, "O prazo de pagamento do DPVAT do veiculo ##carro## vence");
        values.put(COLUNA_TITULO_MENSAGEM, "Prazo DPVAT");
        values.put(COLUNA_NOTIFICACAO_TIPO, "3");
        db.insert(TABELA_NOME, null, values);
        values.clear();

        values.put(COLUNA_TITULO_MENSAGEM, "Parcela DPVAT %d (%d/%d)");
        values.put(COLUNA_DESCRICAO, "A parcela ##numero## do DPVAT do veiculo ##carro## vence");
        values.put(COLUNA_TITULO_MENSAGEM, "Parcela DPVAT %d (%d/%d)");
        values.put(COLUNA_NOTIFICACAO_TIPO, "3");
        db.insert(TABELA_NOME, null, values);
        values.clear();

        values.put(COLUNA_TITULO_MENSAGEM, "Prazo Licenciamento %d");
        values.put(COLUNA_DESCRICAO, "O prazo de pagamento do licenciamento do veiculo ##carro## vence");
        values.put(COLUNA_TITULO_MENSAGEM, "Prazo Licenciamento %d");
        values.put(COLUNA_NOTIFICACAO_TIPO, "3");
        db.insert(TABELA_NOME, null, values);
        values.clear();

        values.put(COLUNA_TITULO_MENSAGEM, "Parcela Licenciamento %d (%d/%d)");
        values.put(COLUNA_DESCRICAO, "A parcela ##numero## do licenciamento do veiculo ##carro## vence");
        values.put(COLUNA_TITULO_MENSAGEM, "Parcela Licenciamento %d (%d/%d)");
        values.put(COLUNA_NOTIFICACAO_TIPO, "3");
        db.insert(TABELA_NOME, null, values);
        values.clear();
		
		values.put(COLUNA_TITULO_MENSAGEM, "Multa - %s");
		values.put(COLUNA_DESCRICAO, "O prazo de pagamento da multa ##multa## do veiculo ##carro## vence");
		values.put(COLUNA_TITULO_MENSAGEM, "Multa - %s");
		values.put(COLUNA_NOTIFICACAO_TIPO, "6");
		db.insert(TABELA_NOME, null, values);
		values.clear();
	}
	
	
	@Override
	public ContentValues fromObjectToTable(NotificacaoMensagem des) {
		// The id is included, so an insert with these values writes that explicit key instead of
		// letting AUTOINCREMENT choose one.
		ContentValues values = new ContentValues();
		values.put(COLUNA_ID, des.getId_notificacao_mensagem());
		values.put(COLUNA_DESCRICAO, des.getDs_mensagem());
		values.put(COLUNA_NOTIFICACAO_TIPO, des.getId_notificacao_tipo_fk());
		values.put(COLUNA_TITULO_MENSAGEM, des.getTitulo_mensagem());
		return values;
	}	

	/**
	 * Buscar mensagem de notificacao pelo ID
	 * @return mensagem encontrada ou null
	 */
	public NotificacaoMensagem consultarNotiicacoesMensagensById(long id) throws SQLException {
		open();
		Cursor mCursor = mContentResolver.query(CarroramaContract.NotificacaoMensagem.CONTENT_URI, null, COLUNA_ID+"=?", new String[]{String.valueOf(id)}, null);
		mCursor.moveToFirst();
		close();
		// The count check comes before any conversion, so get(0) runs only when
		// fromCursorToCollection has a row to work with.
		if(mCursor.getCount() == 1){
			return fromCursorToCollection(mCursor).get(0);
		}else{
			return null;
		}
	}
	
	

	
	/**
	 * Busca das mensagens de notificacao de um tipo
	 * @return mensagens do tipo informado
	 */
	public List<NotificacaoMensagem> selectByNotificacaoTipoId(int id_notificacao_tipo_fk) {
		// All templates whose type column equals the given id are returned, in provider order; an
		// unknown type gives an empty list.
		open();
		Cursor mCursor = mContentResolver.query(CarroramaContract.NotificacaoMensagem.CONTENT_URI, null, COLUNA_NOTIFICACAO_TIPO+"=?", new String[]{String.valueOf(id_notificacao_tipo_fk)}, null);
		mCursor.moveToFirst();
		close();
		return fromCursorToCollection(mCursor);
	}
	
		
	@Override
	public List<NotificacaoMensagem> fromCursorToCollection(Cursor argCursor) {
		List<NotificacaoMensagem> coll = new ArrayList<NotificacaoMensagem>();
		if (argCursor != null && argCursor.getCount() > 0) {
			int count=0;
			do {
				NotificacaoMensagem tmp = new NotificacaoMensagem();					
					try{
						tmp.setId_notificacao_mensagem(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
					}catch(Exception e){
						tmp.setId_notificacao_mensagem(0);
						count++;
					}
					try{
						tmp.setTitulo_mensagem(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_TITULO_MENSAGEM)));
					}catch(Exception e){
						tmp.setTitulo_mensagem("");
						count++;
					}
					try{
						tmp.setDs_mensagem(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_DESCRICAO)));
					}catch(Exception e){
						tmp.setDs_mensagem("");
						count++;
					}
					try{
						tmp.setTitulo_alerta(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_TITULO_ALERTA)));
					}catch(Exception e){
						tmp.setTitulo_alerta("");
						count++;
					}
					try{
						tmp.setId_notificacao_tipo_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_NOTIFICACAO_TIPO)));
					}catch(Exception e){
						tmp.setId_notificacao_tipo_fk(0);
						count++;
					}									
					
					// A row is kept unless the number of failed reads equals the cursor's column
					// count; for example, with a five-column cursor, a row is dropped only if all
					// five reads fail, and one successful read keeps it.
					if(argCursor.getColumnCount() != count){//isto evita elementos vazios
						coll.add(tmp);
					}
					// The failure counter is reset for each row, so failures never add up across
					// rows.
					count = 0;
			} while (argCursor.moveToNext());
			// The cursor is closed only when it had rows, after the loop has read them all.
			argCursor.close();
		}
		return coll;
	}
}
