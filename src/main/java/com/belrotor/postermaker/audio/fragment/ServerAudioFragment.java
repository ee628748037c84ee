/*
 * Shows the MusicItem list from MusicRepository in a RecyclerView and starts a trim step for a
 * chosen remote track. A click closes the shared FragmentAudioDialog. For a non-local item, it
 * then looks for a cached copy under the app file directory's Music folder. If the copy is there,
 * it opens TrimAudioDialog with the video duration taken from the arguments. Otherwise it starts a
 * DownloadDialog that writes to that cached path. Local items only close the dialog.
 */
package com.belrotor.postermaker.audio.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.postermaker.NewAdded.Modelclass.FileStorManage;
import com.belrotor.postermaker.audio.FragmentAudioDialog;
import com.belrotor.postermaker.audio.TrimAudioDialog;
import com.belrotor.postermaker.editor.R;
import com.belrotor.postermaker.fragment.BaseFragment;

import java.io.File;
import java.util.ArrayList;

import remote.DownloadDialog;

import app.music.MusicRepository;

import alignButton.AudioAdapter;

import layerButton.ItemClickListener;

import music.MusicItem;

public class ServerAudioFragment extends BaseFragment {
    private AudioAdapter adapter;
    private ArrayList<MusicItem> audioFiles = new ArrayList<>();
    private RecyclerView recyclerView;
    private int totalVideoDuration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.serveraudiofragment,container,false);
        totalVideoDuration = getArguments().getInt("totalVideoDuration");
        // The adapter receives the repository's list as returned.
        audioFiles = MusicRepository.getMusicItems();
        recyclerView =  view.findViewById(R.id.recyclerView);
        setupList();
        return view;
    }

    /**
     * Stores the duration under the same key that onCreateView reads. It returns a new fragment,
     * not the one it is called on.
     */
    public ServerAudioFragment newInstance(int totalVideoDuration) {
        ServerAudioFragment serverAudioFragment = new ServerAudioFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("totalVideoDuration", totalVideoDuration);
        serverAudioFragment.setArguments(bundle);
        return serverAudioFragment;
    }

    public void setupList() {
        adapter = new AudioAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setItems(audioFiles);
        adapter.setOnItemClickListener(new ItemClickListener<MusicItem, Integer, String, Activity>() {
            @Override
            public void onItemClick(MusicItem musicItem, Integer integer, String string, Activity activity) {
                // Dismissing before the branch closes the picker for both local and remote items.
                FragmentAudioDialog.getInstance().dismissDialog();
                // remote items are trimmed from the cached copy, downloading it first if missing
                if (!musicItem.isLocal()) {
                    // The cache folder is <app file dir>/Music/. mkdirs also creates any missing
                    // parent folders.
                    File dir = new File(FileStorManage.GetFileDir(getContext()).getPath() + File.separator + "Music" + File.separator);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // The cached file is named only by the item's title, so two items with the
                    // same title resolve to the same file and count as already cached.
                    File musicFile = new File(dir.getPath() + File.separator + musicItem.getTitle());
                    if (musicFile.exists()) {
                        showTrimDialog(musicFile.getPath());
                    } else {
                        // Hands the remote URL and the target cache file to DownloadDialog.
                        downloadAudio(musicItem.getUrl(), musicFile);
                    }
                }
            }
        });


    }

    public void downloadAudio(String str, File file) {
        DownloadDialog progressDialog = new DownloadDialog(getContext(), str, file);
        progressDialog.show();
    }

    /**
     * Adds the trim dialog through a fragment transaction on the host activity, tagged
     * "trimAudioDialog". It passes the duration read in onCreateView, and the fragment must be
     * attached so that getActivity() is non-null.
     */
    public void showTrimDialog(String path) {
        TrimAudioDialog trimAudioDialog = new TrimAudioDialog(totalVideoDuration, path);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(trimAudioDialog, "trimAudioDialog");
        fragmentTransaction.commit();
    }
}
