/*
 * Wraps a full-screen, non-cancelable ProgressDialog whose text, spinner and result icon can be
 * changed from any thread, because every change is posted to the activity's UI thread. showDialog
 * inflates the layout and looks up the message, icon and spinner views, so the other methods must
 * be called after it. setText(String[]) starts a timer that rotates four messages every 15 seconds
 * while the spinner shows. showIcon swaps the spinner for a success or failure image, and the
 * rotation then stops at its next tick.
 */
package br.com.telnetia.carrorama;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.g2framework.TypefacesManager;

public class CarroramaDialog {

    private Activity mActivity;
    private ProgressDialog mProgressDialog;
    private TextView tvMessage;
    private ImageView ivIcon;
    private ProgressBar pbLoading;
    /**
     * Always exactly four entries, checked by setText(String[]). The timer shows them in order,
     * one per 15-second slot.
     */
    private String[] mMensagens;

    /**
     * Runs for 60.5 s and ticks every 15 s, so one run spans the four message slots. onFinish
     * restarts it to repeat the cycle.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(60500, 15000) {

        public void onTick(long millisUntilFinished) {
            if(pbLoading.getVisibility() == View.VISIBLE && mProgressDialog.isShowing()) {
                // Elapsed time picks the slot. For example, 30500 ms remaining gives 30000
                // elapsed, which shows mMensagens[1]. The first tick, fired at start with about 0
                // elapsed, shows mMensagens[0].
                long tempoDecorrido = 60500 - millisUntilFinished;
                if(tempoDecorrido <= 15000)
                    setText(mMensagens[0]);
                else if (tempoDecorrido <= 30000)
                    setText(mMensagens[1]);
                else if (tempoDecorrido <= 45000)
                    setText(mMensagens[2]);
                else if (tempoDecorrido <= 60000)
                    setText(mMensagens[3]);
            } else {
                // Once showIcon hides the spinner or the dialog closes, the timer stops itself
                // instead of overwriting the text.
                cancel();
            }
        }

        public void onFinish() {
            if(pbLoading.getVisibility() == View.VISIBLE && mProgressDialog.isShowing()) {
                // Starts the next cycle from the first message, only while loading is still
                // displayed.
                setText(mMensagens[0]);
                start();
            }
        }
    };

    public CarroramaDialog(Activity activity) {
        mActivity = activity;
        mProgressDialog = new ProgressDialog(mActivity, R.style.MyProgressBar);
    }

    public void showDialog() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The layout is set after show(), and all view lookups come after that, so they
                // find the custom layout's views.
                mProgressDialog.show();
                mProgressDialog.setContentView(R.layout.layout_progress_bar);
                RelativeLayout rl = (RelativeLayout) mProgressDialog.findViewById(R.id.rlFundoProgress);
                rl.setBackgroundColor(Color.parseColor("#AA000000"));
                tvMessage = (TextView) mProgressDialog.findViewById(R.id.layout_progress_bar_tvTexto);
                TypefacesManager.setFont(mActivity, tvMessage, "Roboto-Regular.ttf");
                mProgressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Back presses and outside touches cannot close it; only dismissDialog does.
                mProgressDialog.setCancelable(false);
                ivIcon = (ImageView) mProgressDialog.findViewById(R.id.layout_progress_bar_ivSucesso);
                pbLoading = (ProgressBar) mProgressDialog.findViewById(R.id.layout_progress_bar_pbLoading);
            }
        });
    }

    public void showIcon(final boolean isSuccess) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pbLoading.setVisibility(View.GONE);
                ivIcon.setVisibility(View.VISIBLE);
                if(isSuccess) {
                    ivIcon.setImageResource(R.drawable.icone_sucesso);
                } else {
                    ivIcon.setImageResource(R.drawable.icone_falhou);
                }
            }
        });
    }

    public void showProgress() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ivIcon.setVisibility(View.GONE);
                pbLoading.setVisibility(View.VISIBLE);
            }
        });
    }

    public void dismissDialog() {
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mProgressDialog.dismiss();
            }
        });
    }

    public void setText(final String message) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvMessage.setText(message);
            }
        });
    }

    /**
     * Validation runs on the caller's thread, so bad input throws to the caller. Storing the array
     * and starting the timer happen later on the UI thread, where onTick reads it.
     */
    public void setText(final String[] mensagens) {
        if(mensagens == null)
            throw new NullPointerException("O Argumento 'mensagens' não pode ser nulo.");
        if(mensagens.length != 4)
            throw new IllegalArgumentException("O Argumento 'mensagens' não pode ter tamanho diferente de 4.");

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMensagens = mensagens;
                mCountDownTimer.start();
            }
        });
    }
}
