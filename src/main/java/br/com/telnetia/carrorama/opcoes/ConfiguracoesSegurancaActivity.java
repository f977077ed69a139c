/*
 * Lets the user turn on, change or remove the app's access password, which is stored through
 * AppD's usuario object. consultaUsuario reads whether protection is on into hasSenha. That flag
 * and the checkbox state decide which input rows show, what the save button says and which branch
 * its click takes. With protection on, a save first checks the typed current password against the
 * stored value. It then either writes a new encoded password and hint with atualizaSenha or clears
 * the password with excluirSenha. Both run the stored-data call on a worker thread behind a
 * blocking progress dialog and then leave the screen.
 */
package br.com.telnetia.carrorama.opcoes;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.AjudaActivity;
import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.emun.TempoMensagem;
import br.com.telnetia.carrorama.interno.helper.DialogGenerator;
import br.com.telnetia.g2framework.Criptografia;
import br.com.telnetia.g2framework.ImagesTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;

import com.google.analytics.tracking.android.EasyTracker;

public class ConfiguracoesSegurancaActivity extends CarroramaActivity {

  private ImageView btHelper, btBack;

  private EditText etSenhaAtual;
  private EditText etNovaSenha;
  private EditText etSenhaConfirmar;

  private EditText etDicaSenha;
  private CheckBox chkUsarSenha;
  private Button btSalvarAlterar;

  private RelativeLayout rlSenhaAtual;
  private RelativeLayout rlNovaSenha;
  private RelativeLayout rlSenhaConfirmar;
  private RelativeLayout rlDicaSenha;
  private RelativeLayout rlUsarSenha;

  private TextView titulo;
  private TextView subTitulo;
  private TextView tvUsarSenha;
  private TextView tvDicaSenha;
  private TextView tvNovaSenha;
  /**
   * Raw new password and its confirmation, both read from the form at save time and compared with
   * equals before anything is stored.
   */
  private String senha = "";
  private String confirmaSenha = "";
  /**
   * Output of Criptografia.overPowerEncryption for the new password; this encoded value, not the
   * raw text, is what goes to updateSenha.
   */
  private String senhaMD5;
  /**
   * Kept for building alert dialogs inside the anonymous listeners, where this refers to the
   * listener rather than the activity.
   */
  private Context context;
  /**
   * Whether the stored user already has protection on. It is set once in consultaUsuario and not
   * refreshed here, because every successful save leaves the screen.
   */
  private boolean hasSenha;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_opcoes_seguranca);
    this.btHelper = (ImageView) findViewById(R.id.btHelper);
    this.btBack = (ImageView) findViewById(R.id.btBack);
    this.btHelper.setOnClickListener(new OnOneClickListener() {

      @Override
      public void onClickOne(View v) {
        Intent i = new Intent(ConfiguracoesSegurancaActivity.this, AjudaActivity.class);
        startActivityForResult(i, 0);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
      }
    });

    this.btBack.setOnClickListener(new OnOneClickListener() {

      @Override
      public void onClickOne(View v) {
        onBackPressed();
      }
    });

    // The layout's root view is passed to ViewTools.preventsDoubleClick only on API 11 and later.
    if(Build.VERSION.SDK_INT >= 11) {
      View v = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
      ViewTools.preventsDoubleClick(v);
    }

    context = this;


    this.titulo = (TextView) findViewById(R.id.labelCabecalhoconfiguracaoSeguranca);
    this.subTitulo = (TextView) findViewById(R.id.labelSubCabecalhoConfiguracaoSeguranca);
    this.btSalvarAlterar = (Button) findViewById(R.id.btSalvarConfiguracaoSeguranca);
    this.tvUsarSenha = (TextView) findViewById(R.id.tvUsarSenha);
    this.tvDicaSenha = (TextView) findViewById(R.id.tvDicaSenha);
    this.tvNovaSenha = (TextView) findViewById(R.id.labelNovaSenha);


    this.etSenhaAtual = (EditText) findViewById(R.id.etSenhaAtual);
    this.etNovaSenha = (EditText) findViewById(R.id.etNovaSenha);
    this.etSenhaConfirmar = (EditText) findViewById(R.id.etSenhaConfirmar);

    this.etDicaSenha = (EditText) findViewById(R.id.etDicaSenha);
    this.chkUsarSenha = (CheckBox) findViewById(R.id.chkUsarSenha);

    this.rlSenhaAtual = (RelativeLayout) findViewById(R.id.rlSenhaAtual);
    this.rlNovaSenha = (RelativeLayout) findViewById(R.id.rlNovaSenha);
    this.rlSenhaConfirmar = (RelativeLayout) findViewById(R.id.rlSenhaConfirmar);
    this.rlDicaSenha = (RelativeLayout) findViewById(R.id.rlDicaSenha);
    this.rlUsarSenha = (RelativeLayout) findViewById(R.id.rlUsarSenha);

    TypefacesManager.setFont(this, titulo, "HelveticaThn.ttf");
    TypefacesManager.setFont(this, subTitulo, "HelveticaNeueLt.ttf");
    TypefacesManager.setFont(this, btSalvarAlterar, "HelveticaThn.ttf");
    TypefacesManager.setFont(this, tvUsarSenha, "HelveticaNeueLt.ttf");
    TypefacesManager.setFont(this, tvDicaSenha, "HelveticaNeueLt.ttf");
    TypefacesManager.setFont(this, etSenhaAtual, "HelveticaNeueLt.ttf");
    TypefacesManager.setFont(this, etNovaSenha, "HelveticaNeueLt.ttf");
    TypefacesManager.setFont(this, etSenhaConfirmar, "HelveticaNeueLt.ttf");
    TypefacesManager.setFont(this, etDicaSenha, "HelveticaNeueLt.ttf");




    btSalvarAlterar.setOnClickListener(new OnOneClickListener() {

      // Hint read from etDicaSenha just before saving. The stored-hint lookup inside the hasSenha
      // branch uses a separate local of the same name, so that lookup never touches this field.
      private String dicaSenha;

      @Override
      public void onClickOne(View v) {
        // The button has two roles. With the text "trocar senha", a click only reveals the
        // current, new, confirm and hint rows and relabels the button "salvar"; the next click
        // saves. Example: protection is on and the box is checked; the first click reveals the
        // rows, and the second checks the current password and then, since the box is still
        // checked, validates and stores the new one.
        if(btSalvarAlterar.getText().equals("trocar senha")) {
          btSalvarAlterar.setText("salvar");
          tvNovaSenha.setText("NOVA SENHA");
          rlSenhaAtual.setVisibility(View.VISIBLE);
          rlNovaSenha.setVisibility(View.VISIBLE);
          rlSenhaConfirmar.setVisibility(View.VISIBLE);
          rlDicaSenha.setVisibility(View.VISIBLE);
        } else {
          // With protection on, every save path, whether change or removal, first needs the typed
          // current password, encoded the same way, to equal the stored one.
          if(hasSenha) {
            String senhaCadastrada = AppD.getInstance().usuario.consultaSenhaUsuariobyId(1);
            String senhaAtual = Criptografia.overPowerEncryption(etSenhaAtual.getText().toString());
            String dicaSenha = AppD.getInstance().usuario.consultaDicaSenhaUsuariobyId(1);
            // On a mismatch the alert shows the stored hint when it is non-empty, and the return
            // means nothing is written.
            if(!senhaCadastrada.equals(senhaAtual)) {
              if(!dicaSenha.equals("")) {
                DialogGenerator.gerarAlertaSenhaComDica(ConfiguracoesSegurancaActivity.this, dicaSenha);
                AppD.getInstance().error();
              } else {
                DialogGenerator.gerarAlertaSenhaSemDica(ConfiguracoesSegurancaActivity.this);
                AppD.getInstance().error();
              }
              AppD.getInstance().error();
              return;
            }
          } else {
            // No stored password and the box left unchecked means there is nothing to change, so
            // the screen simply closes.
            if(!chkUsarSenha.isChecked()) {
              onBackPressed();
              return;
            }
          }
          if(chkUsarSenha.isChecked()) {
            senha = etNovaSenha.getText().toString();
            confirmaSenha = etSenhaConfirmar.getText().toString();
            dicaSenha = etDicaSenha.getText().toString();
            // Both password fields must be non-empty; the hint may be empty. Example: "1234" and
            // "1243" gives the mismatch alert, while "1234" twice is encoded and passed to
            // atualizaSenha.
            if(!senha.equals("") && !confirmaSenha.equals("")) {
              if(!senha.equals(confirmaSenha)) {
                DialogGenerator.gerarAlerta(context, "Confirmação Incorreta", "Confirmação de senha não confere com a senha informada!");
                AppD.getInstance().error();
              } else {
                senhaMD5 = Criptografia.overPowerEncryption(senha);
                atualizaSenha(senhaMD5, dicaSenha);
              }
            } else {
              DialogGenerator.gerarAlerta(context, "Campos Obrigatórios", "Por favor, preencha os dois campos de senha!");
              AppD.getInstance().error();
            }
          } else {
            // Reached with the box unchecked only after the current password matched, or when
            // there was none, so protection is removed.
            excluirSenha();
          }
        }
      }
    });

    // Tapping anywhere on the row toggles the checkbox, which in turn fires the change listener
    // below.
    rlUsarSenha.setOnClickListener(new OnOneClickListener() {

      @Override
      public void onClickOne(View v) {
        if(!chkUsarSenha.isChecked()) {
          chkUsarSenha.setChecked(true);
        } else {
          chkUsarSenha.setChecked(false);
        }

      }
    });

    chkUsarSenha.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Four states come from the checkbox and hasSenha. Checked with a password shows the
        // locked summary and "trocar senha". Unchecked with a password shows only the
        // current-password row, so removal must be confirmed. Checked without a password shows the
        // new, confirm and hint rows. Unchecked without one hides every row.
        if(isChecked && hasSenha) {
          btSalvarAlterar.setText("trocar senha");
          rlSenhaAtual.setVisibility(View.GONE);
          rlNovaSenha.setVisibility(View.GONE);
          rlSenhaConfirmar.setVisibility(View.GONE);
          rlDicaSenha.setVisibility(View.GONE);
          subTitulo.setText("Aplicação protegida com senha");
        } else if(!isChecked && hasSenha) {
          btSalvarAlterar.setText("salvar");
          rlSenhaAtual.setVisibility(View.VISIBLE);
          rlNovaSenha.setVisibility(View.GONE);
          rlSenhaConfirmar.setVisibility(View.GONE);
          rlDicaSenha.setVisibility(View.GONE);
          subTitulo.setText("Confirme sua senha para desativar proteção");
        } else if(isChecked && !hasSenha) {
          btSalvarAlterar.setText("salvar");
          rlSenhaAtual.setVisibility(View.GONE);
          rlNovaSenha.setVisibility(View.VISIBLE);
          rlSenhaConfirmar.setVisibility(View.VISIBLE);
          rlDicaSenha.setVisibility(View.VISIBLE);
          subTitulo.setText("Defina uma senha para acessar o aplicativo");
        } else {
          btSalvarAlterar.setText("salvar");
          rlSenhaAtual.setVisibility(View.GONE);
          rlNovaSenha.setVisibility(View.GONE);
          rlSenhaConfirmar.setVisibility(View.GONE);
          rlDicaSenha.setVisibility(View.GONE);
          subTitulo.setText("Defina uma senha para acessar o aplicativo");
        }
      }
    });

    // Runs after the listener is registered, so its setChecked call can fire the listener.
    // hasSenha is assigned first so the listener sees the right state, and the explicit settings
    // that follow overwrite whatever the listener set.
    consultaUsuario();
  }


  /**
   * Reads the protection flag for user id 1 and puts the screen in its idle state: the checkbox
   * mirrors the flag and every input row is hidden. The subtitle "Proteção desativada" here
   * differs from the listener's text for the same unchecked state.
   */
  private void consultaUsuario() {
    hasSenha = AppD.getInstance().usuario.consultaProtecaoUsuariobyId(1);
    if(hasSenha) {
      chkUsarSenha.setChecked(true);
      rlSenhaAtual.setVisibility(View.GONE);
      rlNovaSenha.setVisibility(View.GONE);
      rlSenhaConfirmar.setVisibility(View.GONE);
      rlDicaSenha.setVisibility(View.GONE);
      btSalvarAlterar.setText("trocar senha");
      subTitulo.setText("Aplicação protegida com senha");
    } else {
      chkUsarSenha.setChecked(false);
      rlSenhaAtual.setVisibility(View.GONE);
      rlNovaSenha.setVisibility(View.GONE);
      rlSenhaConfirmar.setVisibility(View.GONE);
      rlDicaSenha.setVisibility(View.GONE);
      btSalvarAlterar.setText("salvar");
      subTitulo.setText("Proteção desativada");
    }
  }


  /**
   * Stores the already-encoded password and hint behind a full-screen progress dialog that cannot
   * be cancelled, so the user cannot act during the write.
   */
  private void atualizaSenha(final String senhaMD5, final String dicaSenha) {
    final ProgressDialog pd = new ProgressDialog(this, R.style.MyProgressBar);
    pd.show();
    pd.setContentView(R.layout.layout_progress_bar);
    RelativeLayout rl = (RelativeLayout) pd.findViewById(R.id.rlFundoProgress);
    try {
      // The dialog background is a blurred bitmap from ImagesTools.Blur; if building it runs out
      // of memory, a translucent black color is used instead.
      final Bitmap b = ImagesTools.Blur.blur(this);
      rl.setBackgroundDrawable(new BitmapDrawable(b));
    } catch(final OutOfMemoryError e) {
      rl.setBackgroundColor(Color.parseColor("#AA000000"));
    }
    final TextView tv = (TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto);

    TypefacesManager.setFont(this, tv, "HelveticaNeueLt.ttf");
    pd.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    pd.setCancelable(false);

    // The update runs off the UI thread, and each view change is posted back with runOnUiThread.
    // The order is: "Alterando..." label, updateSenha, success text and icon, a
    // TempoMensagem.Lento pause so the message stays visible, dismiss, then back navigation.
    Thread mThread = new Thread() {

      @Override
      public void run() {
        ConfiguracoesSegurancaActivity.this.runOnUiThread(new Runnable() {

          @Override
          public void run() {
            tv.setText("Alterando...");
          }
        });
        AppD.getInstance().usuario.updateSenha(senhaMD5, dicaSenha);
        ConfiguracoesSegurancaActivity.this.runOnUiThread(new Runnable() {

          @Override
          public void run() {

            tv.setText("Proteção ativada com sucesso!");
            pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
            pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);
            AppD.getInstance().sucess();
          }
        });
        TempoMensagem.sleep(TempoMensagem.Lento);
        pd.dismiss();
        ConfiguracoesSegurancaActivity.this.runOnUiThread(new Runnable() {

          @Override
          public void run() {
            onBackPressed();
          }
        });
      }
    };
    mThread.start();
  }

  /**
   * Same dialog and threading sequence as atualizaSenha, but it calls tiraSenha to clear the
   * password and reports that protection was deactivated.
   */
  private void excluirSenha() {
    final ProgressDialog pd = new ProgressDialog(this, R.style.MyProgressBar);
    pd.show();
    pd.setContentView(R.layout.layout_progress_bar);
    RelativeLayout rl = (RelativeLayout) pd.findViewById(R.id.rlFundoProgress);
    try {
      final Bitmap b = ImagesTools.Blur.blur(this);
      rl.setBackgroundDrawable(new BitmapDrawable(b));
    } catch(final OutOfMemoryError e) {
      rl.setBackgroundColor(Color.parseColor("#AA000000"));
    }
    final TextView tv = (TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto);

    TypefacesManager.setFont(this, tv, "HelveticaNeueLt.ttf");
    pd.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    pd.setCancelable(false);

    Thread mThread = new Thread() {

      @Override
      public void run() {
        ConfiguracoesSegurancaActivity.this.runOnUiThread(new Runnable() {

          @Override
          public void run() {
            tv.setText("Excluindo...");
          }
        });
        AppD.getInstance().usuario.tiraSenha();
        ConfiguracoesSegurancaActivity.this.runOnUiThread(new Runnable() {

          @Override
          public void run() {

            tv.setText("Proteção desativada com sucesso!");
            pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
            pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);
            AppD.getInstance().sucess();
          }
        });
        TempoMensagem.sleep(TempoMensagem.Lento);
        pd.dismiss();
        ConfiguracoesSegurancaActivity.this.runOnUiThread(new Runnable() {

          @Override
          public void run() {
            onBackPressed();
          }
        });
      }
    };
    mThread.start();
  }


  /**
   * Adds the slide animation to every exit, including the ones that follow a save or removal.
   */
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
  }

  /**
   * Analytics tracking is paired: activityStart here and activityStop in onStop.
   */
  @Override
  protected void onStart() {
    super.onStart();
    EasyTracker.getInstance().activityStart(this);
  }

  @Override
  protected void onStop() {
    super.onStop();
    EasyTracker.getInstance().activityStop(this);
  }

}
