/*
 * Keeps in-app messages in a SQLite table, each with a type code, title, text and button label,
 * and maps them to and from Mensagem objects. createStartData seeds four messages through a
 * database handle it receives. The instance methods each open the inherited mDb connection, run
 * one statement and close it again. Every read goes through fromCursorToCollection, which drops
 * the message with id 2, so selectAll and selectById never return it while count still includes
 * it.
 */
package br.com.telnetia.carrorama.inicial.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.inicial.model.Mensagem;

import java.util.ArrayList;
import java.util.List;

public class MensagensDao_ extends BasicoDao_ implements MetodosConversaoDelegate<Mensagem> {

    public static final String TABELA_MENSAGENS = "tb_mensagens";
    // Name Columns
    public static final String COLUNA_ID = "id_mensagem";
    public static final String COLUNA_TIPO_FK = "id_tipo_fk";
    public static final String COLUNA_MENSAGEM = "mensagem";
    public static final String COLUNA_TITULO = "titulo";
    public static final String COLUNA_TEXTO_BOTAO = "texto_botao";
    /**
     * IF NOT EXISTS lets the statement run on a database that already has the table. Columns left
     * out of an insert get type 0 and empty text.
     */
    public static final String CREATE_TABELA_MENSAGENS = "CREATE TABLE IF NOT EXISTS "
            + TABELA_MENSAGENS
            + " " + "("
            + COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUNA_TIPO_FK + " INTEGER DEFAULT 0, "
            + COLUNA_MENSAGEM + " TEXT DEFAULT '', "
            + COLUNA_TITULO + " TEXT DEFAULT '', "
            + COLUNA_TEXTO_BOTAO + " TEXT DEFAULT '' " + ");";

    public MensagensDao_(Context ctx) {
        super(ctx);
    }

    /**
     * Inserts four rows with fixed ids and type codes: (1,2) tyre rotation, (2,3) insurance, (3,6)
     * engine oil and (4,5) CNH expiry. Because the ids are explicit, running it on a table that
     * already holds them makes each insert fail on the primary key. That failure is caught and
     * logged, and the existing rows stay as they were.
     */
    public static void createStartData(SQLiteDatabase db) {
        // Insere as mensagens iniciais na tabela de mensagens.
        String[] sql = new String[]{
                "INSERT INTO " + MensagensDao_.TABELA_MENSAGENS +
                        " (" +
                        MensagensDao_.COLUNA_ID + ", " +
                        MensagensDao_.COLUNA_TIPO_FK + ", " +
                        MensagensDao_.COLUNA_TITULO + ", " +
                        MensagensDao_.COLUNA_MENSAGEM + ", " +
                        MensagensDao_.COLUNA_TEXTO_BOTAO +
                        ") VALUES" +
                        " (1, 2," +//id,tipo
                        //titulo
                        "'Aumentar vida útil do pneu'," +
                        //mensagem
                        "'Você sabia que pode dobrar a vida útil dos pneus ao realizar rodízios a cada 10.000 km? " +
                        "Melhor ainda: a partir do seu último rodízio cadastrado, o Carrorama te lembra automaticamente " +
                        "quando é a hora certa de realizar o rodízio novamente.', " +
                        "'INFORME SEU ÚLTIMO RODÍZIO'" + ");",
                "INSERT INTO " + MensagensDao_.TABELA_MENSAGENS +
                        " (" +
                        MensagensDao_.COLUNA_ID + ", " +
                        MensagensDao_.COLUNA_TIPO_FK + ", " +
                        MensagensDao_.COLUNA_TITULO + ", " +
                        MensagensDao_.COLUNA_MENSAGEM + ", " +
                        MensagensDao_.COLUNA_TEXTO_BOTAO +
                        ") VALUES" +
                        " (2, 3," +//id,tipo
                        //titulo
                        "'Qual o melhor seguro?'," +
                        //mensagem
                        "'Uma das dúvidas mais comuns dos nossos usuários é sobre como escolher o melhor seguro para seu veículo.\n\n" +
                        "Pensando nisso, criamos uma funcionalidade gratuita para cotação de seguros. É só solicitar a cotação e em " +
                        "pouco tempo você recebe todos os detalhes por e-mail.\n\n" +
                        "Se você já tem seguro, registre no Carrorama e tenha lembretes automáticos do vencimento do seguro e das parcelas.', " +
                        "'SOLICITAR COTAÇÃO GRATUITA'" + ");",
                "INSERT INTO " + MensagensDao_.TABELA_MENSAGENS +
                        " (" +
                        MensagensDao_.COLUNA_ID + ", " +
                        MensagensDao_.COLUNA_TIPO_FK + ", " +
                        MensagensDao_.COLUNA_TITULO + ", " +
                        MensagensDao_.COLUNA_MENSAGEM + ", " +
                        MensagensDao_.COLUNA_TEXTO_BOTAO +
                        ") VALUES" +
                        " (3, 6," +//id,tipo
                        //titulo
                        "'Vida útil do motor'," +
                        //mensagem
                        "'Aumentar a vida útil do motor do seu veículo é tão fácil quanto esquecer de trocar o óleo. " +
                        "Uma troca de óleo no prazo estipulado pela montadora faz com que a vida útil do motor aumente, " +
                        "além de prevenir problemas como fundir o motor.\n\n" +
                        "O Carrorama é inteligente e consegue te lembrar a hora certa da próxima troca de óleo, seja pela " +
                        "quilometragem ou pela data da última troca.', " +
                        "'REGISTRAR TROCA DE ÓLEO'" + ");",
                "INSERT INTO " + MensagensDao_.TABELA_MENSAGENS +
                        " (" +
                        MensagensDao_.COLUNA_ID + ", " +
                        MensagensDao_.COLUNA_TIPO_FK + ", " +
                        MensagensDao_.COLUNA_TITULO + ", " +
                        MensagensDao_.COLUNA_MENSAGEM + ", " +
                        MensagensDao_.COLUNA_TEXTO_BOTAO +
                        ") VALUES" +
                        " (4, 5," +//id,tipo
                        //titulo
                        "'Quando vence sua CNH?'," +
                        //mensagem
                        "'Uma das causas mais comuns de infração gravíssima é CNH vencida. Andar com carteira vencida há mais " +
                        "de 30 dias, gera uma multa de R$191,54, além de 7 pontos na carteira.\n\n" +
                        "Felizmente, o Carrorama não te deixa esquecer de renovar! É só cadastrar a data de vencimento da sua " +
                        "CNH pra ter esse lembrete gerado automaticamente.', " +
                        "'INFORMAR DADOS DA CNH'" +
                        ");",
        };

        // Executa os insert na tabela.
        for (String string : sql) {
            try {
                // Each statement has its own try, so a failed insert is logged with its SQL and
                // the remaining ones still run.
                db.execSQL(string);
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.i(MensagensDao_.class.getSimpleName(), "ERROR ON LINE " + string);
            }
        }
    }

    /**
     * fromObjectToTable includes COLUNA_ID, so the row takes the object's id rather than a
     * generated one. insertOrThrow throws SQLException when that id already exists; otherwise the
     * returned row id equals it.
     */
    public long insert(Mensagem mObject) {
        open();
        ContentValues values = fromObjectToTable(mObject);
        long id = mDb.insertOrThrow(TABELA_MENSAGENS, null, values);
        close();

        return id;
    }

    /**
     * Matches the row by the object's id and rewrites every column. Returns true if at least one
     * row changed and false when no row has that id.
     */
    public boolean update(Mensagem mObject) {
        ContentValues values = fromObjectToTable(mObject);
        String where = COLUNA_ID + "=?";
        String[] valuesWhere = new String[]{String.valueOf(mObject.getId())};
        open();
        boolean result = mDb.update(TABELA_MENSAGENS, values, where, valuesWhere) > 0;
        close();
        return result;
    }

    /**
     * Returns true only when a row with that id was removed.
     */
    public boolean delete(long id) {
        String where = COLUNA_ID + "=?";
        String[] valuesWhere = new String[]{String.valueOf(id)};
        open();
        boolean result = mDb.delete(TABELA_MENSAGENS, where, valuesWhere) > 0;
        close();
        return result;
    }

    /**
     * Reads every row with no ordering. fromCursorToCollection closes the cursor and leaves out id
     * 2, so after createStartData alone this returns three messages, ids 1, 3 and 4.
     */
    public List<Mensagem> selectAll() {
        open();
        Cursor c = mDb.query(TABELA_MENSAGENS, null, null, null, null, null, null);
        c.moveToFirst();
        close();
        return fromCursorToCollection(c);
    }

    /**
     * The list is empty when no row has the id, and also for id 2, which fromCursorToCollection
     * drops. In those cases get(0) throws IndexOutOfBoundsException.
     */
    public Mensagem selectById(long id) {
        open();
        String where = COLUNA_ID + "=?";
        Cursor c = mDb.query(TABELA_MENSAGENS, null, where, new String[]{String.valueOf(id)}, null, null, null);
        c.moveToFirst();
        close();
        return fromCursorToCollection(c).get(0);
    }

    /**
     * Counts raw table rows with count(*), without the id 2 filter used by the read methods. Right
     * after createStartData it returns 4 while selectAll returns 3. -1 is returned only if the
     * query yields no row.
     */
    public int count() {
        open();
        String table = TABELA_MENSAGENS;
        String colum[] = {"count(*)"};
        boolean distinct = true;
        String where = null;
        String wherg[] = null;
        String groupby = null;
        String having = null;
        String order = null;
        int count;

        Cursor cursor = mDb.query(distinct, table, colum, where, wherg, groupby, having, order, null);

        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        } else {
            count = -1;
        }
        cursor.close();
        close();
        return count;
    }

    @Override
    public ContentValues fromObjectToTable(Mensagem mObject) {
        ContentValues values = new ContentValues();
        values.put(COLUNA_ID, mObject.getId());
        values.put(COLUNA_TIPO_FK, mObject.getIdTipo());
        values.put(COLUNA_MENSAGEM, mObject.getMensagem());
        values.put(COLUNA_TITULO, mObject.getTitulo());
        values.put(COLUNA_TEXTO_BOTAO, mObject.getTexto_botao());
        return values;
    }

    @Override
    public List<Mensagem> fromCursorToCollection(Cursor argCursor) {
        List<Mensagem> coll = new ArrayList<>();
        if (argCursor != null) {
            if (argCursor.getCount() <= 0) {
                argCursor.close();
            } else {
                argCursor.moveToFirst();
                do {
                    Mensagem tmp = new Mensagem();

                    try {
                        tmp.setId(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
                    } catch (Exception ex) {
                        tmp.setId(0);
                    }

                    try {
                        tmp.setIdTipo(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_TIPO_FK)));
                    } catch (Exception ex) {
                        tmp.setIdTipo(0);
                    }

                    try {
                        tmp.setMensagem(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_MENSAGEM)));
                    } catch (Exception ex) {
                        tmp.setMensagem("");
                    }

                    try {
                        tmp.setTitulo(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_TITULO)));
                    } catch (Exception ex) {
                        tmp.setTitulo("");
                    }

                    try {
                        tmp.setTexto_botao(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_TEXTO_BOTAO)));
                    } catch (Exception ex) {
                        tmp.setTexto_botao("");
                    }

                    // A mensagem de id 2 fica fora da lista
                    if (tmp.getId() != 2) {
                        coll.add(tmp);
                    }

                } while (argCursor.moveToNext());
                argCursor.close();
            }
        }
        return coll;
    }
}
