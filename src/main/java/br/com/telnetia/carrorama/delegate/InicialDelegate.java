package br.com.telnetia.carrorama.delegate;

import br.com.telnetia.carrorama.inicial.model.Beneficio;
import br.com.telnetia.carrorama.inicial.model.Mensagem;

import java.util.List;

/**
 * Criada para que os cliques recebidos pelas
 * views da tela inicial sejam associadas no caso
 * para OnClick dos textviews pequenos
 */
public interface InicialDelegate {

    /**
     * Metodo recebido quando o textview de Atualizar informacoes
     * for clicado
     */
    void onDesempenhoClickDelegate();

    /**
     * Metodo chamado quando o botao de gasto for clicado.
     */
    void OnGastoMenuClickDelegate();

    /**
     * Metodo recebido quando o botao de adicionar o lembrete
     * ou o de ir pra listagem for clicado
     */
    void OnLembreteClickDelegate();

    /**
     * Metodo disparado quando o botão de adicionar um novo lembrete
     * for clicado
     */
    void onNovoLembreteClickDelegate();

    /**
     * Metodo disparado quando o botao de adicionar gasto for
     * clicado
     */
    void onNovoGastoClickDelegate();

    /**
     * Metodo chamado quando o botao de pedir para adicionar o veiculo
     * eh clicado
     */
    void onPedidoCadastroVeiculo();


    /**
     * Called with the tip message that was clicked on the home screen.
     */
    void onDicaClickDelegate(Mensagem mensagem);

    /**
     * Called when the benefits area is clicked. It receives the benefit list as a whole, not a
     * single selected item.
     */
    void onBeneficioClickDelegate(List<Beneficio> listBeneficio);
}
