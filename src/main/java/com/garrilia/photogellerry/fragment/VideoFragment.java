/*
 * Lists the device's videos, grouped by folder, in a three-column grid, and opens VideoActivity
 * with the tapped folder's position. onCreateView binds the views, applies the saved theme,
 * attaches the adapter and then checks storage permission. When the check passes, traceVideoFolder
 * queries MediaStore, rebuilds the static videoFolders list and hands it to the adapter.
 * videoFolders is public and static, so its contents outlive this fragment and any class can read
 * them. onResume reapplies the theme, so a change saved elsewhere shows when the screen returns.
 */
package com.garrilia.photogellerry.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garrilia.photogellerry.R;
import com.garrilia.photogellerry.activity.ItemClickListener;
import com.garrilia.photogellerry.activity.VideoActivity;
import com.garrilia.photogellerry.adapter.VideoFolderAdapter;
import com.garrilia.photogellerry.baseclass.BaseFragment;
import com.garrilia.photogellerry.model.ModelVideoFolder;
import com.garrilia.photogellerry.widgets.DTextView;

import java.util.ArrayList;

public class VideoFragment extends BaseFragment {
    /**
     * Cleared and refilled by each traceVideoFolder call. Each entry holds one bucket name and its
     * video paths, newest first.
     */
    public static ArrayList<ModelVideoFolder> videoFolders = new ArrayList<>();
    private static final int REQUEST_PERMISSIONS = 100;
    @BindView(R.id.rvFolder)
    RecyclerView rvFolder;
    @BindView(R.id.llData)
    LinearLayout llData;
    @BindView(R.id.llNoRecords)
    LinearLayout llNoRecords;
    @BindView(R.id.tvNoRecords)
    DTextView tvNoRecords;
    @BindView(R.id.llMain)
    LinearLayout llMain;
    private VideoFolderAdapter videoFolderAdapter;
    /**
     * Per-row flag set by the folder search in traceVideoFolder; it only has meaning within a
     * single loop pass.
     */
    private boolean boolean_folder;
    private Context context;
    private GridLayoutManager layoutManager;
    /**
     * Only the position goes to VideoActivity, in the "value" extra, not the folder itself.
     */
    private ItemClickListener listener = new ItemClickListener() {
        @Override
        public void itemClicked(int position) {
           Intent intent = new Intent(context, VideoActivity.class);
           intent.putExtra("value",position);
           startActivity(intent);
        }
    };
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This layout must contain rvFolder, llData, llNoRecords, tvNoRecords and llMain, or
        // binding fails.
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        context = getContext();
        unbinder = ButterKnife.bind(this, view);
        String themeColor = pref.getString("theme");
        setLayout(themeColor);
        // The adapter is attached before any data is loaded, because traceVideoFolder passes its
        // results to videoFolderAdapter.addAll.
        initRecyclerView();
        checkPermissionAndGetData();
        return view;
    }

    private void initRecyclerView() {
        // Three columns, vertical scrolling, not reversed.
        layoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        rvFolder.setLayoutManager(layoutManager);
        videoFolderAdapter = new VideoFolderAdapter(context, listener);
        rvFolder.setAdapter(videoFolderAdapter);

    }

    private void setLayout(String themeColor) {
        int whiteColor = getResources().getColor(R.color.white);
        int blackColor = getResources().getColor(R.color.darkColor);
        // Any theme other than "White" (case ignored) gives the dark colors, an empty value
        // included.
        if (themeColor.equalsIgnoreCase("White")) {
            llMain.setBackgroundColor(whiteColor);
            llNoRecords.setBackgroundColor(whiteColor);
            tvNoRecords.setTextColor(blackColor);
        } else {
            llMain.setBackgroundColor(blackColor);
            llNoRecords.setBackgroundColor(blackColor);
            tvNoRecords.setTextColor(whiteColor);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The theme is read again on every resume, so a theme picked in SettingFragment shows when
        // this screen returns.
        String themeColor = pref.getString("theme");
        setLayout(themeColor);
    }
    public void checkPermissionAndGetData() {
        int permissionCheck = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermissionCheck = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The request path runs only when both checks fail; if either permission is granted, the
        // folders are loaded.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED &&
                readPermissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                    ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // Without permission the query would fail, so storage is asked for again.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS);
            } else {
                // The user answers asynchronously. The activity opens home again once storage is
                // granted, and the new fragment loads the folders.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS);
            }
        } else {
            traceVideoFolder();
        }
    }



    /**
     * Runs on the calling thread and reads the whole video table before it returns. It shows the
     * list area first and switches to the empty message only when the query has no rows.
     */
    public void traceVideoFolder() {
        llData.setVisibility(View.VISIBLE);
        llNoRecords.setVisibility(View.GONE);
        videoFolders.clear();
        int intPosition = 0;
        Uri uri;
        int column_index_data, column_index_folder_name;
        String absolutePathOfVideo = null;
        uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME};

        // Rows arrive newest first by DATE_TAKEN, so folders appear in order of their newest video
        // and each folder's paths stay newest first.
        final String orderBy = MediaStore.Video.Media.DATE_TAKEN;
        // The cursor is closed however the block ends.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null,
                null, orderBy + " DESC")) {

            if (cursor.getCount() > 0) {
                column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                while (cursor.moveToNext()) {
                    absolutePathOfVideo = cursor.getString(column_index_data);

                    // Group video paths by their folder (bucket) name.
                    boolean_folder = false;
                    // Linear search for each row, so the cost grows as rows times folders. Folder
                    // names are matched exactly and case-sensitively. A file in the storage root
                    // has a null name, which TextUtils.equals matches too.
                    for (int i = 0; i < videoFolders.size(); i++) {
                        if (TextUtils.equals(videoFolders.get(i).getStrFolder(), cursor.getString(column_index_folder_name))) {
                            boolean_folder = true;
                            intPosition = i;
                            break;
                        } else {
                            boolean_folder = false;
                        }
                    }


                    // For example, rows a.mp4 in Camera, b.mp4 in Download and c.mp4 in Camera
                    // give two entries: Camera with [a.mp4, c.mp4] and Download with [b.mp4].
                    if (boolean_folder) {

                        // The existing paths are copied into a new list, the new path is appended,
                        // and the copy replaces the old list.
                        ArrayList<String> videoPath = new ArrayList<>();
                        videoPath.addAll(videoFolders.get(intPosition).getVideoPath());
                        videoPath.add(absolutePathOfVideo);
                        videoFolders.get(intPosition).setVideoPath(videoPath);

                    } else {
                        ArrayList<String> al_path = new ArrayList<>();
                        al_path.add(absolutePathOfVideo);
                        ModelVideoFolder obj_model = new ModelVideoFolder();
                        obj_model.setStrFolder(cursor.getString(column_index_folder_name));
                        obj_model.setVideoPath(al_path);

                        videoFolders.add(obj_model);
                    }

                }
                // The adapter gets the whole list once, after every row has been grouped.
                videoFolderAdapter.addAll(videoFolders);
            } else {
                // Zero rows swap the list area for the empty message.
                llData.setVisibility(View.GONE);
                llNoRecords.setVisibility(View.VISIBLE);
                tvNoRecords.setText("No videos found..");
            }
        } catch (Exception e) {
            // Errors are printed and swallowed. llData stays visible and videoFolders keeps
            // whatever was added before the failure.
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView; a second unbind on the same binding throws.
        unbinder.unbind();
    }
}
