/*
 * Keeps Brazil's federal units in the SQLite table tb_estados_federacao: a static DDL string and a
 * seed routine build and fill the table, and instance methods insert, update, delete and query
 * rows. Each instance method calls open(), works on the mDb inherited from BasicoDAO, and calls
 * close() before returning. Objects reach the table through fromObjectToTable, which fills
 * ContentValues including the id. They come back through fromCursorToCollection, which puts
 * defaults in any field whose column is absent. The seed routine takes a database handle directly
 * instead of going through open().
 */
package br.com.telnetia.carrorama.interno.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.outros.estadosMunicipios.model.EstadoFederacao;

import java.util.ArrayList;
import java.util.List;

public class EstadosFederacaoDAO extends BasicoDAO implements MetodosConversaoDAO<EstadoFederacao>{

    public static final String TABELA_ESTADOS_FEDERACAO = "tb_estados_federacao";
    public static final String COLUNA_ID = "id_estado";
    public static final String COLUNA_SIGLA = "sigla";
    public static final String COLUNA_NOME = "nome";
    public static final String COLUNA_REGIAO = "regiao";
    public static final String COLUNA_CAPITAL = "capital";
    public static final String COLUNA_DIGITOS_PLACA = "digitos_placa";

    /**
     * Despite its name, this statement creates tb_estados_federacao. The table and column names
     * are typed as literals, so they must be kept equal to the constants above by hand. IF NOT
     * EXISTS makes a repeated run do nothing, and digitos_placa gets 0 when an insert leaves it
     * out.
     */
    public static final String CREATE_TABELA_CALENDARIO_LICENCIAMENTO =
            "CREATE TABLE IF NOT EXISTS " +
                    "tb_estados_federacao (" +
                    "id_estado INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "sigla TEXT, " +
                    "nome TEXT, " +
                    "regiao TEXT, " +
                    "capital TEXT, " +
                    "digitos_placa INTEGER DEFAULT 0 );";

    /**
     * Inserts 27 rows with fixed ids 1 to 27, grouped by region rather than sorted by name.
     * AUTOINCREMENT plays no part because every id is given. A second run on a filled table fails
     * on the first statement, since id_estado is the primary key and execSQL throws SQLException
     * on the constraint error.
     */
    public static void createStartData (SQLiteDatabase db){

        String sql[] = {
                "INSERT INTO tb_estados_federacao (id_estado,sigla,nome,regiao,capital,digitos_placa) VALUES (1,'AM','Amazonas','Norte','Manaus',1);" ,
                "INSERT INTO tb_estados_federacao (id_estado,sigla,nome,regiao,capital,digitos_placa) VALUES (2,'RR','Roraima','Norte','Boa Vista',1);" ,
                "INSERT INTO tb_estados_federacao (id_estado,sigla,nome,regiao,capital,digitos_placa) VALUES (3,'AP','Amapá','Norte','Macapá',1);" ,
                "INSERT INTO tb_estados_federacao (id_estado,sigla,nome,regiao,capital,digitos_placa) VALUES (4,'PA','Pará','Norte','Belém',2);" ,
                "INSERT INTO tb_estados_federacao (id_estado,sigla,nome,regiao,capital,digitos_placa) VALUES (5,'TO','Tocantins','Norte','Palmas',1);" ,
                "INSERT INTO tb_estados_federacao (id_estado,sigla,nome,regiao,capital,digitos_placa) VALUES (6,'RO','Rondônia' ,'Norte','Porto Velho',1);" ,
                "INSERT INTO tb_estados_federacao (id_estado,sigla,nome,regiao,capital,digitos_placa) VALUES (7,'AC' ,'Acre','Norte','Rio Branco',1);" ,
                "INSERT INTO tb_estados_federacao (id_estado,sigla,nome,regiao,capital,digitos_placa) VALUES (8,'MA','Maranhão','Nordeste','São Luiz',1);",
                "INSERT INTO tb_estados_federacao (id_estado,sigla,nome,regiao,capital,digitos_placa) VALUES (9,'PI','Piauí','Nordeste','Teresina',1);" ,
                "INSERT INTO tb_estados_federacao (id_estado,sigla,nome,regiao,capital,digitos_placa) VALUES (10,'CE','Ceará','Nordeste','Fortaleza',1);",
                "INSERT INTO tb_estados_federacao (id_estado,sigla,nome,regiao,capital,digitos_placa) VALUES (11,'RN','Rio Grande do Norte','Nordeste','Natal',1);",
                "INSERT INTO tb_estados_federacao (id_estado,sigla,nome,regiao,capital,digitos_placa) VALUES (12,'PE','Pernambuco','Nordeste','Recife',1);" ,
                "INSERT INTO tb_estados_federacao (id_estado,sigla,nome,regiao,capital,digitos_placa) VALUES (13,'PB','Paraíba','Nordeste','João Pessoa',1);",
                "INSERT INTO tb_estados_federacao (id_estado,sigla,nome,regiao,capital,digitos_placa) VALUES (14,'SE','Sergipe','Nordeste','Aracaju',1);" ,
                "INSERT INTO tb_estados_federacao (id_estado,sigla,nome,regiao,capital,digitos_placa) VALUES (15,'AL','Alagoas','Nordeste','Maceió',1);",
                "INSERT INTO tb_estados_federacao (id_estado,sigla,nome,regiao,capital,digitos_placa) VALUES (16,'BA','Bahia','Nordeste','Salvador',1);" ,
                "INSERT INTO tb_estados_federacao (id_estado,sigla,nome,regiao,capital,digitos_placa) VALUES (17,'MT','Mato Grosso','Centro-Oeste','Cuiabá',1);" ,
                "INSERT INTO tb_estados_federacao (id_estado,sigla,nome,regiao,capital,digitos_placa) VALUES (18,'MS' ,'Mato Grosso do Sul','Centro-Oeste','Campo Grande',1);",
                "INSERT INTO tb_estados_federacao (id_estado,sigla,nome,regiao,capital,digitos_placa) VALUES (19,'GO' ,'Goiás','Centro-Oeste','Goiânia',1);" ,
                "INSERT INTO tb_estados_federacao (id_estado,sigla,nome,regiao,capital,digitos_placa) VALUES (20,'SP','São Paulo','Sudeste','São Paulo',1);",
                "INSERT INTO tb_estados_federacao (id_estado,sigla,nome,regiao,capital,digitos_placa) VALUES (21,'RJ' ,'Rio de Janeiro','Sudeste','Rio de Janeiro',1);" ,
                "INSERT INTO tb_estados_federacao (id_estado,sigla,nome,regiao,capital,digitos_placa) VALUES (22,'ES','Espírito Santo','Sudeste','Vitória',2);",
                "INSERT INTO tb_estados_federacao (id_estado,sigla,nome,regiao,capital,digitos_placa) VALUES (23,'MG','Minas Gerais','Sudeste','Belo Horizonte',1);",
                "INSERT INTO tb_estados_federacao (id_estado,sigla,nome,regiao,capital,digitos_placa) VALUES (24,'PR','Paraná','Sul','Curitiba',2);" ,
                "INSERT INTO tb_estados_federacao (id_estado,sigla,nome,regiao,capital,digitos_placa) VALUES (25,'RS' ,'Rio Grande do Sul','Sul','Porto Alegre',1);",
                "INSERT INTO tb_estados_federacao (id_estado,sigla,nome,regiao,capital,digitos_placa) VALUES (26,'SC','Santa Catarina','Sul','Florianópolis',1);",
                "INSERT INTO tb_estados_federacao (id_estado,sigla,nome,regiao,capital,digitos_placa) VALUES (27,'DF','Distrito Federal','Centro-Oeste','Brasília',1);"

        };

        // The statements run one by one with no transaction opened here, so a failure midway
        // leaves the earlier rows inserted unless the caller wraps the call in one.
        for (String aSql : sql) db.execSQL(aSql);

    }

    public EstadosFederacaoDAO (Context ctx){
        super(ctx);
    }

    /**
     * fromObjectToTable includes the object's id, so inserting an id already in the table makes
     * insertOrThrow throw SQLException instead of returning -1. On success it returns the new row
     * id.
     */
    public long insert(EstadoFederacao mObject) {
        ContentValues values = fromObjectToTable(mObject);
        long id;
        open();
        id = mDb.insertOrThrow(TABELA_ESTADOS_FEDERACAO, null, values);
        close();
        return id;
    }

    /**
     * Matches the row by getId() and rewrites every column, the id included with its own value.
     * Returns false when no row has that id, for example id 30 against the 27 seeded rows.
     */
    public boolean update(EstadoFederacao mObject) {
        ContentValues values = fromObjectToTable(mObject);
        boolean result;
        open();
        result = mDb.update(TABELA_ESTADOS_FEDERACAO, values, COLUNA_ID + "=?",
                new String[]{String.valueOf(mObject.getId())}) > 0;
        close();
        return result;
    }

    /**
     * True only if a row with that id existed and was removed.
     */
    public boolean delete(long id) {
        open();
        boolean result = mDb.delete(TABELA_ESTADOS_FEDERACAO, COLUNA_ID + "=?",
                new String[]{String.valueOf(id)}) > 0;
        close();
        return result;
    }

    /**
     * Ordered by nome, so among the seeded rows Acre comes first and Tocantins last.
     * fromCursorToCollection then walks the cursor from its first row.
     */
    public List<EstadoFederacao> selectAll() {
        open();
        Cursor c = mDb.query(TABELA_ESTADOS_FEDERACAO,
                null, null, null, null, null, COLUNA_NOME);
        c.moveToFirst();
        close();
        return fromCursorToCollection(c);
    }

    /**
     * id_estado is the primary key, so a match yields exactly one row, which is converted and
     * taken from the list. When no row matches, the result is null.
     */
    public EstadoFederacao consultaById(long id) {
        open();
        Cursor c= mDb.query(TABELA_ESTADOS_FEDERACAO,
                null, COLUNA_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null);
        c.moveToFirst();
        close();
        return (c.getCount() == 1  ?  fromCursorToCollection(c).get(0) : null);
    }

    @Override
    public ContentValues fromObjectToTable(EstadoFederacao mObject) {
        ContentValues values = new ContentValues();

        values.put(COLUNA_ID,mObject.getId());
        values.put(COLUNA_SIGLA,mObject.getSigla());
        values.put(COLUNA_NOME,mObject.getNome());
        values.put(COLUNA_REGIAO, mObject.getRegiao());
        values.put(COLUNA_CAPITAL, mObject.getCapital());
        values.put(COLUNA_DIGITOS_PLACA, mObject.getDigitosPlaca());

        return values;
    }

    @Override
    public List<EstadoFederacao> fromCursorToCollection(Cursor argCursor) {
        List<EstadoFederacao> coll = new ArrayList<>();
        EstadoFederacao tmp;
        int non_mapper = 0;
        boolean mapped = false;

        if(argCursor != null) {
            if(argCursor.getCount() <= 0){
                argCursor.close();
            }
            else{
                // Rewinds to the first row, so conversion does not depend on where the caller left
                // the cursor.
                argCursor.moveToFirst();
                do {
                    tmp = new EstadoFederacao();

                    try {
                        tmp.setId(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
                    } catch (Exception e) {tmp.setId(0);non_mapper++;}

                    try {
                        tmp.setSigla(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_SIGLA)));
                    } catch (Exception e) {tmp.setSigla("");non_mapper++;}

                    try {
                        tmp.setNome(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_NOME)));
                    } catch (Exception e) {tmp.setNome("");non_mapper++;}

                    try {
                        tmp.setRegiao(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_REGIAO)));
                    } catch (Exception e) {tmp.setRegiao("");non_mapper++;}

                    try {
                        tmp.setCapital(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_CAPITAL)));
                    } catch (Exception e) {tmp.setCapital("");non_mapper++;}
                    try {
                        tmp.setDigitosPlaca(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_DIGITOS_PLACA)));
                    } catch (Exception e) {tmp.setDigitosPlaca(0);non_mapper++;}

                    // A row is kept unless the number of missed fields equals the cursor's column
                    // count. With the full six-column query non_mapper is 0, and 6 != 0 keeps the
                    // row. A cursor of six unrelated columns gives 6 == 6 and drops it. The
                    // counter is reset for the next row.
                    mapped = (argCursor.getColumnCount() != non_mapper) ;
                    if(mapped)coll.add(tmp);
                    non_mapper = 0;

                } while (argCursor.moveToNext());
                // Closed after the last row, so the caller cannot walk the same cursor again.
                argCursor.close();

            }
        }
        return coll;
    }




}
