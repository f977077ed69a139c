/*
 * Builds SOAP requests for a synchronization web service, sends them over HTTP and applies the
 * replies to the local database and shared preferences. Each account operation (login, register,
 * change password, delete account, recover password, purchase) assembles the same envelope of
 * auth, device, last-sync date and a one-item package, then reads the first item of the reply
 * package and checks its action code. The bulk flows send queued Sincronizacao rows and fetch
 * changed records, model tables and preferences. They apply each returned item through SyncTools
 * and resolve or remove the matching queue row. Every network call goes through sendSoapToServer,
 * which maps transport failures to numbered SynchronizationConnectionException codes, writes the
 * password-masked exchange to a log file and returns null for an empty or faulted body; every
 * caller turns that null into code 4.
 */
package br.com.telnetia.carrorama.sincronizacao.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import br.com.telnetia.carrorama.CarroramaConfiguration;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.compra.model.CompraUsuario;
import br.com.telnetia.carrorama.database.model.VersaoTabelaModelo;
import br.com.telnetia.carrorama.despesas.seguro.model.CotacaoSeguroDto;
import br.com.telnetia.carrorama.inicial.model.PainelComunicacao;
import br.com.telnetia.carrorama.sincronizacao.dao.LogSincronizacaoDao_;
import br.com.telnetia.carrorama.sincronizacao.dao.SincronizacaoDao_;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.exception.SynchronizationConnectionException;
import br.com.telnetia.carrorama.sincronizacao.exception.SynchronizationServerException;
import br.com.telnetia.carrorama.sincronizacao.exception.UpdateWithoutExternalIdException;
import br.com.telnetia.carrorama.sincronizacao.helper.MarshalDouble;
import br.com.telnetia.carrorama.sincronizacao.helper.SyncTools;
import br.com.telnetia.carrorama.sincronizacao.model.LogSincronizacao;
import br.com.telnetia.carrorama.sincronizacao.model.Sincronizacao;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.g2framework.DataTools;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.FileTools;
import br.com.telnetia.g2framework.JsonUtil;

import com.google.android.gms.analytics.HitBuilders;

import java.io.EOFException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpResponseException;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Classe responsável pela implementação dos processos de Sincronização.
 * <p/>
 * Utilizaremos a tag com nomenclatura do processo para fácil reconhecimento na exibição do LOG durante o desenvolvimento.
 * <p/>
 */
public class Syncronizator {

    //region Atributos e Construtor

    private static final String TAG = Syncronizator.class.getSimpleName();

    /**
     * Name of the file, inside the app folder given by CarroramaConfiguration.FileConfig, to which
     * logSoap writes each masked request and response pair together with a timestamp and a
     * separator line.
     */
    private static final String FILE_NAME = "sync_log.txt";
    private static final String FILE_NAME_DEBUG = "sync_debug.txt";
    /**
     * True only when the configured sync URL string equals the production URL. It is computed
     * once, when the class is initialised. sendSyncProcess uses it to choose between deleting an
     * accepted queue row and only flagging it as resolved. logSoap uses it to decide whether the
     * SOAP dumps are also printed to logcat.
     */
    private static final boolean IS_PRODUCTION_SERVER = CarroramaConfiguration.SyncConfiguration.URL.equals(CarroramaConfiguration.SyncConfiguration.URL_PROD);

    /**
     * Queue of pending Sincronizacao rows, supplied by the caller. sendSyncProcess reads, flags,
     * deletes or updates rows by id. The receive flows mark the row named by each reply item's
     * syncIdentifier as resolved.
     */
    private final SincronizacaoDao_ sincronizacao;
    /**
     * Store for per-item server errors. sendSyncProcess saves one LogSincronizacao for each queue
     * item the server rejects. When an update cannot be serialized for lack of an external id, it
     * looks here for earlier entries of the matching insert.
     */
    private LogSincronizacaoDao_ logSincronizacao;

    /**
     * Construtor da Classe
     */
    protected Syncronizator(SincronizacaoDao_ sincronizacao) {
        // The caller supplies the queue DAO. The log DAO is always built here from the application
        // delegate, so both DAOs exist before any sync method runs.
        this.sincronizacao = sincronizacao;
        this.logSincronizacao = new LogSincronizacaoDao_(CarroramaDelegate.getInstance());
    }

    //endregion

    //region Processos de Sincronização

    /*
     * Login Sync Process
     */
    protected Usuario loginSyncProcess(Usuario usuarioLogin, Usuario usuarioInfo) throws SynchronizationConnectionException, SynchronizationServerException {
        // Login request. The AUTH action is shared by five account operations, which differ only
        // by the string codigo inside parametros: "1" register, "2" login, "3" recover password,
        // "4" change password, "5" delete account. Parts are added in a fixed order: syncAuth,
        // syncDevice, syncLastUpdate (completo "0"), then syncPackage.
        final SoapObject request = new SoapObject(CarroramaConfiguration.SyncConfiguration.NAMESPACE, CarroramaConfiguration.SyncConfiguration.SYNC_SET_OBJECTS);

        // Parte 1 - Dados de Autenticação
        SoapObject syncAuth = getAuthSoap(usuarioLogin);
        request.addSoapObject(syncAuth);

        // Parte 2 - Dados do Dispositivo
        SoapObject syncDevice = getDeviceSoap();
        request.addSoapObject(syncDevice);

        // Parte 3 - Dados da data da última sincronia
        SoapObject syncLastUpdate = getLastSyncDateSoap(false);
        request.addSoapObject(syncLastUpdate);

        // Parte 4 - Dados do pacote
        SoapObject syncPackage = new SoapObject("", "syncPackage");
        SoapObject syncObject = new SoapObject("", "syncObject");
        syncObject.addProperty("syncIdentifier", 0);    // ID da tabela interna - somente no set
        SoapObject syncAction = new SoapObject("", "syncAction");
        syncAction.addProperty("codigo", EnumSync.AUTH.getValue());

        try {
            // Produces the JSON text {"codigo":"2"}, with the value written as a string. A
            // JSONException here is reported to analytics as a non-fatal exception and surfaces as
            // connection error code 4, so callers see the same code as for a missing reply.
            syncAction.addProperty("parametros", new JSONStringer().object().key("codigo").value("2").endObject().toString());
        } catch (JSONException e) {
            e.printStackTrace();
            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ExceptionBuilder()
                    .setDescription(DataTools.stackTraceString(e))
                    .setFatal(false)
                    .build());
            throw new SynchronizationConnectionException(4);
        }

        syncObject.addSoapObject(syncAction);
        // The table name is derived from the simple class name of usuarioInfo when it is given,
        // otherwise from usuarioLogin. The syncContent below follows the same choice, so the
        // declared type and the sent object always come from one instance.
        syncObject.addProperty("syncType", SyncTools.retornaTabelaClassName((usuarioInfo != null ? usuarioInfo.getClass().getSimpleName() : usuarioLogin.getClass().getSimpleName())));
        // Stamped with the same "yyyy-MM-dd HH:mm:ss Z" pattern (zone offset included) that
        // getLastSyncDateSoap parses and the receive flows write back.
        syncObject.addProperty("syncDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z").format(new Date()));
        SoapObject soContent = new SoapObject("", "syncContent");
        soContent.addSoapObject(usuarioInfo != null ? usuarioInfo.getSoapObject() : usuarioLogin.getSoapObject());
        syncObject.addSoapObject(soContent);
        syncPackage.addSoapObject(syncObject);

        // ENVELOPAMENTO
        request.addSoapObject(syncPackage);

        //ENVIANDO E RECEBENDO REQUISIÇÃO SOAP
        final SoapObject response = sendSoapToServer(request, CarroramaConfiguration.SyncConfiguration.SYNC_SET_OBJECTS, "Login");

        // sendSoapToServer returns null both when the body is empty and when it is a SoapFault, so
        // the two cases are indistinguishable here and both become code 4.
        if (response == null)
            throw new SynchronizationConnectionException(4);

        // The reply is walked as return, then syncPackageResponse, then its first child, then
        // syncAction. No catch covers these lines, so a reply missing any level ends the method
        // with an unchecked exception instead of a Synchronization exception.
        SoapObject retorno = (SoapObject) response.getProperty("return");
        SoapObject syncPackageResponse = (SoapObject) retorno.getProperty("syncPackageResponse");
        SoapObject syncObj = (SoapObject) syncPackageResponse.getProperty(0);
        SoapObject syncAct = (SoapObject) syncObj.getProperty("syncAction");

        // Verificando a resposta, se não deu erro ele atualiza os dados
        EnumSync codAct = EnumSync.instance(Integer.parseInt(syncAct.getProperty("codigo").toString()));

        if (codAct != EnumSync.RESPONSE_ERROR) {
            SoapObject syncCont = (SoapObject) syncObj.getProperty("syncContent");
            SoapObject soapObject = (SoapObject) syncCont.getProperty(0);
            // A fresh Usuario is filled from the first child of syncContent and flagged
            // ativo_sistema, so neither argument object is modified on success.
            Usuario usuario = new Usuario();
            usuario.setObjectFromData(soapObject);
            usuario.setAtivo_sistema(true);

            return usuario;
        } else {
            try {
                JSONObject jObj = new JSONObject(syncAct.getProperty("parametros").toString());
                // When the error's own codigo is 4, the user in the reply is still written
                // locally. Every user is first disabled, and then this one is updated. The method
                // throws the server exception afterwards regardless.
                if (jObj.getInt("codigo") == 4) {
                    SoapObject syncCont = (SoapObject) syncObj.getProperty("syncContent");
                    SoapObject soapObject = (SoapObject) syncCont.getProperty(0);
                    Usuario usuario = new Usuario();
                    usuario.setObjectFromData(soapObject);

                    CarroramaDatabase.getInstance().Usuario().updateDisableAllUsers();
                    CarroramaDatabase.getInstance().Usuario().updateUser(usuario);
                }

                // Registrando log de erro
                String table_name = syncObj.getProperty("syncType").toString();
                // Error event label is "[titulo] mensagem". If either key is absent, getString
                // throws JSONException, and the catch below turns the server error into connection
                // code 4 without throwing SynchronizationServerException.
                CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                        .setCategory("Controle Sincronização")
                        .setAction("Erro Biblioteca [Login]")
                        .setLabel("[" + jObj.getString("titulo") + "] " + jObj.getString("mensagem"))
                        .setValue(0L)
                        .build());
                // The exception carries the whole parametros object. It is not a JSONException, so
                // it passes through the catch below to the caller.
                throw new SynchronizationServerException(jObj);
            } catch (JSONException e) {
                e.printStackTrace();
                CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ExceptionBuilder()
                        .setDescription(DataTools.stackTraceString(e))
                        .setFatal(false)
                        .build());
                throw new SynchronizationConnectionException(4);
            }
        }
    }

    /*
     * Register Sync Process
     */
    protected Usuario registerSyncProcess(Usuario usuario) throws SynchronizationConnectionException, SynchronizationServerException {
        // Registration uses codigo "1". Unlike login, the passed usuario is both the sent content
        // and the result: on success it is overwritten in place from the reply and the same
        // instance is returned.
        final SoapObject soRequest = new SoapObject(CarroramaConfiguration.SyncConfiguration.NAMESPACE, CarroramaConfiguration.SyncConfiguration.SYNC_SET_OBJECTS);

        // Parte 1 - Dados de Autenticação
        SoapObject syncAuth = getAuthSoap(usuario);
        soRequest.addSoapObject(syncAuth);

        // Parte 2 - Dados do Dispositivo
        SoapObject syncDevice = getDeviceSoap();
        soRequest.addSoapObject(syncDevice);

        // Parte 3 - Dados da data da última sincronia
        SoapObject syncLastUpdate = getLastSyncDateSoap(false);
        soRequest.addSoapObject(syncLastUpdate);

        // Parte 4 - Dados do pacote
        SoapObject syncPackage = new SoapObject("", "syncPackage");

        SoapObject soObject = new SoapObject("", "syncObject");
        soObject.addProperty("syncIdentifier", 0);    // ID da tabela interna - somente no set
        soObject.addProperty("syncType", SyncTools.retornaTabelaClassName(usuario.getClass().getSimpleName()));
        soObject.addProperty("syncDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z").format(new Date()));

        SoapObject soAction = new SoapObject("", "syncAction");
        soAction.addProperty("codigo", EnumSync.AUTH.getValue());

        try {
            soAction.addProperty("parametros", new JSONStringer().object().key("codigo").value("1").endObject().toString());
        } catch (JSONException e) {
            e.printStackTrace();
            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ExceptionBuilder()
                    .setDescription(DataTools.stackTraceString(e))
                    .setFatal(false)
                    .build());
            throw new SynchronizationConnectionException(4);
        }

        soObject.addSoapObject(soAction);

        SoapObject soContent = new SoapObject("", "syncContent");
        soContent.addSoapObject(usuario.getSoapObject());
        soObject.addSoapObject(soContent);

        syncPackage.addSoapObject(soObject);

        // ENVELOPAMENTO
        soRequest.addSoapObject(syncPackage);

        //ENVIANDO E RECEBENDO REQUISIÇÃO SOAP
        final SoapObject soResponse = sendSoapToServer(soRequest, CarroramaConfiguration.SyncConfiguration.SYNC_SET_OBJECTS, "Register");
        if (soResponse == null)
            throw new SynchronizationConnectionException(4);

        SoapObject soReturn = (SoapObject) soResponse.getProperty("return");
        SoapObject syncPackageResponse = (SoapObject) soReturn.getProperty("syncPackageResponse");
        SoapObject syncObj = (SoapObject) syncPackageResponse.getProperty(0);
        SoapObject syncAct = (SoapObject) syncObj.getProperty("syncAction");

        // Verificando a resposta, se não deu erro ele atualiza os dados
        EnumSync codAct = EnumSync.instance(Integer.parseInt(syncAct.getProperty("codigo").toString()));
        if (codAct != EnumSync.RESPONSE_ERROR) {
            SoapObject syncContent = (SoapObject) syncObj.getProperty("syncContent");
            SoapObject soapObject = (SoapObject) syncContent.getProperty(0);
            // Overwrites the caller's object with the server's version, for example the
            // server-assigned identifiers, before marking it active.
            usuario.setObjectFromData(soapObject);
            usuario.setAtivo_sistema(true);

            return usuario;
        } else {
            try {
                JSONObject jObj = new JSONObject(syncAct.getProperty("parametros").toString());

                // Registrando log de erro
                String table_name = syncObj.getProperty("syncType").toString();
                // Action text is "ActionError - " followed by the syncType echoed in the reply,
                // not the one sent.
                CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                        .setCategory("Controle Sincronização")
                        .setAction("ActionError - " + table_name)
                        .setLabel("[" + jObj.getString("titulo") + "] " + jObj.getString("mensagem"))
                        .setValue(0L)
                        .build());
                throw new SynchronizationServerException(jObj);
            } catch (JSONException e) {
                e.printStackTrace();
                CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ExceptionBuilder()
                        .setDescription(DataTools.stackTraceString(e))
                        .setFatal(false)
                        .build());
                throw new SynchronizationConnectionException(4);
            }
        }
    }

    /*
     * Change Password Sync Process
     */
    protected boolean changePasswordSyncProcess(Usuario usuarioLogin, Usuario usuarioInfo) throws SynchronizationConnectionException, SynchronizationServerException {
        // Password change uses codigo "4". Credentials come from usuarioLogin, while the table
        // type and content come from usuarioInfo, which is dereferenced without a null check. The
        // method returns true or throws; it has no false path.
        final SoapObject request = new SoapObject(CarroramaConfiguration.SyncConfiguration.NAMESPACE, CarroramaConfiguration.SyncConfiguration.SYNC_SET_OBJECTS);

        // Parte 1 - Dados de Autenticação
        SoapObject syncAuth = getAuthSoap(usuarioLogin);
        request.addSoapObject(syncAuth);

        // Parte 2 - Dados do Dispositivo
        SoapObject syncDevice = getDeviceSoap();
        request.addSoapObject(syncDevice);

        // Parte 3 - Dados da data da última sincronia
        SoapObject syncLastUpdate = getLastSyncDateSoap(false);
        request.addSoapObject(syncLastUpdate);

        // Parte 4 - Dados do pacote
        SoapObject syncPackage = new SoapObject("", "syncPackage");
        SoapObject syncObject = new SoapObject("", "syncObject");
        syncObject.addProperty("syncIdentifier", 0);    // ID da tabela interna - somente no set
        SoapObject syncAction = new SoapObject("", "syncAction");
        syncAction.addProperty("codigo", EnumSync.AUTH.getValue());

        try {
            syncAction.addProperty("parametros", new JSONStringer().object().key("codigo").value("4").endObject().toString());
        } catch (JSONException e) {
            e.printStackTrace();
            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ExceptionBuilder()
                    .setDescription(DataTools.stackTraceString(e))
                    .setFatal(false)
                    .build());
            throw new SynchronizationConnectionException(4);
        }

        syncObject.addSoapObject(syncAction);
        syncObject.addProperty("syncType", SyncTools.retornaTabelaClassName(usuarioInfo.getClass().getSimpleName()));
        syncObject.addProperty("syncDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z").format(new Date()));
        SoapObject soContent = new SoapObject("", "syncContent");
        soContent.addSoapObject(usuarioInfo.getSoapObject());
        syncObject.addSoapObject(soContent);
        syncPackage.addSoapObject(syncObject);

        // ENVELOPAMENTO
        request.addSoapObject(syncPackage);

        //ENVIANDO E RECEBENDO REQUISIÇÃO SOAP
        final SoapObject response = sendSoapToServer(request, CarroramaConfiguration.SyncConfiguration.SYNC_SET_OBJECTS, "ChangePassword");
        if (response == null)
            throw new SynchronizationConnectionException(4);

        SoapObject retorno = (SoapObject) response.getProperty("return");
        SoapObject syncPackageResponse = (SoapObject) retorno.getProperty("syncPackageResponse");
        SoapObject syncObj = (SoapObject) syncPackageResponse.getProperty(0);
        SoapObject syncAct = (SoapObject) syncObj.getProperty("syncAction");

        // Verificando a resposta, se não deu erro ele atualiza os dados
        EnumSync codAct = EnumSync.instance(Integer.parseInt(syncAct.getProperty("codigo").toString()));
        if (codAct != EnumSync.RESPONSE_ERROR) {
            return true;
        } else {
            try {
                JSONObject jObj = new JSONObject(syncAct.getProperty("parametros").toString());

                // Registrando log de erro
                String table_name = syncObj.getProperty("syncType").toString();
                CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                        .setCategory("Controle Sincronização")
                        .setAction("ActionError - " + table_name)
                        .setLabel("[" + jObj.getString("titulo") + "] " + jObj.getString("mensagem"))
                        .setValue(0L)
                        .build());
                throw new SynchronizationServerException(jObj);
            } catch (JSONException e) {
                e.printStackTrace();
                CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ExceptionBuilder()
                        .setDescription(DataTools.stackTraceString(e))
                        .setFatal(false)
                        .build());
                throw new SynchronizationConnectionException(4);
            }
        }
    }

    /*
     * Delete Account Sync Process
     */
    protected boolean deleteAccountSyncProcess(Usuario usuario) throws SynchronizationConnectionException, SynchronizationServerException {
        // Account deletion uses codigo "5" and sends the same usuario as both credentials and
        // content. As with the password change, the result is true or an exception, never false.
        final SoapObject request = new SoapObject(CarroramaConfiguration.SyncConfiguration.NAMESPACE, CarroramaConfiguration.SyncConfiguration.SYNC_SET_OBJECTS);

        // Parte 1 - Dados de Autenticação
        SoapObject syncAuth = getAuthSoap(usuario);
        request.addSoapObject(syncAuth);

        // Parte 2 - Dados do Dispositivo
        SoapObject syncDevice = getDeviceSoap();
        request.addSoapObject(syncDevice);

        // Parte 3 - Dados da data da última sincronia
        SoapObject syncLastUpdate = getLastSyncDateSoap(false);
        request.addSoapObject(syncLastUpdate);

        // Parte 4 - Dados do pacote
        SoapObject syncPackage = new SoapObject("", "syncPackage");
        SoapObject syncObject = new SoapObject("", "syncObject");
        syncObject.addProperty("syncIdentifier", 0);    // ID da tabela interna - somente no set
        SoapObject syncAction = new SoapObject("", "syncAction");
        syncAction.addProperty("codigo", EnumSync.AUTH.getValue());

        try {
            syncAction.addProperty("parametros", new JSONStringer().object().key("codigo").value("5").endObject().toString());
        } catch (JSONException e) {
            e.printStackTrace();
            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ExceptionBuilder()
                    .setDescription(DataTools.stackTraceString(e))
                    .setFatal(false)
                    .build());
            throw new SynchronizationConnectionException(4);
        }

        syncObject.addSoapObject(syncAction);
        syncObject.addProperty("syncType", SyncTools.retornaTabelaClassName(usuario.getClass().getSimpleName()));
        syncObject.addProperty("syncDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z").format(new Date()));
        SoapObject soContent = new SoapObject("", "syncContent");
        soContent.addSoapObject(usuario.getSoapObject());
        syncObject.addSoapObject(soContent);
        syncPackage.addSoapObject(syncObject);

        // ENVELOPAMENTO
        request.addSoapObject(syncPackage);

        //ENVIANDO E RECEBENDO REQUISIÇÃO SOAP
        final SoapObject response = sendSoapToServer(request, CarroramaConfiguration.SyncConfiguration.SYNC_SET_OBJECTS, "DeleteAccount");
        if (response == null)
            throw new SynchronizationConnectionException(4);

        SoapObject retorno = (SoapObject) response.getProperty("return");
        SoapObject syncPackageResponse = (SoapObject) retorno.getProperty("syncPackageResponse");
        SoapObject syncObj = (SoapObject) syncPackageResponse.getProperty(0);
        SoapObject syncAct = (SoapObject) syncObj.getProperty("syncAction");

        // Verificando a resposta, se não deu erro ele atualiza os dados
        EnumSync codAct = EnumSync.instance(Integer.parseInt(syncAct.getProperty("codigo").toString()));
        if (codAct != EnumSync.RESPONSE_ERROR) {
            return true;
        } else {
            try {
                JSONObject jObj = new JSONObject(syncAct.getProperty("parametros").toString());

                // Registrando log de erro
                String table_name = syncObj.getProperty("syncType").toString();
                CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                        .setCategory("Controle Sincronização")
                        .setAction("ActionError - " + table_name)
                        .setLabel("[" + jObj.getString("titulo") + "] " + jObj.getString("mensagem"))
                        .setValue(0L)
                        .build());
                throw new SynchronizationServerException(jObj);
            } catch (JSONException e) {
                e.printStackTrace();
                CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ExceptionBuilder()
                        .setDescription(DataTools.stackTraceString(e))
                        .setFatal(false)
                        .build());
                throw new SynchronizationConnectionException(4);
            }
        }
    }

    /*
     * Purchase Sync Process
     */
    public boolean purchaseSyncProcess(Usuario usuario, CompraUsuario compraUsuario, boolean processReceived) throws SynchronizationConnectionException, SynchronizationServerException {
        boolean status;
        // Purchase sync is the only public account operation. Its auth block is built inline with
        // the same two fields getAuthSoap adds. The action is PURCHASE with an empty parametros
        // string. Unlike the AUTH operations, a server-side error yields false instead of an
        // exception.
        final SoapObject request = new SoapObject(CarroramaConfiguration.SyncConfiguration.NAMESPACE, CarroramaConfiguration.SyncConfiguration.SYNC_SET_OBJECTS);

        // Parte 1 - Dados de Autenticação
        SoapObject syncAuth = new SoapObject("", "syncAuth");
        syncAuth.addProperty("username", usuario.getEmail_usuario());
        syncAuth.addProperty("password", usuario.getSenha_usuario());
        request.addSoapObject(syncAuth);

        // Parte 2 - Dados do Dispositivo
        SoapObject syncDevice = getDeviceSoap();
        request.addSoapObject(syncDevice);

        // Parte 3 - Dados da data da última sincronia
        SoapObject syncLastUpdate = getLastSyncDateSoap(false);
        request.addSoapObject(syncLastUpdate);

        // Parte 4 - Dados do pacote
        SoapObject syncPackage = new SoapObject("", "syncPackage");
        SoapObject syncObject = new SoapObject("", "syncObject");
        syncObject.addProperty("syncIdentifier", 0);    // ID da tabela interna
        SoapObject syncAction = new SoapObject("", "syncAction");
        syncAction.addProperty("codigo", EnumSync.PURCHASE.getValue());
        syncAction.addProperty("parametros", "");
        syncObject.addSoapObject(syncAction);
        syncObject.addProperty("syncType", SyncTools.retornaTabelaClassName(compraUsuario.getClass().getSimpleName()));
        syncObject.addProperty("syncDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z").format(new Date()));
        SoapObject soContent = new SoapObject("", "syncContent");
        soContent.addSoapObject(compraUsuario.getSoapObjectForSync());
        syncObject.addSoapObject(soContent);
        syncPackage.addSoapObject(syncObject);

        // ENVELOPAMENTO
        request.addSoapObject(syncPackage);

        //ENVIANDO E RECEBENDO REQUISIÇÃO SOAP
        final SoapObject response = sendSoapToServer(request, CarroramaConfiguration.SyncConfiguration.SYNC_SET_OBJECTS, "Purchase");
        if (response == null)
            throw new SynchronizationConnectionException(4);

        // These lines run outside the try below, so a reply lacking return, syncPackageResponse, a
        // first item or syncAction throws out of the method rather than yielding false.
        SoapObject retorno = (SoapObject) response.getProperty("return");
        SoapObject syncPackageResponse = (SoapObject) retorno.getProperty("syncPackageResponse");
        SoapObject syncObj = (SoapObject) syncPackageResponse.getProperty(0);
        SoapObject syncAct = (SoapObject) syncObj.getProperty("syncAction");
        EnumSync codAct = EnumSync.instance(Integer.parseInt(syncAct.getProperty("codigo").toString()));

        String packTmp = "";
        try {
            // Reuses the request-building variables to re-read the same first reply item inside
            // the try, so failures from here on are caught.
            syncObject = (SoapObject) syncPackageResponse.getProperty(0);
            syncAction = (SoapObject) syncObject.getProperty("syncAction");
            codAct = EnumSync.instance(Integer.parseInt(syncAction.getProperty("codigo").toString()));
            SoapObject syncContent = (SoapObject) syncObject.getProperty("syncContent");
            SoapObject soapObject = (SoapObject) syncContent.getProperty(0);
            packTmp = soapObject.toString();

            String table_name = syncObject.getProperty("syncType").toString();
            // On success, local data is changed only when processReceived is true. Otherwise the
            // reply is merely checked and true is returned.
            if (codAct != EnumSync.RESPONSE_ERROR) {
                // Verificando a resposta, se não deu erro ele atualiza os dados
                if (processReceived)
                    SyncTools.retornaDataFromSoap(table_name, soapObject, codAct);

                status = true;
            } else {
                JSONObject jObj = new JSONObject(syncAction.getProperty("parametros").toString());

                // Registrando log de erro
                CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                        .setCategory("Controle Sincronização")
                        .setAction("ActionError - " + table_name)
                        .setLabel("[" + jObj.getString("titulo") + "] " + jObj.getString("mensagem"))
                        .setValue(0L)
                        .build());
                status = false;
            }
        } catch (Exception e) {
            // Any failure in the try, including malformed parametros JSON, gives false. packTmp
            // holds the first content object's text if it was reached, and an empty string
            // otherwise.
            e.printStackTrace();
            status = false;
            Log.w(TAG, "Pacote que deu EXCEÇÃO: " + packTmp);
        }
        return status;
    }

    /*
     * Recover Password Sync Process
     */
    protected boolean recoverPasswordSyncProcess(Usuario usuario) throws SynchronizationConnectionException, SynchronizationServerException {
        // Password recovery uses codigo "3". The auth block is built inline with the password
        // element sent as an empty string, so the stored password is not included, and the result
        // is true or an exception.
        final SoapObject request = new SoapObject(CarroramaConfiguration.SyncConfiguration.NAMESPACE, CarroramaConfiguration.SyncConfiguration.SYNC_SET_OBJECTS);

        // Parte 1 - Dados de Autenticação
        SoapObject syncAuth = new SoapObject("", "syncAuth");
        syncAuth.addProperty("username", usuario.getEmail_usuario());
        syncAuth.addProperty("password", "");
        request.addSoapObject(syncAuth);

        // Parte 2 - Dados do Dispositivo
        SoapObject syncDevice = getDeviceSoap();
        request.addSoapObject(syncDevice);

        // Parte 3 - Dados da data da última sincronia
        SoapObject syncLastUpdate = getLastSyncDateSoap(false);
        request.addSoapObject(syncLastUpdate);

        // Parte 4 - Dados do pacote
        SoapObject syncPackage = new SoapObject("", "syncPackage");
        SoapObject syncObject = new SoapObject("", "syncObject");
        syncObject.addProperty("syncIdentifier", 0);    // ID da tabela interna - somente no set
        SoapObject syncAction = new SoapObject("", "syncAction");
        syncAction.addProperty("codigo", EnumSync.AUTH.getValue());

        try {
            syncAction.addProperty("parametros", new JSONStringer().object().key("codigo").value("3").endObject().toString());
        } catch (JSONException e) {
            e.printStackTrace();
            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ExceptionBuilder()
                    .setDescription(DataTools.stackTraceString(e))
                    .setFatal(false)
                    .build());
            throw new SynchronizationConnectionException(4);
        }

        syncObject.addSoapObject(syncAction);
        syncObject.addProperty("syncType", SyncTools.retornaTabelaClassName(usuario.getClass().getSimpleName()));
        syncObject.addProperty("syncDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z").format(new Date()));
        SoapObject soContent = new SoapObject("", "syncContent");
        soContent.addSoapObject(usuario.getSoapObject());
        syncObject.addSoapObject(soContent);
        syncPackage.addSoapObject(syncObject);

        // ENVELOPAMENTO
        request.addSoapObject(syncPackage);

        //ENVIANDO E RECEBENDO REQUISIÇÃO SOAP
        final SoapObject response = sendSoapToServer(request, CarroramaConfiguration.SyncConfiguration.SYNC_SET_OBJECTS, "PasswordRecover");
        if (response == null)
            throw new SynchronizationConnectionException(4);

        SoapObject retorno = (SoapObject) response.getProperty("return");
        SoapObject syncPackageResponse = (SoapObject) retorno.getProperty("syncPackageResponse");
        SoapObject syncObj = (SoapObject) syncPackageResponse.getProperty(0);
        SoapObject syncAct = (SoapObject) syncObj.getProperty("syncAction");

        // Verificando a resposta, se não deu erro ele atualiza os dados
        EnumSync codAct = EnumSync.instance(Integer.parseInt(syncAct.getProperty("codigo").toString()));
        if (codAct != EnumSync.RESPONSE_ERROR) {
            return true;
        } else {
            try {
                JSONObject jObj = new JSONObject(syncAct.getProperty("parametros").toString());

                // Registrando log de erro
                String table_name = syncObj.getProperty("syncType").toString();
                CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                        .setCategory("Controle Sincronização")
                        .setAction("ActionError - " + table_name)
                        .setLabel("[" + jObj.getString("titulo") + "] " + jObj.getString("mensagem"))
                        .setValue(0L)
                        .build());
                throw new SynchronizationServerException(jObj);
            } catch (JSONException e) {
                e.printStackTrace();
                CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ExceptionBuilder()
                        .setDescription(DataTools.stackTraceString(e))
                        .setFatal(false)
                        .build());
                throw new SynchronizationConnectionException(4);
            }
        }
    }

    /*************************************
     * RECEBER DADOS DO WEB SERVICE SYNC *
     ************************************/
    protected void receiverSyncProcess(boolean isCompleto, boolean isSyncAdapter) throws SynchronizationConnectionException, SynchronizationServerException {
        // Pulls server-side changes since the stored last-sync date, applies them, and then
        // records the new sync date and time.
        SoapObject request = new SoapObject(CarroramaConfiguration.SyncConfiguration.NAMESPACE, CarroramaConfiguration.SyncConfiguration.SYNC_GET_OBJECTS);

        // Parte 1 - Dados de Autenticação
        Usuario user = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
        // An active user whose external id is 0 makes the whole method a no-op: nothing is sent
        // and no preference is touched.
        if (user.getId_usuario_externo_fk() != 0) {
            SoapObject syncAuth = getAuthSoap(user);
            SoapObject syncDevice = getDeviceSoap();
            SoapObject syncLastUpdate = getLastSyncDateSoap(isCompleto);
            request.addSoapObject(syncAuth);
            request.addSoapObject(syncDevice);
            request.addSoapObject(syncLastUpdate);
            SoapObject syncPackage = new SoapObject("", "syncPackage");
            request.addSoapObject(syncPackage);

            // ENVIANDO E RECEBENDO REQUISIÇÃO SOAP
            final int timeoutDefault = isSyncAdapter ? CarroramaConfiguration.TimeoutConfiguration.TIMEOUT_SYNC_ADAPTER :
                    (isCompleto ? CarroramaConfiguration.TimeoutConfiguration.TIMEOUT_GET_COMPLETO : CarroramaConfiguration.TimeoutConfiguration.TIMEOUT_GET);

            // Timeout choice, in order: the sync-adapter timeout whenever isSyncAdapter is set,
            // otherwise the full-sync timeout when isCompleto, otherwise the regular GET timeout.
            final SoapObject soap = sendSoapToServer(request, CarroramaConfiguration.SyncConfiguration.SYNC_GET_OBJECTS, timeoutDefault, "DataSyncronizationGET");
            if (soap == null)
                throw new SynchronizationConnectionException(4);

            SoapObject retorno = (SoapObject) soap.getProperty("return");
            SoapObject syncAuthResponse = (SoapObject) retorno.getProperty("syncAuthResponse");
            // The auth answer is checked before any package item, so a rejected login throws
            // SynchronizationServerException and leaves local data unchanged.
            analysisSyncAuthResponse(syncAuthResponse);

            SoapObject syncPackageResponse = (SoapObject) retorno.getProperty("syncPackageResponse");
            String packTmp = "";
            // Each item has its own try, so one malformed item is logged and skipped while the
            // rest are still applied. Items whose action is RESPONSE_ERROR are skipped silently
            // here, without analytics or log entries.
            for (int x = 0; x < syncPackageResponse.getPropertyCount(); x++) {
                try {
                    SoapObject syncObject = (SoapObject) syncPackageResponse.getProperty(x);
                    SoapObject syncAction = (SoapObject) syncObject.getProperty("syncAction");
                    EnumSync codAct = EnumSync.instance(Integer.parseInt(syncAction.getProperty("codigo").toString()));
                    SoapObject syncContent = (SoapObject) syncObject.getProperty("syncContent");
                    SoapObject soapObject = (SoapObject) syncContent.getProperty(0);
                    String table_name = syncObject.getProperty("syncType").toString();
                    if (codAct != EnumSync.RESPONSE_ERROR) {
                        // packTmp is set only once an item reaches this line, so an item that
                        // fails earlier logs the previous item's content, or an empty string.
                        packTmp = soapObject.toString();

                        // Verificando a resposta, se não deu erro ele atualiza os dados
                        SyncTools.retornaDataFromSoap(table_name, soapObject, codAct);
                        // The syncIdentifier names a local queue row. Here a found row is only
                        // flagged resolved, never deleted, whatever IS_PRODUCTION_SERVER says. An
                        // identifier with no row is ignored.
                        final Sincronizacao sinc = sincronizacao.consultaSincronizacaoById(Integer.parseInt(syncObject.getProperty("syncIdentifier").toString()));
                        if (sinc != null) {
                            sinc.setResolvido(true);
                            sincronizacao.atualizarSincronizacao(sinc);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.w(TAG, "Pacote que deu EXCEÇÃO: " + packTmp);
                }
            }

            // Registrando a data informada pela última sincronia
            SoapObject syncLastUpdateResponse = (SoapObject) retorno.getProperty("syncLastUpdateResponse");
            // The server's date is parsed and reformatted in the same pattern. If parsing fails,
            // the current device time is stored instead, so the next request asks only for changes
            // after now.
            String dataLastUpdateResponse = syncLastUpdateResponse.getProperty("data").toString();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
            String dataFinal;
            try {
                Date date = format.parse(dataLastUpdateResponse);
                dataFinal = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z").format(date);
            } catch (ParseException pe) {
                dataFinal = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z").format(new Date());
            }

            // The date is stored as a user preference keyed by the active user's external id, for
            // getLastSyncDateSoap to read in the next request.
            CarroramaDelegate.getInstance().sharedPrefManager.updateUserPreference("UP_LastSyncDate", dataFinal, user.getId_usuario_externo_fk(), false);

            // Registrando o momento da última sincronia realizada, independente do que foi requisitado ao servidor
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
			// The wall-clock time of this run is stored in a 12-hour "dd/MM/yyyy hh:mm:ss aa" form
			// with an AM/PM marker. This differs from the sync-date pattern and is written on
			// every run that reached the server.
			CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_GetSyncTime", dateFormat.format(Calendar.getInstance().getTime()));
        }
        return;
    }

    /********************************************
     * Sincronizar dados típicos e fixos do APP *
     *******************************************/
    protected void getDataModel(boolean isSyncAdapter) throws SynchronizationConnectionException, SynchronizationServerException {
        // The flag on SyncManager is raised before anything else, so it is set even when the local
        // version list is empty or the call below throws.
        SyncManager.getInstance().setRealizouGet(true);
        SoapObject request = new SoapObject(CarroramaConfiguration.SyncConfiguration.NAMESPACE, CarroramaConfiguration.SyncConfiguration.SYNC_GET_MODEL_OBJECTS);

        // Parte 1 - Dados de Autenticação
        Usuario user = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
        SoapObject syncAuth = getAuthSoap(user);
        SoapObject syncDevice = getDeviceSoap();
        request.addSoapObject(syncAuth);
        request.addSoapObject(syncDevice);

        // Parte 2 - Dados da Versão das Tabelas Modelo
        List<VersaoTabelaModelo> vtModeloList = CarroramaDatabase.getInstance().VersaoTabelaModelo().selectAll();
        SoapObject syncModelPackage = new SoapObject("", "syncModelPackage");

        // Only tables with a local version row are asked about. With an empty VersaoTabelaModelo
        // table, no request is sent at all.
        if (vtModeloList.size() > 0) {
            for (VersaoTabelaModelo vtModelo : vtModeloList) {
                syncModelPackage.addSoapObject(vtModelo.getSoapObject());
            }
            request.addSoapObject(syncModelPackage);

            // ENVIANDO E RECEBENDO REQUISIÇÃO SOAP
            final int timeoutDefault = isSyncAdapter ? CarroramaConfiguration.TimeoutConfiguration.TIMEOUT_SYNC_ADAPTER : CarroramaConfiguration.TimeoutConfiguration.TIMEOUT_GET;

            final SoapObject soap = sendSoapToServer(request, CarroramaConfiguration.SyncConfiguration.SYNC_GET_MODEL_OBJECTS, timeoutDefault, "DataSyncronizationGETMODEL");
            if (soap == null)
                throw new SynchronizationConnectionException(4);

            SoapObject retorno = (SoapObject) soap.getProperty("return");

            SoapObject syncPackageResponse = (SoapObject) retorno.getProperty("syncModelPackageResponse");
            // Each reply item carries syncModelType, syncModelVersion and syncModelContent. A
            // non-numeric version throws inside the item's try and skips just that item.
            for (int x = 0; x < syncPackageResponse.getPropertyCount(); x++) {
                try {
                    SoapObject syncModelObject = (SoapObject) syncPackageResponse.getProperty(x);
                    String tipoClasse = syncModelObject.getProperty("syncModelType").toString();
                    int versaoTabela = Integer.parseInt(syncModelObject.getProperty("syncModelVersion").toString());

                    // Items with an empty type string are ignored.
                    if (!tipoClasse.equals("") && tipoClasse != null) {
                        VersaoTabelaModelo vtModelo = new VersaoTabelaModelo();
                        vtModelo.setNomeTabela(tipoClasse);
                        vtModelo.setVersao(versaoTabela);

                        SoapObject syncContent = (SoapObject) syncModelObject.getProperty("syncModelContent");
                        List<Object> objetoList = new ArrayList<>();
                        for (int y = 0; y < syncContent.getPropertyCount(); y++) {
                            // Only tb_painel_comunicacao content is turned into objects. Any other
                            // table type still gets its version updated below, but with an empty
                            // object list.
                            if (tipoClasse.equals("tb_painel_comunicacao")) {
                                PainelComunicacao pComunicacao = new PainelComunicacao();
                                pComunicacao.setObjectFromData((SoapObject) syncContent.getProperty(y));
                                objetoList.add(pComunicacao);
                            }
                        }

                        // Atualizando a versão já existente
                        vtModelo.setObjetosList(objetoList);
                        // The new version and its object list are written through the
                        // VersaoTabelaModelo update call, so the next request reports this
                        // version.
                        CarroramaDatabase.getInstance().VersaoTabelaModelo().update(vtModelo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Unlike the other loops, the warning prints the whole response package, not
                    // just the failing item.
                    Log.w(TAG, "Pacote que deu EXCEÇÃO: " + syncPackageResponse.toString());
                }
            }
        }
    }

    /****************************************************************
     * Resgatar as preferências de usuário cadastradas no servidor  *
     ***************************************************************/
    protected void receiverPreferencia(Usuario mUsuario) throws SynchronizationConnectionException, SynchronizationServerException {
        // Fetches the user's preferences through the SYNC_GET_PREFERENCIA method. It always asks
        // for a complete set (completo "1") with the regular GET timeout, and it only runs when
        // the given user has a non-zero external id. After processing it sends an analytics event
        // carrying the stored AP_GetTimeOut value.
        SoapObject soRequest = new SoapObject(CarroramaConfiguration.SyncConfiguration.NAMESPACE, CarroramaConfiguration.SyncConfiguration.SYNC_GET_PREFERENCIA);
        if (mUsuario.getId_usuario_externo_fk() != 0) {
            SoapObject syncAuth = getAuthSoap(mUsuario);
            SoapObject syncDevice = getDeviceSoap();
            SoapObject syncLastUpdate = getLastSyncDateSoap(true);
            soRequest.addSoapObject(syncAuth);
            soRequest.addSoapObject(syncDevice);
            soRequest.addSoapObject(syncLastUpdate);

            int timeOut = CarroramaConfiguration.TimeoutConfiguration.TIMEOUT_GET;
            final SoapObject soap = sendSoapToServer(soRequest, CarroramaConfiguration.SyncConfiguration.SYNC_GET_PREFERENCIA, timeOut, "DataSyncronizationGET");
            if (soap == null)
                throw new SynchronizationConnectionException(4);

            SoapObject retorno = (SoapObject) soap.getProperty("return");
            SoapObject syncAuthResponse = (SoapObject) retorno.getProperty("syncAuthResponse");
            analysisSyncAuthResponse(syncAuthResponse);

            // Analisando os pacotes recebidos
            SoapObject syncPackageResponse = (SoapObject) retorno.getProperty("syncPackageResponse");
            String packTmp = "";
            for (int i = 0; i < syncPackageResponse.getPropertyCount(); i++) {
                try {
                    SoapObject syncObject = (SoapObject) syncPackageResponse.getProperty(i);
                    SoapObject syncAction = (SoapObject) syncObject.getProperty("syncAction");
                    int codigoAction = Integer.parseInt(syncAction.getProperty("codigo").toString());
                    EnumSync codAct = EnumSync.instance(codigoAction);
                    SoapObject syncContent = (SoapObject) syncObject.getProperty("syncContent");
                    SoapObject soTable = (SoapObject) syncContent.getProperty(0);
                    String table_name = syncObject.getProperty("syncType").toString();
                    // Successful items are applied and their queue row is flagged resolved, just
                    // as in receiverSyncProcess.
                    if (codAct != EnumSync.RESPONSE_ERROR) {
                        packTmp = soTable.toString();

                        // Verificando a resposta, se não deu erro ele atualiza os dados
                        SyncTools.retornaDataFromSoap(table_name, soTable, codAct);
                        final Sincronizacao sinc = sincronizacao.consultaSincronizacaoById(Integer.parseInt(syncObject.getProperty("syncIdentifier").toString()));
                        if (sinc != null) {
                            sinc.setResolvido(true);
                            sincronizacao.atualizarSincronizacao(sinc);
                        }
                    } else {
                        // Unlike receiverSyncProcess, rejected items are reported to analytics,
                        // with the action prefixed by "UserImportantData - ActionError - ". A
                        // parametros value that is not JSON, or lacks titulo or mensagem, is
                        // caught per item.
                        JSONObject jObj = new JSONObject(syncAction.getProperty("parametros").toString());

                        // Registrando log de erro
                        CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                                .setCategory("Controle Sincronização")
                                .setAction("UserImportantData - ActionError - " + table_name)
                                .setLabel("[" + jObj.getString("titulo") + "] " + jObj.getString("mensagem"))
                                .setValue(0L)
                                .build());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.w(TAG, "Pacote que deu EXCEÇÃO: " + packTmp);
                }
            }

            // Registrando o valor do timeout para análise
            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                    .setCategory("Controle Sincronização")
                    .setAction("Tempo de Timeout")
                    .setLabel(String.valueOf(CarroramaDelegate.getInstance().sharedPrefManager.getIntPreferences("AP_GetTimeOut")))
                    .setValue(0L)
                    .build());
        }
    }

    /*****************************************
     * ENVIAR DADOS PARA O WEB SERVICE SYNC  *
     ****************************************/
    protected void sendSyncProcess(boolean isCompleto, List<Sincronizacao> listSync, boolean isSyncAdapter) throws SynchronizationConnectionException, SynchronizationServerException {

        // Sends the queued changes in one SET request. It then applies the server's echo of each
        // item and removes or resolves the accepted rows, logs the rejected ones, and updates the
        // last-sync date when the reply covers the whole package.
        SoapObject request = new SoapObject(CarroramaConfiguration.SyncConfiguration.NAMESPACE, CarroramaConfiguration.SyncConfiguration.SYNC_SET_OBJECTS);
        Usuario user = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();

        for (Sincronizacao s : listSync) {
            // Every row passed in starts with verificado false before serialization.
            s.setVerificado(false);
        }

        // Organizando a lista de sincronias pela prioridade ao envio
        Collections.sort(listSync, new Comparator<Sincronizacao>() {

            @Override
            public int compare(Sincronizacao lhs, Sincronizacao rhs) {
                // Collections.sort reorders the caller's list in place, and the package children,
                // and so the server's processing, follow this order.
                return rhs.compareTo(lhs);   // Ordem inversa à comparação natural de Sincronizacao
            }
        });

        // Parte 1 - Dados de Autenticação
        SoapObject syncAuth = getAuthSoap(user);

        // Parte 2 - Dados do Dispositivo
        SoapObject syncDevice = getDeviceSoap();

        // Parte 3 - Dados do pacote
        SoapObject syncPackage = new SoapObject("", "syncPackage");
        for (Sincronizacao s : listSync) {
            try {
                // Each row is converted by SyncTools. A row that fails to convert is left out of
                // the package but still counts in listSync.size() for the timeout below.
                syncPackage.addSoapObject(SyncTools.retornaSoapObject(s));
            } catch (UpdateWithoutExternalIdException uwee) {
                // When an update cannot be sent because its object has no external id yet, the
                // matching unresolved insert for the same class, object and user is looked up. If
                // that insert has no error log entry, this update row is saved with verificado
                // false.
                List<Sincronizacao> syncList = sincronizacao.selectByInsertNaoResolvidosAndIdObjeto(s.getClasse_objeto(), s.getId_objeto_fk(), s.getId_usuario_externo_fk());
                if (syncList.size() > 0) {
                    List<LogSincronizacao> logList = logSincronizacao.selectByIdSincronizacao(syncList.get(0).getId_sincronizacao());
                    if (logList.size() == 0) {
                        s.setVerificado(false);
                        sincronizacao.atualizarSincronizacao(s);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Auth, device and date parts are attached only when at least one row serialized. An empty
        // package sends nothing and falls back to a receive.
        if (syncPackage.getPropertyCount() > 0) {
            // ENVELOPAMENTO COM OS DADOS DE AUTENTICAÇÃO
            request.addSoapObject(syncAuth);

            // ENVELOPAMENTO COM OS DADOS DE DISPOSITIVO
            request.addSoapObject(syncDevice);

            // ENVELOPAMENTO COM OS DADOS DA DATA DE ÚLTIMA SINCRONIA
            SoapObject syncLastUpdate = getLastSyncDateSoap(isCompleto);
            request.addSoapObject(syncLastUpdate);

            // ENVELOPAMENTO DO PACOTE
            request.addSoapObject(syncPackage);

            // ENVIANDO E RECEBENDO REQUISIÇÃO SOAP
            final int timeOut = isSyncAdapter ? CarroramaConfiguration.TimeoutConfiguration.TIMEOUT_SYNC_ADAPTER :
                    java.lang.Math.max(CarroramaConfiguration.TimeoutConfiguration.TIMEOUT_GET_COMPLETO, (listSync.size() / 3) * 1000);

            // The timeout grows with the queue unless running in the sync adapter:
            // max(TIMEOUT_GET_COMPLETO, (n / 3) * 1000) with integer division. For example, 100
            // rows give 33 * 1000 = 33000 ms, while 2 rows give 0, so the configured minimum
            // applies.
            final SoapObject soap = sendSoapToServer(request, CarroramaConfiguration.SyncConfiguration.SYNC_SET_OBJECTS, timeOut, "DataSyncronizationSET");
            if (soap == null)
                throw new SynchronizationConnectionException(4);

            SoapObject retorno = (SoapObject) soap.getProperty("return");
            SoapObject syncAuthResponse = (SoapObject) retorno.getProperty("syncAuthResponse");
            // A rejected login throws here, before any reply item is applied and before the
            // preference below is written.
            analysisSyncAuthResponse(syncAuthResponse);

            SoapObject syncPackageResponse = (SoapObject) retorno.getProperty("syncPackageResponse");
            // Cleared for the active user as soon as the server has accepted the credentials,
            // whatever the outcome of the individual items.
            CarroramaDelegate.getInstance().sharedPrefManager.updateUserPreference("UP_FirstSetSyncComplete", false, user.getId_usuario_externo_fk(), false);

            int countErrors = 0;
            String packTmp = "";
            for (int x = 0; x < syncPackageResponse.getPropertyCount(); x++) {
                try {
                    SoapObject syncObject = (SoapObject) syncPackageResponse.getProperty(x);
                    SoapObject syncAction = (SoapObject) syncObject.getProperty("syncAction");
                    EnumSync codAct = EnumSync.instance(Integer.parseInt(syncAction.getProperty("codigo").toString()));

                    SoapObject syncContent = (SoapObject) syncObject.getProperty("syncContent");
                    SoapObject soapObject = (SoapObject) syncContent.getProperty(0);
                    // Set before any branching, so an error log entry stores the rejected item's
                    // own content.
                    packTmp = soapObject.toString();

                    String table_name = syncObject.getProperty("syncType").toString();
                    if (codAct != EnumSync.RESPONSE_ERROR) {
                        SyncTools.retornaDataFromSoap(table_name, soapObject, codAct);
                        final Sincronizacao sinc = sincronizacao.consultaSincronizacaoById(Integer.parseInt(syncObject.getProperty("syncIdentifier").toString()));
                        if (sinc != null) {
                            // Against the production server, an accepted row is deleted. Against
                            // any other URL, it is kept and flagged resolved, so it remains in the
                            // local table.
                            if (IS_PRODUCTION_SERVER) {
                                sincronizacao.removerSincronizacaoById(sinc.getId_sincronizacao());
                            } else {
                                sinc.setResolvido(true);
                                sincronizacao.atualizarSincronizacao(sinc);
                            }
                        }
                    } else {
                        final int id_sincronizacao = Integer.parseInt(syncObject.getProperty("syncIdentifier").toString());
                        // A rejected item with identifier 0 returns from the whole method at once.
                        // Later items are not processed, and neither the last-sync date nor
                        // AP_GetSyncTime is updated.
                        if (id_sincronizacao == 0) return;

                        // The server's parametros JSON becomes a log entry linked to the queue
                        // row, stamped with today's date and the rejected content. The queue row
                        // itself stays as it is.
                        final LogSincronizacao log = LogSincronizacao.fromJson(new JSONObject(syncAction.getProperty("parametros").toString()));
                        log.setId_sincronizacao_fk(id_sincronizacao);
                        log.setDt_ocorrencia(DateTools.getTodayString(false));
                        log.setJson_conteudo(packTmp);
                        logSincronizacao.salvaSincronizacao(log);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.w(TAG, "Pacote que deu EXCEÇÃO: " + packTmp);
                    countErrors++;
                }
            }

            // ATUALIZANDO A DATA DE ÚLTIMA SINCRONIA QUANDO TODOS OS ITENS FORAM RESOLVIDOS
            if (syncPackageResponse.getPropertyCount() >= syncPackage.getPropertyCount()) {
                // The date advances only when the reply has at least as many items as were sent.
                // For example, 5 sent and 5 returned updates it, while 5 sent and 4 returned keeps
                // the old date, so the next request asks again from there.
                SoapObject syncLastUpdateResponse = (SoapObject) retorno.getProperty("syncLastUpdateResponse");
                String dataLastUpdateResponse = syncLastUpdateResponse.getProperty("data").toString();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");

                String dataFinal;
                try {
                    Date date = format.parse(dataLastUpdateResponse);
                    dataFinal = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z").format(date);
                } catch (ParseException pe) {
                    dataFinal = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z").format(new Date());
                }
                CarroramaDelegate.getInstance().sharedPrefManager.updateUserPreference("UP_LastSyncDate", dataFinal, user.getId_usuario_externo_fk(), false);
            }

            // Registrando o momento da última sincronia realizada, independente do que foi requisitado ao servidor
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
			// Recorded whenever a SET reached the server, even if the last-sync date above was not
			// advanced.
			CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_GetSyncTime", dateFormat.format(Calendar.getInstance().getTime()));

        } else {
            // With nothing to send, this turns into a receive, always passing true for
            // isSyncAdapter, so that receive uses the sync-adapter timeout.
            receiverSyncProcess(isCompleto, true);
        }
    }

    //endregion

    //region Métodos de Apoio interno - Privados

    private SoapObject sendSoapToServer(SoapObject request, String methodString, String action) throws SynchronizationConnectionException {
        // Overload used by the account and insurance operations, always with the full-sync
        // timeout.
        return sendSoapToServer(request, methodString, CarroramaConfiguration.TimeoutConfiguration.TIMEOUT_GET_COMPLETO, action);
    }

    /*
     * Estabelecendo Conexão com o Servidor
     */
    private SoapObject sendSoapToServer(SoapObject request, String methodString, int timeOut, String action) throws SynchronizationConnectionException {
        Log.w(TAG, "A requisição foi iniciada.");
        // 110 is the ksoap2 constant for a SOAP 1.1 envelope.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        MarshalDouble marshal = new MarshalDouble();
        // Registering MarshalDouble on the envelope lets double values be serialized in requests
        // and deserialized from replies.
        marshal.register(envelope);

        Log.w(TAG, "Preparando o Transporte.");
        // The timeout is passed to HttpTransportSE in milliseconds, together with the configured
        // service URL.
        HttpTransportSE transport = new HttpTransportSE(CarroramaConfiguration.SyncConfiguration.URL, timeOut);
        envelope.setOutputSoapObject(request);
        // With implicitTypes set, ksoap2 omits xsi:type attributes on the serialized elements.
        envelope.implicitTypes = true;
        envelope.addMapping(CarroramaConfiguration.SyncConfiguration.NAMESPACE, SoapObject.class.getSimpleName(), SoapObject.class);

        List<HeaderProperty> headerProperty = new ArrayList<>();
        // SOAPAction is the namespace followed by the method name, wrapped in double quotes. The
        // same unquoted string is passed to transport.call below.
        headerProperty.add(new HeaderProperty("SOAPAction", "\"" + CarroramaConfiguration.SyncConfiguration.NAMESPACE + methodString + "\""));
        headerProperty.add(new HeaderProperty("Connection", "close"));
        headerProperty.add(new HeaderProperty("Accept-Encoding", "gzip"));
        transport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        // This sets a process-wide JVM property, so it turns off HTTP keep-alive for every
        // connection in the app, not only this one.
        System.setProperty("http.keepAlive", "false");

        // Debug mode makes the transport keep requestDump and responseDump, which logSoap reads in
        // the finally block.
        transport.debug = true;

        ConnectivityManager connectivityManager = ((ConnectivityManager) CarroramaDelegate.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE));
        connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        try {
            Log.w(TAG, "Transportando...");
            Calendar.getInstance().getTimeInMillis();
            transport.call(CarroramaConfiguration.SyncConfiguration.NAMESPACE + methodString, envelope, headerProperty);
            Calendar.getInstance().getTimeInMillis();

        } catch (ConnectException ce) {
            // Catch order matters: ConnectException must precede its superclass SocketException.
            // HttpResponseException, EOFException and SocketTimeoutException must precede
            // IOException, and the final catch maps anything else to 99. The codes are 6 connect,
            // 7 socket, 8 EOF, 3 XML parse, 5 timeout and 99 other.
            Log.e(TAG, "[!!!EXCEPTION!!!]ConnectException - ERROR: " + ce.getMessage());
            throw new SynchronizationConnectionException(6);
        } catch (SocketException se) {
            Log.e(TAG, "[!!!EXCEPTION!!!]SocketException - ERROR: " + se.getMessage());
            throw new SynchronizationConnectionException(7);
        } catch (EOFException eofe) {
            Log.e(TAG, "[!!!EXCEPTION!!!]EOFException - ERROR: " + eofe.getMessage());
            throw new SynchronizationConnectionException(8);
        } catch (HttpResponseException hre) {
            Log.e(TAG, "[!!!EXCEPTION!!!]HttpResponseException - ERROR: " + hre.getMessage());
            // The status is found by substring search in the message and tested in the order 404
            // (code 1), 500 (code 2), 503 (code 9), with 98 for anything else. A message that
            // contains "404" anywhere therefore maps to 1 even if another code is also present.
            if (hre.getMessage().contains("404")) {
                throw new SynchronizationConnectionException(1);
            } else if (hre.getMessage().contains("500")) {
                throw new SynchronizationConnectionException(2);
            } else if (hre.getMessage().contains("503")) {
                throw new SynchronizationConnectionException(9);
            } else {
                throw new SynchronizationConnectionException(98);
            }
        } catch (XmlPullParserException xppe) {
            Log.e(TAG, "[!!!EXCEPTION!!!]XmlPullParserException - ERROR: " + xppe.getMessage());
            throw new SynchronizationConnectionException(3);
        } catch (SocketTimeoutException ste) {
            Log.e(TAG, "[!!!EXCEPTION!!!]SocketTimeoutException - ERROR: " + ste.getMessage());
            throw new SynchronizationConnectionException(5);
        } catch (IOException ioe) {
            Log.e(TAG, "[!!!EXCEPTION!!!]IOException - ERROR: " + ioe.getMessage());
            throw new SynchronizationConnectionException(99);
        } catch (Exception e) {
            Log.e(TAG, "[!!!EXCEPTION!!!]Exception - ERROR: " + e.getMessage());
            throw new SynchronizationConnectionException(99);

        } finally {
            // Runs on success and on every failure, before the mapped exception leaves the method,
            // so each attempt is written to the log file.
            logSoap(transport);
        }

        Log.w(TAG, "Recebido com sucesso!");
        SoapObject object = null;
        // The result is null when there is no body or the body is a SoapFault. Otherwise the body
        // is cast to SoapObject.
        if (envelope.bodyIn != null) {
            if (envelope.bodyIn instanceof SoapFault) {
                // Falha SOAP: nenhum objeto é retornado
            } else {
                object = (SoapObject) envelope.bodyIn;
            }
        }
        return object;
    }

    private void sendAnalyticsHttpException(String httpResponse, HttpResponseException hre, String action) {

        // Builds a sync-control analytics event whose label is "[httpResponse] exception class :
        // message", with "(null)" standing in when the exception has no message.
        CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                .setCategory("Controle Sincronização")
                .setAction("Erro Biblioteca [" + action + "]")
                .setLabel("[" + httpResponse + "] " + hre.getClass().getCanonicalName()
                        + " : " + (hre.getMessage() != null ? hre.getMessage() : "(null)"))
                .setValue(0L)
                .build());
    }

    /*
     * Salvar LOG to SOAP WEB SERVICE
     */
    private void logSoap(HttpTransportSE transport) {
        // Writes four lines per exchange: a timestamp, the masked request, the masked response
        // (empty when absent) and a "===" separator.
        List<String> logs = new ArrayList<>();
        String requestDump = maskPassword(transport.requestDump);
        String responseDump = maskPassword(transport.responseDump);
        if (!IS_PRODUCTION_SERVER) {
            Log.i(TAG + " SOAP DA REQUISIÇÃO: ", requestDump);
            Log.i(TAG + " SOAP DA RESPOSTA: ", (responseDump != null ? responseDump : ""));
        }

        logs.add((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z")).format(new Date()));
        logs.add(" SOAP DA REQUISIÇÃO: " + requestDump);
        logs.add(" SOAP DA RESPOSTA: " + (responseDump != null ? responseDump : ""));
        logs.add("===");

        String[] strings = new String[logs.size()];
        strings = logs.toArray(strings);
        FileTools.writeToFile(strings, CarroramaConfiguration.FileConfig.CARRORAMA_FOLDER, FILE_NAME);
    }

    /**
     * Oculta o conteúdo dos elementos password de um dump SOAP
     *
     * @param dump XML do envelope, pode ser null
     * @return dump sem as senhas
     */
    private String maskPassword(String dump) {
        if (dump == null)
            return null;
        // The opening and closing tags, with an optional namespace prefix and any attributes, are
        // kept, and the text between them is replaced. For example, <n0:password
        // i:type="d:string">abc</n0:password> becomes <n0:password
        // i:type="d:string">***</n0:password>.
        return dump.replaceAll("(<(?:\\w+:)?password[^>]*>)[^<]*(</(?:\\w+:)?password>)", "$1***$2");
    }

    /**
     * Retorna o objeto SoapObject com as informações do dispositivo
     *
     * @return SoapObject
     */
    private SoapObject getDeviceSoap() {
        SoapObject syncDevice = new SoapObject("", "syncDevice");
        // The osID value is a fixed "1" in every request, and osVersion is the platform release
        // string.
        syncDevice.addProperty("osID", "1");
        syncDevice.addProperty("osVersion", Build.VERSION.RELEASE);

        try {
            // The app's versionName is read from the package manager. If the package cannot be
            // found, an empty string is sent so the property is still present.
            syncDevice.addProperty("appVersion", CarroramaDelegate.getInstance().getPackageManager().getPackageInfo(CarroramaDelegate.getInstance().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            syncDevice.addProperty("appVersion", "");
        }
        // The device identifier is the Settings.Secure ANDROID_ID. The model is the manufacturer
        // and model joined by a single space, and name and description are always empty.
        syncDevice.addProperty("identifier", Settings.Secure.getString(CarroramaDelegate.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID));
        syncDevice.addProperty("model", Build.MANUFACTURER + " " + Build.MODEL);
        syncDevice.addProperty("name", "");
        syncDevice.addProperty("description", "");
        return syncDevice;
    }

    /**
     * Retorna SoapObject com os dados de autenticação
     *
     * @param usuario Usuário
     * @return SoapObject
     */
    private SoapObject getAuthSoap(Usuario usuario) {
        // Sends the user's e-mail as username and whatever getSenha_usuario returns as password.
        // logSoap masks that element before anything is written.
        SoapObject syncAuth = new SoapObject("", "syncAuth");
        syncAuth.addProperty("username", usuario.getEmail_usuario());
        syncAuth.addProperty("password", usuario.getSenha_usuario());
        return syncAuth;
    }

    /**
     * Retorna SoapObject com os dados de última sincronização
     *
     * @return SoapObject
     */
    private SoapObject getLastSyncDateSoap(boolean completo) {
        // Reads the stored last-sync date and checks it against the exchange pattern. A value that
        // fails to parse is replaced by the epoch (time 0) in the same pattern, so the server is
        // asked for everything.
        String data_spm = CarroramaDelegate.getInstance().sharedPrefManager.getStringPreferences("UP_LastSyncDate");
        String data_final;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
        try {
            format.parse(data_spm);
            data_final = data_spm;
        } catch (ParseException e) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(0);
            data_final = format.format(c.getTime());
        }

        SoapObject syncLastUpdate = new SoapObject("", "syncLastUpdate");
        syncLastUpdate.addProperty("data", data_final);
        // The completo flag is sent as the string "1" or "0". receiverPreferencia always sends
        // "1", the account operations always send "0", and the bulk flows pass their isCompleto
        // argument.
        syncLastUpdate.addProperty("completo", (completo ? "1" : "0"));
        return syncLastUpdate;
    }

    /**
     * Análise do SOAPOBJECT retornado o usuário e senha informado
     *
     * @param syncAuthResponse SoapObject
     * @throws SynchronizationServerException
     */
    private void analysisSyncAuthResponse(SoapObject syncAuthResponse) throws SynchronizationServerException {
        SoapObject parameters = null;
        String titulo = "";
        String mensagem = "";
        boolean exibeMensagem = false;
        int id = -1;

        // Entrando em parametros de authResponse e capturando a resposta de código
        parameters = (SoapObject) syncAuthResponse.getProperty("parametros");
        // Code 1 means the credentials were accepted and the method returns normally. Any other
        // value, including a missing or non-numeric code, ends it with an exception.
        id = Integer.parseInt(parameters.getProperty("codigo").toString());

        // Então de acordo com a resposta identificaremos as ações a serem tomadas
        if (id != 1) {
            titulo = parameters.getProperty("titulo").toString();
            mensagem = parameters.getProperty("mensagem").toString();
            // Boolean.parseBoolean gives true only for the text "true", in any letter case.
            // Anything else means the message is flagged as not to be shown.
            exibeMensagem = Boolean.parseBoolean(parameters.getProperty("exibeMensagem").toString());
            throw new SynchronizationServerException(id, titulo, mensagem, exibeMensagem);
        }
    }

    /**
     * Solicitação de Price de Seguro
     *
     * @param cs CotacaoSeguroDto
     * @return boolean
     * @throws SynchronizationConnectionException
     */
    protected boolean requestInsurancePriceProcess(CotacaoSeguroDto cs) throws SynchronizationConnectionException, SynchronizationServerException {
        // Unlike the other operations, this request carries no auth, device or date parts, only a
        // parametros property holding the JSON serialization of the quote DTO.
        final SoapObject request = new SoapObject(CarroramaConfiguration.SyncConfiguration.NAMESPACE, CarroramaConfiguration.SyncConfiguration.SYNC_REQUEST_INSURANCE);
        request.addProperty("parametros", JsonUtil.object2Json(cs));
        final SoapObject response = sendSoapToServer(request, CarroramaConfiguration.SyncConfiguration.SYNC_REQUEST_INSURANCE, "RequestInsurancePrice");
        if (response == null)
            throw new SynchronizationConnectionException(4);

        SoapObject retorno = (SoapObject) response.getProperty("return");
        // Here the code sits directly under return, not inside a syncPackageResponse item.
        int codigoAction = Integer.parseInt(retorno.getProperty("codigo").toString());
        EnumSync codAct = EnumSync.instance(codigoAction);
        // Only RESPONSE_SUCCESS counts as success, while the other flows accept anything but
        // RESPONSE_ERROR. Any other code throws the server's parametros as
        // SynchronizationServerException, so the method never returns false.
        if (codAct == EnumSync.RESPONSE_SUCCESS) {
            return true;
        } else {
            try {
                JSONObject jObj = new JSONObject(retorno.getProperty("parametros").toString());
                throw new SynchronizationServerException(jObj);
            } catch (JSONException e) {
                e.printStackTrace();
                throw new SynchronizationConnectionException(4);
            }
        }
    }

    //endregion

}
