package com.sollano.wallpapers.puzzle.taapsee;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;

/**
 * The images in assets/wallpapers, in the order the asset list gives them. FullScreenImage and
 * ActorPuzzle read the image at a grid position from this same list.
 */
public class WallpaperGridAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> items = new ArrayList<>();

    public WallpaperGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * The path in assets of the image at a grid position, for the screens that get only the
     * position.
     */
    static String imageAt(Context context, int position) {
        WallpaperGridAdapter adapter = new WallpaperGridAdapter(context);
        adapter.loadItems();
        return (String) adapter.getItem(position);
    }

    public void loadItems() {
        items.clear();
        try {
            for (String name : context.getAssets().list("wallpapers")) {
                items.add("wallpapers/" + name);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * The image's path in assets.
     */
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            int height = (int) (180 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, height));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        Glide.with(context).load("file:///android_asset/" + items.get(position)).into(imageView);
        return imageView;
    }
}
