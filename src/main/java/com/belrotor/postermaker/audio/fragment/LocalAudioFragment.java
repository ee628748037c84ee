/*
 * Lists the audio files on the device's shared storage in a RecyclerView, newest-modified first.
 * onCreateView reads the "totalVideoDuration" argument that newInstance stores, calls
 * queryLocalAudio to build MusicItem entries from MediaStore, then setupList hands that list to an
 * AudioAdapter. Choosing an item closes the shared FragmentAudioDialog. The fragment must be
 * created with an arguments bundle, because onCreateView reads it without a null check.
 */
package com.belrotor.postermaker.audio.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.audio.FragmentAudioDialog;
import com.belrotor.postermaker.editor.R;
import com.belrotor.postermaker.fragment.BaseFragment;

import java.io.File;
import java.util.ArrayList;

import alignButton.AudioAdapter;

import layerButton.ItemClickListener;

import music.MusicItem;

public class LocalAudioFragment extends BaseFragment {
    private AudioAdapter adapter;
    private ArrayList<MusicItem> audioFiles = new ArrayList<>();
    private RecyclerView recyclerView;
    private int totalVideoDuration;


    /**
     * Queries the external audio collection and builds one MusicItem per row that has a positive
     * duration and a DATA path that exists on disk. It never returns null: a null cursor gives an
     * empty list, and an exception keeps whatever items were collected before it.
     */
    public static ArrayList<MusicItem> queryLocalAudio(Context context) {
        ArrayList<MusicItem> allAudios = new ArrayList<>();
        // Every column read below through getColumnIndex must be in this projection, or the lookup
        // fails and the exception path ends the scan.
        String projection[] = {MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATE_ADDED,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.MIME_TYPE,
        };
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null,
                    null,
                    MediaStore.Audio.Media.DATE_MODIFIED +" DESC");
            // The resolver can return null instead of a cursor, and then the loop is skipped.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    MusicItem line = new MusicItem();

                    // skip entries without a playable duration
                    if (cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)) > 0) {
                        // Duration is read a second time here, only after the positive check has
                        // passed. Zero-length entries are dropped before any other field is
                        // filled.
                        line.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
                        line.setUrl(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
                        line.setDateAdded(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED)));
                        line.setTitle(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)));
                        line.setAlbum(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM)));
                        line.setAlbumId(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)));
                        line.setArtist(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
                        // The local flag is what ServerAudioFragment's click handler tests with
                        // isLocal() to decide whether a download or cache step is needed.
                        line.setLocal(true);
                        String localPath = line.getUrl();
                        // MediaStore can still hold rows whose file has been deleted. This
                        // existence check keeps those rows out of the list.
                        if (new File(localPath).exists()) {
                            allAudios.add(line);
                        }
                    }
                }
            }
        } catch (Exception e) {
           // Only the message is logged. The loop stops at the failing row and the list built so
           // far is still returned.
           PosterConstant.PrintLogs(e.getMessage());
        } finally {
            // Closing in finally releases the cursor on both the normal path and the exception
            // path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return allAudios;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.localaudiofragment,container,false);
        // The key must match the one written by newInstance.
        totalVideoDuration = getArguments().getInt("totalVideoDuration");
        audioFiles =  queryLocalAudio(getActivity());
        recyclerView =  view.findViewById(R.id.recyclerView);
        setupList();
        return view;
    }

    /**
     * Builds and returns a new fragment carrying the duration in its arguments. The instance it is
     * called on is left unchanged.
     */
    public LocalAudioFragment newInstance(int totalVideoDuration) {
        LocalAudioFragment localAudioFragment = new LocalAudioFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("totalVideoDuration", totalVideoDuration);
        localAudioFragment.setArguments(bundle);
        return localAudioFragment;
    }

    /**
     * Must run after recyclerView is assigned in onCreateView, since the layout manager and
     * adapter are set on it directly.
     */
    public void setupList() {
        adapter = new AudioAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setItems(audioFiles);
        adapter.setOnItemClickListener(new ItemClickListener<MusicItem, Integer, String, Activity>() {
            @Override
            public void onItemClick(MusicItem musicItem, Integer integer, String string, Activity activity) {
                FragmentAudioDialog.getInstance().dismissDialog();
            }
        });


    }
}
