/*
 * Defines the table of template "useful phone" entries: service name, default number, and whether
 * the user may edit the entry. createPadraoData writes the fixed starting list directly into a
 * given SQLiteDatabase, and ContatosDao_ later copies those rows per user and joins back to them.
 * Reads go through the ContentResolver at CarroramaContract.TelefoneUtil.CONTENT_URI. The lookup
 * methods position each cursor on its first row before fromCursorToCollection maps it, and close
 * the cursor themselves afterwards. There are two mappers to ContentValues: a static one used
 * during seeding and the interface one used by instances.
 */
package br.com.telnetia.carrorama.utilitarios.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.utilitarios.model.TelefoneUtil;
import br.com.telnetia.g2framework.ArrayTools;

import java.util.ArrayList;
import java.util.List;

public class TelefonesUteisDao_ extends BasicoDao_ implements MetodosConversaoDelegate<TelefoneUtil> {

    public static final String TABELA_NOME = "tb_telefones_uteis";

    public static final String COLUNA_ID = "id_telefone_util";
    public static final String COLUNA_NOME_SERVICO = "nm_servico_padrao";
    public static final String COLUNA_TELEFONE_CONTATO = "num_telefone_padrao";
    /**
     * Declared BOOLEAN, but SQLite stores it as the integer 0 or 1, which is why
     * fromCursorToCollection reads it with getInt and compares against 0.
     */
    public static final String COLUNA_EDITAVEL = "editavel";

    public TelefonesUteisDao_(Context ctx){
        super(ctx);
    }
	
	/**
	 * The id column is AUTOINCREMENT, so on a freshly created table the seeded rows get ids 1 to
	 * 21 in insertion order; ContatosDao_ copies those ids into its foreign key column.
	 */
	public static final String CREATE_TABLE_TELEFONES_UTEIS =
            "CREATE TABLE IF NOT EXISTS " + TABELA_NOME + "(" +
                    COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COLUNA_NOME_SERVICO + " TEXT DEFAULT '', " +
                    COLUNA_TELEFONE_CONTATO + " TEXT DEFAULT '', " +
                    COLUNA_EDITAVEL + " BOOLEAN DEFAULT 0 " +
                    ");";

    /**
     * Inserts 21 fixed entries in the order written. The ones with a national short number come
     * first, then ones with an empty number for the user to fill in, and only the three
     * "Personalizado" rows have editavel true. It goes through the given SQLiteDatabase rather
     * than mContentResolver, since a static method has no instance field to use.
     */
    public static void createPadraoData(SQLiteDatabase db){

        TelefoneUtil tlu = new TelefoneUtil();
        tlu.setNm_servico_padrao("Corpo de Bombeiros");
        tlu.setNum_telefone_padrao("193");
        tlu.setEditavel(false);

        ContentValues values = fromObjectToTableStatic(tlu);
        db.insert(TABELA_NOME, null, values);


        tlu = new TelefoneUtil();
        tlu.setNm_servico_padrao("Polícia Rodoviária Estadual");
        tlu.setNum_telefone_padrao("198");
        tlu.setEditavel(false);

        values = fromObjectToTableStatic(tlu);
        db.insert(TABELA_NOME, null, values);



        tlu = new TelefoneUtil();
        tlu.setNm_servico_padrao("Polícia Rodoviária Federal");
        tlu.setNum_telefone_padrao("191");
        tlu.setEditavel(false);

        values = fromObjectToTableStatic(tlu);
        db.insert(TABELA_NOME, null, values);



        tlu = new TelefoneUtil();
        tlu.setNm_servico_padrao("Disque Denúncia");
        tlu.setNum_telefone_padrao("181");
        tlu.setEditavel(false);

        values = fromObjectToTableStatic(tlu);
        db.insert(TABELA_NOME, null, values);



        tlu = new TelefoneUtil();
        tlu.setNm_servico_padrao("Polícia Militar");
        tlu.setNum_telefone_padrao("190");
        tlu.setEditavel(false);

        values = fromObjectToTableStatic(tlu);
        db.insert(TABELA_NOME, null, values);



        tlu = new TelefoneUtil();
        tlu.setNm_servico_padrao("Polícia Civil");
        tlu.setNum_telefone_padrao("197");
        tlu.setEditavel(false);

        values = fromObjectToTableStatic(tlu);
        db.insert(TABELA_NOME, null, values);

        tlu = new TelefoneUtil();
        tlu.setNm_servico_padrao("Defesa Civil");
        tlu.setNum_telefone_padrao("199");
        tlu.setEditavel(false);

        values = fromObjectToTableStatic(tlu);
        db.insert(TABELA_NOME, null, values);


        tlu = new TelefoneUtil();
        tlu.setNm_servico_padrao("Polícia Federal");
        tlu.setNum_telefone_padrao("194");
        tlu.setEditavel(false);

        values = fromObjectToTableStatic(tlu);
        db.insert(TABELA_NOME, null, values);


        tlu = new TelefoneUtil();
        tlu.setNm_servico_padrao("Ambulância");
        tlu.setNum_telefone_padrao("192");
        tlu.setEditavel(false);

        values = fromObjectToTableStatic(tlu);
        db.insert(TABELA_NOME, null, values);


        // An empty default number is stored as '' and copied as such into each user's contact
        // rows.
        tlu = new TelefoneUtil();
        tlu.setNm_servico_padrao("Detran");
        tlu.setNum_telefone_padrao("");
        tlu.setEditavel(false);

        values = fromObjectToTableStatic(tlu);
        db.insert(TABELA_NOME, null, values);


        tlu = new TelefoneUtil();
        tlu.setNm_servico_padrao("Seguradora");
        tlu.setNum_telefone_padrao("");
        tlu.setEditavel(false);

        values = fromObjectToTableStatic(tlu);
        db.insert(TABELA_NOME, null, values);


        tlu = new TelefoneUtil();
        tlu.setNm_servico_padrao("Despachante");
        tlu.setNum_telefone_padrao("");
        tlu.setEditavel(false);

        values = fromObjectToTableStatic(tlu);
        db.insert(TABELA_NOME, null, values);



        tlu = new TelefoneUtil();
        tlu.setNm_servico_padrao("Mecânico");
        tlu.setNum_telefone_padrao("");
        tlu.setEditavel(false);

        values = fromObjectToTableStatic(tlu);
        db.insert(TABELA_NOME, null, values);



        tlu = new TelefoneUtil();
        tlu.setNm_servico_padrao("Borracheiro");
        tlu.setNum_telefone_padrao("");
        tlu.setEditavel(false);

        values = fromObjectToTableStatic(tlu);
        db.insert(TABELA_NOME, null, values);



        tlu = new TelefoneUtil();
        tlu.setNm_servico_padrao("Guincho");
        tlu.setNum_telefone_padrao("");
        tlu.setEditavel(false);

        values = fromObjectToTableStatic(tlu);
        db.insert(TABELA_NOME, null, values);



        tlu = new TelefoneUtil();
        tlu.setNm_servico_padrao("Concessionária");
        tlu.setNum_telefone_padrao("");
        tlu.setEditavel(false);

        values = fromObjectToTableStatic(tlu);
        db.insert(TABELA_NOME, null, values);


        tlu = new TelefoneUtil();
        tlu.setNm_servico_padrao("ANP");
        tlu.setNum_telefone_padrao("08009700267");
        tlu.setEditavel(false);

        values = fromObjectToTableStatic(tlu);
        db.insert(TABELA_NOME, null, values);

        tlu = new TelefoneUtil();
        tlu.setNm_servico_padrao("Pátio (Recolhimento)");
        tlu.setNum_telefone_padrao("");
        tlu.setEditavel(false);

        values = fromObjectToTableStatic(tlu);
        db.insert(TABELA_NOME, null, values);

        // Editable entries are the only ones where editavel is set to true; through T.editavel
        // this flag reaches each Contato built from the join.
        tlu = new TelefoneUtil();
        tlu.setNm_servico_padrao("Personalizado 1");
        tlu.setNum_telefone_padrao("");
        tlu.setEditavel(true);

        values = fromObjectToTableStatic(tlu);
        db.insert(TABELA_NOME, null, values);



        tlu = new TelefoneUtil();
        tlu.setNm_servico_padrao("Personalizado 2");
        tlu.setNum_telefone_padrao("");
        tlu.setEditavel(true);

        values = fromObjectToTableStatic(tlu);
        db.insert(TABELA_NOME, null, values);



        tlu = new TelefoneUtil();
        tlu.setNm_servico_padrao("Personalizado 3");
        tlu.setNum_telefone_padrao("");
        tlu.setEditavel(true);

        values = fromObjectToTableStatic(tlu);
        db.insert(TABELA_NOME, null, values);
    }


    /**
     * Static so it can run during seeding without a DAO instance.
     */
    public static ContentValues fromObjectToTableStatic(TelefoneUtil telefoneUtil){
        ContentValues values = new ContentValues();
        // An id of 0 is left out so AUTOINCREMENT chooses the key; none of the seeded objects set
        // an id, so every seed row gets a new one.
        if (telefoneUtil.getId_telefone_util() != 0) {
            values.put(COLUNA_ID, telefoneUtil.getId_telefone_util());
        }
        values.put(COLUNA_EDITAVEL, telefoneUtil.isEditavel());
        values.put(COLUNA_NOME_SERVICO, telefoneUtil.getNm_servico_padrao());
        values.put(COLUNA_TELEFONE_CONTATO, telefoneUtil.getNum_telefone_padrao());
        return values;
    }

    /**
     * Unlike fromObjectToTableStatic, it always writes the id, so an id of 0 is stored as 0
     * instead of being left for the database to assign.
     */
    @Override
    public ContentValues fromObjectToTable(TelefoneUtil telefoneUtil){
        ContentValues values = new ContentValues();
        values.put(COLUNA_ID, telefoneUtil.getId_telefone_util());
        values.put(COLUNA_EDITAVEL, telefoneUtil.isEditavel());
        values.put(COLUNA_NOME_SERVICO, telefoneUtil.getNm_servico_padrao());
        values.put(COLUNA_TELEFONE_CONTATO, telefoneUtil.getNum_telefone_padrao());
        return values;
    }

	/**
	 * Returns the editable flag of the template with the given id. With no matching row, get(0)
	 * throws IndexOutOfBoundsException; the finally block still closes the cursor, since this
	 * class's fromCursorToCollection never closes it.
	 */
	public boolean verificaEditavel(int id_telefone_util_fk) {
        Cursor c = mContentResolver.query(
                CarroramaContract.TelefoneUtil.CONTENT_URI,
                null,
                COLUNA_ID + "=?",
                new String[] {String.valueOf(id_telefone_util_fk)},
                null);

        try {
            c.moveToFirst();
            List<TelefoneUtil> itens = fromCursorToCollection(c);
            return itens.get(0).isEditavel();
        } finally {
            c.close();
        }
    }

	/**
	 * Same lookup as verificaEditavel, but returns the template service name, with the same
	 * exception on a missing id and the same closing in finally.
	 */
	public String selectNomeById(int id_telefone_util_fk) {
        Cursor c = mContentResolver.query(
                CarroramaContract.TelefoneUtil.CONTENT_URI,
                null,
                COLUNA_ID + "=?",
                new String[] {String.valueOf(id_telefone_util_fk)},
                null);

        try {
            c.moveToFirst();
            List<TelefoneUtil> itens = fromCursorToCollection(c);
            return itens.get(0).getNm_servico_padrao();
        } finally {
            c.close();
        }
	}

	// Rows where none of the known columns could be read are skipped
	@Override
	public List<TelefoneUtil> fromCursorToCollection(Cursor argCursor) {
		// Does not move the cursor itself: it starts from the caller's current position, so
		// callers call moveToFirst first, and the cursor stays open for the caller to close.
		List<TelefoneUtil> coll = new ArrayList<TelefoneUtil>();
		if(argCursor != null){
            if(argCursor.getCount() > 0){
                // Counts, for the current row only, how many of the four reads failed and fell
                // back to 0, "" or false.
                int count = 0;
                do {
                    TelefoneUtil tmp = new TelefoneUtil();
                    try{
                        tmp.setId_telefone_util(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
                    }catch (Exception e){
                        tmp.setId_telefone_util(0);
                        count++;
                    }
                    try{
                        tmp.setNm_servico_padrao(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_NOME_SERVICO)));
                    }catch (Exception e){
                        tmp.setNm_servico_padrao("");
                        count++;
                    }
                    try{
                        tmp.setNum_telefone_padrao(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_TELEFONE_CONTATO)));
                    }catch (Exception e){
                        tmp.setNum_telefone_padrao("");
                        count++;
                    }
                    try{
                        tmp.setEditavel(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_EDITAVEL)) > 0);
                    }catch (Exception e){
                        tmp.setEditavel(false);
                        count++;
                    }

                    // A row is dropped only when the failure count equals the cursor's column
                    // count. A 4-column cursor in which all four reads fail gives 4 == 4 and is
                    // skipped. A 6-column cursor with the same four failures gives 4 != 6 and is
                    // kept with default values.
                    if(argCursor.getColumnCount() != count) {
                        coll.add(tmp);
                    }
                    // Reset so one row's failures do not carry into the next row's comparison.
                    count = 0;
                } while (argCursor.moveToNext());
            }
        }

    	return coll;	
	}

    /**
     * Queries every template row without selection or sort, then hands the cursor, already on its
     * first row, to ArrayTools.cursorToString for the returned text.
     */
    public String selectAllReturnString() {
        Cursor c = mContentResolver.query(
                CarroramaContract.TelefoneUtil.CONTENT_URI,
                null,
                null,
                null,
                null);

        c.moveToFirst();
        return ArrayTools.cursorToString(c);

    }
}
