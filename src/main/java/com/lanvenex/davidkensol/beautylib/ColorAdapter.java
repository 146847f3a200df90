package com.lanvenex.davidkensol.beautylib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvenex.davidkensol.R;

/**
 * Colour swatches for the make-up tools. The touched swatch is shown chosen with a white ring;
 * with selectFirst the first swatch starts chosen, otherwise none does.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {
    private final Context context;
    private final int[] colors;
    public int selected;

    public ColorAdapter(Context context, int[] colors, boolean selectFirst) {
        this.context = context;
        this.colors = colors;
        this.selected = selectFirst ? 0 : -1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.color_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.swatch.setBackgroundColor(colors[position]);
        holder.itemView.setBackgroundColor(position == selected ? Color.WHITE : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View swatch;

        @SuppressLint("ClickableViewAccessibility")
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            swatch = itemView.findViewById(R.id.color_swatch);
            // The touch is only watched, not consumed, so RecyclerItemClickListener still gets
            // the tap.
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Item changes keep the positions valid for the tap that follows.
                        notifyItemChanged(selected);
                        selected = getAdapterPosition();
                        notifyItemChanged(selected);
                    }
                    return false;
                }
            });
        }
    }
}
