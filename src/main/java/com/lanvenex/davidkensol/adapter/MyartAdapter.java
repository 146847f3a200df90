/*
 * Binds a list of Creation items to a RecyclerView, loading each item's file into an image view
 * with Glide. The list is held by reference, so changes the caller makes show up once the adapter
 * is notified. A tap on any row reports that row's position to the ArtClickListener supplied at
 * construction.
 */
package com.lanvenex.davidkensol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvenex.davidkensol.R;
import com.lanvenex.davidkensol.modelclass.Creation;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MyartAdapter extends RecyclerView.Adapter<MyartAdapter.ViewHolder>{
    Context context;
    ArrayList<Creation>arrayList;
    ArtClickListener artClickListener;

    public MyartAdapter(ArrayList<Creation> arrayList, Context context, ArtClickListener artClickListener) {
        this.arrayList = arrayList;
        this.context = context;
        this.artClickListener = artClickListener;
    }

    @NonNull
    @Override
    public MyartAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.get_all_design, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyartAdapter.ViewHolder holder, int position) {
        // Glide loads asynchronously into the recycled view, and the request is tied to the stored
        // context.
        Glide.with(context)
                .load(arrayList.get(position).getFile())
                .into(holder.imag_my_art);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView imag_my_art;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imag_my_art = itemView.findViewById(R.id.imag_my_art);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, so it reflects the holder's
                    // current place in the list rather than its place when it was bound.
                    artClickListener.onitemclick(getPosition());
                }
            });
        }
    }
    /**
     * The caller implements this to act on a tapped row, using the position to index its own list.
     */
    public interface ArtClickListener{
        void onitemclick(int position);
    }
}
