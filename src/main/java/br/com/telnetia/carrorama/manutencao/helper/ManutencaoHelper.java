package br.com.telnetia.carrorama.manutencao.helper;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.manutencao.model.Manutencao;
import br.com.telnetia.carrorama.manutencao.pneu.model.Pneu;
import br.com.telnetia.carrorama.manutencao.pneu.model.RodizioPneu;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;

import java.util.List;

/**
 * Saves a maintenance record. Two overloads also update the vehicle's tyres. Every write is queued
 * in SyncManager, and each overload returns the local maintenance id.
 */
public class ManutencaoHelper {

    /**
     * Saves the maintenance first, because every rotation record needs its generated id. Each
     * listed tyre must exist locally, since the lookup result is dereferenced. With an empty list,
     * only the maintenance is saved.
     */
    public int salvarManutencao(Manutencao manutencao, List<RodizioPneu> rodizioPneuList){

        //Salva a manutenção
        int id = salvarManutencao(manutencao);

        for (RodizioPneu rp : rodizioPneuList){

            Pneu p;

            //adiciona o id da manutenção aos demais modelos, visto que o id não existia antes do insert
            //define a data da manutenção, para trocar a data em todos os pneus, caso seja feito um rodízio completo.
            rp.setId_manutencao_fk(id);
            rp.setDt_troca(manutencao.getDataManutencao());

            //Consulta o pneu a ser alterado
            p = CarroramaDatabase.getInstance().Pneus().consultarPneusById(rp.getId_pneu_fk());

            //Começa a preencher os campos atualizando o identificador de posição
            p.setPosicao(rp.getPosicao_final());

            //Caso o pneu tenha saído do estepe para algum dos outros locais sem ser o ES, ele irá setar o hodometro de inicio
            if(rp.getPosicao_origem().equals("ES") && !rp.getPosicao_final().equals("ES")){

                // A tyre leaving the spare ("ES") starts a new odometer window. Hodometro_fim = -1
                // marks the window as open.
                p.setHodometro_inicio(manutencao.getHodometro());
                p.setHodometro_fim(-1);

            }else if(rp.getPosicao_final().equals("ES") && !rp.getPosicao_origem().equals("ES")){

                // A tyre going into the spare closes its window. For example, 52000 - 40000 gives
                // 12000 of vida_utilizada. Moves between two non-ES positions, or from ES to ES,
                // leave the odometer fields untouched.
                p.setHodometro_fim(manutencao.getHodometro());
                p.setVida_utilizada((p.getHodometro_fim() - p.getHodometro_inicio()));

            }

            //Insere o registro de rodízio de pneus
            int idRp = (int) CarroramaDatabase.getInstance().RodizioPneus().inserirRodizioPneus(rp);

            //Faz o update do pneu, uma vez que os campos atalizados devem ser alterados tambem no objeto global
            CarroramaDatabase.getInstance().Pneus().atualizarPneus(p);

            //Adiciona o Id do Rodízio gerado no Rodízio
            rp.setId_rodizio_pneu(idRp);

            //Registro de sincronizações
            SyncManager.getInstance().registerSync(p, p.getId_pneu(), EnumSync.UPDATE, p.getId_veiculo_fk(), 4);
            // The rotation is registered with the id returned by the insert, so this call has to
            // stay after inserirRodizioPneus.
            SyncManager.getInstance().registerSync(rp, idRp, EnumSync.INSERT, p.getId_veiculo_fk());

        }

        return id;

    }

    /**
     * A tyre replacement deactivates every tyre on the vehicle with the new tyre's identificador.
     * It then inserts the new tyre at the position returned by consultaPosicaoFaltante.
     */
    public int salvarManutencao(Manutencao manutencao, Pneu novoPneu){

        //Salva a manutenção
        int id = salvarManutencao(manutencao);

        //Consulta todos os pneus apartir da identificação nova inserida
        List<Pneu> listPneus = CarroramaDatabase.getInstance().Pneus().consultarPneuByIdentificador(novoPneu.getIdentificador(), manutencao.getIdVeiculo());

        //Encerra o ciclo dos pneus antigos
        for (Pneu p : listPneus){
            p.setAtivo(false);
            CarroramaDatabase.getInstance().Pneus().atualizarPneus(p);
        }

        //Dados padrões do novo Pneu
        novoPneu.setPosicao(CarroramaDatabase.getInstance().Pneus().consultaPosicaoFaltante(manutencao.getIdVeiculo()));
        novoPneu.setHodometro_inicio(manutencao.getHodometro());
        // The tyre's vida_util comes from the maintenance's hodometroTroca.
        novoPneu.setVida_util(manutencao.getHodometroTroca());
        novoPneu.setId_manutencao_fk(id);
        // The new tyre starts with external id 0.
        novoPneu.setId_pneu_externo(0);
        novoPneu.setAtivo(true);
        int idP = CarroramaDatabase.getInstance().Pneus().inserirPneus(novoPneu);

        //Informa a ID do Banco para o registro do Objeto
        novoPneu.setId_pneu(idP);

        //Regista o pneu para sincronização
        SyncManager.getInstance().registerSync(novoPneu, idP, EnumSync.INSERT, novoPneu.getId_veiculo_fk(), 4);

        return id;

    }

    /**
     * Base save used by both overloads. It stores the generated id back on the object before
     * registering sync. A notification is created only when the validity date differs from the
     * maintenance date.
     */
    public int salvarManutencao(Manutencao manutencao){

        //Insere a Manutenção
        int id = (int) CarroramaDatabase.getInstance().Manutencao().inserirManutencoes(manutencao);

        //Adiciona o ID da manutenção gerado pelo banco de dados na manutenção
        manutencao.setIdManutencao(id);

        //Insere objeto nas manutenções que serão enviadas
        SyncManager.getInstance().registerSync(manutencao, id, EnumSync.INSERT, manutencao.getIdVeiculo());

        //Insere a Notificação
        if (!manutencao.getDataValidade().equals(manutencao.getDataManutencao()))
            CarroramaDelegate.getInstance().notificationsManager.novaNotificacaoManutencoes(manutencao.getDataValidade(), manutencao.getIdVeiculo(), id);

        return id;

    }

}
