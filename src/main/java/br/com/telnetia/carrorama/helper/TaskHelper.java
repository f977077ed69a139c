/*
 * Runs a TaskDelegate's work through AsyncTask and keeps an optional progress view and empty view
 * in step with it. onPreExecute, on the main thread, shows the progress view and hides the empty
 * view; doInBackground calls executeInBackground off the main thread; then either onPostExecute
 * calls atualizarView and hides both views, or, after a cancel, onCancelled calls cancelarTask,
 * shows the empty view and hides the progress view. Errors in every step are logged and swallowed.
 */
package br.com.telnetia.carrorama.helper;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import br.com.telnetia.carrorama.delegate.TaskDelegate;

public class TaskHelper extends AsyncTask<Void, Void, Boolean> {
    /**
     * Required: every constructor stores it and each callback calls it with no null check.
     */
    private TaskDelegate taskInterface;
    /**
     * Either view may be null; every use checks before touching it.
     */
    private View progressView;
    private View emptyView;
    private String tag = TaskHelper.class.getSimpleName();

    public TaskHelper(TaskDelegate taskInterface) {
        this.taskInterface = taskInterface;
    }

    public TaskHelper(TaskDelegate taskInterface, View progressView) {
        this.taskInterface = taskInterface;
        this.progressView = progressView;
    }

    public TaskHelper(TaskDelegate taskInterface, View progressView, View emptyView) {
        this.taskInterface = taskInterface;
        this.progressView = progressView;
        this.emptyView = emptyView;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        try {
            if (progressView != null)
                progressView.setVisibility(View.VISIBLE);
            if (emptyView != null)
                emptyView.setVisibility(View.GONE);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Executa a tarefa em uma thread diferente da principal; cancela se ela não for válida
     */
    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            boolean isValido = taskInterface.executeInBackground();
            if (!isValido) {
                // A false result cancels the task, so onCancelled runs instead of onPostExecute.
                // An exception is logged and also cancels the task.
                cancel(true);
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
            cancel(true);
        }
        // This value reaches onPostExecute, which ignores it, so the outcome is carried only by
        // whether cancel was called.
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        try {
            taskInterface.atualizarView();
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        try {
            taskInterface.cancelarTask();
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }

            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }
}
