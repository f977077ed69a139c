/*
 * Turns one record received from the sync web service into its local model and applies it to the
 * local database, the notification schedule, the shared preferences or the purchase state, with
 * the effect chosen by the EnumSync action. Every method follows one path: build an empty model,
 * fill it from the SoapObject with setObjectFromData, switch on the action, and return the model,
 * or null where a RESPONSE_ERROR case exists. Most types are matched to local rows by external id,
 * so UPDATE works as an upsert, while RESPONSE_SUCCESS writes back the server's answer for a
 * record the device sent. Nothing is held between calls; every effect goes through the
 * CarroramaDatabase and CarroramaDelegate singletons. Where cleanup needs a local id, the row is
 * read before it is changed or removed, and several branches send an analytics "Warning Point"
 * event when a record carries external id 0.
 */
package br.com.telnetia.carrorama.sincronizacao.helper;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.abastecimento.model.Abastecimento;
import br.com.telnetia.carrorama.abastecimento.posto.model.Posto;
import br.com.telnetia.carrorama.compra.manager.PurchasesManager;
import br.com.telnetia.carrorama.compra.model.CompraUsuario;
import br.com.telnetia.carrorama.compra.model.ProdutoCompra;
import br.com.telnetia.carrorama.condutor.model.Condutor;
import br.com.telnetia.carrorama.despesas.financiamento.model.Financiamento;
import br.com.telnetia.carrorama.despesas.financiamento.model.FinanciamentoParcela;
import br.com.telnetia.carrorama.despesas.helper.DespesasHelper;
import br.com.telnetia.carrorama.despesas.imposto.model.Imposto;
import br.com.telnetia.carrorama.despesas.imposto.model.ImpostoParcela;
import br.com.telnetia.carrorama.despesas.multa.model.Multa;
import br.com.telnetia.carrorama.despesas.outras.model.Despesa;
import br.com.telnetia.carrorama.despesas.seguro.model.Seguro;
import br.com.telnetia.carrorama.despesas.seguro.model.SeguroParcela;
import br.com.telnetia.carrorama.manutencao.model.Manutencao;
import br.com.telnetia.carrorama.manutencao.pneu.model.Pneu;
import br.com.telnetia.carrorama.manutencao.pneu.model.RodizioPneu;
import br.com.telnetia.carrorama.notificacoes.model.ConfiguracaoNotificacao;
import br.com.telnetia.carrorama.preferencias.model.PreferenciaUsuario;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.utilitarios.model.Contato;
import br.com.telnetia.carrorama.veiculo.helper.PrazoLicenciamentoHelper;
import br.com.telnetia.carrorama.veiculo.helper.VeiculoHelper;
import br.com.telnetia.carrorama.veiculo.model.Acessorio;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;

import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * The class has no fields, so one instance can serve any number of records. Each public method
 * returns Object, so the caller casts to the model type it asked for. Every branch reaches the
 * database and the delegate through getInstance(), so those singletons must be usable whenever a
 * method runs.
 */
public class SoapToObject {

    /**
     * Applies a Usuario record. UPDATE and RESPONSE_SUCCESS first call updateDisableAllUsers on
     * the local users, then save this one with ativo_sistema set to true. The row is inserted when
     * its external id is unknown and updated when it is known. INSERT, DELETE and TRUNCATE change
     * nothing and return the parsed user; RESPONSE_ERROR returns null.
     */
    public Object SoapToUsuario(SoapObject soapObject, EnumSync action) {
        Usuario user = new Usuario();
        boolean isExists;
        user.setObjectFromData(soapObject);

        switch (action) {
            case UPDATE:
                // The bulk call runs before this user is written, so whatever it changes on
                // existing rows cannot override the ativo_sistema value stored for this user
                // below.
                CarroramaDatabase.getInstance().Usuario().updateDisableAllUsers();
                user.setAtivo_sistema(true);

                // UPDATE writes through updateByIdExterno and criaUsuario, while RESPONSE_SUCCESS
                // below uses updateUser and salvaUsuario; the two paths are separate, so a change
                // to one does not reach the other.
                Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioByIdExterno(user.getId_usuario_externo_fk());
                if (usuario != null) {
                    CarroramaDatabase.getInstance().Usuario().updateByIdExterno(user);
                } else {
                    CarroramaDatabase.getInstance().Usuario().criaUsuario(user);
                }

                break;
            // INSERT, DELETE and TRUNCATE have no effect here; the parsed user is returned as it
            // came.
            case INSERT:

                break;
            case DELETE:

                break;
            case TRUNCATE:

                break;
            case RESPONSE_SUCCESS:
                CarroramaDatabase.getInstance().Usuario().updateDisableAllUsers();

                user.setAtivo_sistema(true);

                // Same existence test as UPDATE, keyed on the external user id, kept as a boolean
                // because the row itself is not needed afterwards.
                isExists = CarroramaDatabase.getInstance().Usuario().retornaUsuarioByIdExterno(user.getId_usuario_externo_fk()) != null;

                if (!isExists) {
                    CarroramaDatabase.getInstance().Usuario().salvaUsuario(user);
                } else {
                    CarroramaDatabase.getInstance().Usuario().updateUser(user);
                }

                break;
            case RESPONSE_ERROR:
                // An error reply only overwrites a user already stored under this external id.
                // ativo_sistema is left as parsed rather than forced to true, and no other users
                // are touched; the caller then receives null.
                Usuario u = CarroramaDatabase.getInstance().Usuario().retornaUsuarioByIdExterno(user.getId_usuario_externo_fk());
                if (u != null) {
                    CarroramaDatabase.getInstance().Usuario().updateUser(user);
                }
                user = null;
                break;
        }

        return user;
    }

    /**
     * Applies a Condutor record. The local row is found by the owning user's external id, not by
     * the Condutor's own id. Its CNH reminder uses notification code 5, keyed by the local
     * Condutor id, and is scheduled only when vencimento_cnh is neither null nor empty.
     */
    public Object SoapToCondutor(SoapObject soapObject, EnumSync action) {
        int idCondutor;
        Condutor condutor = new Condutor();
        condutor.setObjectFromData(soapObject);

        // Read once before the switch so UPDATE and INSERT can both decide from it; DELETE repeats
        // the same lookup on its own.
        Condutor condutorComparacao = CarroramaDatabase.getInstance().Condutores().
                consultarCondutorByIdUsuarioExterno(condutor.getId_usuario_externo());

        switch (action) {
            case UPDATE:
                if (condutorComparacao != null) {

                    // When the matched row's external id is 0, that row is deleted and the
                    // server's Condutor saved as a new row, whose local id salvaCondutor returns.
                    // Otherwise the row is updated by external id and keeps its existing local id.
                    // In both cases idCondutor ends as the local id that notifications are keyed
                    // on.
                    if (condutorComparacao.getId_condutor_externo() != 0) {
                        CarroramaDatabase.getInstance().Condutores().updateByIdExterno(condutor);
                        idCondutor = condutorComparacao.getId_condutor();
                    } else {
                        CarroramaDatabase.getInstance().Condutores().deleteByIdExterno(condutorComparacao);
                        idCondutor = CarroramaDatabase.getInstance().Condutores().salvaCondutor(condutor);
                    }
                } else {
                    idCondutor = CarroramaDatabase.getInstance().Condutores().salvaCondutor(condutor);
                }

                // Code 5 reminders are cleared before a new one may be scheduled, so a changed or
                // emptied CNH date does not leave the old reminder behind. Example: a date changed
                // to "" deletes the reminder, and the check below then skips rescheduling.
                CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(5, idCondutor);

                if (condutor.getVencimento_cnh() != null && !condutor.getVencimento_cnh().equals("")) {
                    CarroramaDelegate.getInstance().notificationsManager.
                            novaNotificacaoCnh(condutor.getVencimento_cnh(), idCondutor);
                }
                break;
            case INSERT:
                // Any row already held for this user is removed before saving. Unlike UPDATE, this
                // path clears no code 5 notifications before scheduling the new one under the id
                // salvaCondutor returns.
                if (condutorComparacao != null) {
                    CarroramaDatabase.getInstance().Condutores().deleteByIdExterno(condutorComparacao);
                }
                int id = CarroramaDatabase.getInstance().Condutores().salvaCondutor(condutor);
                if (condutor.getVencimento_cnh() != null && !condutor.getVencimento_cnh().equals("")) {
                    CarroramaDelegate.getInstance().notificationsManager.
                            novaNotificacaoCnh(condutor.getVencimento_cnh(), id);
                }

                // Reports a Condutor that arrives by INSERT with external id 0 as a "Warning
                // Point" analytics event, labelled with the class name and the owning user's
                // external id. The row is saved regardless; the same event pattern recurs below
                // for other types and for RESPONSE_SUCCESS.
                if (condutor.getId_condutor_externo() == 0) {
                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                            .setCategory("Warning Point")
                            .setAction("INSERT com ID Externo = 0")
                            .setLabel("Classe: " + condutor.getClass().getSimpleName() + " ID Usuario Externo = " + condutor.getId_usuario_externo())
                            .setValue(0)
                            .build());
                }
                break;
            case DELETE:
                // The row is read before deleteByIdExterno so its local id is still available to
                // clear code 5 notifications afterwards. When no row matches, only the delete call
                // runs.
                Condutor cDel = CarroramaDatabase.getInstance().Condutores().
                        consultarCondutorByIdUsuarioExterno(condutor.getId_usuario_externo());
                CarroramaDatabase.getInstance().Condutores().deleteByIdExterno(condutor);
                if (cDel != null) {
                    CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(5, cDel.getId_condutor());
                }

                break;
            case TRUNCATE:

                break;
            case RESPONSE_SUCCESS:
                // Writes the server's reply through atualizarCondutores; notifications are not
                // touched on this path.
                CarroramaDatabase.getInstance().Condutores().atualizarCondutores(condutor);

                if (condutor.getId_condutor_externo() == 0) {
                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                            .setCategory("Warning Point")
                            .setAction("RESPONSE SUCCESS com ID Externo = 0")
                            .setLabel("Classe: " + condutor.getClass().getSimpleName() + " ID Usuario Externo = " + condutor.getId_usuario_externo())
                            .setValue(0)
                            .build());
                }

                break;
            case RESPONSE_ERROR:
                condutor = null;
                break;
        }

        return condutor;
    }

    /**
     * Applies a Veiculo record. After UPDATE, INSERT, DELETE and RESPONSE_SUCCESS, the licensing
     * deadline check in PrazoLicenciamentoHelper is run again, so it always sees the vehicle table
     * as this record left it. TRUNCATE does nothing and RESPONSE_ERROR returns null.
     */
    public Object SoapToVeiculo(SoapObject soapObject, EnumSync action) {
        int id;
        Veiculo veiculo = new Veiculo();
        veiculo.setObjectFromData(soapObject);
        // A new helper is built on every call and is used only for consultaLicenciamento.
        PrazoLicenciamentoHelper plh = new PrazoLicenciamentoHelper();

        switch (action) {
            case UPDATE:
                // Upsert by external id: an existing row is updated and keeps its local id, while
                // a new row takes the id criaVeiculos returns.
                Veiculo v = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoByIdExterno(veiculo.getId_veiculo_externo_fk());
                if (v != null) {
                    CarroramaDatabase.getInstance().Veiculo().atualizaVeiculoByIdExterno(veiculo);
                    id = v.getId_veiculo();
                } else {
                    id = CarroramaDatabase.getInstance().Veiculo().criaVeiculos(veiculo);
                }
                // Runs for both the updated and the newly created row, using the local id chosen
                // just above and the owner's external id.
                CarroramaDatabase.getInstance().Veiculo().atualizaAtivo(id, veiculo.getId_usuario_externo_fk());

                plh.consultaLicenciamento();
                break;
            case INSERT:
                // INSERT always creates a row, with no lookup by external id first.
                id = CarroramaDatabase.getInstance().Veiculo().criaVeiculos(veiculo);
                CarroramaDatabase.getInstance().Veiculo().atualizaAtivo(id, veiculo.getId_usuario_externo_fk());

                plh.consultaLicenciamento();

                // Label carries the owning user's external id, as in SoapToCondutor.
                if (veiculo.getId_veiculo_externo_fk() == 0) {
                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                            .setCategory("Warning Point")
                            .setAction("INSERT com ID Externo = 0")
                            .setLabel("Classe: " + veiculo.getClass().getSimpleName() + " ID Usuario Externo = " + veiculo.getId_usuario_externo_fk())
                            .setValue(0)
                            .build());
                }
                break;
            case DELETE:
                // The Veiculo is read by external id first; its local id, owner and active flag
                // are all needed after the row is gone.
                Veiculo veiculoToDelete = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoByIdExterno(veiculo.getId_veiculo_externo_fk());

                if (veiculoToDelete != null) {
                    // Cleanup order: first store in the app preference AP_VeiculoAtivoDeletado
                    // whether the deleted Veiculo was the active one, then drop pending sync
                    // entries that reference its local id, then delete the row. Last, the object
                    // read before the delete goes to VeiculoHelper.exclusaoDeDadosDoVeiculo.
                    CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_VeiculoAtivoDeletado", veiculoToDelete.isAtivo_sistema());
                    SyncManager.getInstance().deletarSincronizacoesByIdVeiculoRef(veiculoToDelete.getId_veiculo());
                    CarroramaDatabase.getInstance().Veiculo().deletaVeiculo(
                            veiculoToDelete.getId_veiculo(),
                            veiculoToDelete.getId_usuario_externo_fk());

                    VeiculoHelper cvh = new VeiculoHelper();
                    cvh.exclusaoDeDadosDoVeiculo(veiculoToDelete);
                }

                // Runs even when no row matched the external id.
                plh.consultaLicenciamento();
                break;
            case TRUNCATE:

                break;
            case RESPONSE_SUCCESS:
                // Uses atualizaVeiculo rather than the by-external-id update of UPDATE, and
                // atualizaAtivo is not called on this path.
                CarroramaDatabase.getInstance().Veiculo().atualizaVeiculo(veiculo);
                plh.consultaLicenciamento();

                if (veiculo.getId_veiculo_externo_fk() == 0) {
                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                            .setCategory("Warning Point")
                            .setAction("RESPONSE SUCCESS com ID Externo = 0")
                            .setLabel("Classe: " + veiculo.getClass().getSimpleName() + " ID Usuario Externo = " + veiculo.getId_usuario_externo_fk())
                            .setValue(0)
                            .build());
                }

                break;
            case RESPONSE_ERROR:
                veiculo = null;
                break;
        }
        return veiculo;
    }

    /**
     * Applies a Contato record. A Contato is matched by the pair of owning user external id and
     * id_telefone_util_fk, not by one id. UPDATE upserts on that pair, INSERT inserts with no
     * lookup, RESPONSE_SUCCESS calls update, DELETE and TRUNCATE do nothing, and RESPONSE_ERROR
     * returns null.
     */
    public Object SoapToContato(SoapObject soapObject, EnumSync action) {
        Contato contato = new Contato();
        contato.setObjectFromData(soapObject);

        switch (action) {
            case UPDATE:
                Contato c = CarroramaDatabase.getInstance().Contatos().selectByIdUsuarioExterno(contato.getId_usuario_externo_fk(), contato.getId_telefone_util_fk());
                if (c != null) {
                    CarroramaDatabase.getInstance().Contatos().updateByIdExterno(contato);
                } else {
                    CarroramaDatabase.getInstance().Contatos().insert(contato);
                }
                break;
            case INSERT:
                CarroramaDatabase.getInstance().Contatos().insert(contato);
                break;
            case DELETE:
                break;
            case TRUNCATE:

                break;
            case RESPONSE_SUCCESS:
                // The reply is written through the plain update call, not updateByIdExterno as in
                // UPDATE.
                CarroramaDatabase.getInstance().Contatos().update(contato);
                break;
            case RESPONSE_ERROR:
                contato = null;
                break;
        }
        return contato;
    }

    /**
     * Applies an Acessorio record. There is no UPDATE case, so UPDATE, like DELETE and
     * RESPONSE_SUCCESS, leaves the store untouched and returns the parsed Acessorio.
     * RESPONSE_ERROR returns null.
     */
    public Object SoapToAcessorio(SoapObject soapObject, EnumSync action) {
        Acessorio acessorio = new Acessorio();
        acessorio.setObjectFromData(soapObject);

        switch (action) {
            case INSERT:
                CarroramaDatabase.getInstance().Acessorio().adicionaNovoAcessorio(acessorio);
                break;
            case DELETE:
                break;
            case TRUNCATE:
                // TRUNCATE uses only the vehicle id from the payload: salvaListaAcessorios
                // receives a new empty list for that vehicle, and no Acessorio from this record is
                // written.
                CarroramaDatabase.getInstance().Acessorio().salvaListaAcessorios(new ArrayList<Acessorio>(), acessorio.getId_veiculo_fk());
                break;
            case RESPONSE_SUCCESS:
                break;
            case RESPONSE_ERROR:
                acessorio = null;
                break;
        }

        return acessorio;
    }

    /**
     * Applies a Posto record keyed by id_posto_externo_fk. UPDATE upserts, INSERT creates with no
     * lookup, RESPONSE_SUCCESS writes through atualizaPosto, TRUNCATE does nothing, and
     * RESPONSE_ERROR returns null.
     */
    public Object SoapToPosto(SoapObject soapObject, EnumSync action) {
        Posto posto = new Posto();
        posto.setObjectFromData(soapObject);

        switch (action) {
            case UPDATE:
                Posto p = CarroramaDatabase.getInstance().Posto().consultaPostoByIdExterno(posto.getId_posto_externo_fk());
                if (p != null) {
                    CarroramaDatabase.getInstance().Posto().atualizaPostoByIdExterno(posto);
                } else {
                    CarroramaDatabase.getInstance().Posto().criaPosto(posto);
                }
                break;
            case INSERT:
                CarroramaDatabase.getInstance().Posto().criaPosto(posto);

                // Label carries the owning user's external id.
                if (posto.getId_posto_externo_fk() == 0) {
                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                            .setCategory("Warning Point")
                            .setAction("INSERT com ID Externo = 0")
                            .setLabel("Classe: " + posto.getClass().getSimpleName() + " ID Usuario Externo = " + posto.getId_usuario_externo_fk())
                            .setValue(0)
                            .build());
                }
                break;
            case DELETE:
                // DELETE keeps the row: the parsed Posto is written back by external id with
                // status set to false.
                posto.setStatus(false);
                CarroramaDatabase.getInstance().Posto().atualizaPostoByIdExterno(posto);
                break;
            case TRUNCATE:

                break;
            case RESPONSE_SUCCESS:
                CarroramaDatabase.getInstance().Posto().atualizaPosto(posto);

                if (posto.getId_posto_externo_fk() == 0) {
                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                            .setCategory("Warning Point")
                            .setAction("RESPONSE SUCCESS com ID Externo = 0")
                            .setLabel("Classe: " + posto.getClass().getSimpleName() + " ID Usuario Externo = " + posto.getId_usuario_externo_fk())
                            .setValue(0)
                            .build());
                }

                break;
            case RESPONSE_ERROR:
                posto = null;
                break;
        }
        return posto;
    }

    /**
     * Applies an Abastecimento record keyed by id_abastecimento_externo. UPDATE upserts, INSERT
     * creates with no lookup, RESPONSE_SUCCESS writes through atualizarAbastecimento, and
     * RESPONSE_ERROR returns null. No notifications are involved.
     */
    public Object SoapToAbastecimento(SoapObject soapObject, EnumSync action) {
        Abastecimento abastecimento = new Abastecimento();
        abastecimento.setObjectFromData(soapObject);

        switch (action) {
            case UPDATE:

                Abastecimento a = CarroramaDatabase.getInstance().Abastecimento().consultarAbastecimentoByIdExterno(abastecimento.getId_abastecimento_externo());
                if (a != null) {
                    CarroramaDatabase.getInstance().Abastecimento().atualizarAbastecimentoByIdExterno(abastecimento);
                } else {
                    CarroramaDatabase.getInstance().Abastecimento().criaAbastecimento(abastecimento);
                }

                break;
            case INSERT:
                CarroramaDatabase.getInstance().Abastecimento().criaAbastecimento(abastecimento);

                if (abastecimento.getId_abastecimento_externo() == 0) {
                    // The record's local vehicle id is turned into the Veiculo's external id for
                    // the label. This extra lookup runs only when the external id is 0; the other
                    // types below that use this label do the same.
                    int id_veiculo_externo = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById(abastecimento.getId_veiculo()).getId_veiculo_externo_fk();

                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                            .setCategory("Warning Point")
                            .setAction("INSERT com ID Externo = 0")
                            .setLabel("Classe: " + abastecimento.getClass().getSimpleName() + "ID Veiculo Externo = " + id_veiculo_externo)
                            .setValue(0)
                            .build());
                }

                break;
            case DELETE:
                // The local row is found by external id and then removed by its local id; an
                // unknown external id changes nothing.
                Abastecimento abastecimentoToDelete = CarroramaDatabase.getInstance().Abastecimento().consultarAbastecimentoByIdExterno(abastecimento.getId_abastecimento_externo());
                if (abastecimentoToDelete != null)
                    CarroramaDatabase.getInstance().Abastecimento().removeAbastecimento(abastecimentoToDelete.getId_abastecimento());
                break;
            case TRUNCATE:

                break;
            case RESPONSE_SUCCESS:
                CarroramaDatabase.getInstance().Abastecimento().atualizarAbastecimento(abastecimento);

                if (abastecimento.getId_abastecimento_externo() == 0) {
                    int id_veiculo_externo = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById(abastecimento.getId_veiculo()).getId_veiculo_externo_fk();

                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                            .setCategory("Warning Point")
                            .setAction("RESPONSE SUCCESS com ID Externo = 0")
                            .setLabel("Classe: " + abastecimento.getClass().getSimpleName() + "ID Veiculo Externo = " + id_veiculo_externo)
                            .setValue(0)
                            .build());
                }

                break;
            case RESPONSE_ERROR:
                abastecimento = null;
                break;
        }

        return abastecimento;
    }

    /**
     * Applies a Seguro record and keeps its parcelas and notifications in step with it. The Seguro
     * itself has a code 4 reminder keyed by its local id and scheduled from dt_validade through
     * novaNotificacaoFimSeguro. Each parcela has a code 3 reminder keyed by the parcela's local
     * id. Local ids come from the stored row on UPDATE and from inserirSeguros on a new row.
     */
    public Object SoapToSeguro(SoapObject soapObject, EnumSync action) {
        Seguro seguro = new Seguro();
        seguro.setObjectFromData(soapObject);

        switch (action) {
            case UPDATE:
                Seguro seguroAntigo = CarroramaDatabase.getInstance().Seguro().consultarSegurosByIdExterno(seguro.getId_seguro_externo_fk());

                if (seguroAntigo != null) {
                    // The update is made by external id, so the stored row keeps its local id;
                    // that id is reused below for the parcelas and the notifications.
                    CarroramaDatabase.getInstance().Seguro().atualizaSegurosByIdExterno(seguro);

                    // Parcelas are rebuilt only when precisaRegerarParcelas reports a change
                    // against the stored Seguro. Code 3 reminders for each old parcela are cleared
                    // while their ids still exist, then the parcelas are removed, then
                    // gerarParcelas creates new ones under the same local Seguro id. Removing the
                    // parcelas first would lose the ids those reminders are keyed on.
                    if (seguro.precisaRegerarParcelas(seguroAntigo)) {
                        List<SeguroParcela> parcelas = CarroramaDatabase.getInstance().SeguroParcela().
                                consultarTodasParcelasByIdSeguro(seguroAntigo.getId_seguro());

                        for (SeguroParcela parcela : parcelas) {
                            CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(
                                    3, parcela.getId_parcela());
                        }

                        CarroramaDatabase.getInstance().SeguroParcela().removerSeguroParcelasByIdSeguro(seguroAntigo.getId_seguro());
                        DespesasHelper.gerarParcelas(seguro, seguroAntigo.getId_seguro(), false);
                    }
                    // A changed dt_validade replaces the code 4 reminder; the new one takes the
                    // incoming date with the stored row's vehicle and local id. Example: when the
                    // validity date moves, the old reminder is deleted and a new one is scheduled
                    // from the new date, while an unchanged date leaves it alone.
                    if (!seguro.getDt_validade().equals(seguroAntigo.getDt_validade())) {
                        CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(
                                4, seguroAntigo.getId_seguro());

                        CarroramaDelegate.getInstance().notificationsManager.
                                novaNotificacaoFimSeguro(seguro.getDt_validade(),
                                        seguroAntigo.getId_veiculo_fk(), seguroAntigo.getId_seguro());
                    }

                } else {
                    // No local match: the Seguro is inserted, its parcelas are generated for the
                    // returned id, and the end reminder is scheduled under that id.
                    int id2 = CarroramaDatabase.getInstance().Seguro().inserirSeguros(seguro);
                    DespesasHelper.gerarParcelas(seguro, id2, false);
                    CarroramaDelegate.getInstance().notificationsManager.
                            novaNotificacaoFimSeguro(seguro.getDt_validade(), seguro.getId_veiculo_fk(), id2);

                }

                break;
            case INSERT:
                // Same three steps as the no-match branch of UPDATE, but with no lookup by
                // external id first.
                int id = CarroramaDatabase.getInstance().Seguro().inserirSeguros(seguro);
                DespesasHelper.gerarParcelas(seguro, id, false);
                CarroramaDelegate.getInstance().notificationsManager.
                        novaNotificacaoFimSeguro(seguro.getDt_validade(), seguro.getId_veiculo_fk(), id);

                if (seguro.getId_seguro_externo_fk() == 0) {
                    int id_veiculo_externo = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById(seguro.getId_veiculo_fk()).getId_veiculo_externo_fk();
                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                            .setCategory("Warning Point")
                            .setAction("INSERT com ID Externo = 0")
                            .setLabel("Classe: " + seguro.getClass().getSimpleName() + "ID Veiculo Externo = " + id_veiculo_externo)
                            .setValue(0)
                            .build());
                }

                break;
            case DELETE:
                Seguro seguroToDelete = CarroramaDatabase.getInstance().Seguro().consultarSegurosByIdExterno(seguro.getId_seguro_externo_fk());
                // Cleanup runs before the rows are removed. The order is the Seguro's code 4
                // reminder, then for each parcela its code 3 reminder and any pending sync entries
                // keyed by parcela id and simple class name, then all parcelas, and last the
                // Seguro itself. The parcela list is read first so these ids are still known.
                if (seguroToDelete != null) {

                    CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(4, seguroToDelete.getId_seguro());

                    List<SeguroParcela> parcelas = CarroramaDatabase.getInstance().SeguroParcela().consultarTodasParcelasByIdSeguro(seguroToDelete.getId_seguro());


                    for (SeguroParcela parcela : parcelas) {
                        CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(3, parcela.getId_parcela());
                        SyncManager.getInstance().deletarSincronizacoesParcelaByIdDespesa(parcela.getId_parcela(), parcela.getClass().getSimpleName());
                    }

                    CarroramaDatabase.getInstance().SeguroParcela().removerSeguroParcelasByIdSeguro(seguroToDelete.getId_seguro());
                    CarroramaDatabase.getInstance().Seguro().removeSeguro(seguroToDelete.getId_seguro());

                }
                break;
            case TRUNCATE:

                break;
            case RESPONSE_SUCCESS:
                // Only the Seguro row is written back; parcelas and notifications are untouched on
                // this path.
                CarroramaDatabase.getInstance().Seguro().atualizaSeguros(seguro);

                if (seguro.getId_seguro_externo_fk() == 0) {
                    int id_veiculo_externo = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById(seguro.getId_veiculo_fk()).getId_veiculo_externo_fk();
                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                            .setCategory("Warning Point")
                            .setAction("RESPONSE SUCCESS com ID Externo = 0")
                            .setLabel("Classe: " + seguro.getClass().getSimpleName() + "ID Veiculo Externo = " + id_veiculo_externo)
                            .setValue(0)
                            .build());
                }

                break;
            case RESPONSE_ERROR:
                seguro = null;
                break;
        }

        return seguro;
    }

    /**
     * Applies a SeguroParcela record; apart from RESPONSE_ERROR returning null, only UPDATE has an
     * effect. A parcela is matched by its Seguro id and num_parcela, never by its own id.
     */
    public Object SoapToSeguroParcela(SoapObject soapObject, EnumSync action) {
        SeguroParcela parcela = new SeguroParcela();
        parcela.setObjectFromData(soapObject);

        switch (action) {
            case UPDATE:


                // Order matters. The parcela is written first, so the paid count recomputed next
                // includes this change. The stored parcela is then read back for its local id and
                // paid flag. Example: a Seguro with 10 parcelas, 2 already paid, that receives
                // parcela 3 as paid ends with qt_parcelas_pagas = 3 and no new reminder for
                // parcela 3.
                CarroramaDatabase.getInstance().SeguroParcela().
                        atualizarSeguroByIdSeguroAndNumParcela(parcela);


                Seguro seguro = CarroramaDatabase.getInstance().Seguro().consultarSegurosById(parcela.getId_seguro_fk());
                // qt_parcelas_pagas is the size of the list of paid parcelas for this Seguro, so
                // it is recounted rather than incremented; a repeated update of the same parcela
                // cannot inflate it.
                seguro.setQt_parcelas_pagas(CarroramaDatabase.getInstance().SeguroParcela().consultarParcelasPagas(seguro.getId_seguro()).size());

                CarroramaDatabase.getInstance().Seguro().atualizaSeguros(seguro);

                SeguroParcela parcelaToUpdate = CarroramaDatabase.getInstance().SeguroParcela().consultarParcelasByIdSeguroAndNumParcela(parcela.getId_seguro_fk(), parcela.getNum_parcela());

                // The code 3 reminder is always cleared. It is recreated from the stored
                // dt_vencimento and the parent's vehicle only while the parcela is unpaid.
                CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(
                        3, parcelaToUpdate.getId_parcela());

                if (!parcelaToUpdate.getPaga()) {
                    CarroramaDelegate.getInstance().notificationsManager.
                            novaNotificacaoParcSeguro(parcelaToUpdate.getDt_vencimento(), seguro.getId_veiculo_fk(), parcelaToUpdate.getId_parcela());
                }
                break;
            case INSERT:


                break;
            case DELETE:


                break;
            case TRUNCATE:

                break;
            case RESPONSE_SUCCESS:


                break;
            case RESPONSE_ERROR:
                parcela = null;
                break;
        }

        return parcela;
    }

    /**
     * Applies a Financiamento record with the same parcela handling as SoapToSeguro. Each parcela
     * uses notification code 1, and the Financiamento itself has no reminder. UPDATE upserts by
     * external id and rebuilds parcelas only when precisaRegerarParcelas says so. INSERT inserts
     * and generates parcelas, TRUNCATE does nothing, and RESPONSE_ERROR returns null.
     */
    public Object SoapToFinanciamento(SoapObject soapObject, EnumSync action) {
        Financiamento financiamento = new Financiamento();
        financiamento.setObjectFromData(soapObject);

        switch (action) {
            case UPDATE:
                Financiamento financiamentoAntigo = CarroramaDatabase.getInstance().Financiamento().consultarFinanciamentoByIdExterno(financiamento.getId_financiamento_externo_fk());

                if (financiamentoAntigo != null) {
                    CarroramaDatabase.getInstance().Financiamento().atualizarFinanciamentoByIdExterno(financiamento);

                    // Code 1 reminders for the old parcelas are cleared before the parcelas are
                    // removed, because they are keyed by parcela id. New parcelas are generated
                    // under the unchanged local Financiamento id.
                    if (financiamento.precisaRegerarParcelas(financiamentoAntigo)) {
                        List<FinanciamentoParcela> parcelas = CarroramaDatabase.getInstance().FinanciamentoParcelas().consultarFinanciamentoParcelasByIdFinanciamento(financiamentoAntigo.getId_financiamento());
                        for (FinanciamentoParcela parcela : parcelas) {
                            CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(1, parcela.getId_parcela());
                        }

                        CarroramaDatabase.getInstance().FinanciamentoParcelas().removerFinanciamentoParcelasByIdFinanciamento(financiamentoAntigo.getId_financiamento());
                        DespesasHelper.gerarParcelas(financiamento, financiamentoAntigo.getId_financiamento(), false);
                    }
                } else {
                    // No local match: insert, then generate parcelas for the id
                    // inserirFinanciamento returns.
                    int idFinanciamento = CarroramaDatabase.getInstance().Financiamento().inserirFinanciamento(financiamento);
                    DespesasHelper.gerarParcelas(financiamento, idFinanciamento, false);
                }
                break;
            case INSERT:
                int id = CarroramaDatabase.getInstance().Financiamento().inserirFinanciamento(financiamento);
                DespesasHelper.gerarParcelas(financiamento, id, false);

                if (financiamento.getId_financiamento_externo_fk() == 0) {
                    int id_veiculo_externo = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById(financiamento.getId_veiculo_fk()).getId_veiculo_externo_fk();
                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                            .setCategory("Warning Point")
                            .setAction("INSERT com ID Externo = 0")
                            .setLabel("Classe: " + financiamento.getClass().getSimpleName() + "ID Veiculo Externo = " + id_veiculo_externo)
                            .setValue(0)
                            .build());
                }

                break;
            case DELETE:
                Financiamento financiamentoToDelete = CarroramaDatabase.getInstance().Financiamento().consultarFinanciamentoByIdExterno(financiamento.getId_financiamento_externo_fk());
                // For each parcela, the code 1 reminder and the pending sync entries keyed by
                // parcela id and simple class name are cleared first. The final removal goes
                // through deletarFinanciamentoByIdVeiculo with the matched row's vehicle id, not
                // with the Financiamento's own id.
                if (financiamentoToDelete != null) {

                    List<FinanciamentoParcela> parcelas = CarroramaDatabase.getInstance().FinanciamentoParcelas().consultarFinanciamentoParcelasByIdFinanciamento(financiamentoToDelete.getId_financiamento());
                    for (FinanciamentoParcela parcela : parcelas) {
                        CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(1, parcela.getId_parcela());
                        SyncManager.getInstance().deletarSincronizacoesParcelaByIdDespesa(parcela.getId_parcela(), parcela.getClass().getSimpleName());
                    }

                    CarroramaDatabase.getInstance().Financiamento().deletarFinanciamentoByIdVeiculo(financiamentoToDelete.getId_veiculo_fk());
                }
                break;
            case TRUNCATE:

                break;
            case RESPONSE_SUCCESS:
                // Only the Financiamento row is written back; parcelas and notifications are
                // untouched.
                CarroramaDatabase.getInstance().Financiamento().atualizarFinanciamento(financiamento);

                if (financiamento.getId_financiamento_externo_fk() == 0) {
                    int id_veiculo_externo = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById(financiamento.getId_veiculo_fk()).getId_veiculo_externo_fk();
                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                            .setCategory("Warning Point")
                            .setAction("RESPONSE SUCCESS com ID Externo = 0")
                            .setLabel("Classe: " + financiamento.getClass().getSimpleName() + "ID Veiculo Externo = " + id_veiculo_externo)
                            .setValue(0)
                            .build());
                }

                break;
            case RESPONSE_ERROR:
                financiamento = null;
                break;
        }

        return financiamento;
    }

    /**
     * Applies a FinanciamentoParcela record; apart from RESPONSE_ERROR returning null, only UPDATE
     * has an effect. The parcela is written by Financiamento id and num_parcela. The parent's
     * qt_parcelas_pagas is then set to the count of paid parcelas and saved, and the stored
     * parcela is read back for its local id.
     */
    public Object SoapToFinanciamentoParcela(SoapObject soapObject, EnumSync action) {
        FinanciamentoParcela parcela = new FinanciamentoParcela();
        parcela.setObjectFromData(soapObject);

        switch (action) {
            case UPDATE:
                CarroramaDatabase.getInstance().FinanciamentoParcelas().
                        atualizarFinanciamentoParcelaByIdFinanciamentoAndNumParcela(parcela);


                Financiamento financiamento = CarroramaDatabase.getInstance().
                        Financiamento().consultarFinanciamentoById(parcela.getId_financiamento_fk());
                // Example: if 5 of 12 parcelas are paid once this parcela is written,
                // qt_parcelas_pagas becomes 5 whatever it held before.
                financiamento.setQt_parcelas_pagas(CarroramaDatabase.getInstance().
                        FinanciamentoParcelas().consultarFinanciamentoParcelasPagas(financiamento.getId_financiamento()).size());

                CarroramaDatabase.getInstance().Financiamento().atualizarFinanciamento(financiamento);

                FinanciamentoParcela parcelaToUpdate = CarroramaDatabase.getInstance().FinanciamentoParcelas().consultarFinanciamentoParcelasByIdFinanciamentoAndNumParcela
                        (parcela.getId_financiamento_fk(), parcela.getNum_parcela());

                // The code 1 reminder is cleared and then rebuilt from dt_vencimento only while
                // the stored parcela is unpaid, so a parcela that has just been paid ends with no
                // reminder.
                CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(
                        1, parcelaToUpdate.getId_parcela());

                if (!parcelaToUpdate.getPaga()) {
                    CarroramaDelegate.getInstance().notificationsManager.
                            novaNotificacaoParcFinanciamento(parcelaToUpdate.getDt_vencimento(), financiamento.getId_veiculo_fk(), parcelaToUpdate.getId_parcela());
                }

                break;
            case INSERT:


                break;
            case DELETE:


                break;
            case TRUNCATE:

                break;
            case RESPONSE_SUCCESS:

                break;
            case RESPONSE_ERROR:
                parcela = null;
                break;
        }

        return parcela;
    }

    /**
     * Applies an Imposto record. Parcela reminders use a code chosen by id_tipo_imposto_fk: type 1
     * uses 10, type 2 uses 8 and type 3 uses 12, and any other type has no parcela reminders
     * cleared. The licensing deadline check runs after UPDATE, after INSERT and after a DELETE
     * that found a row.
     */
    public Object SoapToImposto(SoapObject soapObject, EnumSync action) {
        Imposto imposto = new Imposto();
        imposto.setObjectFromData(soapObject);
        PrazoLicenciamentoHelper plh = new PrazoLicenciamentoHelper();
        switch (action) {
            case UPDATE:
                Imposto impostoAntigo = CarroramaDatabase.getInstance().Imposto().consultarImpostosByIdExterno(imposto.getId_imposto_externo_fk());
                if (impostoAntigo != null) {
                    CarroramaDatabase.getInstance().Imposto().atualizarImpostosByIdExterno(imposto);

                    // On the rebuild path, reminders are cleared per old parcela using the stored
                    // Imposto's type. If the incoming record changes the type, they are still
                    // cleared under the old code. The parcelas are then deleted and regenerated
                    // under the kept local Imposto id.
                    if (imposto.precisaRegerarParcelas(impostoAntigo)) {
                        List<ImpostoParcela> parcelas = CarroramaDatabase.getInstance().ImpostoParcela().consultarImpostoParcelasByIdImposto(impostoAntigo.getId_imposto());

                        for (ImpostoParcela parcela : parcelas) {
                            if (impostoAntigo.getId_tipo_imposto_fk() == 1) {
                                CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(10, parcela.getId_parcela());
                            } else if (impostoAntigo.getId_tipo_imposto_fk() == 2) {
                                CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(8, parcela.getId_parcela());
                            } else if (impostoAntigo.getId_tipo_imposto_fk() == 3) {
                                CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(12, parcela.getId_parcela());
                            }
                        }
                        CarroramaDatabase.getInstance().ImpostoParcela().deletaParcelasPorIdimposto(impostoAntigo.getId_imposto());
                        DespesasHelper.gerarParcelas(imposto, impostoAntigo.getId_imposto(), false);
                    }
                } else {
                    // No stored Imposto: insert, then generate parcelas for the returned id.
                    int idImposto = (int) CarroramaDatabase.getInstance().Imposto().inserirImpostos(imposto);
                    DespesasHelper.gerarParcelas(imposto, idImposto, false);
                }
                plh.consultaLicenciamento();
                break;
            case INSERT:
                int id = (int) CarroramaDatabase.getInstance().Imposto().inserirImpostos(imposto);
                DespesasHelper.gerarParcelas(imposto, id, false);
                plh.consultaLicenciamento();

                if (imposto.getId_imposto_externo_fk() == 0) {
                    int id_veiculo_externo = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById(imposto.getId_veiculo_fk()).getId_veiculo_externo_fk();
                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                            .setCategory("Warning Point")
                            .setAction("INSERT com ID Externo = 0")
                            .setLabel("Classe: " + imposto.getClass().getSimpleName() + "ID Veiculo Externo = " + id_veiculo_externo)
                            .setValue(0)
                            .build());
                }

                break;
            case DELETE:
                // The stored row is read by external id; its local id and type are needed for the
                // cleanup below.
                Imposto impostoToDelete = CarroramaDatabase.getInstance().Imposto().consultarImpostosByIdExterno(imposto.getId_imposto_externo_fk());


                if (impostoToDelete != null) {
                    List<ImpostoParcela> parcelas = CarroramaDatabase.getInstance().ImpostoParcela().consultarImpostoParcelasByIdImposto(impostoToDelete.getId_imposto());

                    // For each parcela, the reminder is cleared under the code for the stored
                    // type, then the pending sync entries keyed by parcela id and simple class
                    // name are dropped; the Imposto is removed by its local id afterwards. When no
                    // row matches, nothing happens and the licensing check is skipped.
                    for (ImpostoParcela parcela : parcelas) {

                        if (impostoToDelete.getId_tipo_imposto_fk() == 1) {
                            CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes
                                    (10, parcela.getId_parcela());
                        } else if (impostoToDelete.getId_tipo_imposto_fk() == 2) {
                            CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes
                                    (8, parcela.getId_parcela());
                        } else if (impostoToDelete.getId_tipo_imposto_fk() == 3) {
                            CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes
                                    (12, parcela.getId_parcela());
                        }

                        SyncManager.getInstance().deletarSincronizacoesParcelaByIdDespesa(parcela.getId_parcela(), parcela.getClass().getSimpleName());
                    }

                    CarroramaDatabase.getInstance().Imposto().deletarImpostoById(impostoToDelete.getId_imposto());
                    plh.consultaLicenciamento();
                }


                break;
            case TRUNCATE:

                break;
            case RESPONSE_SUCCESS:
                // Only the Imposto row is written back; parcelas, notifications and the licensing
                // check are untouched.
                CarroramaDatabase.getInstance().Imposto().atualizarImpostos(imposto);

                if (imposto.getId_imposto_externo_fk() == 0) {
                    int id_veiculo_externo = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById(imposto.getId_veiculo_fk()).getId_veiculo_externo_fk();
                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                            .setCategory("Warning Point")
                            .setAction("RESPONSE SUCCESS com ID Externo = 0")
                            .setLabel("Classe: " + imposto.getClass().getSimpleName() + "ID Veiculo Externo = " + id_veiculo_externo)
                            .setValue(0)
                            .build());
                }
                break;
            case RESPONSE_ERROR:
                imposto = null;
                break;
        }
        return imposto;
    }

    /**
     * Applies an ImpostoParcela record; apart from RESPONSE_ERROR returning null, only UPDATE has
     * an effect. The parcela is written by Imposto id and num_parcela, and the parent's
     * qt_parcelas_pagas is recomputed from the paid parcelas and saved. The stored parcela is then
     * read back for its local id and paid flag.
     */
    public Object SoapToImpostoParcela(SoapObject soapObject, EnumSync action) {
        ImpostoParcela parcela = new ImpostoParcela();
        parcela.setObjectFromData(soapObject);

        switch (action) {
            case UPDATE:
                CarroramaDatabase.getInstance().ImpostoParcela().atualizarImpostoByIdImpostoAndNumParcela(parcela);

                Imposto imposto = CarroramaDatabase.getInstance().Imposto().consultarImpostosById(parcela.getId_imposto_fk());
                imposto.setQt_parcelas_pagas(CarroramaDatabase.getInstance().ImpostoParcela().consultarImpostoParcelasByIdImpostoPagas(imposto.getId_imposto()).size());

                CarroramaDatabase.getInstance().Imposto().atualizarImpostos(imposto);

                ImpostoParcela parcelaToUpdate = CarroramaDatabase.getInstance().ImpostoParcela().consultarImpostoParcelasByIdImpostoAndNumParcela(parcela.getId_imposto_fk(), parcela.getNum_parcela());


                // Each tax type pairs a clear code with its scheduler: type 1 with 10 and
                // novaNotificacaoParcDpvat, type 2 with 8 and novaNotificacaoParcIpva, type 3 with
                // 12 and novaNotificacaoParcLicenciamento. These codes match the ones
                // SoapToImposto clears, so reminders created here are found there. A new reminder
                // is scheduled only for an unpaid parcela, and a type outside 1 to 3 gets neither
                // step.
                if (imposto.getId_tipo_imposto_fk() == 1) {
                    CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(10, parcelaToUpdate.getId_parcela());
                    if (!parcelaToUpdate.getPaga()) {
                        CarroramaDelegate.getInstance().notificationsManager.
                                novaNotificacaoParcDpvat(parcelaToUpdate.getDt_vencimento(), imposto.getId_veiculo_fk(), parcelaToUpdate.getId_parcela());
                    }
                } else if (imposto.getId_tipo_imposto_fk() == 2) {
                    CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(8, parcelaToUpdate.getId_parcela());
                    if (!parcelaToUpdate.getPaga()) {
                        CarroramaDelegate.getInstance().notificationsManager.
                                novaNotificacaoParcIpva(parcelaToUpdate.getDt_vencimento(), imposto.getId_veiculo_fk(), parcelaToUpdate.getId_parcela());
                    }
                } else if (imposto.getId_tipo_imposto_fk() == 3) {
                    CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(12, parcelaToUpdate.getId_parcela());
                    if (!parcelaToUpdate.getPaga()) {
                        CarroramaDelegate.getInstance().notificationsManager.
                                novaNotificacaoParcLicenciamento(parcelaToUpdate.getDt_vencimento(), imposto.getId_veiculo_fk(), parcelaToUpdate.getId_parcela());
                    }
                }

                break;

            case INSERT:

                break;
            case DELETE:


                break;
            case TRUNCATE:

                break;
            case RESPONSE_SUCCESS:

                break;
            case RESPONSE_ERROR:
                parcela = null;
                break;
        }

        return parcela;
    }

    /**
     * Applies a Multa record. Each Multa has one reminder, code 13 keyed by its local id,
     * scheduled from dt_vencimento_pagamento only while the Multa is unpaid. There is no
     * RESPONSE_ERROR case, so that action returns the parsed Multa instead of null.
     */
    public Object SoapToMulta(SoapObject soapObject, EnumSync action) {
        Multa multa = new Multa();
        multa.setObjectFromData(soapObject);

        switch (action) {
            case UPDATE:
                Multa multaToUpdate = CarroramaDatabase.getInstance().Multa().consultarMultasByIdExterno(multa.getId_multa_externo());
                // UPDATE clears the reminder under the stored row's local id. If the incoming
                // Multa is unpaid, a new reminder is scheduled under the same id; a Multa now paid
                // ends with no reminder.
                if (multaToUpdate != null) {
                    CarroramaDatabase.getInstance().Multa().atualizarMultasByIdExterno(multa);
                    CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(13, multaToUpdate.getId_multa());

                    if (!multa.getPaga()) {
                        CarroramaDelegate.getInstance().notificationsManager.
                                novaNotificacaoMulta(multa.getDt_vencimento_pagamento(), multa.getId_veiculo_fk(), multaToUpdate.getId_multa());
                    }

                } else {
                    // No stored row: insert, and schedule the reminder under the returned id when
                    // the Multa is unpaid.
                    int id2 = (int) CarroramaDatabase.getInstance().Multa().inserirMultas(multa);

                    if (!multa.getPaga()) {
                        CarroramaDelegate.getInstance().notificationsManager.
                                novaNotificacaoMulta(multa.getDt_vencimento_pagamento(), multa.getId_veiculo_fk(), id2);
                    }
                }

                break;
            case INSERT:
                int id = (int) CarroramaDatabase.getInstance().Multa().inserirMultas(multa);

                if (!multa.getPaga()) {
                    CarroramaDelegate.getInstance().notificationsManager.
                            novaNotificacaoMulta(multa.getDt_vencimento_pagamento(), multa.getId_veiculo_fk(), id);
                }

                if (multa.getId_multa_externo() == 0) {
                    int id_veiculo_externo = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById(multa.getId_veiculo_fk()).getId_veiculo_externo_fk();
                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                            .setCategory("Warning Point")
                            .setAction("INSERT com ID Externo = 0")
                            .setLabel("Classe: " + multa.getClass().getSimpleName() + " ID Veiculo Externo = " + id_veiculo_externo)
                            .setValue(0)
                            .build());
                }

                break;
            case DELETE:
                // The row is looked up first so its local id is still known when the reminder is
                // cleared after removerMultasById.
                Multa multaToDelete = CarroramaDatabase.getInstance().Multa().consultarMultasByIdExterno(multa.getId_multa_externo());
                if (multaToDelete != null) {
                    CarroramaDatabase.getInstance().Multa().removerMultasById(multaToDelete.getId_multa());
                    CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(13, multaToDelete.getId_multa());
                }
                break;
            case TRUNCATE:

                break;
            case RESPONSE_SUCCESS:
                CarroramaDatabase.getInstance().Multa().atualizarMultas(multa);

                if (multa.getId_multa_externo() == 0) {
                    int id_veiculo_externo = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById(multa.getId_veiculo_fk()).getId_veiculo_externo_fk();
                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                            .setCategory("Warning Point")
                            .setAction("RESPONSE SUCCESS com ID Externo = 0")
                            .setLabel("Classe: " + multa.getClass().getSimpleName() + " ID Veiculo Externo = " + id_veiculo_externo)
                            .setValue(0)
                            .build());
                }
                break;
        }
        return multa;
    }

    /**
     * Applies a Despesa record with no notifications. UPDATE upserts by idDespesaExterno, INSERT
     * inserts with no lookup, DELETE removes directly by external id, and RESPONSE_SUCCESS writes
     * through atualizarDespesas. There is no RESPONSE_ERROR case, so that action returns the
     * parsed Despesa.
     */
    public Object SoapToDespesa(SoapObject soapObject, EnumSync action) {
        Despesa despesa = new Despesa();
        despesa.setObjectFromData(soapObject);

        switch (action) {
            case UPDATE:
                Despesa d = CarroramaDatabase.getInstance().Despesas().consultarDespesaByIdExterno(despesa.getIdDespesaExterno());
                if (d != null) {
                    CarroramaDatabase.getInstance().Despesas().atualizarDespesasByIdExterno(despesa);
                } else {
                    CarroramaDatabase.getInstance().Despesas().inserirDespesas(despesa);
                }

                break;
            case INSERT:
                CarroramaDatabase.getInstance().Despesas().inserirDespesas(despesa);

                if (despesa.getIdDespesaExterno() == 0) {
                    int id_veiculo_externo = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById(despesa.getIdVeiculo()).getId_veiculo_externo_fk();
                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                            .setCategory("Warning Point")
                            .setAction("INSERT com ID Externo = 0")
                            .setLabel("Classe: " + despesa.getClass().getSimpleName() + " ID Veiculo Externo = " + id_veiculo_externo)
                            .setValue(0)
                            .build());
                }
                break;
            case DELETE:
                if (despesa != null)
                    CarroramaDatabase.getInstance().Despesas().removerDespesasByIdExterno(despesa.getIdDespesaExterno());
                break;
            case TRUNCATE:

                break;
            case RESPONSE_SUCCESS:
                CarroramaDatabase.getInstance().Despesas().atualizarDespesas(despesa);

                if (despesa.getIdDespesaExterno() == 0) {
                    int id_veiculo_externo = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById(despesa.getIdVeiculo()).getId_veiculo_externo_fk();
                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                            .setCategory("Warning Point")
                            .setAction("RESPONSE SUCCESS com ID Externo = 0")
                            .setLabel("Classe: " + despesa.getClass().getSimpleName() + " ID Veiculo Externo = " + id_veiculo_externo)
                            .setValue(0)
                            .build());
                }
                break;
        }

        return despesa;
    }

    /**
     * Applies a PreferenciaUsuario record. UPDATE, INSERT and RESPONSE_SUCCESS do the same two
     * steps in the same order: store the preferences with updateUserPreference, then call
     * updateTime for the owning user, so updateTime always runs after the new preferences are
     * stored. DELETE and TRUNCATE do nothing, and no action returns null.
     */
    public Object SoapToPreferenciaUsuario(SoapObject soapObject, EnumSync action) {
        PreferenciaUsuario prefUsuario = new PreferenciaUsuario();
        prefUsuario.setObjectFromData(soapObject);

        switch (action) {
            case UPDATE:
                CarroramaDelegate.getInstance().sharedPrefManager.updateUserPreference(prefUsuario, false);
                CarroramaDelegate.getInstance().notificationsManager.updateTime(prefUsuario.getId_usuario_externo_fk());
                break;
            case INSERT:
                CarroramaDelegate.getInstance().sharedPrefManager.updateUserPreference(prefUsuario, false);
                CarroramaDelegate.getInstance().notificationsManager.updateTime(prefUsuario.getId_usuario_externo_fk());
                break;
            case DELETE:

                break;
            case TRUNCATE:

                break;
            case RESPONSE_SUCCESS:
                CarroramaDelegate.getInstance().sharedPrefManager.updateUserPreference(prefUsuario, false);
                CarroramaDelegate.getInstance().notificationsManager.updateTime(prefUsuario.getId_usuario_externo_fk());

                break;
        }
        return prefUsuario;
    }

    /**
     * Applies a ConfiguracaoNotificacao record, identified by notification type and owning user.
     * UPDATE on a known setting saves it and reprograms the user's advance notifications. UPDATE
     * on an unknown setting, and INSERT, only insert it with no reprogramming, and
     * RESPONSE_SUCCESS saves without reprogramming. No case returns null.
     */
    public Object SoapToConfiguracaoNotificacao(SoapObject soapObject, EnumSync action) {
        ConfiguracaoNotificacao confNotificacao = new ConfiguracaoNotificacao();
        confNotificacao.setObjectFromData(soapObject);

        switch (action) {
            case UPDATE:
                ConfiguracaoNotificacao c = CarroramaDelegate.getInstance().notificationsManager.
                        retornaConfiguracaoNotificacaoByTipoEUsuario(
                                confNotificacao.getId_notificacao_tipo_fk(),
                                confNotificacao.getId_usuario_externo_fk());

                // Reprogramming follows the save, so it runs against the stored setting.
                if (c != null) {
                    CarroramaDelegate.getInstance().notificationsManager.salvarConfiguracoesNotificacoes(confNotificacao);
                    CarroramaDelegate.getInstance().notificationsManager.
                            reprogramarNotificacoesDeAntecedencia(confNotificacao.getId_usuario_externo_fk());
                } else {
                    CarroramaDelegate.getInstance().notificationsManager.inserirConfiguracaoNotificacao(confNotificacao);
                }
                break;
            case INSERT:
                CarroramaDelegate.getInstance().notificationsManager.inserirConfiguracaoNotificacao(confNotificacao);

                break;
            case DELETE:

                break;
            case TRUNCATE:

                break;
            case RESPONSE_SUCCESS:
                CarroramaDelegate.getInstance().notificationsManager.salvarConfiguracoesNotificacoes(confNotificacao);
                break;
        }
        return confNotificacao;
    }

    /**
     * Applies a Pneu record keyed by id_pneu_externo. DELETE and TRUNCATE do nothing, and there is
     * no RESPONSE_ERROR case, so that action returns the parsed Pneu.
     */
    public Object SoapToPneu(SoapObject soapObject, EnumSync action) {
        Pneu pneu = new Pneu();
        pneu.setObjectFromData(soapObject);

        switch (action) {
            case UPDATE:
                Pneu p = CarroramaDatabase.getInstance().Pneus().consultarPneusByIdExterno(pneu.getId_pneu_externo());
                // The lookup result is tested by its local id rather than against null: a local id
                // of 0 is treated as no match, and the Pneu is inserted.
                if (p.getId_pneu() != 0) {
                    CarroramaDatabase.getInstance().Pneus().atualizarPneusByIdExterno(pneu);
                } else {
                    CarroramaDatabase.getInstance().Pneus().inserirPneus(pneu);
                }
                break;
            case INSERT:
                CarroramaDatabase.getInstance().Pneus().inserirPneus(pneu);

                if (pneu.getId_pneu_externo() == 0) {
                    int id_veiculo_externo = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById(pneu.getId_veiculo_fk()).getId_veiculo_externo_fk();
                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                            .setCategory("Warning Point")
                            .setAction("INSERT com ID Externo = 0")
                            .setLabel("Classe: " + pneu.getClass().getSimpleName() + " ID Veiculo Externo = " + id_veiculo_externo)
                            .setValue(0)
                            .build());
                }
                break;
            case DELETE:

                break;
            case TRUNCATE:

                break;
            case RESPONSE_SUCCESS:
                CarroramaDatabase.getInstance().Pneus().atualizarPneus(pneu);

                if (pneu.getId_pneu_externo() == 0) {
                    int id_veiculo_externo = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById(pneu.getId_veiculo_fk()).getId_veiculo_externo_fk();
                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                            .setCategory("Warning Point")
                            .setAction("RESPONSE SUCCESS com ID Externo = 0")
                            .setLabel("Classe: " + pneu.getClass().getSimpleName() + " ID Veiculo Externo = " + id_veiculo_externo)
                            .setValue(0)
                            .build());
                }

                break;
        }

        return pneu;
    }

    /**
     * Applies a Manutencao record. Its reminder uses code 6 keyed by local id and is scheduled
     * from dataValidade only when dataValidade differs from dataManutencao. Example: a Manutencao
     * whose validity date equals its service date gets no reminder, and on UPDATE its old reminder
     * is still cleared. There is no RESPONSE_ERROR case.
     */
    public Object SoapToManutencao(SoapObject soapObject, EnumSync action) {
        Manutencao manutencao = new Manutencao();
        manutencao.setObjectFromData(soapObject);

        switch (action) {
            case UPDATE:
                Manutencao manutencaoToUpdate =
                        CarroramaDatabase.getInstance().Manutencao().consultarManutencoesByIdExterno(manutencao.getIdManutencaoExterno());
                if (manutencaoToUpdate != null) {
                    CarroramaDatabase.getInstance().Manutencao().atualizarManutencoesByIdExterno(manutencao);
                    // The old reminder is cleared under the stored row's local id before the
                    // validity test, so an UPDATE that makes the two dates equal leaves no
                    // reminder at all.
                    CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(6, manutencaoToUpdate.getIdManutencao());

                    if (!manutencao.getDataValidade().equals(manutencao.getDataManutencao())) {
                        CarroramaDelegate.getInstance().notificationsManager.
                                novaNotificacaoManutencoes(manutencao.getDataValidade(), manutencao.getIdVeiculo(), manutencaoToUpdate.getIdManutencao());
                    }
                } else {
                    // New row: the reminder uses the id returned by inserirManutencoes.
                    int idM = (int) CarroramaDatabase.getInstance().Manutencao().inserirManutencoes(manutencao);

                    if (!manutencao.getDataValidade().equals(manutencao.getDataManutencao())) {
                        CarroramaDelegate.getInstance().notificationsManager.
                                novaNotificacaoManutencoes(manutencao.getDataValidade(), manutencao.getIdVeiculo(), idM);
                    }
                }

                break;
            case INSERT:
                int id = (int) CarroramaDatabase.getInstance().Manutencao().inserirManutencoes(manutencao);

                if (!manutencao.getDataValidade().equals(manutencao.getDataManutencao())) {
                    CarroramaDelegate.getInstance().notificationsManager.
                            novaNotificacaoManutencoes(manutencao.getDataValidade(), manutencao.getIdVeiculo(), id);
                }

                if (manutencao.getIdManutencaoExterno() == 0) {
                    int id_veiculo_externo = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById(manutencao.getIdVeiculo()).getId_veiculo_externo_fk();
                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                            .setCategory("Warning Point")
                            .setAction("INSERT com ID Externo = 0")
                            .setLabel("Classe: " + manutencao.getClass().getSimpleName() + " ID Veiculo Externo = " + id_veiculo_externo)
                            .setValue(0)
                            .build());
                }

                break;
            case DELETE:
                // The row is read first so its local id is still available for clearing the code 6
                // reminder after removerManutencoesById.
                Manutencao manutencaoToDelete = CarroramaDatabase.getInstance().Manutencao().consultarManutencoesByIdExterno(manutencao.getIdManutencaoExterno());
                if (manutencaoToDelete != null) {
                    CarroramaDatabase.getInstance().Manutencao().removerManutencoesById(manutencaoToDelete.getIdManutencao());
                    CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(6, manutencaoToDelete.getIdManutencao());
                }
                break;
            case TRUNCATE:

                break;
            case RESPONSE_SUCCESS:
                CarroramaDatabase.getInstance().Manutencao().atualizarManutencoes(manutencao);

                if (manutencao.getIdManutencaoExterno() == 0) {
                    int id_veiculo_externo = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById(manutencao.getIdVeiculo()).getId_veiculo_externo_fk();
                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                            .setCategory("Warning Point")
                            .setAction("RESPONSE SUCCESS com ID Externo = 0")
                            .setLabel("Classe: " + manutencao.getClass().getSimpleName() + " ID Veiculo Externo = " + id_veiculo_externo)
                            .setValue(0)
                            .build());
                }
                break;
        }

        return manutencao;
    }

    /**
     * Applies a RodizioPneu record. UPDATE calls consultarUltimoRodizioPneusByPneuIdExterno with
     * the record's id_rodizio_externo, then updates or inserts. Warning labels carry the external
     * id of the linked Manutencao, found through id_manutencao_fk. DELETE and TRUNCATE do nothing,
     * and there is no RESPONSE_ERROR case.
     */
    public Object SoapToRodizioPneu(SoapObject soapObject, EnumSync action) {
        RodizioPneu rodizioPneus = new RodizioPneu();
        rodizioPneus.setObjectFromData(soapObject);

        switch (action) {
            case UPDATE:
                RodizioPneu rp = CarroramaDatabase.getInstance().RodizioPneus().consultarUltimoRodizioPneusByPneuIdExterno(rodizioPneus.getId_rodizio_externo());
                if (rp != null) {
                    CarroramaDatabase.getInstance().RodizioPneus().updateByIdExterno(rodizioPneus);
                } else {
                    CarroramaDatabase.getInstance().RodizioPneus().inserirRodizioPneus(rodizioPneus);
                }

                break;
            case INSERT:
                CarroramaDatabase.getInstance().RodizioPneus().inserirRodizioPneus(rodizioPneus);

                if (rodizioPneus.getId_rodizio_externo() == 0) {
                    int id_manutencao_externo = CarroramaDatabase.getInstance().Manutencao().consultarManutencoesById(rodizioPneus.getId_manutencao_fk()).getIdManutencaoExterno();
                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                            .setCategory("Warning Point")
                            .setAction("INSERT com ID Externo = 0")
                            .setLabel("Classe: " + rodizioPneus.getClass().getSimpleName() + " ID Manutenção Externo = " + id_manutencao_externo)
                            .setValue(0)
                            .build());
                }
                break;
            case DELETE:

                break;
            case TRUNCATE:

                break;
            case RESPONSE_SUCCESS:
                // The reply is written with the plain update call, not updateByIdExterno as in
                // UPDATE.
                CarroramaDatabase.getInstance().RodizioPneus().update(rodizioPneus);

                if (rodizioPneus.getId_rodizio_externo() == 0) {
                    int id_manutencao_externo = CarroramaDatabase.getInstance().Manutencao().consultarManutencoesById(rodizioPneus.getId_manutencao_fk()).getIdManutencaoExterno();
                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                            .setCategory("Warning Point")
                            .setAction("RESPONSE SUCCESS com ID Externo = 0")
                            .setLabel("Classe: " + rodizioPneus.getClass().getSimpleName() + " ID Manutenção Externo = " + id_manutencao_externo)
                            .setValue(0)
                            .build());
                }
                break;
        }

        return rodizioPneus;
    }

    /**
     * Applies a CompraUsuario record. UPDATE and RESPONSE_SUCCESS share one upsert: the lookup
     * goes through PurchasesManager by external purchase id, and the write goes through the
     * CompraUsuario table. DELETE removes the purchase and TRUNCATE does nothing. After the
     * switch, for every action, the ad display status may be changed.
     */
    public Object SoapToCompraUsuario(SoapObject soapObject, EnumSync action) {
        CompraUsuario compraUsuario = new CompraUsuario();
        compraUsuario.setObjectFromData(soapObject);

        switch (action) {
            case UPDATE:
                CompraUsuario up = CarroramaDelegate.getInstance().PurchasesManager().retornaCompraUsuarioByIdExterno(compraUsuario.getIdCompraExterno());
                if (up != null) {
                    CarroramaDatabase.getInstance().CompraUsuario().update(compraUsuario);
                } else {
                    CarroramaDatabase.getInstance().CompraUsuario().insert(compraUsuario);
                }
                // The InAppPurchase entry with the same hashValidador is deleted once the purchase
                // is stored through CompraUsuario; UPDATE, INSERT and RESPONSE_SUCCESS all end
                // with this step.
                CarroramaDatabase.getInstance().InAppPurchase().deleteByHashPurchase(compraUsuario.getHashValidador());
                break;
            case INSERT:
                CarroramaDatabase.getInstance().CompraUsuario().insert(compraUsuario);
                CarroramaDatabase.getInstance().InAppPurchase().deleteByHashPurchase(compraUsuario.getHashValidador());
                break;
            case DELETE:
                CarroramaDatabase.getInstance().CompraUsuario().delete(compraUsuario);
                break;
            case TRUNCATE:

                break;
            case RESPONSE_SUCCESS:
                CompraUsuario up2 = CarroramaDelegate.getInstance().PurchasesManager().retornaCompraUsuarioByIdExterno(compraUsuario.getIdCompraExterno());
                if (up2 != null) {
                    CarroramaDatabase.getInstance().CompraUsuario().update(compraUsuario);
                } else {
                    CarroramaDatabase.getInstance().CompraUsuario().insert(compraUsuario);
                }
                CarroramaDatabase.getInstance().InAppPurchase().deleteByHashPurchase(compraUsuario.getHashValidador());
                break;
        }

        //Verifica se é necessário atualizar o status de controle do AdMob
        if (CompraUsuario.validaCompraPeloIdProdutoParaUsuario(compraUsuario.getIdProduto(), compraUsuario.getIdUsuarioExterno())) {
            // The product is looked up by its fixed key, and AdMob is set to NAO_EXIBIR only when
            // that product's id equals the id of the ProdutoCompra attached to this purchase.
            // Because this block sits outside the switch, it also runs after DELETE and TRUNCATE.
            ProdutoCompra pc = CarroramaDatabase.getInstance().ProdutoCompra().selectByChaveProduto("br.com.telnetia.carrorama.subscribe.removeadds.oneyear");
            if (pc.getIdProduto() == compraUsuario.getProdutoCompra().getIdProduto()) {
                CarroramaDelegate.getInstance().PurchasesManager().setAdMobStatus(PurchasesManager.AdMobStatus.NAO_EXIBIR);
            }
        }

        return compraUsuario;
    }
}
