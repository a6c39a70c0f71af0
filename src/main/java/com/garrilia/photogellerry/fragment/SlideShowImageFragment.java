package com.garrilia.photogellerry.fragment;

import com.garrilia.photogellerry.database.DatabaseHelper;

import java.io.File;

/**
 * The gallery's image viewer: FavouriteImageFragment's screen over the list under "imageList",
 * whose "more" menu adds the shown image to the favourites.
 */
public class SlideShowImageFragment extends FavouriteImageFragment {

    public static SlideShowImageFragment newInstance() {
        return new SlideShowImageFragment();
    }

    @Override
    String listKey() {
        return "imageList";
    }

    @Override
    String favouriteLabel() {
        return "Add to Favourites";
    }

    /**
     * Stores the shown image's path, with its file name as the image id.
     */
    @Override
    void favouriteClicked() {
        String path = images.get(position);
        new DatabaseHelper(getContext()).insertNote(new File(path).getName(), path);
    }
}
