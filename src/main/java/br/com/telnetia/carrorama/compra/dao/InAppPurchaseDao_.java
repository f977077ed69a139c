/*
 * Stores raw in-app purchase records as blobs per external user and turns them back into
 * CompraUsuario objects. Rows are written through fromObjectToTable and insert, removed by their
 * purchase hash, and read through fromCursorToCollection. After reading, each blob is handed to
 * InAppPurchase.deserialize. The table declares no key column, so the hash is the handle used for
 * deletion.
 */
package br.com.telnetia.carrorama.compra.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import br.com.telnetia.carrorama.compra.manager.PurchasesManager;
import br.com.telnetia.carrorama.compra.model.CompraUsuario;
import br.com.telnetia.carrorama.compra.model.InAppPurchase;
import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;

import java.util.ArrayList;
import java.util.List;

public class InAppPurchaseDao_ extends BasicoDao_ implements MetodosConversaoDelegate<InAppPurchase> {
    public InAppPurchaseDao_(Context mContext){
        super(mContext);
    }

    /**
     * tb_inapppurchase
     */
    public static final String TABELA_NOME = "tb_inapppurchase";

    public static final String COLUNA_ID_USUARIO_EXTERNO = "id_usuario_externo_fk"; //INTEGER - Usuário externo
    public static final String COLUNA_PURCHASE = "purchase"; //BLOB - Dados InAppPurchase
    public static final String COLUNA_DT_REGISTRO = "data_registro"; //TEXT - Data de registro de Venda
    public static final String COLUNA_TIPO = "tipo"; //INTEGER - Tipo de Venda
    public static final String COLUNA_HASH_PURCHASE = "hash_purchase"; //TEXT - Hash de Transação

    /**
     * No column is declared as a key, so rows are told apart only by hash_purchase. The purchase
     * blob has no default and stays NULL when it is not supplied.
     */
    public static final String CREATE_TABLE_IN_APP_PURCHASE =
            "CREATE TABLE IF NOT EXISTS " + TABELA_NOME + " (" +
                    COLUNA_ID_USUARIO_EXTERNO + " INTEGER DEFAULT 0"
                    + ", " + COLUNA_PURCHASE + " BLOB"
                    + ", " + COLUNA_DT_REGISTRO + " TEXT DEFAULT ''"
                    + ", " + COLUNA_TIPO + " INTEGER DEFAULT 0"
                    + ", " + COLUNA_HASH_PURCHASE + " TEXT DEFAULT ''"
                    + " );";

    /**
     * Returns the provider-assigned row id taken from the last URI segment. Integer.parseInt
     * limits it to the int range even though the return type is long.
     */
    public long insert(InAppPurchase mObject){
        ContentValues value = fromObjectToTable(mObject);
        Uri mUri = mContentResolver.insert(CarroramaContract.InAppPurchase.CONTENT_URI, value);
        return Integer.parseInt(mUri.getLastPathSegment());
    }

    /**
     * Removes every row with this hash. A null hash becomes the text "null" through
     * String.valueOf, so it matches only rows that store that literal. Returns true if any row was
     * removed.
     */
    public boolean deleteByHashPurchase(String hashPurchase){
        return (0 < mContentResolver.delete(
                CarroramaContract.InAppPurchase.CONTENT_URI,
                COLUNA_HASH_PURCHASE + "=?",
                new String[]{String.valueOf(hashPurchase)}));
    }

    /**
     * GENERIC reads every record of the user whatever its tipo. Any other type adds a second bound
     * argument built from the enum's string form to filter on tipo, and isTypeNull selects that
     * two-argument form.
     */
    public List<CompraUsuario> retornaListaInAppPurchasePendentesAtivacaoParaUsuario(int idUsuarioExterno, PurchasesManager.TransactionType transactionType){
        String mSelection;
        boolean isTypeNull;

        if(transactionType == PurchasesManager.TransactionType.GENERIC){
            mSelection = COLUNA_ID_USUARIO_EXTERNO + "=?";
            isTypeNull = false;
        } else {
            mSelection = COLUNA_ID_USUARIO_EXTERNO + "=? AND + " + COLUNA_TIPO + "=?";
            isTypeNull = true;
        }

        Cursor c = mContentResolver.query(
                CarroramaContract.InAppPurchase.CONTENT_URI,
                null,
                mSelection,
                isTypeNull ? new String[]{"" + idUsuarioExterno, "" + transactionType} : new String[]{"" + idUsuarioExterno},
                null);

        c.moveToFirst();

        List<InAppPurchase> listInAppPurchase = fromCursorToCollection(c);
        List<CompraUsuario> listCompraUsuario = new ArrayList<CompraUsuario>();

        // Each stored blob is deserialized into a CompraUsuario. A record that fails is logged as
        // a warning and skipped, so the returned list can be shorter than the stored one.
        for (InAppPurchase mInAppPurchase : listInAppPurchase) {
            try {
                CompraUsuario mCompra = InAppPurchase.deserialize(mInAppPurchase.getPurchase());
                listCompraUsuario.add(mCompra);
            } catch (Exception ex) {
                Log.w(this.getClass().getSimpleName(), ex.getMessage());
            }
        }

        return listCompraUsuario;
    }

    @Override
    public ContentValues fromObjectToTable(InAppPurchase InAppPurchase){
        ContentValues cv = new ContentValues();

        cv.put(COLUNA_ID_USUARIO_EXTERNO, InAppPurchase.getId_usuario_externo_fk());
        cv.put(COLUNA_PURCHASE, InAppPurchase.getPurchase());
        cv.put(COLUNA_DT_REGISTRO, InAppPurchase.getData_registro());
        cv.put(COLUNA_TIPO, InAppPurchase.getTipo());
        cv.put(COLUNA_HASH_PURCHASE, InAppPurchase.getHash_purchase());

        return cv;
    }

    @Override
    public List<InAppPurchase> fromCursorToCollection(Cursor argCursor) {
        InAppPurchase tmp = null;
        List<InAppPurchase> coll = new ArrayList<>();

        if (argCursor != null) {
            if (argCursor.getCount() <= 0) {
                argCursor.close();
            } else {
                argCursor.moveToFirst();
                do {
                    tmp = new InAppPurchase();
                    try {
                        tmp.setId_usuario_externo_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_USUARIO_EXTERNO)));
                    } catch (Exception e) {
                        tmp.setId_usuario_externo_fk(0);
                    }
                    try {
                        tmp.setPurchase(argCursor.getBlob(argCursor.getColumnIndexOrThrow(COLUNA_PURCHASE)));
                    } catch (Exception e) {
                        tmp.setPurchase(null);
                    }
                    try {
                        tmp.setData_registro(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_DT_REGISTRO)));
                    } catch (Exception e) {
                        tmp.setData_registro("");
                    }
                    try {
                        tmp.setTipo(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_TIPO)));
                    } catch (Exception e) {
                        tmp.setTipo(0);
                    }
                    try {
                        tmp.setHash_purchase(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_HASH_PURCHASE)));
                    } catch (Exception e) {
                        tmp.setHash_purchase("");
                    }
                    coll.add(tmp);
                } while (argCursor.moveToNext());
                argCursor.close();
            }
        }
        return coll;
    }

}
