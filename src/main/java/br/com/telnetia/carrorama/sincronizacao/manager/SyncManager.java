/*
 * Keeps the app's queue of local changes waiting to go to the server, and drives the exchange with
 * the server. Callers report entity changes through the registerSync overloads, which build a
 * Sincronizacao record holding the serialized entity. The record is stored, then entries made
 * redundant by it are pruned. sincronizarDados either pulls data from the server when nothing is
 * queued, or pushes queued entries in size-limited packages through the shared Syncronizator,
 * using each entry's verified flag to track which ones have been packaged. A single lazily created
 * instance owns the two DAOs and the Syncronizator. Login, insurance quote, preference and
 * model-table requests are passed to the same Syncronizator.
 */
package br.com.telnetia.carrorama.sincronizacao.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.Sincronizavel;
import br.com.telnetia.carrorama.despesas.financiamento.model.Financiamento;
import br.com.telnetia.carrorama.despesas.financiamento.model.FinanciamentoParcela;
import br.com.telnetia.carrorama.despesas.imposto.model.Imposto;
import br.com.telnetia.carrorama.despesas.imposto.model.ImpostoParcela;
import br.com.telnetia.carrorama.despesas.multa.model.Multa;
import br.com.telnetia.carrorama.despesas.seguro.model.CotacaoSeguroDto;
import br.com.telnetia.carrorama.despesas.seguro.model.Seguro;
import br.com.telnetia.carrorama.despesas.seguro.model.SeguroParcela;
import br.com.telnetia.carrorama.sincronizacao.dao.PesosObjetosDao_;
import br.com.telnetia.carrorama.sincronizacao.dao.SincronizacaoDao_;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumAuth;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.exception.SynchronizationConnectionException;
import br.com.telnetia.carrorama.sincronizacao.exception.SynchronizationServerException;
import br.com.telnetia.carrorama.sincronizacao.exception.UpdateWithoutExternalIdException;
import br.com.telnetia.carrorama.sincronizacao.helper.SyncTools;
import br.com.telnetia.carrorama.sincronizacao.model.Sincronizacao;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SyncManager {

	private static final String TAG = SyncManager.class.getSimpleName();
	/**
	 * Lazily filled by getInstance. The check and the assignment are not synchronized, so first
	 * use is expected from one thread.
	 */
	private static SyncManager SYNC_MANAGER = null;
    /**
     * When true, sincronizarDadosTabelaModelo skips its download. Only setRealizouGet changes it.
     */
    private boolean realizouGet = false;


	protected SincronizacaoDao_ sincronizacao;
    protected PesosObjetosDao_ pesosObjetos;
    private Syncronizator syncronizator;



	/**
	 * Both DAOs and the Syncronizator are built on the application object from CarroramaDelegate,
	 * so the instance is not tied to any caller's Context. The Syncronizator shares the same
	 * SincronizacaoDao_ instance.
	 */
	private SyncManager(){
		sincronizacao = new SincronizacaoDao_(CarroramaDelegate.getInstance());
        pesosObjetos = new PesosObjetosDao_(CarroramaDelegate.getInstance());
        syncronizator = new Syncronizator(sincronizacao);
	}

	public static SyncManager getInstance() {
		if (SYNC_MANAGER == null) {
			SYNC_MANAGER = new SyncManager();
		}
		return SYNC_MANAGER;
	}


	/**
	 * Decides whether an automatic sync may run now. Once UP_FirstSetSyncComplete is set, the
	 * answer is simply whether Wi-Fi is connected. Otherwise it is false when UP_SyncModeAutomatic
	 * is off. It is the Wi-Fi state when UP_SyncWiFi is on, and true in the remaining case.
	 */
	public boolean verifyAutomaticSync(Context context) {
		boolean resposta = true;
		CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();

		if(CarroramaDelegate.getInstance().sharedPrefManager.getBooleanPreferences("UP_FirstSetSyncComplete")) {
			ConnectivityManager connManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mWifi = connManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				resposta = mWifi.isConnected();

		}else {
			ConnectivityManager connManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mWifi = connManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (CarroramaDelegate.getInstance().sharedPrefManager.getBooleanPreferences("UP_SyncModeAutomatic")) {
				if (CarroramaDelegate.getInstance().sharedPrefManager.getBooleanPreferences("UP_SyncWiFi")){
					resposta = mWifi.isConnected();
				}
			} else {
				resposta = false;
			}
		}

		return resposta;
	}




	/**
	 * Prunes the queue around the entry s that was just saved. listSinc holds every unresolved
	 * entry for the same class, object id and user, including s itself. Only DELETE actions change
	 * anything. If s is the only such entry, just the child parcela entries are removed. If there
	 * are several, all the others are removed. If any of them is an INSERT, s is also removed,
	 * because an insert followed by a delete leaves nothing to send. The children are removed
	 * after that.
	 */
	private void analysisOfDependencies(Sincronizacao s) {
		//  * Dependência Seguro => Apaga Seguro => Apaga SeguroParcela
		//  * Dependência Financiamento => Apaga Financiamento => Apaga FinanciamentoParcela
		//  * Outras dependencias!!!
		EnumSync action = EnumSync.instance(s.getId_acao());
		List<Sincronizacao> listSinc = sincronizacao
				.consultaTodosObjetosSincronizacaoNaoResolvidosByIdObjeto(
						s.getClasse_objeto(), s.getId_objeto_fk(),
						s.getId_usuario_externo_fk());


		// Size 1 means s is alone, so there are no earlier entries for this object to cancel.
		if (listSinc.size() == 1) {
			// Certificação de que estamos trabalhando só aqui como a principal
			// despesa
			if(action == EnumSync.DELETE){
				if (s.getClasse_objeto().equals(Financiamento.class.getSimpleName())) {
					deleteSyncParcela(FinanciamentoParcela.class.getSimpleName(), s.getId_objeto_fk(),
							s.getId_usuario_externo_fk());
				} else if (s.getClasse_objeto().equals(Seguro.class.getSimpleName())) {
					deleteSyncParcela(SeguroParcela.class.getSimpleName(), s.getId_objeto_fk(),
							s.getId_usuario_externo_fk());
				} else if (s.getClasse_objeto().equals(Imposto.class.getSimpleName())) {
					deleteSyncParcela(ImpostoParcela.class.getSimpleName(), s.getId_objeto_fk(),
							s.getId_usuario_externo_fk());
				}
			}
		} else if (action == EnumSync.DELETE) {
			// Possível Insert ou Update ou algo + Delete Filho
			for (Sincronizacao tmp : listSinc) {
				// Procurar Insert
				if (s.getId_sincronizacao() != tmp.getId_sincronizacao()) {
					// Example: entries INSERT(id 5) and UPDATE(id 6) exist, and DELETE(id 7)
					// arrives. The loop drops 5, and drops 7 because 5 was an insert, then drops
					// 6. No entry for the object remains.
					if (tmp.getId_acao() == EnumSync.INSERT.getValue()) {
						sincronizacao.removerSincronizacaoById(s
								.getId_sincronizacao());
					}
					sincronizacao.removerSincronizacaoById(tmp
							.getId_sincronizacao());
				}
			}
			// Apagar os "Filhos"
			if (s.getClasse_objeto().equals(Financiamento.class.getSimpleName())) {
				deleteSyncParcela(FinanciamentoParcela.class.getSimpleName(), s.getId_objeto_fk(),
						s.getId_usuario_externo_fk());
			} else if (s.getClasse_objeto().equals(Seguro.class.getSimpleName())) {
				deleteSyncParcela(SeguroParcela.class.getSimpleName(), s.getId_objeto_fk(),
						s.getId_usuario_externo_fk());
			} else if (s.getClasse_objeto().equals(Imposto.class.getSimpleName())) {
				deleteSyncParcela(ImpostoParcela.class.getSimpleName(), s.getId_objeto_fk(),
						s.getId_usuario_externo_fk());
			}else if (s.getClasse_objeto().equals(Multa.class.getSimpleName())) {
				// Multa entries carry no controle_objeto, so this removes nothing.
				deleteSyncParcela(Multa.class.getSimpleName(), s.getId_objeto_fk(),
						s.getId_usuario_externo_fk());
			}
		}
	}




	/**
	 * Removes all unresolved entries of classString whose controle_objeto is this object's id (a
	 * parent's parcelas). The id is passed as a string to pick that query.
	 */
	private void deleteSyncParcela(String classString, int id_objeto_fk,
			int id_usuario_externo) {
		List<Sincronizacao> listSubSinc = sincronizacao
				.consultaTodosObjetosSincronizacaoNaoResolvidosByIdObjeto(
						classString, String.valueOf(id_objeto_fk), id_usuario_externo);
		for (Sincronizacao tmp : listSubSinc) {
			sincronizacao.removerSincronizacaoById(tmp.getId_sincronizacao());
		}
	}


	public void registerSync(Sincronizavel is, int id_objeto_fk,
							 EnumSync action) {
		// Uses vehicle reference 0 and empty parameter and control strings. The weight is still
		// looked up from the entity's table.
		registerSync(is, id_objeto_fk, action, 0, "", "");

	}


	public void registerSync(Sincronizavel is, int id_objeto_fk,
							 EnumSync action, int id_veiculo_referencia) {
		registerSync(is, id_objeto_fk, action, id_veiculo_referencia, "", "");
	}


	public void registerSync(Sincronizavel is, int id_objeto_fk,
							 EnumSync action, int id_veiculo_referencia, String parametros_acao) {
		registerSync(is, id_objeto_fk, action, id_veiculo_referencia,
				parametros_acao, "");
	}


	public void registerSync(Sincronizavel is, int id_objeto_fk,
			EnumSync action, int id_veiculo_referencia, int peso_objeto) {

		// Takes the weight as given, with no table lookup.
		registerSync(is, id_objeto_fk, action, id_veiculo_referencia,
				peso_objeto, "", "");

	}


	public void registerSync(Sincronizavel is, int id_objeto_fk,
			EnumSync action, int id_veiculo_referencia, String parametros_acao,
			String controle_objeto) {

		try {
			// The weight comes from the PesosObjetosDao_ row for the table that SyncTools maps
			// from the entity's simple class name. If the lookup or anything after it throws, the
			// exception is only logged and nothing is queued.
			int peso_objeto = pesosObjetos.consultaSyncPesoByTable(SyncTools.retornaTabelaClassName(is.getClass().getSimpleName())).getPeso();
			registerSync(is, id_objeto_fk, action, id_veiculo_referencia,
					peso_objeto, parametros_acao, controle_objeto);
		} catch (Exception e) {
			Log.w(TAG, e.getMessage(), e);
		}

	}

	public void registerSync(Sincronizavel is, int id_objeto_fk,
			EnumSync action, int id_veiculo_referencia, int peso_objeto,
			String parametros_acao, String controle_objeto) {

        Usuario user = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
        // Changes are queued only for an active user with a non-zero external id. For any other
        // user, the call is silently ignored.
        if (user.getId_usuario_externo_fk() != 0) {
            Sincronizacao s = returnSync(is, id_objeto_fk, action,
                    id_veiculo_referencia, peso_objeto, parametros_acao,
                    controle_objeto);

            // The DAO returns the new row id, which is stored on s. analysisOfDependencies needs
            // it to tell s apart from the other entries for the same object.
            s.setId_sincronizacao((int) sincronizacao.salvaSincronizacao(s));

            analysisOfDependencies(s);
        }
	}


	/**
	 * Builds an unsaved queue entry for the active user, marked unresolved and stamped with the
	 * current local time and zone offset. The content is the entity written with Java
	 * serialization. If writing fails, the single byte 0x00 is stored instead, so the content is
	 * never empty.
	 */
	public Sincronizacao returnSync(Sincronizavel is, int id_objeto_fk,
			EnumSync action, int id_veiculo_referencia, int peso_objeto,
			String parametros_acao, String controle_objeto) {


		Sincronizacao s = new Sincronizacao();
		s.setId_objeto_fk(id_objeto_fk);
		s.setClasse_objeto(is.getClass().getSimpleName());
		s.setPeso_objeto(peso_objeto);
		s.setId_acao(action.getValue());
		s.setId_usuario_externo_fk(CarroramaDatabase.getInstance()
				.Usuario().retornaUsuarioAtivo().getId_usuario_externo_fk());
		s.setResolvido(false);
		// A new formatter is created on every call. SimpleDateFormat instances are not
		// thread-safe, so one should not be shared here.
		s.setDt_registro(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z")
				.format(new Date()));
		s.setParametros_acao(parametros_acao);
		s.setId_veiculo_referencia(id_veiculo_referencia);
		s.setControle_objeto(controle_objeto);

		byte[] bArray = new byte[] { 0x00 };
		// Serialize the entity
		if (is != null) {
			try {

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				ObjectOutputStream objOstream = new ObjectOutputStream(baos);
				// The object graph must be Serializable. Otherwise writeObject throws
				// NotSerializableException, an IOException, and the 0x00 placeholder is used.
				objOstream.writeObject(is);

				objOstream.flush();
				objOstream.close();

				bArray = baos.toByteArray();

			} catch (IOException io) {
				io.printStackTrace();
				bArray = new byte[] { 0x00 };
			}
		}
		s.setDic_conteudo(bArray);



        return s;
	}

    /**
     * Same as the other returnSync, except the user is passed in instead of read from the
     * database, and the action parameters are always the empty string.
     */
    public Sincronizacao returnSync(Sincronizavel is, int id_objeto_fk,
                                    EnumSync action, int id_veiculo_referencia, int peso_objeto, Usuario usuario, String controle_objeto) {


        Sincronizacao s = new Sincronizacao();
        s.setId_objeto_fk(id_objeto_fk);
        s.setClasse_objeto(is.getClass().getSimpleName());
        s.setPeso_objeto(peso_objeto);
        s.setId_acao(action.getValue());
        s.setId_usuario_externo_fk(usuario.getId_usuario_externo_fk());
        s.setResolvido(false);
        s.setDt_registro(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z")
                .format(new Date()));
        s.setParametros_acao("");
        s.setId_veiculo_referencia(id_veiculo_referencia);
        s.setControle_objeto(controle_objeto);

        byte[] bArray = new byte[] { 0x00 };
        // Serialize the entity
        if (is != null) {
            try {

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream objOstream = new ObjectOutputStream(baos);
                objOstream.writeObject(is);

                objOstream.flush();
                objOstream.close();

                bArray = baos.toByteArray();

            } catch (IOException io) {
                io.printStackTrace();
                bArray = new byte[] { 0x00 };
            }
        }
        s.setDic_conteudo(bArray);



        return s;
    }



	public List<Sincronizacao> getallObjectsSync() {
		int id_usuario = CarroramaDatabase.getInstance()
				.Usuario().retornaUsuarioAtivo().getId_usuario_externo_fk();
		List<Sincronizacao> sList = sincronizacao
				.consultaTodosObjetosSincronizacao(id_usuario);
		// Reverses the entries' natural order by calling rhs.compareTo(lhs), so the list comes
		// back in descending order. The list from the DAO is sorted in place.
		Collections.sort(sList, new Comparator<Sincronizacao>() {

			public int compare(Sincronizacao lhs, Sincronizacao rhs) {
				return rhs.compareTo(lhs);
			}
		});
		return sList;
	}


	/**
	 * Counts by loading the full list of unresolved entries for the active user.
	 */
	public int retornaNumeroNaoResolvidos() {
		int id_usuario = CarroramaDatabase.getInstance()
				.Usuario().retornaUsuarioAtivo().getId_usuario_externo_fk();
		List<Sincronizacao> sList = sincronizacao
				.consultaTodosObjetosSincronizacaoNotResolv(id_usuario);
		return sList.size();
	}


	public void limparSincronizacoesCompletas() {
		sincronizacao.limpaTabelaSincronizacaoCompletas();
	}


	public void deletarSincronizacoesByIdUsuario(Usuario usuario) {
		sincronizacao.deletarSincronizacaoByIdUsuario(usuario.getId_usuario_externo_fk());
	}

	public void deletarSincronizacoesParcelaByIdDespesa(int id, String classe_objeto) {
		sincronizacao.deletarSincronizacoesByIdDespesa(id, classe_objeto);
	}


    public void deletarSincronizacoesByIdVeiculoRef(int id_veiculo_referencia) {
        sincronizacao.deletarSincronizacaoByIdVeiculoRef(id_veiculo_referencia);
    }

    public Syncronizator Syncronizator() {
        return syncronizator;
    }

    /**
     * Entries that point at vehicles no longer present are purged first, so they are never sent.
     * With an empty queue, the server's data is received, in full when the user's shared or
     * notification preferences are missing, and the model tables are fetched afterwards. With a
     * non-empty queue, the entries are pushed in packages instead, and nothing is received here.
     */
    public void sincronizarDados(boolean isSyncAdapter) throws SynchronizationConnectionException, SynchronizationServerException {
        Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
        if (usuario.getId_usuario_externo_fk() != 0) {

            if (sincronizacao.verificaSincronizacaoByNotInVeiculos()) {
                sincronizacao.deletarSincronizacaoByNotInVeiculos();
            }

            List<Sincronizacao> listSincronizacao = sincronizacao.consultaTodosObjetosSincronizacaoNotResolv(usuario.getId_usuario_externo_fk());
            // PRIMEIRO SINCRONIZAÇÃO?
            if (listSincronizacao.size() == 0) {
                boolean isCompleto = false;
                if(!CarroramaDelegate.getInstance().sharedPrefManager.isExistsSharedPreferencesForUserId(usuario.getId_usuario_externo_fk())
                        || !CarroramaDelegate.getInstance().notificationsManager.isExistsNotificationPreferencesForUserId(usuario.getId_usuario_externo_fk())){
                    // Full receive also raises the static firstOpenFirstLogin flag on
                    // CarroramaDelegate for the rest of the app.
                    isCompleto = true;
                }

                if(isCompleto){
                    CarroramaDelegate.firstOpenFirstLogin = true;
                }


                syncronizator.receiverSyncProcess(isCompleto,isSyncAdapter);


                // false is passed here, while sincronizarDadosTabelaModelo passes true and is
                // gated by realizouGet.
                syncronizator.getDataModel(false);

            } else {

                boolean isCompleto = CarroramaDelegate.getInstance().sharedPrefManager.getBooleanPreferences("UP_FirstSetSyncComplete");


                processoDeSincronizacaoPorPartes(isCompleto, isSyncAdapter);


            }
        }
    }

    /**
     * restauraSincronizacoesVerificadas runs before any package is built, because packaging
     * depends on the verified flag. Each pass sends one package. The loop continues while
     * unresolved and unverified entries remain. It stops at once when a package comes back empty.
     * Without that check, entries that are never marked verified could keep the loop running
     * forever.
     */
    private void processoDeSincronizacaoPorPartes(boolean isCompleto, boolean isSyncAdapter) throws SynchronizationConnectionException, SynchronizationServerException {

        Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
        sincronizacao.restauraSincronizacoesVerificadas();
        // This first check counts every unresolved entry. Later checks count only those that are
        // still unverified.
        boolean restamPacotes = (sincronizacao.consultaTodosObjetosSincronizacaoNotResolv(usuario.getId_usuario_externo_fk()).size() != 0);
        while (restamPacotes == true) {
            List<Sincronizacao> listSincronizacao = retornaPacoteDeSincronizacao();
            if (listSincronizacao.size() > 0) {
                syncronizator.sendSyncProcess(isCompleto, listSincronizacao, isSyncAdapter);

                if(sincronizacao.consultaTodosObjetosSincronizacaoNotResolvidoNotVerificado(usuario.getId_usuario_externo_fk()).size() != 0){
                    restamPacotes = true;
                }else{
                    restamPacotes = false;
                }

            }else{
                restamPacotes = false;
            }
        }
    }


    /**
     * Collects up to about AP_SyncMaxObjectsForSet entries. It starts with a new Veiculo, so
     * entries for its default id come first, then the user's vehicles. For each vehicle it queries
     * with i from 1 to 9 as the second filter. The limit is checked only after a whole query's
     * results are added, so a package can exceed it. For example, with a limit of 50 and 45
     * entries collected, a query returning 10 gives 55.
     */
    private List<Sincronizacao> retornaPacoteDeSincronizacao() {
        int maxPackages = CarroramaDelegate.getInstance().sharedPrefManager.getIntPreferences("AP_SyncMaxObjectsForSet");
        List<Sincronizacao> finalList = new ArrayList<Sincronizacao>();
        Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
        List<Veiculo> veiculos = new ArrayList<Veiculo>();
        // The extra Veiculo is never saved. Only its id is used as a filter.
        veiculos.add(new Veiculo());
        veiculos.addAll(CarroramaDatabase.getInstance().Veiculo().consultarTodosVeiculosByIdUsuario(usuario.getId_usuario_externo_fk()));

        for (Veiculo veiculo : veiculos) {
            for (int i = 1; i < 10; i++) {
                List<Sincronizacao> itens = sincronizacao.selectByIdObjIdVeiculoRefNotResolvidoNotVerificado(
                        usuario.getId_usuario_externo_fk(), i, veiculo.getId_veiculo());
                finalList.addAll(itens);
                if (finalList.size() >= maxPackages) {
                    break;
                }
            }
            if (finalList.size() >= maxPackages) {
                break;
            }
        }


        // Items whose update has no external id yet are left out of this package
        List<Sincronizacao> toRemove = new ArrayList<Sincronizacao>();

        // retornaSoapObject is called only to test whether each entry can be converted. An entry
        // that throws UpdateWithoutExternalIdException stays unverified and is dropped from this
        // package, so a later run can pick it up again. Any other failure still marks the entry
        // verified and keeps it in the package.
        for(Sincronizacao sinc : finalList){
            try{
                SyncTools.retornaSoapObject(sinc);
                sinc.setVerificado(true);
                sincronizacao.atualizarSincronizacao(sinc);
            }catch (UpdateWithoutExternalIdException e){
                toRemove.add(sinc);
            } catch (Exception e1){
                sinc.setVerificado(true);
                sincronizacao.atualizarSincronizacao(sinc);
            }
        }

        finalList.removeAll(toRemove);

        return finalList;
    }

	/**
	 * Passes each request to the Syncronizator. A Usuario is returned only for REGISTER and LOGIN.
	 * RECOVERY, CHANGE and DELETE return null. Exceptions from the Syncronizator are passed on to
	 * the caller.
	 */
	public Usuario autenticacaoDeDados(EnumAuth enumAuth, Usuario usuarioLogin, Usuario usuarioInfo) throws SynchronizationConnectionException, SynchronizationServerException {
		Usuario usuario = null;
		switch (enumAuth) {
			case REGISTER:
				usuario = syncronizator.registerSyncProcess(usuarioInfo);
				break;
    			case LOGIN:
				usuario = syncronizator.loginSyncProcess(usuarioLogin, usuarioInfo);
                break;
			case RECOVERY:
				syncronizator.recoverPasswordSyncProcess(usuarioInfo);
                break;
                case CHANGE:
				syncronizator.changePasswordSyncProcess(usuarioLogin, usuarioInfo);
                    break;
                case DELETE:
                    syncronizator.deleteAccountSyncProcess(usuarioLogin);
			default:
                break;
		}


        return usuario;
	}

    public void cotacaoDeSeguro(CotacaoSeguroDto cs) throws SynchronizationConnectionException, SynchronizationServerException {
        syncronizator.requestInsurancePriceProcess(cs);

    }

    public void configurarPreferencia(Usuario mUsuario) throws SynchronizationConnectionException, SynchronizationServerException {
        syncronizator.receiverPreferencia(mUsuario);
    }

    /**
     * Downloads the model tables unless realizouGet is true. Nothing in this class sets that flag
     * except setRealizouGet, so callers must set it to avoid repeated downloads.
     */
    public void sincronizarDadosTabelaModelo() throws SynchronizationConnectionException, SynchronizationServerException {
        if(!isRealizouGet()){
            syncronizator.getDataModel(true);
        }
    }

    public void setRealizouGet(boolean realizouGet) {

        this.realizouGet = realizouGet;


    }

    public boolean isRealizouGet() {
        return realizouGet;
    }
}
