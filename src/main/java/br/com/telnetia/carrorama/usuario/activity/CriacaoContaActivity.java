/*
 * Offers three choices: create an account, log in, or enter without an account. Each choice opens
 * a different screen. The create and login choices are started for a result, each with its own
 * request code. onActivityResult then moves the user on to ApresentacaoActivity only when one of
 * them returns RESULT_OK. The no-login choice goes straight to ApresentacaoActivity. Each launch
 * of ApresentacaoActivity clears the task, so Back cannot return to this screen afterward.
 */
package br.com.telnetia.carrorama.usuario.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.Constaint;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.apresentacao.activity.ApresentacaoActivity;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;

public class CriacaoContaActivity extends CarroramaActivity implements View.OnClickListener {

    private String tag = CriacaoContaActivity.class.getSimpleName();

    /**
     * Request codes for the two screens started for a result. onActivityResult accepts only these
     * two values, so a new code here must also be added to its check.
     */
    private static final int RETORNO_MINHA_CONTA_REGISTRO = 1;
    private static final int RETORNO_LOGIN = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_criacao_conta);

        // Any exception during setup is only logged, and the screen keeps whatever views were
        // wired before it.
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Takes the first child of the window's content frame, which is the root of
                // activity_criacao_conta, and hands it to ViewTools.preventsDoubleClick.
                View v = ((ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
                ViewTools.preventsDoubleClick(v);
            }

            this.instanciarView();


        } catch (Exception ex) {
            Log.w(tag, ex.getMessage());
        }
    }

    /**
     * Makes this activity the click listener of all three buttons, so onClick must handle every id
     * registered here.
     */
    private void instanciarView() {

        TextView lblDescricaoCarrorama = (TextView) findViewById(R.id.lblDescricaoCarrorama);
        Button btCriarConta = (Button) findViewById(R.id.btCriarConta);
        Button btFazerLogin = (Button) findViewById(R.id.btFazerLogin);
        Button btEntrarSemLogin = (Button) findViewById(R.id.btEntrarSemLogin);

        TypefacesManager.setFont(this, lblDescricaoCarrorama, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, btCriarConta, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, btFazerLogin, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, btEntrarSemLogin, "Roboto-Regular.ttf");

        btCriarConta.setOnClickListener(this);
        btFazerLogin.setOnClickListener(this);
        btEntrarSemLogin.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onClick(View v) {

        try {

            switch (v.getId()) {

                case R.id.btCriarConta:

                    Intent intent = new Intent(this, MinhaContaRegistroActivity.class);
                    intent.putExtra(Constaint.mostrarApresentacao, true);
                    // Started for a result with code 1, so a RESULT_OK from registration reaches
                    // onActivityResult.
                    startActivityForResult(intent, RETORNO_MINHA_CONTA_REGISTRO);
                    ActivityUtils.openWithSlide(this);

                    break;

                case R.id.btFazerLogin:

                    Intent it = new Intent(this, LoginActivity.class);
                    it.putExtra("typeScreen", 4);
                    it.putExtra(Constaint.mostrarApresentacao, true);
                    it.putExtra(Constaint.isRetornavel, true);
                    it.putExtra(Constaint.criarContaViaLogin, false);
                    // Request code 2 routes the login screen's RESULT_OK through onActivityResult.
                    startActivityForResult(it, RETORNO_LOGIN);
                    ActivityUtils.openWithSlide(this);

                    break;

                case R.id.btEntrarSemLogin:

                    Intent it2 = new Intent(this, ApresentacaoActivity.class);
                    it2.putExtra(Constaint.mostrarTelaConfigInicial, true);
                    // NEW_TASK with CLEAR_TASK empties the current task before
                    // ApresentacaoActivity starts, removing this screen from the back stack. No
                    // result is awaited here.
                    it2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(it2);
                    ActivityUtils.openWithSlide(this);

                    break;

            }

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Example: login returns RESULT_OK with request code 2, so the condition holds and
        // ApresentacaoActivity opens over a cleared task. With any other result code nothing
        // happens and this screen stays visible.
        if (resultCode == RESULT_OK && (requestCode == RETORNO_MINHA_CONTA_REGISTRO || requestCode == RETORNO_LOGIN)) {

            try {

                Intent intent = new Intent(getBaseContext(), ApresentacaoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            } catch (Exception e) {
                Log.w(tag, e.getMessage());
            }
        }
    }
}
