/*
 * Stores vehicles in the SQLite table tb_veiculos and converts between its rows and Veiculo
 * objects, with a second path that builds a new row from a CadastroVeiculo registration form. Most
 * query and write methods open the connection inherited from BasicoDAO, make one Android
 * SQLiteDatabase call and close it again. Reads go through fromCursorToCollection, which expects a
 * cursor already moved to its first row and closes it when done. The ativo_sistema flag is set in
 * three places: on creation when no non-deactivated vehicle exists, by atualizaAtivo, and by
 * deletaVeiculo after a removal.
 */
package br.com.telnetia.carrorama.interno.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import br.com.telnetia.carrorama.veiculo.model.CadastroVeiculo;
import br.com.telnetia.carrorama.interno.model.Veiculo;
import br.com.telnetia.g2framework.ArrayTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Supplies the Veiculo converters required by MetodosConversaoDAO, plus an extra converter for
 * CadastroVeiculo that only creation uses.
 */
public class VeiculosDAO extends BasicoDAO implements MetodosConversaoDAO<Veiculo> {

    /**
     * Table name shared by every query here and by the CREATE statement below.
     */
    public static final String TABLE_VEICULO = "tb_veiculos";

    /**
     * Column names are used both in CREATE_TABLE_VEICULOS and in the ContentValues keys and cursor
     * lookups, so renaming one here renames it everywhere in this class.
     */
    public static final String COLUNA_ID = "id_veiculo";
    public static final String COLUNA_ATIVO_SISTEMA = "ativo_sistema";
    public static final String COLUNA_DESATIVADO_USUARIO = "desativado_usuario";
    public static final String COLUNA_APELIDO = "apelido";
    public static final String COLUNA_ID_ESPECIE = "id_especie_fk";
    public static final String COLUNA_PLACA = "placa";
    public static final String COLUNA_AVATAR = "avatar";
    public static final String COLUNA_IMAGEM_AVATAR = "imagem_avatar";
    public static final String COLUNA_NOME_PROPRIETARIO = "nm_proprietario";
    public static final String COLUNA_POTENCIA = "potencia";
    public static final String COLUNA_PORTAS = "portas";
    public static final String COLUNA_PASSAGEIROS = "passageiros";
    public static final String COLUNA_COR_PREDOMINANTE = "cor_predominante";
    public static final String COLUNA_DT_COMPRA = "dt_compra";
    public static final String COLUNA_ANO_FABRICACAO = "ano_fabricacao";
    public static final String COLUNA_ANO_MODELO = "ano_modelo";
    public static final String COLUNA_CAPACIDADE_TANQUE = "capacidade_tanque";
    public static final String COLUNA_VL_ESTIMADO = "vl_estimado";
    public static final String COLUNA_COMENTARIO = "comentario";
    public static final String COLUNA_CHASSI = "chassi";
    public static final String COLUNA_UNICO_DONO = "unico_dono";
    public static final String COLUNA_POSSUI_CARD = "possui_card";
    public static final String COLUNA_CATEGORIA = "categoria";
    public static final String COLUNA_MUNICIPIO = "municipio_registro";
    public static final String COLUNA_ID_UF = "id_uf_fk";
    public static final String COLUNA_DATA_ENTRADA_SISTEMA = "dt_entrada_sistema";
    public static final String COLUNA_DATA_SAIDA_SISTEMA = "dt_saida_sistema";
    public static final String COLUNA_ID_USUARIO = "id_usuario_fk";
    public static final String COLUNA_POSSUI_DT_LICENCIAMENTO = "possui_data_licenciamento";
    public static final String COLUNA_CODIGO_RENAVAM = "codigo_renavam";
    public static final String COLUNA_ID_MARCAS = "id_marca_fk";
    public static final String COLUNA_ID_MODELOS = "id_modelo_fk";
    public static final String COLUNA_GASOLINA = "cb_gasolina";
    public static final String COLUNA_ETANOL = "cb_etanol";
    public static final String COLUNA_DIESEL = "cb_diesel";
    public static final String COLUNA_GNV = "cb_gnv";

    /**
     * Every column except the key and the image blob has a default ('' for TEXT, 0 otherwise), so
     * inserts that leave columns out, as the CadastroVeiculo path does, still produce complete
     * rows. BOOLEAN columns are stored as 0 or 1 and read back with getInt > 0.
     */
    public static final String CREATE_TABLE_VEICULOS = "CREATE TABLE IF NOT EXISTS "+
            TABLE_VEICULO + " ("
            + COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUNA_ATIVO_SISTEMA + " BOOLEAN DEFAULT 0, "
            + COLUNA_DESATIVADO_USUARIO + " BOOLEAN DEFAULT 0, "
            + COLUNA_APELIDO + " TEXT DEFAULT '', "
            + COLUNA_ID_ESPECIE + " INTEGER DEFAULT 0, "
            + COLUNA_PLACA + " TEXT DEFAULT '', "
            + COLUNA_AVATAR + " BOOLEAN DEFAULT 0, "
            + COLUNA_IMAGEM_AVATAR + " BLOB, "
            + COLUNA_NOME_PROPRIETARIO + " TEXT DEFAULT '', "
            + COLUNA_POTENCIA + " TEXT DEFAULT '', "
            + COLUNA_PORTAS + " INTEGER DEFAULT 0, "
            + COLUNA_PASSAGEIROS + " INTEGER DEFAULT 0, "
            + COLUNA_COR_PREDOMINANTE + " TEXT DEFAULT '', "
            + COLUNA_DT_COMPRA + " TEXT DEFAULT '', "
            + COLUNA_ANO_FABRICACAO + " INTEGER DEFAULT 0, "
            + COLUNA_ANO_MODELO + " INTEGER DEFAULT 0, "
            + COLUNA_CAPACIDADE_TANQUE + " DOUBLE PRECISION DEFAULT 0, "
            + COLUNA_VL_ESTIMADO + " DOUBLE PRECISION DEFAULT 0, "
            + COLUNA_COMENTARIO + " TEXT DEFAULT '', "
            + COLUNA_CHASSI + " TEXT DEFAULT '', "
            + COLUNA_UNICO_DONO + " BOOLEAN DEFAULT 0, "
            + COLUNA_POSSUI_CARD+ " BOOLEAN DEFAULT 0, "
            + COLUNA_CATEGORIA+ " TEXT DEFAULT '', "
            + COLUNA_MUNICIPIO + " TEXT DEFAULT '', "
            + COLUNA_ID_UF + " TEXT DEFAULT '', "
            + COLUNA_DATA_ENTRADA_SISTEMA + " TEXT DEFAULT '', "
            + COLUNA_DATA_SAIDA_SISTEMA + " TEXT DEFAULT '', "
            + COLUNA_ID_USUARIO + " INTEGER DEFAULT 0, "
            + COLUNA_POSSUI_DT_LICENCIAMENTO + " BOOLEAN DEFAULT 0, "
            + COLUNA_CODIGO_RENAVAM + " TEXT DEFAULT '', "
            + COLUNA_ID_MARCAS + " INTEGER DEFAULT 0, "
            + COLUNA_ID_MODELOS + " INTEGER DEFAULT 0, "
            + COLUNA_GASOLINA + " BOOLEAN DEFAULT 0, "
            + COLUNA_ETANOL + " BOOLEAN DEFAULT 0, "
            + COLUNA_DIESEL + " BOOLEAN DEFAULT 0, "
            + COLUNA_GNV + " BOOLEAN DEFAULT 0 );";

    /**
     * Hands the Context to BasicoDAO, which provides mDb together with open() and close().
     */
    public VeiculosDAO(Context ctx) {
        super(ctx);
    }

    /**
     * Maps every column, including the primary key, from a Veiculo. Because the id is written too,
     * an insert uses the object's id as the row key, and an update rewrites the key with the value
     * it already matched on.
     */
    @Override
    public ContentValues fromObjectToTable(Veiculo t) {

        ContentValues valor = new ContentValues();

        valor.put(COLUNA_ID,t.getId_veiculo());

        valor.put(COLUNA_ATIVO_SISTEMA, t.isAtivo_sistema());

        valor.put(COLUNA_DESATIVADO_USUARIO, t.isDesativado_usuario());

        valor.put(COLUNA_APELIDO,t.getApelido());

        valor.put(COLUNA_ID_ESPECIE,t.getId_especie_fk());

        valor.put(COLUNA_PLACA,t.getPlaca());

        valor.put(COLUNA_AVATAR, t.isAvatar());

        // The image bytes go into the BLOB column as given, and fromCursorToCollection reads them
        // back with getBlob.
        valor.put(COLUNA_IMAGEM_AVATAR,t.getImagem_avatar());

        valor.put(COLUNA_NOME_PROPRIETARIO,t.getNm_proprietario());

        valor.put(COLUNA_POTENCIA,t.getPotencia());

        valor.put(COLUNA_PORTAS,t.getPortas());

        valor.put(COLUNA_PASSAGEIROS,t.getPassageiros());

        valor.put(COLUNA_COR_PREDOMINANTE,t.getCor_predominante());

        valor.put(COLUNA_DT_COMPRA,t.getDt_compra());

        valor.put(COLUNA_ANO_FABRICACAO,t.getAno_fabricacao());

        valor.put(COLUNA_ANO_MODELO,t.getAno_modelo());

        valor.put(COLUNA_CAPACIDADE_TANQUE,t.getCapacidade_tanque());

        valor.put(COLUNA_VL_ESTIMADO,t.getVl_estimado());

        valor.put(COLUNA_COMENTARIO,t.getComentario());

        valor.put(COLUNA_CHASSI,t.getChassi());

        valor.put(COLUNA_UNICO_DONO,t.isUnico_dono());

        valor.put(COLUNA_POSSUI_CARD,t.isPossui_card());

        valor.put(COLUNA_CATEGORIA,t.getCategoria());

        valor.put(COLUNA_MUNICIPIO,t.getMunicipio_registro());

        valor.put(COLUNA_ID_UF, t.getId_uf_fk());

        valor.put(COLUNA_DATA_ENTRADA_SISTEMA,t.getDt_entrada_sistema());

        valor.put(COLUNA_DATA_SAIDA_SISTEMA,t.getDt_saida_sistema());

        valor.put(COLUNA_ID_USUARIO,t.getId_usuario_fk());

        valor.put(COLUNA_POSSUI_DT_LICENCIAMENTO,t.isPossui_data_licenciamento());

        valor.put(COLUNA_CODIGO_RENAVAM,t.getCodigo_renavam());

        valor.put(COLUNA_ID_MARCAS,t.getId_marca_fk());

        valor.put(COLUNA_ID_MODELOS,t.getId_modelo_fk());

        valor.put(COLUNA_GASOLINA,t.isCb_gasolina());

        valor.put(COLUNA_ETANOL,t.isCb_etanol());

        valor.put(COLUNA_DIESEL,t.isCb_diesel());

        valor.put(COLUNA_GNV,t.isCb_gnv());

        return valor;
    }

    /**
     * Builds a partial row for a new vehicle from the form. It fills the nickname, the four fuel
     * flags, brand, model and species, plus derived fields. Every other column takes its CREATE
     * TABLE default on insert, and the key is left to AUTOINCREMENT.
     */
    public ContentValues fromObjectToTable(CadastroVeiculo t) {

        ContentValues valor = new ContentValues();

        valor.put(COLUNA_APELIDO, t.getApelido());

        valor.put(COLUNA_GASOLINA, t.isGasolina());

        valor.put(COLUNA_ETANOL, t.isEtanol());

        valor.put(COLUNA_DIESEL, t.isDiesel());

        valor.put(COLUNA_GNV, t.isGnv());

        valor.put(COLUNA_ID_MARCAS, t.getMarca());

        valor.put(COLUNA_ID_MODELOS, t.getModelo());

        valor.put(COLUNA_ID_ESPECIE, t.getEspecie());

        // existeVeiculosCadastrados counts only rows whose desativado_usuario is 0. The new
        // vehicle therefore also becomes active when every stored vehicle has been deactivated by
        // the user. It opens and closes the connection itself.
        valor.put(COLUNA_ATIVO_SISTEMA, !existeVeiculosCadastrados());  //se for o primeiro veículo cadastro, será o ativo.

        // Today's date, formatted as year-month-day with the default locale, is stored as the
        // purchase date. The same format is computed again below for the entry date.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        Date data = calendar.getTime();
        String dataString = dateFormat.format(data);
        valor.put(COLUNA_DT_COMPRA, dataString);

        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        calendar = Calendar.getInstance();
        data = calendar.getTime();
        dataString = dateFormat.format(data);
        valor.put(COLUNA_DATA_ENTRADA_SISTEMA, dataString);

        // New rows start as not deactivated by the user and as single-owner.
        valor.put(COLUNA_DESATIVADO_USUARIO,false);
        valor.put(COLUNA_UNICO_DONO,true);

        return valor;
    }

    /**
     * Cria um novo veículo à partir do objeto enviado como parâmetro e retorna o seu id
     * @param cadastroVeiculo
     * @return int  Veículo id
     */
    public int criaVeiculos(CadastroVeiculo cadastroVeiculo) {

        // The conversion runs first because it calls count(), which does its own open()/close()
        // pair. Doing it here keeps that pair outside the one wrapped around the insert.
        ContentValues initialValues = fromObjectToTable(cadastroVeiculo);

        open();

        // SQLiteDatabase.insert returns the new row id, or -1 on failure. The long is narrowed to
        // int for the caller.
        final int mRowId = (int) mDb.insert(TABLE_VEICULO, null, initialValues);

        close();

        return mRowId;
    }

    /**
     * Cria um novo veículo à partir do objeto enviado como parâmetro e retorna o seu id
     * @param veiculo
     * @return
     */
    public long criaVeiculos(Veiculo veiculo) {

        ContentValues initialValues = fromObjectToTable(veiculo);

        // Returns the row id from insert, or -1 on failure. Since fromObjectToTable(Veiculo)
        // includes id_veiculo, the key comes from the object.
        final long mRowId = mDb.insert(TABLE_VEICULO, null, initialValues);

        return mRowId;
    }

    /**
     * Deleta o veiculo indicado pelo parâmetro enviado
     * @param idVeiculo
     * @return
     */
    public boolean deletaVeiculo(long idVeiculo) {

        boolean status;

        open();

        // Deletes by primary key, so at most one row goes. The status is true only when a row was
        // actually removed.
        status  = mDb.delete(TABLE_VEICULO, COLUNA_ID + "=?", new String[]{String.valueOf(idVeiculo)}) > 0;

        // Once a row is deleted, the first vehicle of the ordered list that the user has not
        // deactivated is made active again. That
        // list puts ativo_sistema = 1 first, so if the deleted vehicle was not the active one, the
        // current active vehicle keeps the flag. If it was, every row ties at 0, and the query
        // does not fix which of them comes first.
        if (existeVeiculosCadastrados()) {
            List<Veiculo> listaVeiculos = consultarTodosVeiculos();
            for (Veiculo veiculo : listaVeiculos) {
                if (!veiculo.isDesativado_usuario()) {
                    atualizaAtivo(veiculo.getId_veiculo());
                    break;
                }
            }
        }

        close();

        return status;
    }

    /**
     * Consulta todos os veículos cadastrados na base
     * @return
     */
    public List<Veiculo> consultarTodosVeiculos() {

        open();

        // A null projection returns all columns. Ordering by ativo_sistema descending puts the
        // active vehicle first, which is the order deletaVeiculo scans.
        Cursor mCursor = mDb.query(TABLE_VEICULO, null, null, null, null, null, COLUNA_ATIVO_SISTEMA+" desc");

        // fromCursorToCollection reads the current row before calling moveToNext, so the cursor
        // must already sit on the first row or the first read would fail.
        mCursor.moveToFirst();

        List<Veiculo> listaVeiculos = fromCursorToCollection(mCursor);

        close();

        return listaVeiculos;

    }

    /**
     * Quantidade de veículos cadastrados
     * @return
     */
    public int count() {

        open();

        // Counts only vehicles the user has not deactivated. For example, with three rows of which
        // one has desativado_usuario = 1, the result is 2.
        Cursor mCursor = mDb.query(TABLE_VEICULO, new String[]{"count(*)"},
                COLUNA_DESATIVADO_USUARIO +"= 0", null, null, null, null);

        // Moves onto the single result row so that getInt(0) reads the count(*) value.
        mCursor.moveToFirst();

        close();

        return mCursor.getInt(0);
    }

    /**
     * True when at least one vehicle not deactivated by the user exists. Deactivated rows do not
     * count, which affects both creation and deletaVeiculo.
     */
    public boolean existeVeiculosCadastrados() {
        return count() > 0;
    }

    /**
     * retornar veiculo de acordo com o ID informado
     * caso não seja localizado estará null o objeto
     * @param idVeiculo
     * @return
     * @throws SQLException
     */
    public Veiculo consultaVeiculoById(long idVeiculo) throws SQLException {

        Veiculo veiculoRetorno = null;

        open();

        // The filter is on the primary key, so the cursor holds zero or one row.
        Cursor mCursor = mDb.query(true, TABLE_VEICULO, null, COLUNA_ID + "=?", new String[]{String.valueOf(idVeiculo)}, null, null, null, null);

        mCursor.moveToFirst();

        close();

        // Only an exact single match is converted. For an unknown id the method returns null.
        if (mCursor.getCount() == 1) {
            veiculoRetorno = fromCursorToCollection(mCursor).get(0);
        }

        return veiculoRetorno;
    }

    public Veiculo retornaVeiculoAtivo() {

        Veiculo veiculoRetorno = null;

        open();

        // Selects every row flagged active. The method returns null both when none is flagged and
        // when more than one is.
        Cursor mCursor = mDb.query(TABLE_VEICULO, null, COLUNA_ATIVO_SISTEMA + "= 1", null, null, null, null);

        mCursor.moveToFirst();

        close();

        if (mCursor.getCount() == 1) {
            veiculoRetorno = fromCursorToCollection(mCursor).get(0);
        }

        return veiculoRetorno;
    }

    /**
     * Atualiza o veiculo que está sendo posto como parâmetro e retorna true caso alguma linha seja atualizada.
     * @param veiculo
     * @return
     */
    public boolean atualizaVeiculo(Veiculo veiculo) {

        // Every column is rewritten from the object, including ativo_sistema and the image blob.
        // Any field left unset on the object overwrites the stored value.
        ContentValues valor = fromObjectToTable(veiculo);

        boolean status;

        open();

        // Matches by the object's id. The status is true when at least one row was updated.
        status = mDb.update(TABLE_VEICULO, valor, COLUNA_ID + "=?",new String[]{String.valueOf(veiculo.getId_veiculo())}) > 0;

        close();

        return status;
    }

    /**
     * Define qual veículo é o ativo do sistema através do seu id
     * @param id
     */
    public void atualizaAtivo(long id) {

        // The open()/close() pair wraps both updates, so they run on the same opened connection.
        open();

        ContentValues valor = new ContentValues();

        // Step one clears the flag on every row, because a null where clause matches the whole
        // table.
        valor.put(COLUNA_ATIVO_SISTEMA,false);

        mDb.update(TABLE_VEICULO, valor, null,null);

        // Putting the same key again replaces the value in the reused ContentValues. Only the
        // target row is set, after the global clear; swapping the two steps would clear the new
        // active row too. If the id matches no row, no vehicle is left active.
        valor.put(COLUNA_ATIVO_SISTEMA,true);

        mDb.update(TABLE_VEICULO, valor, COLUNA_ID + "=?",new String[]{String.valueOf(id)});

        close();

    }

    /**
     * Builds one Veiculo per cursor row, starting from the row the cursor is on. A null or empty
     * cursor yields an empty list. After a non-empty read the cursor is closed, so callers must
     * not use it again.
     */
    @Override
    public List<Veiculo> fromCursorToCollection(Cursor cursor) {

        List<Veiculo> listReturn = new ArrayList<Veiculo>();

        if ((cursor != null) && (cursor.getCount() > 0)) {
            do {
                // montar o objeto
                Veiculo tmpModel = new Veiculo();

                // Each column is read in its own try block. A column missing from the cursor makes
                // getColumnIndexOrThrow throw IllegalArgumentException, and the catch stores a
                // default (0, false or ""), so a conversion failure in one column never drops the
                // row.
                try {
                    tmpModel.setId_veiculo(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_ID)));
                } catch (Exception e) {
                    tmpModel.setId_veiculo(0);
                }
                try {
                    // Boolean flags are stored as 0 or 1, and any positive value reads as true.
                    tmpModel.setAtivo_sistema((cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_ATIVO_SISTEMA)) > 0));
                } catch (Exception e) {
                    tmpModel.setAtivo_sistema(false);
                }
                try {
                    tmpModel.setDesativado_usuario((cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_DESATIVADO_USUARIO)) > 0));
                } catch (Exception e) {
                    tmpModel.setDesativado_usuario(false);
                }
                try {
                    tmpModel.setApelido(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_APELIDO)));
                    // The hashCode call makes a null nickname throw. If the getter returns null,
                    // the catch replaces it with an empty string.
                    tmpModel.getApelido().hashCode();
                } catch (Exception e) {
                    tmpModel.setApelido("");
                }
                try {
                    tmpModel.setId_especie_fk(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_ID_ESPECIE)));
                } catch (Exception e) {
                    tmpModel.setId_especie_fk(0);
                }
                try {
                    tmpModel.setPlaca(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_PLACA)));
                    tmpModel.getPlaca().hashCode();
                } catch (Exception e) {
                    tmpModel.setPlaca("");
                }
                try {
                    tmpModel.setAvatar((cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_AVATAR)) > 0));
                } catch (Exception e) {
                    tmpModel.setAvatar(false);
                }
                try {
                    // As with the text fields, a null blob fails on hashCode and falls back to a
                    // one-byte array instead of null.
                    tmpModel.setImagem_avatar(cursor.getBlob(cursor.getColumnIndexOrThrow(COLUNA_IMAGEM_AVATAR)));
                    tmpModel.getImagem_avatar().hashCode();
                } catch (Exception e) {
                    tmpModel.setImagem_avatar(new byte[1]);
                }
                try {
                    tmpModel.setNm_proprietario(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_NOME_PROPRIETARIO)));
                    tmpModel.getNm_proprietario().hashCode();
                } catch (Exception e) {
                    tmpModel.setNm_proprietario("");
                }
                try {
                    tmpModel.setPotencia(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_POTENCIA)));
                    // Two cases reach the empty string. A SQL NULL makes equals throw and the
                    // catch sets "". A stored literal text "null" is replaced by the if branch.
                    if (tmpModel.getPotencia().equals("null"))
                    {
                        tmpModel.setPotencia("");
                    }
                } catch (Exception e) {
                    tmpModel.setPotencia("");
                }
                try {
                    tmpModel.setPortas(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_PORTAS)));
                } catch (Exception e) {
                    tmpModel.setPortas(0);
                }
                try {
                    tmpModel.setPassageiros(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_PASSAGEIROS)));
                } catch (Exception e) {
                    tmpModel.setPassageiros(0);
                }
                try {
                    tmpModel.setCor_predominante(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_COR_PREDOMINANTE)));
                    tmpModel.getCor_predominante().hashCode();
                } catch (Exception e) {
                    tmpModel.setCor_predominante("");
                }
                try {
                    tmpModel.setDt_compra(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_DT_COMPRA)));
                    tmpModel.getDt_compra().hashCode();
                } catch (Exception e) {
                    tmpModel.setDt_compra("");
                }
                try {
                    tmpModel.setAno_fabricacao(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_ANO_FABRICACAO)));
                } catch (Exception e) {
                    tmpModel.setAno_fabricacao(0);
                }
                try {
                    tmpModel.setAno_modelo(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_ANO_MODELO)));
                } catch (Exception e) {
                    tmpModel.setAno_modelo(0);
                }
                try {
                    // REAL values are read with getDouble. A NULL gives 0.0 from SQLite's
                    // conversion, and only a missing column reaches the catch.
                    tmpModel.setCapacidade_tanque(cursor.getDouble(cursor.getColumnIndexOrThrow(COLUNA_CAPACIDADE_TANQUE)));
                } catch (Exception e) {
                    tmpModel.setCapacidade_tanque(0);
                }
                try {
                    tmpModel.setVl_estimado(cursor.getDouble(cursor.getColumnIndexOrThrow(COLUNA_VL_ESTIMADO)));
                } catch (Exception e) {
                    tmpModel.setVl_estimado(0);
                }
                try {
                    tmpModel.setComentario(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_COMENTARIO)));
                    tmpModel.getComentario().hashCode();
                } catch (Exception e) {
                    tmpModel.setComentario("");
                }
                try {
                    tmpModel.setChassi(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_CHASSI)));
                    tmpModel.getChassi().hashCode();
                } catch (Exception e) {
                    tmpModel.setChassi("");
                }
                try {
                    tmpModel.setUnico_dono((cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_UNICO_DONO)) > 0));
                } catch (Exception e) {
                    tmpModel.setUnico_dono(false);
                }
                try {
                    tmpModel.setPossui_card((cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_POSSUI_CARD)) > 0));
                } catch (Exception e) {
                    tmpModel.setPossui_card(false);
                }
                try {
                    tmpModel.setCategoria(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_CATEGORIA)));
                    tmpModel.getCategoria().hashCode();
                } catch (Exception e) {
                    tmpModel.setCategoria("");
                }
                try {
                    tmpModel.setMunicipio_registro(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_MUNICIPIO)));
                    tmpModel.getMunicipio_registro().hashCode();
                } catch (Exception e) {
                    tmpModel.setMunicipio_registro("");
                }
                try {
                    // The column is declared TEXT but is read with getInt, which relies on SQLite
                    // converting the stored text to a number.
                    tmpModel.setId_uf_fk(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_ID_UF)));
                } catch (Exception e) {
                    tmpModel.setId_uf_fk(0);
                }
                try {
                    tmpModel.setDt_entrada_sistema(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_DATA_ENTRADA_SISTEMA)));
                    tmpModel.getDt_entrada_sistema().hashCode();
                } catch (Exception e) {
                    tmpModel.setDt_entrada_sistema("");
                }
                try {
                    tmpModel.setDt_saida_sistema(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_DATA_SAIDA_SISTEMA)));
                    tmpModel.getDt_saida_sistema().hashCode();
                } catch (Exception e) {
                    tmpModel.setDt_saida_sistema("");
                }
                try {
                    tmpModel.setId_usuario_fk(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_ID_USUARIO)));
                } catch (Exception e) {
                    tmpModel.setId_usuario_fk(0);
                }
                try {
                    tmpModel.setPossui_data_licenciamento((cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_POSSUI_DT_LICENCIAMENTO)) > 0));
                } catch (Exception e) {
                    tmpModel.setPossui_data_licenciamento(false);
                }
                try {
                    tmpModel.setCodigo_renavam(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_CODIGO_RENAVAM)));
                    tmpModel.getCodigo_renavam().hashCode();
                } catch (Exception e) {
                    tmpModel.setCodigo_renavam("");
                }
                try {
                    tmpModel.setId_marca_fk(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_ID_MARCAS)));
                } catch (Exception e) {
                    tmpModel.setId_marca_fk(0);
                }
                try {
                    tmpModel.setId_modelo_fk(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_ID_MODELOS)));
                } catch (Exception e) {
                    tmpModel.setId_modelo_fk(0);
                }
                try {
                    tmpModel.setCb_gasolina((cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_GASOLINA)) > 0));
                } catch (Exception e) {
                    tmpModel.setCb_gasolina(false);
                }
                try {
                    tmpModel.setCb_etanol((cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_ETANOL)) > 0));
                } catch (Exception e) {
                    tmpModel.setCb_etanol(false);
                }
                try {
                    tmpModel.setCb_diesel((cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_DIESEL)) > 0));
                } catch (Exception e) {
                    tmpModel.setCb_diesel(false);
                }
                try {
                    tmpModel.setCb_gnv((cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_GNV)) > 0));
                } catch (Exception e) {
                    tmpModel.setCb_gnv(false);
                }

                // The model is added only after all columns are processed, each with a value or
                // its default.
                listReturn.add(tmpModel);

            } while (cursor.moveToNext());
            // Closed here, inside the non-empty branch, after the last row has been consumed.
            cursor.close();
        }

        return listReturn;
    }

    /**
     * Dumps the whole table, unordered and with all columns, as one string built by
     * ArrayTools.cursorToString.
     */
    public String selectAllReturnString () {

        open();

        Cursor mCursor = mDb.query(TABLE_VEICULO, null, null, null, null, null, null);
        // Moves the cursor onto its first row before it is handed to ArrayTools.cursorToString.
        mCursor.moveToFirst();

        close();

        return ArrayTools.cursorToString(mCursor);
    }
}
