/*
 * Read-only detail screen for the tyre passed in the "pneu" extra. onCreate wires the help and
 * back buttons, loads the active vehicle, binds and styles the views, then calls
 * setInfomationPneu, which needs all of them bound and p set. That method shows brand, state,
 * purchase and last-swap dates, and previous and current positions. It also derives the remaining
 * life in km from the latest odometer and draws a five-bullet status scale with a label.
 */
package br.com.telnetia.carrorama.manutencao;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.AjudaActivity;
import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.helper.DialogGenerator;
import br.com.telnetia.carrorama.interno.model.Pneu;
import br.com.telnetia.carrorama.interno.model.RodizioPneus;
import br.com.telnetia.carrorama.interno.model.Veiculo;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import com.google.analytics.tracking.android.EasyTracker;

public class DadosPneuActivity extends CarroramaActivity
{
  /**
   * Active vehicle; only its id is used, to read the latest odometer for the life calculation.
   */
  private Veiculo veiculoAtivo;

  /**
   * Tyre shown, read from the intent in onCreate; a null extra would make setInfomationPneu throw
   * on its first line.
   */
  private Pneu p;

  // Menu
  private ImageView btHelper;
  private ImageView btBack;

  // Elementos
  private TextView labelTituloDadosPneu;
  private TextView labelSubtituloDadosPneu;
  private TextView labelMarcaDadosPneu;
  private TextView tvMarcaDadosPneu;
  private TextView labelEstadoDadosPneu;
  private TextView tvEstadoDadosPneu;
  private TextView labelDataCompraDadosPneu;
  private TextView tvDataCompraDadosPneu;
  private TextView labelUltimoRodizioDadosPneu;
  private TextView tvUltimoRodizioDadosPneu;
  private TextView labelVidaUtilDadosPneu;
  private TextView tvVidaUtilDadosPneu;
  private TextView labelStatusTituloDadosPneu;
  private TextView labelStatusSubtituloDadosPneu;
  /**
   * Row holding the five status bullets, emptied and refilled by setInfomationPneu.
   */
  private LinearLayout llStatusDadosPneu;
  private TextView tvStatusDadosPneu;
  private TextView labelPosAnteriorDadosPneu;
  private TextView tvPosAnteriorDadosPneu;
  private TextView labelPosAtualDadosPneu;
  private TextView tvPosAtualDadosPneu;

  @Override
  protected void onCreate( Bundle savedInstanceState )
  {
    super.onCreate( savedInstanceState );
    setContentView( R.layout.activity_manutencao_dados_pneu );

    btHelper = ( ImageView ) findViewById( R.id.btHelper );
    btBack = ( ImageView ) findViewById( R.id.btBack );

    // Help opens AjudaActivity with request code 0 and a fade transition.
    btHelper.setOnClickListener( new OnOneClickListener()
    {
      @Override
      public void onClickOne( View v )
      {
        Intent i = new Intent( DadosPneuActivity.this, AjudaActivity.class );
        DadosPneuActivity.this.startActivityForResult( i, 0 );
        DadosPneuActivity.this.overridePendingTransition( android.R.anim.fade_in, android.R.anim.fade_out );
      }
    } );

    btBack.setOnClickListener( new OnOneClickListener()
    {
      @Override
      public void onClickOne( View v )
      {
        DadosPneuActivity.this.onBackPressed();
      }
    } );

    // ATIVO
    this.veiculoAtivo = AppD.getInstance().veiculo.retornaVeiculoAtivo();

    labelTituloDadosPneu = ( TextView ) findViewById( R.id.labelTituloDadosPneu );
    labelSubtituloDadosPneu = ( TextView ) findViewById( R.id.labelSubtituloDadosPneu );
    labelMarcaDadosPneu = ( TextView ) findViewById( R.id.labelMarcaDadosPneu );
    tvMarcaDadosPneu = ( TextView ) findViewById( R.id.tvMarcaDadosPneu );
    labelEstadoDadosPneu = ( TextView ) findViewById( R.id.labelEstadoDadosPneu );
    tvEstadoDadosPneu = ( TextView ) findViewById( R.id.tvEstadoDadosPneu );
    labelDataCompraDadosPneu = ( TextView ) findViewById( R.id.labelDataCompraDadosPneu );
    tvDataCompraDadosPneu = ( TextView ) findViewById( R.id.tvDataCompraDadosPneu );
    labelUltimoRodizioDadosPneu = ( TextView ) findViewById( R.id.labelUltimoRodizioDadosPneu );
    tvUltimoRodizioDadosPneu = ( TextView ) findViewById( R.id.tvUltimoRodizioDadosPneu );
    labelVidaUtilDadosPneu = ( TextView ) findViewById( R.id.labelVidaUtilDadosPneu );
    tvVidaUtilDadosPneu = ( TextView ) findViewById( R.id.tvVidaUtilDadosPneu );
    labelStatusTituloDadosPneu = ( TextView ) findViewById( R.id.labelStatusTituloDadosPneu );
    labelStatusSubtituloDadosPneu = ( TextView ) findViewById( R.id.labelStatusSubtituloDadosPneu );
    llStatusDadosPneu = ( LinearLayout ) findViewById( R.id.llStatusDadosPneu );
    tvStatusDadosPneu = ( TextView ) findViewById( R.id.tvStatusDadosPneu );
    labelPosAnteriorDadosPneu = ( TextView ) findViewById( R.id.labelPosAnteriorDadosPneu );
    tvPosAnteriorDadosPneu = ( TextView ) findViewById( R.id.tvPosAnteriorDadosPneu );
    labelPosAtualDadosPneu = ( TextView ) findViewById( R.id.labelPosAtualDadosPneu );
    tvPosAtualDadosPneu = ( TextView ) findViewById( R.id.tvPosAtualDadosPneu );

    // Label captions use the normal face and values the thin one; title and subtitle also use the
    // thin face.
    TypefacesManager.setFont( this, labelTituloDadosPneu, "HelveticaThn.ttf" );
    TypefacesManager.setFont( this, labelSubtituloDadosPneu, "HelveticaThn.ttf" );
    TypefacesManager.setFont( this, labelMarcaDadosPneu, "helvetica-normal.ttf" );
    TypefacesManager.setFont( this, tvMarcaDadosPneu, "HelveticaThn.ttf" );
    TypefacesManager.setFont( this, labelEstadoDadosPneu, "helvetica-normal.ttf" );
    TypefacesManager.setFont( this, tvEstadoDadosPneu, "HelveticaThn.ttf" );
    TypefacesManager.setFont( this, labelDataCompraDadosPneu, "helvetica-normal.ttf" );
    TypefacesManager.setFont( this, tvDataCompraDadosPneu, "HelveticaThn.ttf" );
    TypefacesManager.setFont( this, labelUltimoRodizioDadosPneu, "helvetica-normal.ttf" );
    TypefacesManager.setFont( this, tvUltimoRodizioDadosPneu, "HelveticaThn.ttf" );
    TypefacesManager.setFont( this, labelVidaUtilDadosPneu, "helvetica-normal.ttf" );
    TypefacesManager.setFont( this, tvVidaUtilDadosPneu, "HelveticaThn.ttf" );
    TypefacesManager.setFont( this, labelStatusTituloDadosPneu, "helvetica-normal.ttf" );
    TypefacesManager.setFont( this, labelStatusSubtituloDadosPneu, "helvetica-normal.ttf" );
    TypefacesManager.setFont( this, tvStatusDadosPneu, "HelveticaThn.ttf" );
    TypefacesManager.setFont( this, labelPosAnteriorDadosPneu, "helvetica-normal.ttf" );
    TypefacesManager.setFont( this, tvPosAnteriorDadosPneu, "HelveticaThn.ttf" );
    TypefacesManager.setFont( this, labelPosAtualDadosPneu, "helvetica-normal.ttf" );
    TypefacesManager.setFont( this, tvPosAtualDadosPneu, "HelveticaThn.ttf" );



    // Must be read before setInfomationPneu, which uses it throughout.
    p = ( Pneu ) getIntent().getSerializableExtra( "pneu" );

    setInfomationPneu();
  }

  /**
   * Fills every value field; the status row is cleared before bullets are added, so repeated calls
   * would not stack them.
   */
  private void setInfomationPneu()
  {
    labelSubtituloDadosPneu.setText( getResources().getString( R.string.subtitulo_dados_pneu, p.getIdentificador() ) );
    tvMarcaDadosPneu.setText( p.getMarca() );
    tvDataCompraDadosPneu.setText( DateTools.fromStringUsToStringBr( p.getDt_compra() ) );
    tvEstadoDadosPneu.setText( p.getEstado() );

    // The last-swap date comes as a US-form string from the shared helper and is shown in BR form,
    // like the purchase date.
    String data = AppD.getInstance().comum.retornaDataUltimaTroca( p.getId_veiculo_fk(), p.getIdentificador(), this );

    tvUltimoRodizioDadosPneu.setText( DateTools.fromStringUsToStringBr( data ) );

    // Pegar a posicao anterior e a atual do pneu
    RodizioPneus rp = AppD.getInstance().rodizioPneus.consultarUltimoRodizioPneusByPneuId( p.getId_pneu() );

    // With a rotation record, the previous and current positions come from its origin and
    // destination; without one, both show the tyre's stored position.
    if ( rp != null )
    {
      tvPosAnteriorDadosPneu.setText( Pneu.getWheelPosition( rp.getPosicao_origem() ) );
      tvPosAtualDadosPneu.setText( Pneu.getWheelPosition( rp.getPosicao_final() ) );
    }
    else
    {
      tvPosAnteriorDadosPneu.setText( Pneu.getWheelPosition( p.getPosicao() ) );
      tvPosAtualDadosPneu.setText( Pneu.getWheelPosition( p.getPosicao() ) );
    }

    // Obter o valor da vida util do pneu
    // Pegar a quilometragem mais atual
    int ultimoHodometro = AppD.getInstance().comum.retornaUltimoHodometro( this.veiculoAtivo.getId_veiculo() );

    // A tyre in position "ES" adds no mileage since its current position began. Example: life
    // 40000, already used 5000, start odometer 20000 and latest 30000 give 10000 here, 15000 spent
    // and 25000 km remaining.
    int vidaTemp = 0;

    if ( !p.getPosicao().equals( "ES" ) )
    {
      // Calcular a vida util com base no inicio da posicao atual
      vidaTemp = ultimoHodometro - p.getHodometro_inicio();
    }

    // Mileage logged before the current stint, vida_utilizada, is added to the current stint.
    int vidaGasta = vidaTemp + p.getVida_utilizada();

    // Mostrar alerta da quilometragem
    int vidaUtilRestante = p.getVida_util() - vidaGasta;

    tvVidaUtilDadosPneu.setText( vidaUtilRestante + " km" );

    ImageView imgAlertVidaUtil = ( ImageView ) findViewById( R.id.imgAlertVidaUtil );

    // The alert icon and its explanatory dialog appear only for a negative remainder; exactly 0
    // shows no icon but still rates PÉSSIMO below.
    if ( vidaUtilRestante < 0 )
    {
      imgAlertVidaUtil.setVisibility( View.VISIBLE );

      RelativeLayout rlVidaRestanteDadosPneus = ( RelativeLayout ) findViewById( R.id.rlVidaRestanteDadosPneus );
      rlVidaRestanteDadosPneus.setOnClickListener( new OnOneClickListener()
      {

        @Override
        public void onClickOne( View v )
        {
          // The overrun is shown as a positive figure: a remainder of -1200 reads as 1200 KM.
          DialogGenerator.gerarAlerta( DadosPneuActivity.this, "Vida Útil", "A validade deste pneu, segundo a quilometragem informada (através de abastecimentos e/ou manutenções), já ultrapassou em " + ( vidaUtilRestante * -1 ) + " KM o limite estipulado. Verifique se o mesmo precisa ser substituido." );
        }
      } );
    }
    else
    {
      // INVISIBLE keeps the icon's space in the layout, unlike GONE.
      imgAlertVidaUtil.setVisibility( View.INVISIBLE );
    }


    // Defino as bolinhas
    int fatorUso = p.getVida_util() / 4;
    // fatorUso, a quarter of the rated life by integer division, sets the thresholds: 10001 km
    // gives 2500. The 5 dp gap is converted to pixels for the screen density, for example 10 px at
    // density 2.
    int margin = ( int ) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics() );
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
    lp.rightMargin = margin;

    llStatusDadosPneu.removeAllViews();
    int i;

    // Every branch adds exactly five bullets, the coloured ones first and then gray, and only the
    // last bullet lacks the right margin. A remainder at or below 0 gives PÉSSIMO, up to one
    // quarter RUIM, two quarters REGULAR, three quarters BOM, and above that ÓTIMO. With life
    // 40000 and 25000 remaining, 25000 is past 20000 but within 30000, so the tyre rates BOM.
    if ( vidaUtilRestante <= 0 )
    {
      for ( i = 0; i < 1; i++ )
      {
        ImageView iv = new ImageView( this );
        iv.setLayoutParams( lp );
        iv.setImageResource( R.drawable.bullet_purple );
        llStatusDadosPneu.addView( iv );
      }

      for ( i = 0; i < 4; i++ )
      {
        ImageView iv = new ImageView( this );

        // The shared params carry the right margin, so the last gray bullet is added without them
        // to end the row flush.
        if ( i != 3 )
        {
          iv.setLayoutParams( lp );
        }

        iv.setImageResource( R.drawable.bullet_gray );
        llStatusDadosPneu.addView( iv );
      }

      tvStatusDadosPneu.setText( "PÉSSIMO" );
    }
    else if ( vidaUtilRestante <= fatorUso )
    {
      for ( i = 0; i < 2; i++ )
      {
        ImageView iv = new ImageView( this );
        iv.setLayoutParams( lp );
        iv.setImageResource( R.drawable.bullet_red );
        llStatusDadosPneu.addView( iv );
      }

      for ( i = 0; i < 3; i++ )
      {
        ImageView iv = new ImageView( this );

        if ( i != 2 )
        {
          iv.setLayoutParams( lp );
        }

        iv.setImageResource( R.drawable.bullet_gray );
        llStatusDadosPneu.addView( iv );
      }

      tvStatusDadosPneu.setText( "RUIM" );
    }
    else if ( vidaUtilRestante <= fatorUso * 2 )
    {
      for ( i = 0; i < 3; i++ )
      {
        ImageView iv = new ImageView( this );
        iv.setLayoutParams( lp );
        iv.setImageResource( R.drawable.bullet_orange );
        llStatusDadosPneu.addView( iv );
      }

      for ( i = 0; i < 2; i++ )
      {
        ImageView iv = new ImageView( this );

        if ( i != 1 )
        {
          iv.setLayoutParams( lp );
        }

        iv.setImageResource( R.drawable.bullet_gray );
        llStatusDadosPneu.addView( iv );
      }

      tvStatusDadosPneu.setText( "REGULAR" );
    }
    else if ( vidaUtilRestante <= fatorUso * 3 )
    {
      for ( i = 0; i < 4; i++ )
      {
        ImageView iv = new ImageView( this );
        iv.setLayoutParams( lp );
        iv.setImageResource( R.drawable.bullet_green );
        llStatusDadosPneu.addView( iv );
      }

      // Here the label is set between the coloured and gray bullets; the single gray bullet has i
      // equal to 0 and so never gets the margin.
      tvStatusDadosPneu.setText( "BOM" );

      for ( i = 0; i < 1; i++ )
      {
        ImageView iv = new ImageView( this );

        if ( i != 0 )
        {
          iv.setLayoutParams( lp );
        }

        iv.setImageResource( R.drawable.bullet_gray );
        llStatusDadosPneu.addView( iv );
      }
    }
    else
    {
      for ( i = 0; i < 5; i++ )
      {
        ImageView iv = new ImageView( this );

        if ( i != 4 )
        {
          iv.setLayoutParams( lp );
        }

        iv.setImageResource( R.drawable.bullet_blue );
        llStatusDadosPneu.addView( iv );
      }

      tvStatusDadosPneu.setText( "ÓTIMO" );
    }
  }

  /**
   * Slides out to the right after the default back handling.
   */
  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
    overridePendingTransition( R.anim.slide_in_left, R.anim.slide_out_right );
  }

  /**
   * Analytics tracking starts here and stops in onStop, matching the activity's visible lifetime.
   */
  @Override
  protected void onStart()
  {
    super.onStart();
    EasyTracker.getInstance().activityStart( this );
  }

  @Override
  protected void onStop()
  {
    super.onStop();
    EasyTracker.getInstance().activityStop( this );
  }
}
