/*
 * Lists the device's images grouped by folder, with a horizontal strip of folders above a
 * three-column grid of the chosen folder's images. Once permission is held, traceImageFolder
 * queries MediaStore, builds one ModelImageFolder per folder name into imageFolders, and fills the
 * grid from any folder named Camera. Tapping a folder loads its paths into the grid, and tapping
 * an image opens SlideShowImageFragment with the grid's full list. Selection state lives in static
 * fields of ImageAdapter, and both the RefreshLayout broadcast and the Back key clear it.
 */
package com.garrilia.photogellerry.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garrilia.photogellerry.R;
import com.garrilia.photogellerry.activity.ItemClickListener;
import com.garrilia.photogellerry.adapter.ImageAdapter;
import com.garrilia.photogellerry.adapter.ImageFolderAdapter;
import com.garrilia.photogellerry.baseclass.BaseFragment;
import com.garrilia.photogellerry.model.ModelImageFolder;
import com.garrilia.photogellerry.widgets.CenterZoomLayoutManager;
import com.garrilia.photogellerry.widgets.DTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class ImageFragment extends BaseFragment {
    private static final String TAG = "ImageFragment";
    @BindView(R.id.llMain)
    CoordinatorLayout llMain;
    @BindView(R.id.rvImageThumbnail)
    RecyclerView rvImageThumbnail;
    @BindView(R.id.tvFolderName)
    DTextView tvFolderName;
    @BindView(R.id.rvFolder)
    RecyclerView rvFolder;
    @BindView(R.id.llData)
    LinearLayout llData;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    Unbinder unbinder;
    private Context context;
    private ImageAdapter imageAdapter;
    private GridLayoutManager gridLayoutManager;
    private CenterZoomLayoutManager layoutManager;
    private ImageFolderAdapter imageFolderAdapter;
    /**
     * Positions reported by the folder strip index this list, because the strip's adapter is
     * filled from it.
     */
    public ArrayList<ModelImageFolder> imageFolders = new ArrayList<>();
    /**
     * Scratch flag for the search loop in traceImageFolder. It is true when the current row's
     * folder already has a model.
     */
    private boolean boolean_folder;
    /**
     * Request code for requestPermissions. The call is made with getActivity(), so the result is
     * delivered to the activity.
     */
    private static final int REQUEST_PERMISSIONS = 100;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_copy, container, false);
        context = getContext();
        unbinder = ButterKnife.bind(this, view);

        rvImageThumbnail.setVisibility(View.VISIBLE);
        tvFolderName.setVisibility(View.VISIBLE);
        String color = pref.getString("theme");
        setLayout(color);
        // Other screens can clear the selection by broadcasting "RefreshLayout". The receiver is
        // unregistered with the view, in onDestroyView.
        context.registerReceiver(receiver, new IntentFilter("RefreshLayout"));
        initRecyclerView();
        checkPermissionAndGetData();
        return view;
    }
    /**
     * selectedImageList and selectedPosition are static, so this reset applies to every
     * ImageAdapter, not only this fragment's.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ImageAdapter.selectedImageList.clear();
            ImageAdapter.selectedPosition = -1;
            imageAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Only the background and the folder title follow the theme on this screen.
     */
    private void setLayout(String color) {
        int white = getResources().getColor(R.color.white);
        int darkGray = getResources().getColor(R.color.darkColor);
        if (color.equalsIgnoreCase("White")){
            llMain.setBackgroundColor(white);
            tvFolderName.setTextColor(darkGray);
        }else {
            llMain.setBackgroundColor(darkGray);
            tvFolderName.setTextColor(white);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The theme is applied again here, so a change made on another screen shows when this one
        // returns.
        String color = pref.getString("theme");
        setLayout(color);
        imageAdapter.notifyDataSetChanged();
        imageFolderAdapter.notifyDataSetChanged();
        // The root view has to be focusable and focused for its OnKeyListener to receive key
        // events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.O)
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Both the DOWN and the UP of Back land here. The press is handled on its DOWN, and
                // its UP is only consumed.
                if( (event.getAction() ==KeyEvent.ACTION_UP || event.getAction() == KeyEvent.ACTION_DOWN)
                        && keyCode == KeyEvent.KEYCODE_BACK)
                {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        return true;
                    }
                    // When a selection is active, Back clears it and broadcasts "HomeRefresh".
                    if (imageAdapter.isSelected()){
                        ImageAdapter.selectedImageList.clear();
                        ImageAdapter.selectedPosition = -1;
                        imageAdapter.notifyDataSetChanged();
                        Intent intent = new Intent("HomeRefresh");
                        context.sendBroadcast(intent);
                    }else{
                        // With nothing selected, Back expands the app bar, moves focus to the
                        // folder strip and scrolls the image grid to its top. Once the strip has
                        // focus, further presses do nothing but are still consumed.
                        if (!rvImageThumbnail.isFocused()){
                            appbar.setExpanded(true,true);
                            rvImageThumbnail.requestFocus();
                            rvImageThumbnail.setFocusable(true);
                            // setFocusable(int) exists only from API 26, which is why onKey
                            // carries the RequiresApi annotation.
                            rvImageThumbnail.setFocusable(View.FOCUSABLE);
                            rvFolder.scrollToPosition(0);
                        }
                    }
                    return true;
                }
                // Other keys go on to the default handling.
                return false;
            }
        } );
    }

    /**
     * Images load when at least one storage permission is granted. When both are missing,
     * requestPermissions is called, whether or not a rationale is due.
     */
    public void checkPermissionAndGetData(){
        if (ContextCompat.checkSelfPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context,Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                    ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // Without permission the query would fail, so storage is asked for again.
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS);
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS);

            }
        }else {
                traceImageFolder();
        }
    }
    private void getImages() {
        File externalStorage = Environment.getExternalStorageDirectory();
        String path = externalStorage.getPath();
        Log.i("getCameraPictures: ",path);

        ArrayList<File> fileArrayList = fileFilter(externalStorage.listFiles());

        for(int i = 0; i < fileArrayList.size(); i++)
        {
            if(fileArrayList.get(i).getName().equalsIgnoreCase("Camera"))
            {
                File oPath = fileArrayList.get(i);
                if (oPath.isDirectory()) {
                    for (File listFile : oPath.listFiles()) {
                    }
                }
                break;
            }
        }
    }

    /**
     * Copies the array into a list and sorts it by File's natural order, which compares path
     * names.
     */
    private ArrayList<File> fileFilter(File[] flist){
        ArrayList<File> fileArrayList = new ArrayList<>();
        for(File f : flist)
        {
            fileArrayList.add(f);
        }
        Collections.sort(fileArrayList);
        return fileArrayList;
    }

    /**
     * Manage Recyclerview
     */
    private void initRecyclerView() {
        // rvImageThumbnail holds the folders in a horizontal strip, and rvFolder holds the
        // selected folder's images in a vertical three-column grid.
        layoutManager = new CenterZoomLayoutManager(context, RecyclerView.HORIZONTAL, false);
        rvImageThumbnail.setLayoutManager(layoutManager);
        imageFolderAdapter = new ImageFolderAdapter(context,listener);
        rvImageThumbnail.setAdapter(imageFolderAdapter);

        gridLayoutManager = new GridLayoutManager(context, 3,GridLayoutManager.VERTICAL, false);
        rvFolder.setLayoutManager(gridLayoutManager);
        imageAdapter = new ImageAdapter(context,imageListener);
        rvFolder.setAdapter(imageAdapter);
    }
    private ItemClickListener listener = new ItemClickListener() {
        @Override
        public void itemClicked(int position) {
            // The folder's paths and name replace what the grid and title showed.
            ModelImageFolder item = imageFolders.get(position);
            tvFolderName.setText(item.getStrFolder());
            imageAdapter.addAll(item.getImagePath());
        }
    };
    /**
     * Sends the tapped position and the grid's full path list under "imageList", so the slideshow
     * can page through the whole folder.
     */
    private ItemClickListener imageListener = new ItemClickListener() {
        @Override
        public void itemClicked(int position) {
            Bundle args = new Bundle();
            args.putInt("position", position);
            args.putStringArrayList("imageList",imageAdapter.getAll());
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            SlideShowImageFragment prev = SlideShowImageFragment.newInstance();
            prev.setArguments(args);
            prev.show(ft, "slideshow");
        }
    };
    /**
     * Groups all external storage images by folder and shows the Camera folder
     */
    public void traceImageFolder() {
        // dismissDialog comes after the try block, so the dialog closes even when the query
        // throws.
        showDialog();
        // Cleared first so that a repeated call rebuilds the groups instead of adding to them.
        imageFolders.clear();
        Uri allImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = { MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME };
        // Rows come newest first by DATE_TAKEN, and each folder's path list keeps that order. The
        // cursor is closed however the block ends.
        try (Cursor cursor = context.getContentResolver().query(allImageUri, projection,
                    null, null, MediaStore.Images.ImageColumns.DATE_TAKEN+" DESC")) {
            // With no images, the strip and the grid are left as they were.
            int count = cursor.getCount();
            if (count > 0) {
                int column_index_id = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                while (cursor.moveToNext()) {
                    String absolutePathOfImage = cursor.getString(column_index_data);
                    String strFolderName = cursor.getString(column_index_folder_name);
                    int folder = 0;
                    boolean_folder = false;
                    // Linear, case-sensitive search by folder name. For example, three "Camera"
                    // rows and one "Download" row give two models holding 3 and 1 paths. A file in
                    // the storage root has a null name, which TextUtils.equals matches too.
                    for (int i = 0; i < imageFolders.size(); i++) {
                        if (TextUtils.equals(imageFolders.get(i).getStrFolder(), strFolderName)) {
                            boolean_folder = true;
                            folder = i;
                            break;
                        } else {
                            boolean_folder = false;
                        }
                    }

                    if (boolean_folder) {

                        // The model gets a new list each time: its old paths followed by the new
                        // one.
                        ArrayList<String> al_path = new ArrayList<>();
                        al_path.addAll(imageFolders.get(folder).getImagePath());
                        al_path.add(absolutePathOfImage);
                        imageFolders.get(folder).setImagePath(al_path);
                    } else {
                        ArrayList<String> al_path = new ArrayList<>();
                        al_path.add(absolutePathOfImage);
                        ModelImageFolder obj_model = new ModelImageFolder();
                        obj_model.setStrFolder(strFolderName);
                        obj_model.setImagePath(al_path);

                        imageFolders.add(obj_model);
                    }
                }
                // Every folder goes to the strip. Then each folder whose name equals "Camera",
                // ignoring case, sets the title and is passed to the grid. Grouping is
                // case-sensitive, so "Camera" and "camera" form two models and both match here.
                imageFolderAdapter.addAll(imageFolders);
                for (int i = 0; i < imageFolders.size(); i++) {
                    ModelImageFolder model = imageFolders.get(i);
                    if ("Camera".equalsIgnoreCase(model.getStrFolder())){
                        tvFolderName.setText(model.getStrFolder());
                        imageAdapter.addAll(model.getImagePath());
                    }
                }
            }
        }catch (Exception e){
            // Any failure is only printed. If it happens inside the loop, the folders built so far
            // stay in imageFolders but never reach the adapters.
            e.printStackTrace();
        }
        dismissDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerReceiver in onCreateView, using the same context.
        context.unregisterReceiver(receiver);
        unbinder.unbind();
    }
}
