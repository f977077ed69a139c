/*
 * Builds the navigation menu as an ordered list of MenuDto entries for the active user. listar
 * reads that user and their vehicles from CarroramaDatabase, then appends entries whose names come
 * from string resources, some with images, with MenuDto(true) entries placed between groups.
 * Entries that depend on vehicles appear only when the user has at least one vehicle, and logout
 * appears only when the user's external id is non-zero. Any exception is logged, and the entries
 * added up to that point are returned.
 */
package br.com.telnetia.carrorama.menu.dao;

import android.content.Context;
import android.util.Log;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.menu.constants.MenuConstant;
import br.com.telnetia.carrorama.menu.model.MenuDto;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only the Context used to resolve strings; each listar call queries the database again, so
 * the result follows the current user and vehicles.
 */
public class MenuDao {
    private Context ctx;
    private String tag = MenuDao.class.getSimpleName();

    public MenuDao(Context ctx) {
        this.ctx = ctx;
    }

    public List<MenuDto> listar(){
        List<MenuDto> list = new ArrayList<>();

        try {

            Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
            // Vehicles are looked up by the user's external id, the same value that later decides
            // whether logout is offered.
            List<Veiculo> listVeiculo = CarroramaDatabase.getInstance().Veiculo().consultarTodosVeiculosByIdUsuario(usuario.getId_usuario_externo_fk());

            MenuDto main = new MenuDto();
            main.setIdentifier(MenuConstant.HOME);
            main.setNome(this.ctx.getString(R.string.home));
            main.setImagem(R.drawable.selector_image_home);
            list.add(main);

            // Entries made with MenuDto(true) get no identifier, name or image here; they come
            // between groups, here right after Home.
            list.add(new MenuDto(true));

            // With vehicles the result has 15 entries, or 16 with logout: Home, then
            // ABASTECIMENTO, DESPESA and MANUTENCAO, then LEMBRETE, MEU_VEICULO and RELATORIO,
            // each block set off by a MenuDto(true) entry. With none, LEMBRETE stands alone in
            // this block, for 9 or 10 entries in all.
            if(listVeiculo.size() > 0) {
                MenuDto abastecimento = new MenuDto();
                abastecimento.setIdentifier(MenuConstant.ABASTECIMENTO);
                abastecimento.setNome(this.ctx.getString(R.string.abastecimentos));
                abastecimento.setImagem(R.drawable.selector_image_abastecimento);
                list.add(abastecimento);

                MenuDto despesa = new MenuDto();
                despesa.setIdentifier(MenuConstant.DESPESA);
                despesa.setNome(this.ctx.getString(R.string.despesas));
                despesa.setImagem(R.drawable.selector_image_despesas);
                list.add(despesa);

                MenuDto manutencao = new MenuDto();
                manutencao.setIdentifier(MenuConstant.MANUTENCAO);
                manutencao.setNome(this.ctx.getString(R.string.manutencoes));
                manutencao.setImagem(R.drawable.selector_image_manutencao);
                list.add(manutencao);

                list.add(new MenuDto(true));

                MenuDto lembrete = new MenuDto();
                lembrete.setIdentifier(MenuConstant.LEMBRETE);
                lembrete.setNome(this.ctx.getString(R.string.lembretes));
                lembrete.setImagem(R.drawable.selector_image_lembretes);
                list.add(lembrete);

                MenuDto meuVeiculo = new MenuDto();
                meuVeiculo.setIdentifier(MenuConstant.MEU_VEICULO);
                meuVeiculo.setNome(this.ctx.getString(R.string.meu_veiculo));
                meuVeiculo.setImagem(R.drawable.selector_image_meuveiculo);
                list.add(meuVeiculo);

                MenuDto relatorio = new MenuDto();
                relatorio.setIdentifier(MenuConstant.RELATORIO);
                relatorio.setNome(this.ctx.getString(R.string.relatorios));
                relatorio.setImagem(R.drawable.bt_menu_relatorios);
                list.add(relatorio);
            }else{
                MenuDto lembrete = new MenuDto();
                lembrete.setIdentifier(MenuConstant.LEMBRETE);
                lembrete.setNome(this.ctx.getString(R.string.lembretes));
                lembrete.setImagem(R.drawable.selector_image_lembretes);
                list.add(lembrete);
            }

            list.add(new MenuDto(true));

            // From here on CONDUTOR, UTILITARIO, MINHA_CONTA, OPCAO and LOGOUT get only an
            // identifier and a name, no image.
            MenuDto condutor = new MenuDto();
            condutor.setIdentifier(MenuConstant.CONDUTOR);
            condutor.setNome(this.ctx.getString(R.string.condutor));
            list.add(condutor);

            MenuDto utilitario = new MenuDto();
            utilitario.setIdentifier(MenuConstant.UTILITARIO);
            utilitario.setNome(this.ctx.getString(R.string.utilitarios));
            list.add(utilitario);

            list.add(new MenuDto(true));

            MenuDto minhaConta = new MenuDto();
            minhaConta.setIdentifier(MenuConstant.MINHA_CONTA);
            minhaConta.setNome(this.ctx.getString(R.string.title_minha_conta));
            list.add(minhaConta);

            MenuDto opcao = new MenuDto();
            opcao.setIdentifier(MenuConstant.OPCAO);
            opcao.setNome(this.ctx.getString(R.string.opcoes));
            list.add(opcao);

            // A user with an account can end the session (NavigationDrawerActivity case LOGOUT).
            if (usuario.getId_usuario_externo_fk() != 0) {
                MenuDto logout = new MenuDto();
                logout.setIdentifier(MenuConstant.LOGOUT);
                logout.setNome(this.ctx.getString(R.string.encerrar_sessao));
                list.add(logout);
            }

        }catch (Exception e){
            Log.w(tag, e.getMessage());
        }
        return list;
    }
}
