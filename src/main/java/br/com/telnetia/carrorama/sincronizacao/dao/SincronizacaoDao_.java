package br.com.telnetia.carrorama.sincronizacao.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.sincronizacao.model.Sincronizacao;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.ArrayTools;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for tb_sincronizacao. Every read and write goes through mContentResolver on
 * CarroramaContract.Sincronizacao.CONTENT_URI, never through a direct database handle.
 */
public class SincronizacaoDao_ extends BasicoDao_ implements
        MetodosConversaoDelegate<Sincronizacao> {

    public SincronizacaoDao_(Context ctx) {
        super(ctx);
    }

    public static final String TABELA_SINCRONIZACAO = "tb_sincronizacao";

    // Colunas da tabela de sincronização
    public static final String COLUNA_ID_SINCRONIZACAO = "id_sincronizacao";
    public static final String COLUNA_ID_ACAO = "id_acao";
    public static final String COLUNA_ID_USUARIO_EXTERNO = "id_usuario_externo_fk";
    public static final String COLUNA_ID_OBJETO_FK = "id_objeto_fk";
    public static final String COLUNA_CLASSE_OBJETO = "classe_objeto";
    public static final String COLUNA_RESOLVIDO = "resolvido";
    public static final String COLUNA_DT_REGISTRO = "dt_registro";
    public static final String COLUNA_VERIFICADO = "verificado";
    public static final String COLUNA_DIC_CONTEUDO = "dic_conteudo";
    public static final String COLUNA_PESO_OBJETO = "peso_objeto";
    public static final String COLUNA_PARAMETROS_ACAO = "parametros_acao";
    public static final String COLUNA_CONTROLE_OBJETO = "controle_objeto";
    public static final String COLUNA_ID_VEICULO_REFERENCIA = "id_veiculo_referencia";

    // Criação da tabela de sincronização
    public static final String CREATE_TABLE_SINCRONIZACAO = "CREATE TABLE IF NOT EXISTS "
            + TABELA_SINCRONIZACAO
            + " ("
            + COLUNA_ID_SINCRONIZACAO
            + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUNA_ID_ACAO
            + " INTEGER DEFAULT 0, "
            + COLUNA_ID_USUARIO_EXTERNO
            + " INTEGER DEFAULT 0,"
            + COLUNA_ID_OBJETO_FK
            + " INTEGER DEFAULT 0,"
            + COLUNA_CLASSE_OBJETO
            + " TEXT DEFAULT '', "
            + COLUNA_RESOLVIDO
            + " BOOLEAN DEFAULT 0, "
            + COLUNA_VERIFICADO
            + " BOOLEAN DEFAULT 0, "
            + COLUNA_DT_REGISTRO
            + " TEXT DEFAULT '', "
            + COLUNA_DIC_CONTEUDO
            + " BLOB, "
            + COLUNA_PARAMETROS_ACAO
            + " TEXT DEFAULT '', "
            + COLUNA_CONTROLE_OBJETO
            + " TEXT DEFAULT '', "
            + COLUNA_ID_VEICULO_REFERENCIA
            + " INTEGER DEFAULT 0, " + COLUNA_PESO_OBJETO + " INTEGER DEFAULT 0);";

    /**
     * Transforma o objeto em ContentValues para persistir no banco.
     */
    @Override
    public ContentValues fromObjectToTable(Sincronizacao obj) {
        // Cria um objeto de ContentValues para ser retornado a partir de um
        // objeto de Sincronizacao
        ContentValues contentValues = new ContentValues();
        // Preenche todos os campos da tabela
        contentValues.put(COLUNA_ID_ACAO, obj.getId_acao());
        contentValues.put(COLUNA_ID_USUARIO_EXTERNO,
                obj.getId_usuario_externo_fk());
        contentValues.put(COLUNA_ID_OBJETO_FK, obj.getId_objeto_fk());
        contentValues.put(COLUNA_CLASSE_OBJETO, obj.getClasse_objeto());
        // Booleans go in as true/false, and the queries below compare resolvido and verificado
        // with 0. Rows are treated as unresolved or unverified only when the stored value is 0.
        contentValues.put(COLUNA_RESOLVIDO, obj.isResolvido());
        contentValues.put(COLUNA_VERIFICADO, obj.isVerificado());
        contentValues.put(COLUNA_DT_REGISTRO, obj.getDt_registro());
        contentValues.put(COLUNA_DIC_CONTEUDO, obj.getDic_conteudo());
        contentValues.put(COLUNA_PESO_OBJETO, obj.getPeso_objeto());
        contentValues.put(COLUNA_PARAMETROS_ACAO, obj.getParametros_acao());
        contentValues.put(COLUNA_CONTROLE_OBJETO, obj.getControle_objeto());
        contentValues.put(COLUNA_ID_VEICULO_REFERENCIA,
                obj.getId_veiculo_referencia());
        return contentValues;
    }

    /**
     * Consulta todos os indicadores de sincronizacao de um usuário cadastrados no banco
     *
     * @return Lista de todos os objetos de sincronização salvos no banco
     */
    public List<Sincronizacao> consultaTodosObjetosSincronizacao(int id_usuario) {
        // Selection arguments are strings, so numeric ids are passed through String.valueOf.
        final Cursor cursor = mContentResolver.query(
                CarroramaContract.Sincronizacao.CONTENT_URI, null,
                COLUNA_ID_USUARIO_EXTERNO + "=?",
                new String[]{String.valueOf(id_usuario)}, null);
        // Move o cursor para o primeiro item
        cursor.moveToFirst();
        return fromCursorToCollection(cursor);
    }

    /**
     * Consulta todos os indicadores de sincronizacao não resolvidos
     */
    public List<Sincronizacao> consultaTodosObjetosSincronizacaoNotResolv(
            int id_usuario) {
        final Cursor cursor = mContentResolver.query(
                CarroramaContract.Sincronizacao.CONTENT_URI, null,
                COLUNA_RESOLVIDO + " = 0 AND " + COLUNA_ID_USUARIO_EXTERNO
                        + " = ?", new String[]{String.valueOf(id_usuario)},
                null);
        // Move o cursor para o primeiro item
        cursor.moveToFirst();
        return fromCursorToCollection(cursor);
    }

    /**
     * Consulta todos os indicadores de sincronizacao não resolvidos e não verificados
     */
    public List<Sincronizacao> consultaTodosObjetosSincronizacaoNotResolvidoNotVerificado(
            int id_usuario) {

        String selection = COLUNA_RESOLVIDO + " = 0 AND "
                + COLUNA_VERIFICADO + " = 0 AND " + COLUNA_ID_USUARIO_EXTERNO
                + " = ?";

        final Cursor cursor = mContentResolver.query(
                CarroramaContract.Sincronizacao.CONTENT_URI, null, selection,
                new String[]{String.valueOf(id_usuario)}, null);
        // Move o cursor para o primeiro item
        cursor.moveToFirst();
        return fromCursorToCollection(cursor);
    }

    /**
     * Consulta todos os indicadores de sincronizacao não resolvidos e não verificados
     * com o peso informado
     */
    public List<Sincronizacao> selectByIdObjNotResolvidoNotVerificado(
            int id_usuario, int id_peso) {

        // Despite the method name, this filters on peso_objeto, not on an object id.
        String selection = COLUNA_RESOLVIDO + " = 0 AND "
                + COLUNA_VERIFICADO + " = 0 AND " + COLUNA_ID_USUARIO_EXTERNO
                + " = ? AND " + COLUNA_PESO_OBJETO + " = ?";

        final Cursor cursor = mContentResolver.query(
                CarroramaContract.Sincronizacao.CONTENT_URI, null, selection,
                new String[]{String.valueOf(id_usuario),
                        String.valueOf(id_peso)}, null);
        // Move o cursor para o primeiro item
        cursor.moveToFirst();
        return fromCursorToCollection(cursor);
    }

    /**
     * Same filter as selectByIdObjNotResolvidoNotVerificado, narrowed further to one reference
     * vehicle.
     */
    public List<Sincronizacao> selectByIdObjIdVeiculoRefNotResolvidoNotVerificado(
            int id_usuario, int id_peso, int id_veiculo_referencia) {

        String selection = COLUNA_RESOLVIDO + " = 0 AND "
                + COLUNA_VERIFICADO + " = 0 AND " + COLUNA_ID_USUARIO_EXTERNO
                + " = ? AND " + COLUNA_PESO_OBJETO + " = ? AND "
                + COLUNA_ID_VEICULO_REFERENCIA + " = ?";

        final Cursor cursor = mContentResolver.query(
                CarroramaContract.Sincronizacao.CONTENT_URI, null, selection,
                new String[]{String.valueOf(id_usuario),
                        String.valueOf(id_peso),
                        String.valueOf(id_veiculo_referencia)}, null);
        // Move o cursor para o primeiro item
        cursor.moveToFirst();
        return fromCursorToCollection(cursor);
    }

    /**
     * Retorna uma lista de Indicadores de sincronizacao a partidr de um objeto,
     * incluindo a classe do objeto e o id
     */
    public List<Sincronizacao> consultaTodosObjetosSincronizacaoByIdObjeto(
            String class_name, int id, int id_usuario) {

        String selection = COLUNA_CLASSE_OBJETO + "= ? AND "
                + COLUNA_ID_OBJETO_FK + "= ? AND " + COLUNA_ID_USUARIO_EXTERNO
                + " = ?";

        // Rows come back in ascending id_acao order, so lower action codes come first for the same
        // object.
        final Cursor cursor = mContentResolver.query(
                CarroramaContract.Sincronizacao.CONTENT_URI, null, selection,
                new String[]{class_name, String.valueOf(id),
                        String.valueOf(id_usuario)}, COLUNA_ID_ACAO + " ASC");
        // Move o cursor para o primeiro item
        cursor.moveToFirst();
        return fromCursorToCollection(cursor);

    }

    /**
     * Retorna uma lista de Indicadores de sincronizacao a partidr de um objeto,
     * incluindo a classe do objeto e o id, trazendo apenas objetos não
     * resolvidos
     */
    public List<Sincronizacao> consultaTodosObjetosSincronizacaoNaoResolvidosByIdObjeto(
            String class_name, int id, int id_usuario) {

        String selection = COLUNA_CLASSE_OBJETO + "= ? AND "
                + COLUNA_ID_OBJETO_FK + "= ? AND " + COLUNA_ID_USUARIO_EXTERNO
                + " = ? AND " + COLUNA_RESOLVIDO + " = 0";

        final Cursor cursor = mContentResolver.query(
                CarroramaContract.Sincronizacao.CONTENT_URI, null, selection,
                new String[]{class_name, String.valueOf(id),
                        String.valueOf(id_usuario)}, COLUNA_ID_ACAO + " ASC");
        // Move o cursor para o primeiro item
        cursor.moveToFirst();
        return fromCursorToCollection(cursor);

    }

    /**
     * This overload takes a String id and matches it against controle_objeto, not id_objeto_fk as
     * the int overload does.
     */
    public List<Sincronizacao> consultaTodosObjetosSincronizacaoNaoResolvidosByIdObjeto(
            String class_name, String id, int id_usuario) {

        String selection = COLUNA_CLASSE_OBJETO + "= ? AND "
                + COLUNA_CONTROLE_OBJETO + " = ? AND "
                + COLUNA_ID_USUARIO_EXTERNO + " = ? AND " + COLUNA_RESOLVIDO
                + " = 0";

        final Cursor cursor = mContentResolver.query(
                CarroramaContract.Sincronizacao.CONTENT_URI, null, selection,
                new String[]{class_name, String.valueOf(id),
                        String.valueOf(id_usuario)}, COLUNA_ID_ACAO + " ASC");
        // Move o cursor para o primeiro item
        cursor.moveToFirst();
        return fromCursorToCollection(cursor);

    }

    /**
     * Retorna uma lista de Indicadores de sincronizacao de inserção a partir de
     * um objeto, incluindo a classe do objeto e o id, trazendo apenas objetos
     * não resolvidos
     */
    public List<Sincronizacao> selectByInsertNaoResolvidosAndIdObjeto(
            String class_name, int id, int id_usuario) {

        // Only action code 2 is kept, which this method's doc treats as insertion. The ordering by
        // id_acao is then a no-op, since all rows share one action.
        String selection = COLUNA_CLASSE_OBJETO + "= ? AND "
                + COLUNA_ID_OBJETO_FK + "= ? AND " + COLUNA_ID_USUARIO_EXTERNO
                + " = ? AND " + COLUNA_RESOLVIDO + " = 0 AND "
                + COLUNA_ID_ACAO + " = 2";

        final Cursor cursor = mContentResolver.query(
                CarroramaContract.Sincronizacao.CONTENT_URI, null, selection,
                new String[]{class_name, String.valueOf(id),
                        String.valueOf(id_usuario)}, COLUNA_ID_ACAO + " ASC");
        // Move o cursor para o primeiro item
        cursor.moveToFirst();
        return fromCursorToCollection(cursor);

    }

    /**
     * Atualiza um indicador de sincronizacao no banco de dados
     *
     * @param sincronizacao Indicador de sincronizacaopara ser atualizado
     */
    public int atualizarSincronizacao(Sincronizacao sincronizacao) {
        // Cria um objeto de ContentValues
        ContentValues contentValues = fromObjectToTable(sincronizacao);
        String where = COLUNA_ID_SINCRONIZACAO + "=?";
        String[] values = {String.valueOf(sincronizacao.getId_sincronizacao())};
        // Every mapped column is overwritten from the object, not just the changed ones. The
        // result is the number of rows updated, 0 when the id is not present.
        return mContentResolver.update(
                CarroramaContract.Sincronizacao.CONTENT_URI, contentValues,
                where, values);

    }

    /**
     * Desconsidera a influência das sincronizacões verificadas
     */
    public void restauraSincronizacoesVerificadas() {
        ContentValues contentValues = new ContentValues();
        // With no where clause this clears verificado on every row of every user.
        contentValues.put(COLUNA_VERIFICADO, false);
        mContentResolver.update(CarroramaContract.Sincronizacao.CONTENT_URI,
                contentValues, null, null);
    }

    /**
     * Pesquisa um indicador de sincronizacao por Id
     */
    public Sincronizacao consultaSincronizacaoById(int id) {
        final Cursor indicador = mContentResolver.query(
                CarroramaContract.Sincronizacao.CONTENT_URI, null,
                COLUNA_ID_SINCRONIZACAO + "= ?",
                new String[]{String.valueOf(id)}, null);
        // Move o cursor para o primeiro item
        indicador.moveToFirst();
        Sincronizacao ret_indicador = null;
        // A row is returned only when exactly one matches. With id_sincronizacao as the primary
        // key that means found; otherwise the result is null.
        if (indicador.getCount() == 1) {
            // fromCursorToCollection closes this cursor.
            ret_indicador = fromCursorToCollection(indicador).get(0);
        }
        return ret_indicador;
    }

    /**
     * Salva um indicador de sincronizacao no banco de dados
     *
     * @param sincronizacao sincronizacao indicadorpara ser salvo
     */
    public long salvaSincronizacao(Sincronizacao sincronizacao) {
        // Cria um objeto de ContentValues
        ContentValues contentValues = fromObjectToTable(sincronizacao);
        Uri uri = mContentResolver.insert(
                CarroramaContract.Sincronizacao.CONTENT_URI, contentValues);
        // The new row id is read from the last segment of the returned URI. Because it is parsed
        // with Integer.parseInt, an id above Integer.MAX_VALUE throws NumberFormatException even
        // though the method returns long.
        return Integer.parseInt(uri.getLastPathSegment());

    }

    /**
     * Deleta um objeto Indicador de sincronizacao no banco de dados
     *
     * @param id_indicador Id do indicador de sincronizacao para ser deletado
     */
    public boolean removerSincronizacaoById(long id_indicador) {
        String where = COLUNA_ID_SINCRONIZACAO + "=?";
        String[] values = {String.valueOf(id_indicador)};
        // True only when a row with this id existed and was removed.
        return mContentResolver.delete(CarroramaContract.Sincronizacao.CONTENT_URI,
                where, values) > 0;
    }

    /**
     * Deleta todos os objetos de Sincronização de um usuário exeterno
     */
    public boolean deletarSincronizacaoByIdUsuario(long id_usuario) {

        // Deletes every row of the user whatever its resolvido or verificado state. The result is
        // true when at least one row was removed.
        String where = COLUNA_ID_USUARIO_EXTERNO + "=?";
        String[] values = {String.valueOf(id_usuario)};
        return mContentResolver.delete(CarroramaContract.Sincronizacao.CONTENT_URI,
                where, values) > 0;
    }

    /**
     * Deleta todos os objetos de sincronização a partir de um id de despesa
     */
    public boolean deletarSincronizacoesByIdDespesa(int id_objeto,
                                                    String classe_objeto) {
        // Matching on the class as well keeps rows of other classes that happen to share the same
        // id.
        String where = COLUNA_ID_OBJETO_FK + " = ? AND "
                + COLUNA_CLASSE_OBJETO + " = ?";
        String[] values = {String.valueOf(id_objeto), classe_objeto};
        return mContentResolver.delete(CarroramaContract.Sincronizacao.CONTENT_URI,
                where, values) > 0;
    }

    /**
     * Deleta todos os objetos de Sincronização de um veículo de referência
     */
    public boolean deletarSincronizacaoByIdVeiculoRef(
            int id_veiculo_referencia) {

        // Removes rows for this vehicle regardless of user or resolution state.
        String where = COLUNA_ID_VEICULO_REFERENCIA + "=?";
        String[] values = {String.valueOf(id_veiculo_referencia)};

        return mContentResolver.delete(CarroramaContract.Sincronizacao.CONTENT_URI,
                where, values) > 0;
    }

    /**
     * Verifica se existem objetos com veiculos id_veiculo_referencia inexistentes
     *
     * @return true se existem objetos de sincronização que possuem id veículo
     * inválidos
     */
    public boolean verificaSincronizacaoByNotInVeiculos() {

        // Rows with id_veiculo_referencia 0 carry no vehicle reference and are skipped. Rows whose
        // classe_objeto is the Veiculo class name are also skipped, so a row describing a vehicle
        // itself never counts, even when that vehicle is gone from tb_veiculos.
        String selection = COLUNA_ID_VEICULO_REFERENCIA + " <> 0 AND "
                + COLUNA_CLASSE_OBJETO + " <> ? AND "
                + COLUNA_ID_VEICULO_REFERENCIA
                + " NOT IN ( SELECT id_veiculo FROM tb_veiculos )";


        // The match uses Veiculo's simple class name, so stored classe_objeto values must be
        // written the same way. Renaming the class changes what is excluded.
        String[] selectionArgs = {Veiculo.class.getSimpleName()};

        final Cursor cursor = mContentResolver.query(CarroramaContract.Sincronizacao.CONTENT_URI, null, selection, selectionArgs, null);
        cursor.moveToFirst();

        // Only the row count matters here, so no row is mapped. The result is true when at least
        // one row matches.
        int qtde = cursor.getCount();

        cursor.close();

        return (qtde > 0);
    }

    /**
     * Deleta todos os objetos de Sincronização com veiculo referencia dsconhecido
     **/
    public int deletarSincronizacaoByNotInVeiculos() {

        // This filter must stay identical to the one in verificaSincronizacaoByNotInVeiculos, so
        // that the check and the delete act on the same rows.
        String selection = COLUNA_ID_VEICULO_REFERENCIA + " <> 0 AND "
                + COLUNA_CLASSE_OBJETO + " <> ? AND "
                + COLUNA_ID_VEICULO_REFERENCIA
                + " NOT IN ( SELECT id_veiculo FROM tb_veiculos )";

        String[] selectionArgs = {Veiculo.class.getSimpleName()};

        // Returns how many rows were removed, 0 when every reference points to an existing
        // vehicle.
        return mContentResolver.delete(
                CarroramaContract.Sincronizacao.CONTENT_URI, selection,
                selectionArgs);
    }

    /**
     * Retorna uma lista de objetos do tipo Sincronizacao a partir de um cursor
     *
     * @param argCursor Cursor invocado para retornar a lista de objetos Sincronizacao
     * @return Uma lista de objetos Sincronizacao
     */
    @Override
    public List<Sincronizacao> fromCursorToCollection(Cursor argCursor) {

        // The result is never null. A null cursor, an empty cursor or a failure before any row is
        // read all give an empty list.
        final List<Sincronizacao> listSincronizacao = new ArrayList<Sincronizacao>();
        // Garante que o cursor não é nulo

        if (argCursor != null) {
            try {

                // Verifica se existe algum elemento nocursor
                if (argCursor.getCount() > 0) {
                    // Move o cursor para o primeiro elemento
                    argCursor.moveToFirst();
                    do {
                        // Cria um objeto de Sincronizacao para ser preenchido
                        Sincronizacao tmp = new Sincronizacao();
                        // Each column is read in its own try block. A missing column or unreadable
                        // value then falls back to a default for that field only, and the rest of
                        // the row is still mapped.
                        try {
                            tmp.setId_sincronizacao(argCursor
                                    .getInt(argCursor
                                            .getColumnIndexOrThrow(COLUNA_ID_SINCRONIZACAO)));
                        } catch (Exception e) {
                            tmp.setId_sincronizacao(0);
                        }
                        try {
                            tmp.setId_acao(argCursor.getInt(argCursor
                                    .getColumnIndexOrThrow(COLUNA_ID_ACAO)));
                        } catch (Exception e) {
                            tmp.setId_acao(0);
                        }
                        try {
                            tmp.setId_usuario_externo_fk(argCursor.getInt(argCursor
                                    .getColumnIndexOrThrow(COLUNA_ID_USUARIO_EXTERNO)));
                        } catch (Exception e) {
                            tmp.setId_usuario_externo_fk(0);
                        }
                        try {
                            tmp.setId_objeto_fk(argCursor.getInt(argCursor
                                    .getColumnIndexOrThrow(COLUNA_ID_OBJETO_FK)));
                        } catch (Exception e) {
                            tmp.setId_objeto_fk(0);
                        }
                        try {
                            tmp.setClasse_objeto(argCursor.getString(argCursor
                                    .getColumnIndexOrThrow(COLUNA_CLASSE_OBJETO)));
                        } catch (Exception e) {
                            tmp.setClasse_objeto("");
                        }
                        try {
                            // Any stored value above 0 reads as true. So 0, and a missing column,
                            // read as false.
                            tmp.setResolvido((argCursor.getInt(argCursor
                                    .getColumnIndexOrThrow(COLUNA_RESOLVIDO)) > 0));
                        } catch (Exception e) {
                            tmp.setResolvido(false);
                        }
                        try {
                            tmp.setVerificado((argCursor.getInt(argCursor
                                    .getColumnIndexOrThrow(COLUNA_VERIFICADO)) > 0));
                        } catch (Exception e) {
                            tmp.setVerificado(false);
                        }
                        try {
                            tmp.setDt_registro(argCursor.getString(argCursor
                                    .getColumnIndexOrThrow(COLUNA_DT_REGISTRO)));
                        } catch (Exception e) {
                            tmp.setDt_registro("");
                        }
                        try {
                            tmp.setDic_conteudo(argCursor.getBlob(argCursor
                                    .getColumnIndexOrThrow(COLUNA_DIC_CONTEUDO)));
                        } catch (Exception e) {
                            // The fallback is a one-byte array holding 0, not an empty array or
                            // null.
                            tmp.setDic_conteudo(new byte[]{0});
                        }
                        try {
                            tmp.setPeso_objeto(argCursor.getInt(argCursor
                                    .getColumnIndexOrThrow(COLUNA_PESO_OBJETO)));
                        } catch (Exception e) {
                            tmp.setPeso_objeto(0);
                        }
                        try {
                            tmp.setParametros_acao(argCursor.getString(argCursor
                                    .getColumnIndexOrThrow(COLUNA_PARAMETROS_ACAO)));
                        } catch (Exception e) {
                            tmp.setParametros_acao("");
                        }
                        try {
                            tmp.setControle_objeto(argCursor.getString(argCursor
                                    .getColumnIndexOrThrow(COLUNA_CONTROLE_OBJETO)));
                        } catch (Exception e) {
                            tmp.setControle_objeto("");
                        }
                        try {
                            tmp.setId_veiculo_referencia(argCursor
                                    .getInt(argCursor
                                            .getColumnIndexOrThrow(COLUNA_ID_VEICULO_REFERENCIA)));
                        } catch (Exception e) {
                            tmp.setId_veiculo_referencia(0);
                        }
                        // Adiciona à lista o objeto de Sincronizacao
                        // preenchido
                        listSincronizacao.add(tmp);
                    } while (argCursor.moveToNext()); // Verifica se o cursor se
                    // moveu para o próximo elemento,
                    // em caso positivo retorna true,
                    // caso contrário retorna false
                }
                // The cursor passed in is closed once it is mapped, so callers cannot read it
                // again afterwards.
                argCursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return listSincronizacao;
    }

    public void limpaTabelaSincronizacaoCompletas() {
        open();
        // Removes resolved rows for all users at once, not only the current one.
        mContentResolver.delete(CarroramaContract.Sincronizacao.CONTENT_URI, COLUNA_RESOLVIDO + " = ?",
                new String[]{String.valueOf(1)});
        close();
    }

    /**
     * Builds a text dump of the whole table through ArrayTools.cursorToString. No filter is
     * applied, so every user's rows are included.
     */
    public String selectAllReturnString() {
        open();
        Cursor cursor = mContentResolver.query(CarroramaContract.Sincronizacao.CONTENT_URI, null, null, null,
                null);
        cursor.moveToFirst();
        close();
        return ArrayTools.cursorToString(cursor);
    }

}
