/*
 * Shows an array of Category items in a RecyclerView, one inflated row per element, with the
 * category name as text and a thumbnail that Glide loads from a server path. Tapping a row opens
 * CategoryDetailActivity and passes the category's name and id as extras. The adapter keeps a
 * reference to the array, and the array's length is the item count, so the array must be non-null.
 */
package com.branevio.mytvapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.branevio.mytvapp.CategoryDetailActivity;
import com.branevio.mytvapp.R;
import com.branevio.mytvapp.pojo.Category;
import com.branevio.mytvapp.utils.Constants;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.CategoriesViewHolder>{

    Context context;
    Category[] data;
    /**
     * Layout resource inflated for every row. It must contain views with the ids cat_thumb and
     * cat_title, because findViewById returns null for an id it cannot find.
     */
    int layout;

    public CategoriesAdapter(Context context, Category[] data, int layout) {
        this.context = context;
        this.data = data;
        this.layout = layout;
    }

    @NonNull
    @Override
    public CategoriesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout,null);
        return new CategoriesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoriesViewHolder holder, int position) {

        final Category selectedCatItem = data[position];

        holder.catTitle.setText(selectedCatItem.getCategoryName());
        // The stored thumb value is a relative path appended to Constants.SERVER_IMG_FIRST. For
        // example, a thumb of "a.jpg" becomes SERVER_IMG_FIRST followed by "a.jpg".
        String path = Constants.SERVER_IMG_FIRST+selectedCatItem.getCategoryThumb();
        Glide.with(context).load(Uri.parse(path)).into(holder.catThumb);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CategoryDetailActivity.class);
                // The row's data leaves the list only through these two extras, keyed "cat_name"
                // and "cat_id".
                intent.putExtra("cat_name",selectedCatItem.getCategoryName());
                intent.putExtra("cat_id",selectedCatItem.getCategoryId());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    public class CategoriesViewHolder extends RecyclerView.ViewHolder{

        ImageView catThumb;
        TextView catTitle;

        public CategoriesViewHolder(@NonNull View itemView) {
            super(itemView);

            catThumb = itemView.findViewById(R.id.cat_thumb);
            catTitle = itemView.findViewById(R.id.cat_title);

        }
    }
}
