package br.com.telnetia.carrorama.notificacoes.helper;

import android.util.Log;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.condutor.model.Condutor;
import br.com.telnetia.carrorama.despesas.financiamento.model.Financiamento;
import br.com.telnetia.carrorama.despesas.financiamento.model.FinanciamentoParcela;
import br.com.telnetia.carrorama.despesas.imposto.model.Imposto;
import br.com.telnetia.carrorama.despesas.imposto.model.ImpostoParcela;
import br.com.telnetia.carrorama.despesas.imposto.model.ImpostosTipos;
import br.com.telnetia.carrorama.despesas.multa.model.Multa;
import br.com.telnetia.carrorama.despesas.seguro.model.Seguro;
import br.com.telnetia.carrorama.despesas.seguro.model.SeguroParcela;
import br.com.telnetia.carrorama.manutencao.model.Manutencao;
import br.com.telnetia.carrorama.notificacoes.manager.NotificationsManager;
import br.com.telnetia.carrorama.notificacoes.model.ConfiguracaoNotificacao;
import br.com.telnetia.carrorama.notificacoes.model.Lembrete;
import br.com.telnetia.carrorama.notificacoes.model.Notificacao;
import br.com.telnetia.carrorama.notificacoes.model.NotificacaoMensagem;
import br.com.telnetia.carrorama.outros.estadosMunicipios.model.EstadoFederacao;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.veiculo.model.CalendarioLicenciamento;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.DateTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Classe responsável por gerenciar e humanizar a lista de Lembretes.
 */
public class LembretesHelper {

    /**
     * ano, veiculoId and alertId hold the key of the last notification accepted by
     * analiseDeRequisitos. They start at 0 and are never reset, so they carry over from one call
     * to the next on the same instance. For insurance parcels, ano holds an insurance id rather
     * than a year.
     */
    private int ano;
    private int veiculoId;
    private int alertId;
    private String tag = LembretesHelper.class.getSimpleName();

    public LembretesHelper() {
    }

    /**
     * Este método retornará a Lista de Lembretes completa como tela de Lembretes
     *
     * @return List<Lembrete> - List<Lembrete>
     */
    public List<Lembrete> getLembretesList() {

        // Due-soon items are appended before overdue ones. Collections.sort is stable, so items
        // that compare equal keep that order. Each call runs both builders again, and the due-soon
        // one moves the collapsing key in the fields.
        List<Lembrete> lembretesAVencer = gerarListaDeLembretesAVencer();
        List<Lembrete> lembretesVencidos = gerarListaDeLembretesVencidos();
        List<Lembrete> lembreteList = new ArrayList<>();

        lembreteList.addAll(lembretesAVencer);
        lembreteList.addAll(lembretesVencidos);

        Collections.sort(lembreteList, new Comparator<Lembrete>() {
            @Override
            public int compare(Lembrete lhs, Lembrete rhs) {
                return lhs.compareTo(rhs);
            }
        });

        return lembreteList;
    }


    /**
     * Este método retornará a Lista de Lembretes completa inversa para a tela de Inicio do app
     *
     * @return List<Lembrete> - List<Lembrete>
     */
    public List<Lembrete> getLembreteListParaTelaInicial() {

        // These are the same lists as in getLembretesList, but ordered with inverseCompareTo for
        // the start screen. Ties keep due-soon before overdue.
        List<Lembrete> lembretesAVencer = gerarListaDeLembretesAVencer();
        List<Lembrete> lembretesVencidos = gerarListaDeLembretesVencidos();
        List<Lembrete> lembreteList = new ArrayList<>();

        lembreteList.addAll(lembretesAVencer);
        lembreteList.addAll(lembretesVencidos);

        Collections.sort(lembreteList, new Comparator<Lembrete>() {
            @Override
            public int compare(Lembrete lhs, Lembrete rhs) {
                return lhs.inverseCompareTo(rhs);
            }
        });

        return lembreteList;
    }

    /**
     * Builds the overdue reminders for the active user. First come overdue finance, insurance and
     * tax parcels, expired insurance, date-based maintenance, unpaid fines and expired driver
     * licences, one pass per enabled configuration. Then the month window is applied. Then
     * KM-based maintenance and licensing reminders from the state calendar are added. It never
     * returns null; after an error it returns what was built up to that point.
     */
    public List<Lembrete> gerarListaDeLembretesVencidos() {

        List<Lembrete> amList = new ArrayList<>();

        // Any exception below is caught at the end of this method. Generation stops there and the
        // items built so far are returned, so one bad record hides every reminder that would have
        // come after it.
        try {

            Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();

            List<ConfiguracaoNotificacao> confList = CarroramaDelegate.getInstance().notificationsManager
                    .retornaTodasConfiguracoesNotificacoes(usuario.getId_usuario_externo_fk()); // Retornará todas as configurações de notificação deste usuário

            String dataHojeUs = DateTools.getTodayString(false); // Data de hoje

            // Vehicles are re-read for every configuration, and each enabled configuration adds
            // its own items per vehicle. Two enabled configurations of the same type would add
            // every item twice.
            for (ConfiguracaoNotificacao c : confList) { // Inicia loop de configurações

                List<Veiculo> veiculoList = CarroramaDatabase.getInstance().Veiculo()
                        .consultarTodosVeiculosByIdUsuario(usuario.getId_usuario_externo_fk()); // Recuperará todos os veiculos vinculados a este usuário

                for (Veiculo v : veiculoList) { // Inicia loop de veiculos

                    // Every branch requires the configuration's switch to be on, so a disabled
                    // type adds nothing. Each configuration matches at most one branch.
                    if (c.getId_notificacao_tipo_fk() == 1 && c.isStatus_notificacao()) { // Verifica se este tipo de notificação é de parcelas atrasadas para Financiamentos

                        Financiamento financiamento = CarroramaDatabase.getInstance().Financiamento()
                                .consultarFinanciamentoByIdVeiculo(v.getId_veiculo()); // Recupera o financiamento através do vinculo com o veiculo em questão

                        if (financiamento != null) {

                            List<FinanciamentoParcela> fpList = CarroramaDatabase.getInstance().FinanciamentoParcelas()
                                    .consultarTodosFinanciamentoParcelasNaoPagas(dataHojeUs, financiamento.getId_financiamento()); // Retorna um a lista de todas as parcelas menores que a data de hoje

                            for (FinanciamentoParcela fpTmp : fpList) { // Inicia loop

                                Lembrete am = new Lembrete();

                                // The stored template for message 1 is filled with the parcel
                                // number, the parcel count and the lender name, in that order. The
                                // arguments here must follow the placeholders in that template.
                                am.setTitulo(String.format(CarroramaDelegate.getInstance().notificationsManager
                                                .retornaNotificacaoMensagemById(1).getTitulo_mensagem(), // 1 é o código da mensagem de lembrete para Financiamentos
                                        fpTmp.getNum_parcela(),
                                        financiamento.getQt_parcelas(),
                                        financiamento.getNm_financeira()));

                                am.setApelidoVeiculo(CarroramaDatabase.getInstance().Veiculo()
                                        .consultaVeiculoById(financiamento.getId_veiculo_fk()).getApelido()); // Atribui o apelido do veiculo

                                am.setId_veiculo_fk(financiamento.getId_veiculo_fk()); // Atribui o id do veiculo do Alerta

                                am.setVencimento(fpTmp.getDt_vencimento()); // Data de vencimento
                                am.setFuturo(false); // Vencido
                                am.setDate(true); // //True para baseado em Data, False para baseado em KM
                                am.setId_objeto_fk(fpTmp.getId_parcela());
                                am.setId_notificacao_mensagem_fk(1); // 1 - Lembrete para parcelas de financiamentos vencidas

                                amList.add(am);
                            } // Fim do loop
                        } // Fim da verificação de nulo

                    } else if (c.getId_notificacao_tipo_fk() == 2 && c.isStatus_notificacao()) { // Verifica se este tipo de notificação é de parcelas atrasadas para Seguros

                        List<Seguro> seguroList = CarroramaDatabase.getInstance().Seguro()
                                .consultaSeguroByIdVeiculo(v.getId_veiculo()); // Retornará um a lista de todos os seguros vinculados a este veiculo

                        for (Seguro s : seguroList) { // Inicia loop

                            List<SeguroParcela> spList = CarroramaDatabase.getInstance().SeguroParcela()
                                    .consultarTodosSeguroParcelasNaoPagas(dataHojeUs, s.getId_seguro()); // Retorna um a lista de todas as parcelas menores que a data de hoje

                            for (SeguroParcela spTmp : spList) {

                                Lembrete am = new Lembrete();

                                // Template 3 takes the parcel number, the parcel count and the
                                // insurer name, in that order.
                                am.setTitulo(String.format(CarroramaDelegate.getInstance().notificationsManager
                                                .retornaNotificacaoMensagemById(3).getTitulo_mensagem(), // 3 é o código da mensagem de lembrete para Seguros
                                        spTmp.getNum_parcela(),
                                        s.getQt_parcelas(),
                                        CarroramaDatabase.getInstance().Empresa()
                                                .consultaNomeById(s.getId_empresa_fk(), 2)));

                                am.setApelidoVeiculo(CarroramaDatabase.getInstance().Veiculo()
                                        .consultaVeiculoById(s.getId_veiculo_fk()).getApelido()); // Atribui o apelido do veiculo

                                am.setId_veiculo_fk(s.getId_veiculo_fk()); // Atribui o id do veiculo do Alerta

                                am.setVencimento(spTmp.getDt_vencimento());
                                am.setFuturo(false); // Vencido
                                am.setDate(true); // //True para baseado em Data, False para baseado em KM
                                am.setId_objeto_fk(spTmp.getId_parcela());
                                am.setId_notificacao_mensagem_fk(3); // 3 é o código da mensagem de lembrete para Seguros

                                amList.add(am);
                            }

                            // The expiry check is separate from the parcels, so one policy can
                            // yield both overdue-parcel reminders and one expiry reminder. The
                            // string comparison assumes dt_validade uses the same year-month-day
                            // form as dataHojeUs.
                            if (s.getDt_validade().compareTo(dataHojeUs) < 0) { // Verifica se a validade do seguro esta vencido

                                Lembrete am = new Lembrete();

                                am.setTitulo(String.format(CarroramaDelegate.getInstance().notificationsManager
                                                .retornaNotificacaoMensagemById(4).getTitulo_mensagem(), // 4 é o código da mensagem de lembrete para Seguros
                                        CarroramaDatabase.getInstance().Empresa()
                                                .consultaNomeById(s.getId_empresa_fk(), 2)));

                                Veiculo veiculo = CarroramaDatabase.getInstance().Veiculo()
                                        .consultaVeiculoById(s.getId_veiculo_fk());

                                am.setApelidoVeiculo(veiculo.getApelido()); // Atribui o apelido do veiculo

                                am.setId_veiculo_fk(s.getId_veiculo_fk()); // Atribui o id do veiculo do Alerta

                                am.setVencimento(s.getDt_validade());
                                am.setFuturo(false); // Vencido
                                am.setDate(true); // //True para baseado em Data, False para baseado em KM
                                am.setId_objeto_fk(s.getId_seguro());
                                am.setId_notificacao_mensagem_fk(4); // 4 é o código da mensagem para Seguros

                                amList.add(am);
                            }
                        } // Fim do loop


                    } else if (c.getId_notificacao_tipo_fk() == 3 && c.isStatus_notificacao()) { // Verifica se este tipo de notificação é de parcelas atrasadas para Impostos

                        List<Imposto> impostoList = CarroramaDatabase.getInstance().Imposto()
                                .consultarImpostosByIdVeiculo(v.getId_veiculo()); // Retornará um a lista de todos os imposto vinculados a este veiculo

                        for (Imposto i : impostoList) { // Inicia loop

                            List<ImpostoParcela> ipList = CarroramaDatabase.getInstance().ImpostoParcela()
                                    .consultarTodosImpostoParcelasNaoPagas(dataHojeUs, i.getId_imposto()); // Retorna um a lista de todas as parcelas menores que a data de hoje

                            ImpostosTipos it = CarroramaDatabase.getInstance().ImpostoTipo()
                                    .consultarImpostosTiposById(i.getId_tipo_imposto_fk());

                            for (ImpostoParcela ipTmp : ipList) {

                                Lembrete am = new Lembrete();

                                am.setApelidoVeiculo(CarroramaDatabase.getInstance().Veiculo()
                                        .consultaVeiculoById(i.getId_veiculo_fk()).getApelido()); // Atribui o apelido do veiculo

                                // Only these three tax names get a title and a message id. A tax
                                // with any other name is still added below, without either.
                                switch (it.getNm_imposto()) { // Verifica o tipo de imposto

                                    case "IPVA": {

                                        am.setTitulo(String.format(CarroramaDelegate.getInstance().notificationsManager
                                                        .retornaNotificacaoMensagemById(8).getTitulo_mensagem(), // 8 é o código da mensagem de lembrete para IPVA
                                                i.getAno_referencia(),
                                                ipTmp.getNum_parcela(),
                                                i.getQt_parcelas()));

                                        am.setId_notificacao_mensagem_fk(8); // Id do tipo de notificação

                                        break;
                                    }
                                    case "DPVAT": {

                                        am.setTitulo(String.format(CarroramaDelegate.getInstance().notificationsManager
                                                        .retornaNotificacaoMensagemById(10).getTitulo_mensagem(), // 10 é o código da mensagem de lembrete para DPVAT
                                                i.getAno_referencia(),
                                                ipTmp.getNum_parcela(),
                                                i.getQt_parcelas()));

                                        am.setId_notificacao_mensagem_fk(10); // Id do tipo de notificação

                                        break;
                                    }
                                    case "Licenciamento": {

                                        am.setTitulo(String.format(CarroramaDelegate.getInstance().notificationsManager
                                                        .retornaNotificacaoMensagemById(12).getTitulo_mensagem(), // 12 é o código da mensagem de lembrete para Licenciamento
                                                i.getAno_referencia(),
                                                ipTmp.getNum_parcela(),
                                                i.getQt_parcelas()));

                                        am.setId_notificacao_mensagem_fk(12);

                                        break;
                                    }
                                }

                                am.setId_veiculo_fk(i.getId_veiculo_fk()); // Atribui o id do veiculo do Alerta
                                am.setVencimento(ipTmp.getDt_vencimento());
                                am.setFuturo(false); // Vencido
                                am.setDate(true); // //True para baseado em Data, False para baseado em KM
                                am.setId_objeto_fk(ipTmp.getId_parcela());

                                amList.add(am);
                            }
                        }

                    } else if (c.getId_notificacao_tipo_fk() == 4 && c.isStatus_notificacao()) { // Verifica se este tipo de notificação é de parcelas atrasadas para Manutenções

                        List<Manutencao> manutList = CarroramaDatabase.getInstance().Manutencao()
                                .consultarTodasManutencoesNaoRealizadas(dataHojeUs, v.getId_veiculo()); // Retornará uma lista com todas as manutenções vencidas

                        for (Manutencao mTmp : manutList) {

                            // Only unresolved maintenances whose validity date is strictly later
                            // than the maintenance date are listed. Equal dates are skipped.
                            if (mTmp.getDataValidade().compareTo(mTmp.getDataManutencao()) > 0 && !mTmp.isResolvida()) { // Verifica se a data de validade é posterior à data da manutenção e se a manutenção não foi resolvida

                                Lembrete am = new Lembrete();

                                am.setTitulo(String.format(CarroramaDelegate.getInstance().notificationsManager
                                                .retornaNotificacaoMensagemById(6).getTitulo_mensagem(), // 6 é o código da mensagem de lembrete para Manutenções baseadas em DATA
                                        mTmp.getNomeManutencao()));

                                am.setApelidoVeiculo(CarroramaDatabase.getInstance().Veiculo()
                                        .consultaVeiculoById(mTmp.getIdVeiculo()).getApelido()); // Atribui o apelido do veiculo

                                am.setId_veiculo_fk(mTmp.getIdVeiculo()); // Atribui o id do veiculo do Alerta

                                am.setVencimento(mTmp.getDataValidade());
                                am.setFuturo(false); // Vencido
                                am.setDate(true); // //True para baseado em Data, False para baseado em KM
                                am.setId_objeto_fk(mTmp.getIdManutencao());
                                am.setId_notificacao_mensagem_fk(6); // 6 é o código da mensagem para Manutenção

                                amList.add(am);
                            }
                        }

                    } else if (c.getId_notificacao_tipo_fk() == 6 && c.isStatus_notificacao()) {

                        List<Multa> mList = CarroramaDatabase.getInstance().Multa()
                                .consultarTodasMultasNaoPagas(dataHojeUs, v.getId_veiculo());

                        for (Multa mTmp : mList) {

                            Lembrete am = new Lembrete();

                            am.setTitulo(String.format(CarroramaDelegate.getInstance().notificationsManager
                                            .retornaNotificacaoMensagemById(13).getTitulo_mensagem(), // 13 é o código da mensagem para Multas
                                    mTmp.getLocal_multa()));

                            am.setApelidoVeiculo(CarroramaDatabase.getInstance().Veiculo()
                                    .consultaVeiculoById(mTmp.getId_veiculo_fk()).getApelido()); // Atribui o apelido do veiculo

                            am.setId_veiculo_fk(mTmp.getId_veiculo_fk()); // Atribui o id do veiculo do Alerta

                            am.setVencimento(mTmp.getDt_vencimento_pagamento());
                            am.setFuturo(false); // Vencido
                            am.setDate(true); // //True para baseado em Data, False para baseado em KM
                            am.setId_objeto_fk(mTmp.getId_multa());
                            am.setId_notificacao_mensagem_fk(13); // 13 é o código da mensagem para multas

                            amList.add(am);
                        }
                    }
                }

                // The driver licence check sits outside the vehicle loop, so it adds at most one
                // reminder per enabled type 5 configuration, whatever the number of vehicles.
                if (c.getId_notificacao_tipo_fk() == 5 && c.isStatus_notificacao()) {

                    Condutor condutor = CarroramaDatabase.getInstance().Condutores()
                            .consultarCondutorByIdUsuarioExterno(c.getId_usuario_externo_fk());

                    // If no driver is registered for the user, no licence reminder is added.
                    if (condutor != null && condutor.compareVencimentoDate(dataHojeUs)) {

                        Lembrete am = new Lembrete();

                        am.setTitulo(CarroramaDelegate.getInstance().notificationsManager.retornaNotificacaoMensagemById(5).getTitulo_mensagem()); // 5 é o código da mensagem de lembrete para CNH vencida

                        if (condutor.getNm_condutor().trim().length() > 0) {
                            am.setApelidoVeiculo(condutor.getNm_condutor().trim());
                        } else {
                            am.setApelidoVeiculo("Condutor desconhecido");
                        }

                        // Vehicle id 0 marks this as a driver item, not a vehicle item.
                        am.setId_veiculo_fk(0); // Id para condutor

                        am.setVencimento(condutor.getVencimento_cnh());
                        am.setFuturo(false); // Vencido
                        am.setDate(true); // //True para baseado em Data, False para baseado em KM
                        am.setId_objeto_fk(condutor.getId_condutor());
                        am.setId_notificacao_mensagem_fk(5); // 5 é o código da mensagem para condutores

                        amList.add(am);
                    }
                }
            } // Fim do loop

            /* Verificação com relação ao filtro de disparar alertas com limites de período */
            int filtroMeses = CarroramaDelegate.getInstance().sharedPrefManager.getIntPreferences("UP_AlertRangeMonths");

            // Zero turns the window off. Otherwise the window runs from today minus filtroMeses
            // months to today plus the same amount, and both ends are kept. With 3, items due from
            // three months ago up to three months ahead stay. The plain string comparison matches
            // date order only because both sides are zero-padded year-month-day.
            if (filtroMeses != 0) { // Verifica se o valor é diferente de zero, pois é aceito ZERO SEM FILTRO DE TEMPO

                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.MONTH, -filtroMeses);
                String limiteBaixo = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cal.getTime());

                cal = Calendar.getInstance();
                cal.add(Calendar.MONTH, filtroMeses);
                String limiteAlto = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cal.getTime());

                // Items to drop are collected first and removed after the loop, because removing
                // from amList while iterating over it would throw ConcurrentModificationException.
                List<Lembrete> paraExcluir = new ArrayList<>();

                for (Lembrete am : amList) { // Inicia o loop em turno

                    if (am.getVencimento().compareTo(limiteBaixo) < 0) { // Verifica se a data de vencimento é menor que o limiteBaixo
                        paraExcluir.add(am);
                    } else if (am.getVencimento().compareTo(limiteAlto) > 0) { // Verifica se a data de vencimento é maior que o  limiteAlto
                        paraExcluir.add(am);
                    }
                }

                amList.removeAll(paraExcluir); // Remove from the original list any elements that are in this list
            }
            /* Fim */

        /*
         * Configuração para listar lembretes relacionados a KM
         * Inicia a adição na lista de lembretes na tela de lembrete de itens, mas o tipo agora serão VENCIDAS
         * */
            List<Veiculo> todosVeiculos = CarroramaDatabase.getInstance().Veiculo()
                    .consultarTodosVeiculosByIdUsuario(CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo()
                            .getId_usuario_externo_fk()); // Recupere uma lista de Todos os Veiculos vinculados a este usuário

            ConfiguracaoNotificacao config = CarroramaDelegate.getInstance().notificationsManager
                    .retornaConfiguracaoNotificacaoByTipoEUsuario(4, usuario.getId_usuario_externo_fk()); // Id da notificação para Manutenção

            // This uses the type 4 configuration, the same switch that drives date-based
            // maintenance, so one setting turns on both. A maintenance with both a future validity
            // date and a KM interval can be listed twice. The KM path does not check isResolvida.
            if (config.isStatus_notificacao()) { // Verifica se esta configuração de pesquisa baseado em KM é TRUE

                for (Veiculo veiculo : todosVeiculos) { // Inicia o loop para vários veiculos

                    int ultimoHodometro = CarroramaDatabase.getInstance().Comum().retornaUltimoHodometro(veiculo.getId_veiculo()); // Aqui você recupera o último hodometro registrado no banco de dados

                    // This is read once per vehicle but is the same preference for all of them.
                    int filtroKm = CarroramaDelegate.getInstance().sharedPrefManager.getIntPreferences("UP_AlertRangeKM"); // Filtro para quantidade KM a mais ou menos que a aplicação deve respeitar para construir a lista de itens para este veiculo especificamente

                    List<Manutencao> listaManutencoes = CarroramaDatabase.getInstance().Manutencao()
                            .consultarTodosManutencoesByVeiculo(veiculo.getId_veiculo()); // Retornará todos as manutenções vinculadas ao veiculo especificado nos parâmetros do método

                    for (Manutencao manutencao : listaManutencoes) { // Inicia um loop na lista de manutenções

                        // A zero change interval means the maintenance has no KM schedule, so it
                        // never gets a KM reminder.
                        if (manutencao.getHodometroTroca() != 0) { // Verifica se o valor do hodometroTroca é diferente de zero

                            // The target is hodometro + hodometroTroca. With 10000 + 5000 = 15000,
                            // an odometer of 14200 and filtroKm 1000, the window is 13200 to
                            // 15200, inclusive, so the item is added. With filtroKm 0, every
                            // maintenance that has an interval is added, however far it is from
                            // the target.
                            if (filtroKm == 0 || ((manutencao.getHodometro() + manutencao.getHodometroTroca()) >= (ultimoHodometro - filtroKm) && (manutencao.getHodometro() + manutencao.getHodometroTroca()) <= (ultimoHodometro + filtroKm)) ) { // Se dentro dos intervalos será adiocioanda a lista de itens para o grid de Lembretes

                                Lembrete am2 = new Lembrete();

                                am2.setTitulo(String.format(CarroramaDelegate.getInstance().notificationsManager
                                        .retornaNotificacaoMensagemById(6).getTitulo_mensagem(), // 6 é o código da mensagem de lembrete para Manutenções
                                        manutencao.getNomeManutencao()));

                                am2.setApelidoVeiculo(veiculo.getApelido()); // Atribui o apelido do veiculo

                                am2.setId_veiculo_fk(manutencao.getIdVeiculo()); // Id do veiculo vinculado a este alerta

                                // A positive value is the distance left and a negative value the
                                // distance already passed. Target 15000 with odometer 15300 gives
                                // -300, and futuro is false. Target 15000 with 14200 gives 800,
                                // and futuro is true, even though this is the overdue list.
                                am2.setKm((manutencao.getHodometro() + manutencao.getHodometroTroca()) - ultimoHodometro); // Este valor vai mensurar quantos KM restam ou quantos que passou

                                am2.setFuturo(((manutencao.getHodometro() + manutencao.getHodometroTroca()) - ultimoHodometro) >= 0); // Se for maior ou igual 0 então é COM KM, se for menor que 0 então é SEM KM

                                am2.setDate(false); // //True para baseado em Data, False para baseado em KM

                                am2.setId_objeto_fk(manutencao.getIdManutencao()); // Id da manutenção originária do alerta

                                am2.setId_notificacao_mensagem_fk(6); // 6 é o código da mensagem para manutenção

                                amList.add(am2); // Adiciona na lista a nova instância de Lembrete
                            }
                        }
                    } // Fim do loop
                }
                /* Fim da configuração para gerar lista de Lembretes baseado na distância em hodometro */
            }

            /////////////////////////////////////////////////////////////////
            ///INÍCIO DE VERIFICAÇÃO
            ////////////////////////////////////////////////////////////
            dataHojeUs = DateTools.getTodayString(false); // Data de hoje

            List<Veiculo> vList = CarroramaDatabase.getInstance().Veiculo()
                    .consultarTodosVeiculosByIdUsuario(CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo()
                            .getId_usuario_externo_fk()); // Recuperará todos os veiculos vinculados a este usuário

            /* Configuração para listar lembretes */
            ConfiguracaoNotificacao configLicenca = CarroramaDelegate.getInstance().notificationsManager
                    .retornaConfiguracaoNotificacaoByTipoEUsuario(3, usuario.getId_usuario_externo_fk()); // recupera notificações para Imposto

            // The licensing fallback is switched by the tax configuration (type 3), not by a
            // separate setting.
            if (configLicenca.isStatus_notificacao()) {

                for (Veiculo v : vList) { // Loop por veiculo

                    /*
                     * VERIFICAÇÃO DE LICENCIAMENTO: se não houver imposto "Licenciamento" no ano atual, usa o calendário pelo final da placa
                     * */
                    if (v != null) { // Verifica se o veiculo é válido

                        List<Imposto> iList = CarroramaDatabase.getInstance().Imposto()
                                .consultarImpostosByIdVeiculo(v.getId_veiculo()); // Recupera uma lista de impostos cadastrado para este veiculo

                        EstadoFederacao ef = CarroramaDatabase.getInstance().Estado().consultaById(v.getId_uf_fk());  // recupera o objeto estado  através do ID

                        // The year comes from the device clock, so at the turn of the year the
                        // licensing check moves to the new year.
                        int year = Calendar.getInstance().get(Calendar.YEAR); // Ano atual baseado no calendario do sistema

                        boolean hasLicenciamentoThisYear = false;

                        // Without a state record or a plate, no licensing reminder is produced for
                        // this vehicle.
                        if (ef != null) {

                            if (!v.getPlaca().equals("")) {
                                if (!v.getPlaca().equals("")) {

                                    String placaVeiculo = v.getPlaca();

                                    // A null tax list counts as having no licensing this year, so
                                    // the state calendar is used.
                                    if (iList != null) { // Verifica se a lista é válida

                                        for (Imposto imp : iList) { // Inicia loop de verificação

                                            ImpostosTipos it = CarroramaDatabase.getInstance().ImpostoTipo().consultarImpostosTiposById(imp.getId_tipo_imposto_fk()); // Recupera o tipo de imposto baseado no id do imposto

                                            if (it.getNm_imposto().equals("Licenciamento")) { // Verifica se este imposto é de licenciamento

                                                if (imp.getAno_referencia() == year) { // Verifica o ano de referencia

                                                    hasLicenciamentoThisYear = true;
                                                }
                                            }
                                        } // Fim do loop
                                    }

                                    // A Licenciamento tax registered for the current calendar year
                                    // has its unpaid parcels handled by the type 3 branch above.
                                    // Without one, the due date comes from the state's calendar,
                                    // keyed on the plate's final digit or digits.
                                    if (!hasLicenciamentoThisYear) { // Se NÃO possuir um licenciamento este ano, então vamos identificar o último número da placa para extrair a data de vencimento

                                        Lembrete am4 = new Lembrete();

                                        if (ef.getDigitosPlaca() == 2) { // Verifica se esta placa tem o fim com dois números

                                            // This keeps characters 5 and 6, the last two of a
                                            // seven-character plate, so "ABC1234" gives "34". A
                                            // plate shorter than seven characters throws here, and
                                            // through the catch it ends the whole list.
                                            placaVeiculo = placaVeiculo.substring(5, 7);

                                            CalendarioLicenciamento cl = CarroramaDatabase.getInstance().CalendarioLicenciamento().consultaByFinalPlacaAndIdEstado(placaVeiculo, ef.getId());

                                            if (cl != null) { // Verifica se o objeto não é nulo

                                                String dataString = cl.getDiaReferencia() + "/" + cl.getMesReferencia() + "/" + cl.getAnoReferencia();

                                                String DataVencimento = DateTools.fromStringBrToStringUs(dataString); // Transforma a string BR em formato US e salva na variavel

                                                if (!dataString.equals("")) { // Verifica se a string tem valor válido

                                                    // Only past dates raise a reminder. The title uses
                                                    // the current system year, not the calendar's
                                                    // reference year.
                                                    if (DataVencimento.compareTo(dataHojeUs) < 0) { // Verifica se a data é menor, mais antiga do que a atual

                                                        am4.setTitulo(String.format(CarroramaDelegate.getInstance().notificationsManager
                                                                .retornaNotificacaoMensagemById(11).getTitulo_mensagem(), year));

                                                        am4.setApelidoVeiculo(v.getApelido()); // Atribui o apelido do veiculo

                                                        am4.setId_veiculo_fk(v.getId_veiculo()); // Atribui o id do veiculo do Alerta

                                                        am4.setVencimento(DataVencimento);
                                                        am4.setFuturo(false); // Vencido
                                                        am4.setDate(true); // //True para baseado em Data, False para baseado em KM
                                                        am4.setId_notificacao_mensagem_fk(11); // 11 é o código da mensagem para licenciamento

                                                        amList.add(am4); // Adiciona este novo objeto a lista de Lembretes
                                                    }
                                                }
                                            }

                                        } else { // Caso contrário, a placa termina com um número apenas

                                            // This keeps character 6 alone, so "ABC1234" gives
                                            // "4". It has the same seven-character requirement as
                                            // the two-digit case.
                                            placaVeiculo = placaVeiculo.substring(6, 7);

                                            CalendarioLicenciamento cl = CarroramaDatabase.getInstance().CalendarioLicenciamento().consultaByFinalPlacaAndIdEstado(placaVeiculo, ef.getId());

                                            if (cl != null) {

                                                String dataString = cl.getDiaReferencia() + "/" + cl.getMesReferencia() + "/" + cl.getAnoReferencia();

                                                String DataVencimento = DateTools.fromStringBrToStringUs(dataString); // Transforma a string BR em formato US e salva na variavel

                                                if (!dataString.equals("")) { // Verifica se a string tem valor válido

                                                    if (DataVencimento.compareTo(dataHojeUs) < 0) { // Verifica se a data é menor, mais antiga do que a atual

                                                        am4.setTitulo(String.format(CarroramaDelegate.getInstance().notificationsManager
                                                                .retornaNotificacaoMensagemById(11).getTitulo_mensagem(), year));


                                                        am4.setApelidoVeiculo(v.getApelido()); // Atribui o apelido do veiculo

                                                        am4.setId_veiculo_fk(v.getId_veiculo()); // Atribui o id do veiculo do Alerta

                                                        am4.setVencimento(DataVencimento);
                                                        am4.setFuturo(false); // Vencido
                                                        am4.setDate(true); // True para baseado em Data, False para baseado em KM
                                                        am4.setId_notificacao_mensagem_fk(11);

                                                        amList.add(am4); // Adiciona este novo objeto a lista de Lembretes
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } // Fim do FOREACH
            }

            /////////////////////////////////////////////////////////////////
            ///FIM DE VERIFICAÇÃO
            ////////////////////////////////////////////////////////////

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }

        return amList;
    }

    /**
     * Builds the reminders that are still inside their notice period from the user's stored
     * notifications. Unlike the overdue list, it has no catch, so an exception here reaches the
     * caller. It also moves the collapsing key held in the fields.
     */
    public List<Lembrete> gerarListaDeLembretesAVencer() {

        List<Lembrete> amList = new ArrayList<>();

        Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();

        List<Notificacao> apList = CarroramaDelegate.getInstance().notificationsManager
                .retornarLembretesRecentesByUsuario(usuario.getId_usuario_externo_fk());

        // This sort must run before the loop. analiseDeRequisitos compares each notification only
        // with the last one it accepted, so only notifications that end up next to each other in
        // this order are collapsed, and the first of each run is the one kept.
        Collections.sort(apList, new Comparator<Notificacao>() {
            @Override
            public int compare(Notificacao lhs, Notificacao rhs) {
                return lhs.compareTo(rhs);

            }
        });


        for (Notificacao apTmp : apList) {

            // Notifications turned down here, whether disabled or duplicates of the previous one,
            // are skipped without any database lookup for their titles.
            if (analiseDeRequisitos(apTmp)) { // Verifica se a configuração de notificação é válida para este grupo de notificações

                Lembrete am = new Lembrete();

                if (apTmp.getId_notificacao_mensagem_fk() == 1) { // Verifica se este tipo de lembrete é de parcelas de financiamentos

                    FinanciamentoParcela fpTmp = CarroramaDatabase.getInstance().FinanciamentoParcelas()
                            .consultarFinanciamentoParcelasById(apTmp.getId_objeto_fk());

                    Financiamento fTmp = CarroramaDatabase.getInstance().Financiamento()
                            .consultarFinanciamentoById(fpTmp.getId_financiamento_fk());

                    am.setTitulo(String.format(CarroramaDelegate.getInstance().notificationsManager
                                    .retornaNotificacaoMensagemById(apTmp.getId_notificacao_mensagem_fk()).getTitulo_mensagem(),
                            fpTmp.getNum_parcela(),
                            fTmp.getQt_parcelas(),
                            fTmp.getNm_financeira()));


                } else if (apTmp.getId_notificacao_mensagem_fk() == 3) { // Verifica se este tipo de lembrete é de parcelas de seguros

                    SeguroParcela spTmp = CarroramaDatabase.getInstance().SeguroParcela()
                            .consultarParcelasById(apTmp.getId_objeto_fk());

                    Seguro sTmp = CarroramaDatabase.getInstance().Seguro()
                            .consultarSegurosById(spTmp.getId_seguro_fk());

                    am.setTitulo(String.format(CarroramaDelegate.getInstance().notificationsManager
                                    .retornaNotificacaoMensagemById(apTmp.getId_notificacao_mensagem_fk()).getTitulo_mensagem(),
                            spTmp.getNum_parcela(),
                            sTmp.getQt_parcelas(),
                            CarroramaDatabase.getInstance().Empresa().consultaNomeById(sTmp.getId_empresa_fk(), 2)));

                } else if (apTmp.getId_notificacao_mensagem_fk() == 4) { // Verifica se este tipo de lembrete é de validade de seguros

                    Seguro sTmp = CarroramaDatabase.getInstance().Seguro()
                            .consultarSegurosById(apTmp.getId_objeto_fk());

                    am.setTitulo(String.format(CarroramaDelegate.getInstance().notificationsManager
                                    .retornaNotificacaoMensagemById(apTmp.getId_notificacao_mensagem_fk()).getTitulo_mensagem(),
                            CarroramaDatabase.getInstance().Empresa().consultaNomeById(sTmp.getId_empresa_fk(), 2)));

                } else if (apTmp.getId_notificacao_mensagem_fk() == 6) { // Verifica se este tipo de lembrete é de Manutenção baseado em Data

                    Manutencao m = CarroramaDatabase.getInstance().Manutencao()
                            .consultarManutencoesById(apTmp.getId_objeto_fk());

                    am.setTitulo(String.format(CarroramaDelegate.getInstance().notificationsManager
                                    .retornaNotificacaoMensagemById(apTmp.getId_notificacao_mensagem_fk()).getTitulo_mensagem(),
                            m.getNomeManutencao()));

                } else if (apTmp.getId_notificacao_mensagem_fk() == 8 || apTmp.getId_notificacao_mensagem_fk() == 10 || apTmp.getId_notificacao_mensagem_fk() == 12) { // Verifica se este tipo de lembrete é de Parcelas IPVA, DPVAT ou Licenciamento

                    ImpostoParcela ipTmp = CarroramaDatabase.getInstance().ImpostoParcela()
                            .consultarImpostoParcelasById(apTmp.getId_objeto_fk());

                    Imposto iTmp = CarroramaDatabase.getInstance().Imposto()
                            .consultarImpostosById(ipTmp.getId_imposto_fk());


                    am.setTitulo(String.format(CarroramaDelegate.getInstance().notificationsManager
                                    .retornaNotificacaoMensagemById(apTmp.getId_notificacao_mensagem_fk()).getTitulo_mensagem(),
                            iTmp.getAno_referencia(),
                            ipTmp.getNum_parcela(),
                            iTmp.getQt_parcelas()));

                } else if (apTmp.getId_notificacao_mensagem_fk() == 11) { // Verifica se este tipo de lembrete  de licenciamento

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.getDefault());

                    // The licensing title year comes from the notification's own due date.
                    Integer year = Integer.valueOf(sdf.format(new Date(apTmp.getVencimento())));

                    am.setTitulo(String.format(CarroramaDelegate.getInstance().notificationsManager
                                    .retornaNotificacaoMensagemById(apTmp.getId_notificacao_mensagem_fk()).getTitulo_mensagem()
                            , year));

                } else if (apTmp.getId_notificacao_mensagem_fk() == 13) { // Verifica se este tipo de lembrete é de multas

                    Multa mTmp = CarroramaDatabase.getInstance().Multa()
                            .consultarMultasById(apTmp.getId_objeto_fk());

                    am.setTitulo(String.format(CarroramaDelegate.getInstance().notificationsManager
                                    .retornaNotificacaoMensagemById(apTmp.getId_notificacao_mensagem_fk()).getTitulo_mensagem()
                            , mTmp.getLocal_multa()));

                } else {

                    am.setTitulo(CarroramaDelegate.getInstance().notificationsManager
                            .retornaNotificacaoMensagemById(apTmp.getId_notificacao_mensagem_fk()).getTitulo_mensagem());
                }

                // SEM_ID marks notifications tied to no vehicle. Of those, licence items (message
                // 5) show the driver's trimmed name, or "Condutor desconhecido" when it is blank
                // or no driver exists, and anything else shows "???".
                if (apTmp.getId_veiculo_fk() != NotificationsManager.SEM_ID) { // Se o id do veiculo não é SEM_ID, então

                    am.setApelidoVeiculo(CarroramaDatabase.getInstance().Veiculo()
                            .consultaVeiculoById(apTmp.getId_veiculo_fk()).getApelido()); // Atribui o apelido do veiculo

                    am.setId_veiculo_fk(apTmp.getId_veiculo_fk()); // Atribui o id do veiculo do Alerta

                } else if (apTmp.getId_notificacao_mensagem_fk() == 5) { // Id de notificação para validade da CNH

                    Condutor condutor = CarroramaDatabase.getInstance().Condutores()
                            .consultarCondutorByIdUsuarioExterno(apTmp.getId_usuario_externo_fk());

                    if (condutor != null && condutor.getNm_condutor().trim().length() > 0) {
                        am.setApelidoVeiculo(condutor.getNm_condutor().trim());
                    } else {
                        am.setApelidoVeiculo("Condutor desconhecido");
                    }

                } else {
                    am.setApelidoVeiculo("???");
                }

                // The due date is written as year-month-day so that it sorts and compares like the
                // overdue items and fits the month window below.
                am.setVencimento(new SimpleDateFormat("yyyy-MM-dd", DateTools.searchLocaleByString("pt_BR")).format(new Date(apTmp.getVencimento())));
                // This group only holds notifications still ahead of their due date, hence always
                // true.
                am.setFuturo(true); // Será sempre TRUE, pois este grupo de lembretes trata-se de lembretes dentro do prazo de notificação para vencimento
                am.setDate(true); // //True para baseado em Data, False para baseado em KM
                am.setId_objeto_fk(apTmp.getId_objeto_fk());
                am.setId_notificacao_mensagem_fk(apTmp.getId_notificacao_mensagem_fk());

                amList.add(am);
            } // Fim da verificação
        } // Fim do loop

        /* Verificação com relação ao filtro de disparar alertas com limites de período */
        int filtroMeses = CarroramaDelegate.getInstance().sharedPrefManager.getIntPreferences("UP_AlertRangeMonths");

        // This is the same window as in the overdue list, applied here to every due-soon item
        // built above.
        if (filtroMeses != 0) { // Verifica se o valor é diferente de zero, pois é aceito ZERO SEM FILTRO DE TEMPO

            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MONTH, -filtroMeses);
            String limiteBaixo = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cal.getTime());

            cal = Calendar.getInstance();
            cal.add(Calendar.MONTH, filtroMeses);
            String limiteAlto = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cal.getTime());

            List<Lembrete> paraExcluir = new ArrayList<>();

            for (Lembrete am : amList) { // Inicia o loop em turno

                if (am.getVencimento().compareTo(limiteBaixo) < 0) { // Verifica se a data de vencimento é menor que o limiteBaixo
                    paraExcluir.add(am);
                } else if (am.getVencimento().compareTo(limiteAlto) > 0) { // Verifica se a data de vencimento é maior que o  limiteAlto
                    paraExcluir.add(am);
                }
            }

            amList.removeAll(paraExcluir); // Remove from the original list any elements that are in this list
        }
        /* Fim */

        return amList;
    }

    /**
     * Decides whether a stored notification becomes a reminder, and collapses runs of similar
     * ones. Nothing passes when the user's configuration for the message's type is off. Messages
     * 6, 13 and 4 always pass. Tax parcels (8, 10, 12) pass only when the message, the tax
     * reference year or the vehicle differs from the last one let through. Insurance parcels (3)
     * follow the same rule, keyed on the insurance id instead of the year. Every other message is
     * keyed on message and vehicle only.
     */
    private boolean analiseDeRequisitos(Notificacao apTmp) {

        boolean z = false;

        NotificacaoMensagem nm = CarroramaDelegate.getInstance().notificationsManager.retornaNotificacaoMensagemById(apTmp.getId_notificacao_mensagem_fk());

        ConfiguracaoNotificacao cn = CarroramaDelegate.getInstance().notificationsManager
                .retornaConfiguracaoNotificacaoByTipoEUsuario(nm.getId_notificacao_tipo_fk(), apTmp.getId_usuario_externo_fk());

        if (cn.isStatus_notificacao()) { // Verifica se está válido a configuração de notificação, se a chave TRUE então

            if (apTmp.getId_notificacao_mensagem_fk() == 10 || apTmp.getId_notificacao_mensagem_fk() == 8 || apTmp.getId_notificacao_mensagem_fk() == 12) {  // Verifica se o tipo de lebrete é de parcela de Imposto

                ImpostoParcela parcela = CarroramaDatabase.getInstance().ImpostoParcela()
                        .consultarImpostoParcelasById(apTmp.getId_objeto_fk());

                Imposto imp = CarroramaDatabase.getInstance().Imposto().consultarImpostosById(parcela.getId_imposto_fk());

                // The key moves only when a notification is accepted. Parcels 1, 2 and 3 of the
                // same tax year and vehicle, in a row, therefore give one reminder, for parcel 1.
                if (alertId != apTmp.getId_notificacao_mensagem_fk() || ano != imp.getAno_referencia() || veiculoId != apTmp.getId_veiculo_fk()) {
                    ano = imp.getAno_referencia();
                    veiculoId = apTmp.getId_veiculo_fk();
                    alertId = apTmp.getId_notificacao_mensagem_fk();
                    z = true;
                }

            } else if (apTmp.getId_notificacao_mensagem_fk() == 3) { // Verifica se este tipo de lembrete é de parcelas de seguros

                SeguroParcela sp = CarroramaDatabase.getInstance().SeguroParcela().consultarParcelasById(apTmp.getId_objeto_fk());

                // For insurance parcels the year slot is compared with the insurance id, so
                // consecutive parcels of one policy on one vehicle collapse to the first.
                if (alertId != apTmp.getId_notificacao_mensagem_fk() || ano != sp.getId_seguro_fk() || veiculoId != apTmp.getId_veiculo_fk()) {
                    ano = sp.getId_seguro_fk();
                    veiculoId = apTmp.getId_veiculo_fk();
                    alertId = apTmp.getId_notificacao_mensagem_fk();
                    z = true;
                }

            } else if (apTmp.getId_notificacao_mensagem_fk() == 6 || apTmp.getId_notificacao_mensagem_fk() == 13 || apTmp.getId_notificacao_mensagem_fk() == 4) { // Verifica se este tipo de lembrete é de metutenção baseado em DATA, meultas ou seguros
                z = true;
            } else {
                if (alertId != apTmp.getId_notificacao_mensagem_fk() || veiculoId != apTmp.getId_veiculo_fk()) {
                    alertId = apTmp.getId_notificacao_mensagem_fk();
                    veiculoId = apTmp.getId_veiculo_fk();
                    z = true;
                }
            }

        } // Fim da verificação

        return z;
    }

}
