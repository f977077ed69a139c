/*
 * Defines tb_tipo_comunicacao, the list of communication types whose ids tb_painel_comunicacao
 * stores in id_tipo_comunicacao_fk, and converts between its rows and TipoComunicacao models. The
 * CREATE string and createPadraoData run on a raw SQLiteDatabase at setup. fromObjectToTable and
 * fromCursorToCollection map the three columns in each direction.
 */
package br.com.telnetia.carrorama.inicial.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.inicial.model.TipoComunicacao;

import java.util.ArrayList;
import java.util.List;

public class TipoComunicacaoDao_ extends BasicoDao_ implements MetodosConversaoDelegate<TipoComunicacao>{

	public final static String TABELA_TIPO_COMUNICACAO = "tb_tipo_comunicacao";
	public final static String COLUNA_ID = "id_tipo_comunicacao";
	public final static String COLUNA_NOME_TIPO_COMUNICACAO = "nm_tipo_comunicacao";
	public final static String COLUNA_DESCRICAO_TIPO_COMUNICACAO = "ds_tipo_comunicacao";

	public final static String CREATE_TABELA_TIPO_COMUNICACAO = "CREATE TABLE IF NOT EXISTS " + TABELA_TIPO_COMUNICACAO + " ("
			+ COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUNA_NOME_TIPO_COMUNICACAO + " TEXT DEFAULT '', " + COLUNA_DESCRICAO_TIPO_COMUNICACAO + " TEXT DEFAULT '' " + ");";

	public TipoComunicacaoDao_(Context ctx) {
		super(ctx);
	}
	
	/**
	 * Seeds eight types with fixed ids 1 to 8 and empty descriptions, one execSQL per statement in
	 * array order. If a row with one of these ids already exists, that statement throws an
	 * SQLException and the remaining statements do not run. Ids 3 and 8 are the types used by the
	 * communication-panel seed rows.
	 */
	public static void createPadraoData(SQLiteDatabase db) {
		String[] sql = null;

		sql = new String[] {
				"INSERT INTO "+ TABELA_TIPO_COMUNICACAO +"("+ COLUNA_ID +", "+ COLUNA_NOME_TIPO_COMUNICACAO +", "+ COLUNA_DESCRICAO_TIPO_COMUNICACAO +") VALUES(1, 'Avisos Importantes', '');",
				"INSERT INTO "+ TABELA_TIPO_COMUNICACAO +"("+ COLUNA_ID +", "+ COLUNA_NOME_TIPO_COMUNICACAO +", "+ COLUNA_DESCRICAO_TIPO_COMUNICACAO +") VALUES(2, 'Histórico Versionamento App', '');",
				"INSERT INTO "+ TABELA_TIPO_COMUNICACAO +"("+ COLUNA_ID +", "+ COLUNA_NOME_TIPO_COMUNICACAO +", "+ COLUNA_DESCRICAO_TIPO_COMUNICACAO +") VALUES(3, 'Atualização App', '');",
				"INSERT INTO "+ TABELA_TIPO_COMUNICACAO +"("+ COLUNA_ID +", "+ COLUNA_NOME_TIPO_COMUNICACAO +", "+ COLUNA_DESCRICAO_TIPO_COMUNICACAO +") VALUES(4, 'Notificações e Alertas', '');",
				"INSERT INTO "+ TABELA_TIPO_COMUNICACAO +"("+ COLUNA_ID +", "+ COLUNA_NOME_TIPO_COMUNICACAO +", "+ COLUNA_DESCRICAO_TIPO_COMUNICACAO +") VALUES(5, 'Ajuda e Tutorial', '');",
				"INSERT INTO "+ TABELA_TIPO_COMUNICACAO +"("+ COLUNA_ID +", "+ COLUNA_NOME_TIPO_COMUNICACAO +", "+ COLUNA_DESCRICAO_TIPO_COMUNICACAO +") VALUES(6, 'Dicas e Instruções', '');",
				"INSERT INTO "+ TABELA_TIPO_COMUNICACAO +"("+ COLUNA_ID +", "+ COLUNA_NOME_TIPO_COMUNICACAO +", "+ COLUNA_DESCRICAO_TIPO_COMUNICACAO +") VALUES(7, 'Notícias e Novidades', '');",
				"INSERT INTO "+ TABELA_TIPO_COMUNICACAO +"("+ COLUNA_ID +", "+ COLUNA_NOME_TIPO_COMUNICACAO +", "+ COLUNA_DESCRICAO_TIPO_COMUNICACAO +") VALUES(8, 'Benefícios e Promoções', '');",
				};

		for (String string : sql) {
			db.execSQL(string);
		}
	}
	
    /**
     * Puts all three columns, the id included.
     */
    @Override
    public ContentValues fromObjectToTable(TipoComunicacao tComunicacao) {
        ContentValues values = new ContentValues();

		values.put(COLUNA_ID, tComunicacao.getId_tipo_comunicacao());
		values.put(COLUNA_NOME_TIPO_COMUNICACAO , tComunicacao.getNm_tipo_comunicacao());
		values.put(COLUNA_DESCRICAO_TIPO_COMUNICACAO, tComunicacao.getDs_tipo_comunicacao());

        return values;
    }
	
	/**
	 * Converts each row and closes the cursor in both branches, while a null cursor yields an
	 * empty list. A failed column read falls back to 0 or '' for that field.
	 */
	@Override
	public List<TipoComunicacao> fromCursorToCollection(Cursor argCursor) {
		List<TipoComunicacao> coll = new ArrayList<TipoComunicacao>();

		if (argCursor != null) {
			if (argCursor.getCount() <= 0) {
				argCursor.close();
			} else {
				argCursor.moveToFirst();
				int count =0;
				do {
					// count is reset for each row, and only a failed id read increments it; a row
					// is dropped only when count equals the cursor's column count. Over this
					// three-column table count reaches at most 1, so 1 != 3 and every row is kept.
					count=0;
					TipoComunicacao tmp = new TipoComunicacao();

				try {
					tmp.setId_tipo_comunicacao(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
				} catch (Exception e) {
					tmp.setId_tipo_comunicacao(0);
					count++;
				}

				try {
					tmp.setNm_tipo_comunicacao(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_NOME_TIPO_COMUNICACAO)));
				} catch (Exception e) {
					tmp.setNm_tipo_comunicacao("");
				}

				try {
					tmp.setDs_tipo_comunicacao(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_DESCRICAO_TIPO_COMUNICACAO)));
				} catch (Exception e) {
					tmp.setDs_tipo_comunicacao("");
				}

					if(argCursor.getColumnCount() != count) {
						coll.add(tmp);
					}
				} while (argCursor.moveToNext());
				argCursor.close();
			}
		}
		return coll;
	}

}
