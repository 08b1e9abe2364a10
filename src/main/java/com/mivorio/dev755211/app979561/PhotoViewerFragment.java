/*
 * Builds one pager page from its arguments bundle: the asset path, title, caption text and caption
 * visibility. The photo comes from the shared bitmap cache when the cache has it. Otherwise
 * getBitmap starts an ImageLoadTask, whose result is applied only while the view's tag still
 * equals the path set here. setCaptionVisible records the state in the arguments first, then
 * updates the caption view if one exists.
 */
package com.mivorio.dev755211.app979561;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo pager: the photo with its title and caption. The caption state lives in
 * the arguments, so it holds before the view exists and when the page is restored.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_VISIBLE = "captionVisible";

    private CaptionPreferences cache;
    private TextView caption;

    /**
     * The cache is a plain field and is not saved in the arguments. A fragment that the system
     * recreates therefore has a null cache, and onCreateView falls back to the singleton.
     */
    public static PhotoViewerFragment newInstance(String path, String title, String caption,
            boolean captionVisible, CaptionPreferences cache) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_VISIBLE, captionVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        fragment.cache = cache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_page, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        caption = view.findViewById(R.id.caption);
        caption.setText(args.getString(ARG_CAPTION));
        // The starting state is applied without a fade.
        setCaptionVisible(args.getBoolean(ARG_CAPTION_VISIBLE), false);

        ImageView photo = view.findViewById(R.id.photo);
        String path = args.getString(ARG_PATH);
        if (cache == null) {
            cache = CaptionPreferences.getInstance(getActivity());
        }
        // ImageLoadTask compares this tag with its path before setting the photo. The tag must
        // name this path for as long as a load may still finish.
        photo.setTag(path);
        // On a hit the drawable is set at once and no task starts. On a miss getBitmap returns
        // null, and the task sets the photo later.
        BitmapDrawable cached = cache.getBitmap(path, new ImageLoadTask(photo, path));
        if (cached != null) {
            photo.setImageDrawable(cached);
        }
        // A long press on the photo opens the activity's wallpaper and share menu.
        getActivity().registerForContextMenu(photo);
        return view;
    }

    public void setCaptionVisible(boolean visible, boolean animate) {
        // The arguments are written whether or not the view exists yet. onCreateView then reads
        // this value, and so does a restored page.
        getArguments().putBoolean(ARG_CAPTION_VISIBLE, visible);
        if (caption != null) {
            if (animate) {
                // Showing fades alpha from 0 to 1 and hiding fades from 1 to 0, both over 300 ms.
                AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
                fade.setDuration(300);
                caption.startAnimation(fade);
            }
            // The visibility set here is what actually shows or hides the caption. The animation
            // only changes how it is drawn.
            caption.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
