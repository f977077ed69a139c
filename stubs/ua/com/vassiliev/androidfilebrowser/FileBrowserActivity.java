// Stand-in for the android-file-browser library's FileBrowserActivity (not served by Maven
// Central). A CarroramaActivity screen listing the folders and then the files of the folder given
// in the "directoryPath" extra (external storage when absent), with ".." to go up; tapping a
// folder opens it, tapping a file returns RESULT_OK with its absolute path in the "filePathRet"
// extra. Back returns RESULT_CANCELED. Layout: res/layout/activity_file_browser.xml.
package ua.com.vassiliev.androidfilebrowser;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.R;

public class FileBrowserActivity extends CarroramaActivity {

    public static final String INTENT_ACTION_SELECT_FILE = "ua.com.vassiliev.androidfilebrowser.SELECT_FILE_ACTION";
    public static final String START_DIRECTORY_EXTRA = "ua.com.vassiliev.androidfilebrowser.directoryPath";
    public static final String RETURN_FILE_PATH_EXTRA = "ua.com.vassiliev.androidfilebrowser.filePathRet";

    private static final String UP = "..";

    private final List<File> entries = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView tvCaminho;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_browser);
        tvCaminho = (TextView) findViewById(R.id.activity_file_browser_tvCaminho);
        ListView lvArquivos = (ListView) findViewById(R.id.activity_file_browser_lvArquivos);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lvArquivos.setAdapter(adapter);
        lvArquivos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File chosen = entries.get(position);
                if (chosen.isDirectory()) {
                    open(chosen);
                } else {
                    Intent result = new Intent();
                    result.putExtra(RETURN_FILE_PATH_EXTRA, chosen.getAbsolutePath());
                    setResult(RESULT_OK, result);
                    finish();
                }
            }
        });

        // Only the start-folder extra is read, and the intent's action is never checked, so this
        // stub always picks a file, whereas the library also offers an action for choosing a
        // folder.
        String start = getIntent().getStringExtra(START_DIRECTORY_EXTRA);
        File folder = start != null ? new File(start) : Environment.getExternalStorageDirectory();
        open(folder.isDirectory() ? folder : Environment.getExternalStorageDirectory());
    }

    private void open(File folder) {
        tvCaminho.setText(folder.getAbsolutePath());
        entries.clear();
        adapter.clear();
        File parent = folder.getParentFile();
        if (parent != null && parent.canRead()) {
            entries.add(parent);
            adapter.add(UP);
        }
        File[] list = folder.listFiles();
        if (list != null) {
            Arrays.sort(list);
            for (File f : list) {
                if (f.isDirectory() && !f.isHidden()) {
                    entries.add(f);
                    adapter.add(f.getName() + "/");
                }
            }
            for (File f : list) {
                if (f.isFile() && !f.isHidden()) {
                    entries.add(f);
                    adapter.add(f.getName());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
