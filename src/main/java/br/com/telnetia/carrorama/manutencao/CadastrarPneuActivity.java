/*
 * Reuses the tyre form of RegistroPneuActivity to register a new tyre. loadData fills defaults and
 * keeps the maintenance item sent by the caller, while loadView and loadDataInView show matching
 * text and relabel the button. salvarDados stores nothing itself: it hands the edited tyre and the
 * item on to ManutencaoRegistroActivity.
 */
package br.com.telnetia.carrorama.manutencao;

import android.content.Intent;
import android.view.View;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.interno.model.ManutencaoItens;
import br.com.telnetia.carrorama.interno.model.Pneu;
import br.com.telnetia.g2framework.DateTools;

import com.google.analytics.tracking.android.EasyTracker;

public class CadastrarPneuActivity extends RegistroPneuActivity
{
  /**
   * Maintenance item received in the "manutencaoItem" extra and passed on unchanged.
   */
  private ManutencaoItens mi;

  @Override
  protected void salvarDados()
  {
    jaFoiSalvo = true;
    Pneu pneuEditado = obterPneu();

    // The tyre read from the form travels with the item and "isCadastro" set to true, under
    // request code 1003.
    Intent it = new Intent( this, ManutencaoRegistroActivity.class );
    it.putExtra( "manutencaoItem", mi );
    it.putExtra( "isCadastro", true );
    it.putExtra( "pneuEditado", pneuEditado );
    startActivityForResult( it, 1003 );
    overridePendingTransition( R.anim.slide_in_right, R.anim.slide_out_left );
  }

  @Override
  protected void loadView()
  {
    super.loadView();
    labelAvisoNovoRegistroPneu.setVisibility( View.VISIBLE );
    btSalvarDadosRegistroPneu.setText( "avançar" );
  }

  @Override
  protected void loadData()
  {
    // The parent loads first, so the defaults below overwrite what it set on pneuSelecionado. The
    // stored purchase date uses the non-BR form of today, while loadDataInView shows the BR form.
    super.loadData();

    //defaults
    pneuSelecionado.setId_pneu( 0 );
    pneuSelecionado.setMarca( "Desconhecida" );
    pneuSelecionado.setEstado( "Pneu Novo" );
    pneuSelecionado.setDt_compra( DateTools.getTodayString( false ) );
    mi = ( ManutencaoItens ) getIntent().getSerializableExtra( "manutencaoItem" );
  }

  @Override
  protected void loadDataInView()
  {
    super.loadDataInView();
    tvEstadoRegistroPneu.setText( "Pneu Novo" );
    tvDataCompraRegistroPneu.setText( DateTools.getTodayString( true ) );
    // The subtitle names the wheel position derived from the tyre's posicao code.
    labelSubtituloRegistroPneu.setText( "Cadastro de novo pneu - " + Pneu.getWheelPosition( pneuSelecionado.getPosicao() ) );
  }

  @Override
  protected void onStop()
  {
    super.onStop();
    EasyTracker.getInstance().activityStop( this );
  }

  @Override
  protected void onStart()
  {
    super.onStart();
    EasyTracker.getInstance().activityStart( this );
  }
}
