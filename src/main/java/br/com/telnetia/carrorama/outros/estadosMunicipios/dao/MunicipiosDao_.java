/*
 * Reads and writes municipality rows through the content resolver, keyed by id_municipio and tied
 * to a state through id_uf_fk, and seeds a default list straight into a SQLiteDatabase. Writes
 * turn a Municipio into ContentValues with fromObjectToTable. Queries that convert rows move the
 * Cursor to its first row and pass it to fromCursorToCollection, which builds the list and closes
 * the cursor. The single-row lookups return an object only when exactly one row matched, and null
 * otherwise.
 */
package br.com.telnetia.carrorama.outros.estadosMunicipios.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.outros.estadosMunicipios.model.Municipio;

import java.util.ArrayList;
import java.util.List;

/*
 * Query, insert, update and delete operations for municipalities, plus the conversions
 * between Municipio objects, ContentValues and Cursor rows.
 */
public class MunicipiosDao_ extends BasicoDao_ implements MetodosConversaoDelegate<Municipio> {

    /**
     * Default municipalities, one line per state: the state id of tb_estados_federacao first,
     * then the capital and the largest cities of that state.
     */
    private static final String[][] MUNICIPIOS_PADRAO = {
            {"1", "Manaus", "Parintins", "Itacoatiara"},
            {"2", "Boa Vista", "Rorainópolis"},
            {"3", "Macapá", "Santana"},
            {"4", "Belém", "Ananindeua", "Santarém", "Marabá"},
            {"5", "Palmas", "Araguaína", "Gurupi"},
            {"6", "Porto Velho", "Ji-Paraná", "Ariquemes"},
            {"7", "Rio Branco", "Cruzeiro do Sul"},
            {"8", "São Luís", "Imperatriz", "Caxias"},
            {"9", "Teresina", "Parnaíba", "Picos"},
            {"10", "Fortaleza", "Caucaia", "Juazeiro do Norte", "Sobral"},
            {"11", "Natal", "Mossoró", "Parnamirim"},
            {"12", "Recife", "Jaboatão dos Guararapes", "Olinda", "Caruaru", "Petrolina"},
            {"13", "João Pessoa", "Campina Grande", "Santa Rita"},
            {"14", "Aracaju", "Nossa Senhora do Socorro", "Lagarto"},
            {"15", "Maceió", "Arapiraca"},
            {"16", "Salvador", "Feira de Santana", "Vitória da Conquista", "Camaçari"},
            {"17", "Cuiabá", "Várzea Grande", "Rondonópolis"},
            {"18", "Campo Grande", "Dourados", "Três Lagoas"},
            {"19", "Goiânia", "Aparecida de Goiânia", "Anápolis"},
            {"20", "São Paulo", "Guarulhos", "Campinas", "São Bernardo do Campo", "Santo André", "Osasco", "Ribeirão Preto", "Sorocaba", "Santos", "São José dos Campos"},
            {"21", "Rio de Janeiro", "São Gonçalo", "Duque de Caxias", "Nova Iguaçu", "Niterói"},
            {"22", "Vitória", "Vila Velha", "Serra", "Cariacica"},
            {"23", "Belo Horizonte", "Uberlândia", "Contagem", "Juiz de Fora", "Betim"},
            {"24", "Curitiba", "Londrina", "Maringá", "Ponta Grossa"},
            {"25", "Porto Alegre", "Caxias do Sul", "Pelotas", "Canoas"},
            {"26", "Florianópolis", "Joinville", "Blumenau", "São José"},
            {"27", "Brasília"},
    };

    public MunicipiosDao_(Context ctx) {
        super(ctx);
    }

    /**
     * Fills tb_municipios with MUNICIPIOS_PADRAO. The ids come from the table's AUTOINCREMENT.
     */
    public static void criarPadraoData(SQLiteDatabase db) {
        // One ContentValues is reused and cleared for each city; for the row {"2", "Boa Vista",
        // "Rorainópolis"} the inner loop runs for i = 1 and 2 and inserts two rows, each with
        // id_uf_fk 2.
        ContentValues values = new ContentValues();
        for (String[] estado : MUNICIPIOS_PADRAO) {
            for (int i = 1; i < estado.length; i++) {
                values.clear();
                values.put("nm_municipio", estado[i]);
                values.put("id_uf_fk", Integer.parseInt(estado[0]));
                // insertOrThrow throws on a failed insert, so a failure stops the seeding partway
                // through the list.
                db.insertOrThrow("tb_municipios", null, values);
            }
        }
    }

    //region [ Override Metodos Generics ]

    public long insert(Municipio mObject) {
        ContentValues values = fromObjectToTable(mObject);

        Uri uri = mContentResolver.insert(CarroramaContract.Municipio.CONTENT_URI, values);

        // The new row's id is parsed from the last segment of the returned row URI, so a URI
        // ending in 7 gives 7, widened to long.
        return Integer.parseInt(uri.getLastPathSegment());
    }

    public boolean update(Municipio mObject) {
        ContentValues values = fromObjectToTable(mObject);
        // Matches on the object's own id and reports true when at least one row changed; with an
        // unset id of 0 the values carry no id_municipio and the filter compares against "0".
        return mContentResolver.update(CarroramaContract.Municipio.CONTENT_URI, values, "id_municipio=?",
                new String[]{String.valueOf(mObject.getId_municipio())}) > 0;
    }

    public boolean delete(long id) {
        // True when the provider reports at least one removed row for this id.
        return mContentResolver.delete(CarroramaContract.Municipio.CONTENT_URI, "id_municipio=?",
                new String[]{String.valueOf(id)}) > 0;
    }

    public List<Municipio> selectAll() {
        Cursor c = mContentResolver.query(CarroramaContract.Municipio.CONTENT_URI, null, null, null, null);
        c.moveToFirst();
        return fromCursorToCollection(c);
    }

    public Municipio selectById(int idRegistro) {
        Cursor c = mContentResolver.query(CarroramaContract.Municipio.CONTENT_URI,
                null, "id_municipio=?",
                new String[]{String.valueOf(idRegistro)}, null);
        c.moveToFirst();

        // getCount is read before the conversion closes the cursor; zero or several matches give
        // null.
        return c.getCount() == 1 ? fromCursorToCollection(c).get(0) : null;
    }

    public List<Municipio> consultaByIdEstado(long id) {
        // Returns every municipality of the given state, or an empty list when it has none.
        Cursor c = mContentResolver.query(CarroramaContract.Municipio.CONTENT_URI, null, "id_uf_fk=?",
                new String[]{String.valueOf(id)}, null);
        c.moveToFirst();
        return fromCursorToCollection(c);
    }

    public Municipio consultaById(long id) {
        Cursor c = mContentResolver.query(CarroramaContract.Municipio.CONTENT_URI, null, "id_municipio=?",
                new String[]{String.valueOf(id)}, null);
        c.moveToFirst();

        // Same lookup as selectById, taking a long id.
        return c.getCount() == 1 ? fromCursorToCollection(c).get(0) : null;
    }

    public Municipio consultaByNomeMunicipioEIdEstado(String nome_municipio, long id_estado) {
        // The name must match exactly, and together with the state id it singles out one city.
        Cursor c = mContentResolver.query(CarroramaContract.Municipio.CONTENT_URI, null,
                "nm_municipio = ? AND id_uf_fk = ?",
                new String[]{nome_municipio, String.valueOf(id_estado)}, null);
        c.moveToFirst();

        return c.getCount() == 1 ? fromCursorToCollection(c).get(0) : null;
    }

    public Municipio consultaByNomeMunicipio(String nome_municipio) {
        // Filters on the name alone, so a name stored under two states yields a count of 2 and a
        // null result.
        Cursor c = mContentResolver.query(CarroramaContract.Municipio.CONTENT_URI, null, "nm_municipio=?",
                new String[]{nome_municipio}, null);
        c.moveToFirst();

        return c.getCount() == 1 ? fromCursorToCollection(c).get(0) : null;
    }

    //endregion

    //region [ Conversao - MetodosConversaoDelegate ]

    @Override
    public ContentValues fromObjectToTable(Municipio municipio) {
        ContentValues values = new ContentValues();

        // The id is included only when set, so insert of a new object lets AUTOINCREMENT assign
        // it, and update rewrites the key with the same value it matches on.
        if (municipio.getId_municipio() != 0) {
            values.put("id_municipio", municipio.getId_municipio());
        }
        values.put("nm_municipio", municipio.getNm_municipio());
        values.put("id_uf_fk", municipio.getId_uf_fk());

        return values;
    }

    @Override
    public List<Municipio> fromCursorToCollection(Cursor argCursor) {

        List<Municipio> coll = new ArrayList<>();
        // Counts, for the current row only, the columns whose lookup or read threw.
        int qtd_column_vazia = 0;

        if (argCursor != null) {
            // An empty cursor is closed and gives an empty list; a null cursor also gives an empty
            // list.
            if (argCursor.getCount() <= 0) {
                argCursor.close();
            } else {
                // Rewinds so conversion starts at the first row whatever position the caller left.
                argCursor.moveToFirst();
                do {
                    Municipio tmp = new Municipio();

                    try {
                        // getColumnIndexOrThrow throws when the column is absent from the
                        // projection; the catch stores a default and counts the miss.
                        tmp.setId_municipio(argCursor.getInt(argCursor.getColumnIndexOrThrow("id_municipio")));
                    } catch (Exception e) {
                        tmp.setId_municipio(0);
                        qtd_column_vazia++;
                    }

                    try {
                        tmp.setId_uf_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow("id_uf_fk")));
                    } catch (Exception e) {
                        tmp.setId_uf_fk(0);
                        qtd_column_vazia++;
                    }

                    try {
                        tmp.setNm_municipio(argCursor.getString(argCursor.getColumnIndexOrThrow("nm_municipio")));
                    } catch (Exception e) {
                        tmp.setNm_municipio("");
                        qtd_column_vazia++;
                    }

                    // Skip rows where every column was missing
                    if (argCursor.getColumnCount() != qtd_column_vazia) {
                        // The miss count is compared with the cursor's own column count, so with
                        // exactly these three columns a row is dropped after three misses, while
                        // one miss, say nm_municipio, keeps the row with an empty name.
                        coll.add(tmp);
                    }

                    // Reset so misses of one row do not carry over into the next.
                    qtd_column_vazia = 0;

                } while (argCursor.moveToNext());

                // The cursor is closed here, so callers must not read it after conversion.
                argCursor.close();
            }
        }

        // The result may be empty but is never null.
        return coll;
    }

    //endregion

}
