/*
 * Data access for the per-user notification configuration table: the schema string, a seeding
 * routine that writes default rows straight into an SQLiteDatabase, and content-resolver
 * operations to insert, update, delete and query rows. fromObjectToTable turns a
 * ConfiguracaoNotificacao into ContentValues for insert and atualizarDados, and
 * fromCursorToCollection turns cursor rows back into objects. Rows are matched for update by the
 * pair of notification type and external user id rather than by primary key. The query methods put
 * their cursor on the first row before handing it to fromCursorToCollection, which depends on
 * that.
 */
package br.com.telnetia.carrorama.notificacoes.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.notificacoes.model.ConfiguracaoNotificacao;
import br.com.telnetia.g2framework.ArrayTools;

import java.util.ArrayList;
import java.util.List;

public class ConfiguracoesNotificacoesDao_ extends BasicoDao_ implements MetodosConversaoDelegate<ConfiguracaoNotificacao>  {

	public static final String COLUNA_ID = "id_configuracao_notificacao";
	public static final String COLUNA_DIAS_ANTECEDENCIA_ID = "id_dias_antecedencia_fk";
	public static final String COLUNA_NOTIFICACAO_TIPO_ID = "id_notificacao_tipo_fk";
	public static final String COLUNA_STATUS_NOTIFICACAO = "status_notificacao";
    public static final String COLUNA_USUARIO_EXTERNO_ID = "id_usuario_externo_fk";

	public static final String TABELA_NOME = "tb_configuracoes_notificacoes";
	/**
	 * IF NOT EXISTS lets the statement run on a database that already has the table. Status is
	 * declared BOOLEAN, but SQLite stores it as an integer, which is why it is read back with
	 * getInt.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABELA_NOME + "  ("
            + COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUNA_DIAS_ANTECEDENCIA_ID + " INTEGER DEFAULT 0, "
			+ COLUNA_NOTIFICACAO_TIPO_ID + " INTEGER DEFAULT 0, "
			+ COLUNA_STATUS_NOTIFICACAO + " BOOLEAN DEFAULT 0, "

			+ COLUNA_USUARIO_EXTERNO_ID + " INTEGER DEFAULT 0 "
			+ ");";

	public ConfiguracoesNotificacoesDao_(Context context) {
		super(context);
	}		
	
	/**
	 * Writes six enabled defaults for user 0, one per notification type 1 to 6, with days-ahead
	 * ids 3, 3, 3, 5, 6 and 3. It goes through the raw database rather than the content resolver,
	 * and a second call adds the rows again because only the id column is unique.
	 */
	public static void createPadraoData(SQLiteDatabase database){
		ContentValues i1 = new ContentValues();
		i1.put( COLUNA_DIAS_ANTECEDENCIA_ID, 3 );
		i1.put( COLUNA_NOTIFICACAO_TIPO_ID, 1 );
		i1.put( COLUNA_STATUS_NOTIFICACAO, true );
        i1.put( COLUNA_USUARIO_EXTERNO_ID, 0);
		database.insert(
                ConfiguracoesNotificacoesDao_.TABELA_NOME,
                null,
                i1);


        ContentValues i2 = new ContentValues();
		i2.put( COLUNA_DIAS_ANTECEDENCIA_ID, 3 );
		i2.put( COLUNA_NOTIFICACAO_TIPO_ID, 2 );
		i2.put( COLUNA_STATUS_NOTIFICACAO, true );
        i2.put( COLUNA_USUARIO_EXTERNO_ID, 0);
		database.insert(
                ConfiguracoesNotificacoesDao_.TABELA_NOME,
                null,
                i2);


        ContentValues i3 = new ContentValues();
		i3.put( COLUNA_DIAS_ANTECEDENCIA_ID, 3 );
		i3.put( COLUNA_NOTIFICACAO_TIPO_ID, 3 );
		i3.put( COLUNA_STATUS_NOTIFICACAO, true );
        i3.put( COLUNA_USUARIO_EXTERNO_ID, 0);
		database.insert(
                ConfiguracoesNotificacoesDao_.TABELA_NOME,
                null,
                i3);


        ContentValues i4 = new ContentValues();
		i4.put( COLUNA_DIAS_ANTECEDENCIA_ID, 5 );
		i4.put( COLUNA_NOTIFICACAO_TIPO_ID, 4 );
		i4.put( COLUNA_STATUS_NOTIFICACAO, true );
        i4.put( COLUNA_USUARIO_EXTERNO_ID, 0);
		database.insert(
                ConfiguracoesNotificacoesDao_.TABELA_NOME,
                null,
                i4);


        ContentValues i5 = new ContentValues();
		i5.put( COLUNA_DIAS_ANTECEDENCIA_ID, 6 );
		i5.put( COLUNA_NOTIFICACAO_TIPO_ID, 5 );
		i5.put( COLUNA_STATUS_NOTIFICACAO, true );
        i5.put( COLUNA_USUARIO_EXTERNO_ID, 0);
		database.insert(
                ConfiguracoesNotificacoesDao_.TABELA_NOME,
                null,
                i5);


        ContentValues i6 = new ContentValues();
        i6.put( COLUNA_DIAS_ANTECEDENCIA_ID, 3 );
        i6.put( COLUNA_NOTIFICACAO_TIPO_ID, 6 );
        i6.put( COLUNA_STATUS_NOTIFICACAO, true );
        i6.put( COLUNA_USUARIO_EXTERNO_ID, 0);
        database.insert(
                ConfiguracoesNotificacoesDao_.TABELA_NOME,
                null,
                i6);
	}

    /** {@inheritDoc} */
    @Override
    public ContentValues fromObjectToTable(ConfiguracaoNotificacao argData) {
        // The id column is left out, so inserts get an autoincrement id and updates never change
        // an existing id.
        ContentValues cv = new ContentValues();
		cv.put( COLUNA_DIAS_ANTECEDENCIA_ID, argData.getId_dias_antecedencia_fk() );
		cv.put( COLUNA_NOTIFICACAO_TIPO_ID, argData.getId_notificacao_tipo_fk() );
		cv.put( COLUNA_STATUS_NOTIFICACAO, argData.isStatus_notificacao() );
        cv.put( COLUNA_USUARIO_EXTERNO_ID, argData.getId_usuario_externo_fk());
        return cv;
    }

	/**
	 * Removes every configuration row of the given user.
	 */
	public void deleteByIdUsuario(int id_usuario_externo) {
		this.mContentResolver.delete( CarroramaContract.ConfiguracaoNotificacao.CONTENT_URI, COLUNA_USUARIO_EXTERNO_ID + " = ?",
				new String[] { String.valueOf( id_usuario_externo ) });
	}

	/**
	 * Matches on notification type plus user, not on the primary key, so every row with that pair
	 * is overwritten with the object's values.
	 */
	public void atualizarDados(ConfiguracaoNotificacao configuracaoNotificacao){
		ContentValues cv = this.fromObjectToTable( configuracaoNotificacao );
        this.mContentResolver.update(CarroramaContract.ConfiguracaoNotificacao.CONTENT_URI, cv, COLUNA_NOTIFICACAO_TIPO_ID + " = ? AND " +
                        COLUNA_USUARIO_EXTERNO_ID + " = ?",
                new String[] { String.valueOf( configuracaoNotificacao.getId_notificacao_tipo_fk() ),
                                String.valueOf( configuracaoNotificacao.getId_usuario_externo_fk() ) } );
	}

    public List<ConfiguracaoNotificacao> consultarConfiguracoesByIdUsuario( int id_usuario_externo_fk ){
        Cursor cursor = this.mContentResolver.query(
                CarroramaContract.ConfiguracaoNotificacao.CONTENT_URI,
                null, COLUNA_USUARIO_EXTERNO_ID + " = ?", new String[] { String.valueOf( id_usuario_externo_fk ) }, null);
        // fromCursorToCollection reads the current row before advancing, so the cursor must start
        // on the first row.
        cursor.moveToFirst();

        return this.fromCursorToCollection(cursor);
    }
	
	/**
	 * Returns every row rendered as text by ArrayTools.cursorToString.
	 */
	public String selectAllReturnString(){
		this.open();
		Cursor cursor = this.mContentResolver.query( CarroramaContract.ConfiguracaoNotificacao.CONTENT_URI, null,
                null,
                null, null);
		cursor.moveToFirst();
		this.close();
		return ArrayTools.cursorToString( cursor );
	}
	
	/**
	 * Returns the configuration for one notification type and user, or null when no row matches;
	 * when several rows match, the first one the cursor yields wins.
	 */
	public ConfiguracaoNotificacao consultarConfiguracoesByIdNotificacaoTipoAndUsuarioExterno( int id_notificacao_tipo, int id_usuario_externo ) throws SQLException
    {
        ConfiguracaoNotificacao configUsuario = null;
        String sql = COLUNA_NOTIFICACAO_TIPO_ID + "=? AND " +
                COLUNA_USUARIO_EXTERNO_ID + " = ?";
        Cursor mCursor = this.mContentResolver.query( CarroramaContract.ConfiguracaoNotificacao.CONTENT_URI,
                null, sql, new String[] { String.valueOf( id_notificacao_tipo ), String.valueOf( id_usuario_externo ) }, null );
        mCursor.moveToFirst();
        // An empty cursor is closed here because fromCursorToCollection is not called on this
        // path.
        if( mCursor.getCount() <= 0 ){
        	mCursor.close();
        }
        else
        {
            configUsuario = this.fromCursorToCollection(mCursor).get( 0 );
        }

        return configUsuario;
    }

	/** {@inheritDoc} */
	@Override
	public List<ConfiguracaoNotificacao> fromCursorToCollection(Cursor argCursor) {
        // Each row is read column by column. A missing column makes getColumnIndexOrThrow throw,
        // so that field gets a default and the failure is counted; the row is kept unless every
        // column failed.
        List<ConfiguracaoNotificacao> coll = new ArrayList<ConfiguracaoNotificacao>();
        
        if( argCursor != null && argCursor.getCount() > 0 ) {
            int count = 0;

            do {
            	ConfiguracaoNotificacao tmp = new ConfiguracaoNotificacao();
                try {
                    tmp.setId_configuracao_notificacao(
                            argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
                } catch(Exception e) {
                	tmp.setId_configuracao_notificacao( 0 );
                    count++;
                }
                
                try {
					tmp.setId_dias_antecedencia_fk(
							argCursor.getInt(argCursor.getColumnIndexOrThrow(
									COLUNA_DIAS_ANTECEDENCIA_ID)));
                } catch(Exception e) {
                	tmp.setId_dias_antecedencia_fk( 0 );
                    count++;
                }

                try {
                	tmp.setId_notificacao_tipo_fk( argCursor.getInt(argCursor.getColumnIndexOrThrow(
                            COLUNA_NOTIFICACAO_TIPO_ID)) );
                } catch(Exception e) {
                	tmp.setId_notificacao_tipo_fk( 0 );
                	count++;
                }
                
                try {
					tmp.setStatus_notificacao(
							argCursor.getInt(argCursor.getColumnIndexOrThrow(
                                    COLUNA_STATUS_NOTIFICACAO)) > 0);
                } catch(Exception e) {
                	// A missing status column defaults to enabled, while the other columns default
                	// to 0.
                	tmp.setStatus_notificacao( true );
                	count++;
                }

                try{
                    tmp.setId_usuario_externo_fk( argCursor.getInt( argCursor.getColumnIndexOrThrow(
                            COLUNA_USUARIO_EXTERNO_ID ) ) );
                } catch( Exception e ){
                    tmp.setId_usuario_externo_fk( 0 );
                    count++;
                }

                // Compares the failures with the cursor's column count: with this table's five
                // columns, a row is dropped only when all five reads failed, and a projection with
                // extra columns would keep such a row.
                if( argCursor.getColumnCount() != count ){
                	coll.add( tmp );
                }
                count = 0;
            } while( argCursor.moveToNext() );

            // Closed only when it had rows; callers must not read it afterwards.
            argCursor.close();
        }
        
        return coll;
	}
	
	public int insert(ConfiguracaoNotificacao configuracaoNotificacao) {
		ContentValues cv = this.fromObjectToTable( configuracaoNotificacao );
		Uri returUri = this.mContentResolver.insert(CarroramaContract.ConfiguracaoNotificacao.CONTENT_URI, cv);
		// The returned URI ends in the new row id; for example, a URI ending in /7 gives 7.
		return Integer.parseInt( returUri.getLastPathSegment() );
	}
}
