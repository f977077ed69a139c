/*
 * Decides whether a login attempt succeeds and reports every outcome through a
 * LoginProcessListerner. When the network check passes, the email and transformed password go to
 * SyncManager for server authentication, along with the locally stored user. If that call fails
 * with a connection error, the code falls back to the local record; server errors are forwarded as
 * they are. Offline, only the local record is checked. The listener must be set with
 * setLoginContinueProcessListerner before any login call, because every path invokes it.
 */
package br.com.telnetia.carrorama.usuario.helper;

import android.content.Context;

import br.com.telnetia.carrorama.CarroramaConfiguration;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumAuth;
import br.com.telnetia.carrorama.sincronizacao.exception.SynchronizationConnectionException;
import br.com.telnetia.carrorama.sincronizacao.exception.SynchronizationServerException;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.g2framework.Criptografia;
import br.com.telnetia.g2framework.HttpRequest;

import com.google.android.gms.analytics.HitBuilders;

import java.util.Locale;

/**
 * Classe auxiliar da tela de Login
 *
 */
public class LoginHelper {

    private final Context context;
    private LoginProcessListerner listerner;
    private boolean isPosSync;

    public LoginHelper(Context context)
    {
        this.context = context;
        // Read once here, so a later change to the AP_posSync preference is not seen by this
        // instance; the value is only passed on to onLoginConnectionError.
        this.isPosSync = CarroramaDelegate.getInstance().sharedPrefManager.getBooleanPreferences("AP_posSync");
    }

    // region SETTERS

    public void setLoginContinueProcessListerner(LoginProcessListerner listerner)
    {
        this.listerner = listerner;
    }

    // endregion

    // region PUBLIC

    public void loginSincronizado(String email, String senha, boolean isLockScreen)
    {
        // Looked up before the network check so that both the online fallback and the offline path
        // can use it; it is null when no stored user has this email.
        Usuario usuarioInfo = getUser(email);
        if (HttpRequest.isOnline(context, CarroramaConfiguration.NetworkStatus.URL_TEST_CONNECTION)) {
            // Cria um temporário para passar para o servidor
            Usuario usuarioLogin = new Usuario();
            usuarioLogin.setEmail_usuario(email);
            // The server receives the password in the same transformed form that the local
            // comparisons below use.
            usuarioLogin.setSenha_usuario(Criptografia.overPowerEncryption(senha));

            try{
                // On success the user returned by the server is reported with isOnline true, and
                // analytics event 0 ("Online") is sent.
                Usuario newUser = SyncManager.getInstance().autenticacaoDeDados(EnumAuth.LOGIN, usuarioLogin, usuarioInfo);
                listerner.onLoginSucessful(newUser, true);
                sendAnalytics(0);
            }catch (SynchronizationConnectionException ex) {
                // Connection lost during authentication: a matching local password still logs in,
                // with isOnline false and event 2 ("Offline - Auto"). Otherwise the lock screen
                // gets onLoginLocalError with an empty hint, and other screens get
                // onLoginConnectionError with isOnline true.
                if (usuarioInfo != null)
                    if (usuarioInfo.getSenha_usuario().equals(Criptografia.overPowerEncryption(senha))) {
                        listerner.onLoginSucessful(usuarioInfo, false);
                        sendAnalytics(2);
                    }
                    else {
                        if (isLockScreen)
                            listerner.onLoginLocalError(true, "");
                        else
                            listerner.onLoginConnectionError(true, isPosSync);
                    }
                else
                    listerner.onLoginConnectionError(true, isPosSync);
            }catch (SynchronizationServerException ex) {
                ex.printStackTrace();
                // Passes the temporary login object (the email and transformed password), not the
                // stored user, so the listener sees what was actually sent.
                listerner.onLoginServerError(
                        ex.getIdError(),
                        ex.getMessage(),
                        ex.getLocalizedMessage(),
                        usuarioLogin,
                        ex.isPrecisaComprarSync());
            }
        }
        else {
            // Same decisions as the fallback above, but it sends event 1 ("Offline - Normal") and
            // reports connection errors with isOnline false.
            if (usuarioInfo != null) {
                if (usuarioInfo.getSenha_usuario().equals(Criptografia.overPowerEncryption(senha))) {
                    // Consegue logar normal
                    listerner.onLoginSucessful(usuarioInfo, false);
                    sendAnalytics(1);
                }
                else
                {
                    if (isLockScreen)
                        listerner.onLoginLocalError(true, "");
                    else
                        listerner.onLoginConnectionError(false, isPosSync);
                }
            }
            else
                listerner.onLoginConnectionError(false, isPosSync);
        }
    }

    /**
     * Checks the password only against the stored user with id 1, whatever email was typed, so
     * that record must exist. On a mismatch the stored dica_senha goes to the listener. This path
     * sends no analytics.
     */
    public void loginNaoSincronizado(String senha)
    {
        Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioById(1);

        if (usuario.getSenha_usuario().equals(Criptografia.overPowerEncryption(senha)))
        {
            // Senha correta consegue logar normal
            listerner.onLoginSucessful(usuario, false);
        }
        else
        {
            // Senha errada que a pessoa digitou no campo
            listerner.onLoginLocalError(true, usuario.getDica_senha());
        }

    }

    // endregion

    // region PRIVATE

    private Usuario getUser(String email)
    {
        return CarroramaDatabase.getInstance().Usuario().
                retornaUsuarioByEmail(email.toLowerCase(Locale.getDefault()));
    }

    /**
     * op 0 is online, 1 is offline without network and 2 is offline after a failed connection; any
     * other value sends nothing. All three events share the same category and action, use value 0
     * and differ only in their label.
     */
    private void sendAnalytics(int op)
    {
        switch (op)
        {
            // CASO ONLINE
            case 0:

                CarroramaDelegate.getInstance().analytics
                        .send(new HitBuilders.EventBuilder()
                                .setCategory("Controle Sincronização")
                                .setAction("Login Efetuado")
                                .setLabel("Online")
                                .setValue(0)
                                .build());

                break;

            // Caso Offline Normal
            case 1:

                CarroramaDelegate.getInstance().analytics
                        .send(new HitBuilders.EventBuilder()
                                .setCategory("Controle Sincronização")
                                .setAction("Login Efetuado")
                                .setLabel("Offline - Normal")
                                .setValue(0)
                                .build());

                break;

            // Caso Offline por falta de conexão
            case 2:

                CarroramaDelegate.getInstance().analytics
                        .send(new HitBuilders.EventBuilder()
                                .setCategory("Controle Sincronização")
                                .setAction("Login Efetuado")
                                .setLabel("Offline - Auto")
                                .setValue(0)
                                .build());

                break;
        }
    }

    // endregion

    // region INTERFACES

    public interface LoginProcessListerner
    {
        void onLoginSucessful(Usuario userLogado, boolean isOnline);
        /**
         * isOnline tells whether the device had passed the network check; isAutoPosSync carries
         * the AP_posSync preference read in the constructor.
         */
        void onLoginConnectionError(boolean isOnline, boolean isAutoPosSync);
        void onLoginServerError(int idError, String message,
                                String localizeMessageError,
                                Usuario userLogin,
                                boolean isPrecisaComprarSync);
        /**
         * senhaCorreta is an empty string from loginSincronizado and the stored dica_senha from
         * loginNaoSincronizado.
         */
        void onLoginLocalError(boolean isOnline, String senhaCorreta);
    }

    // endregion
}
