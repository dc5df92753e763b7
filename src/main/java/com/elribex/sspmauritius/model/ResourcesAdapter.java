/*
 * Binds Resource records to cards in a RecyclerView. onCreateViewHolder inflates a card and looks
 * up its views once. onBindViewHolder fills those views with decoded text, loads a thumbnail with
 * Glide and sets a click handler that opens VideoFullActivity. The adapter keeps the caller's list
 * reference rather than its own list.
 */
package com.elribex.sspmauritius.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.snackbar.Snackbar;
import com.elribex.sspmauritius.AppHelper;
import com.elribex.sspmauritius.R;
import com.elribex.sspmauritius.VideoFullActivity;

import java.util.List;

public class ResourcesAdapter extends RecyclerView.Adapter<ResourcesAdapter.ResourceViewHolder> {

    Context context;
    AppHelper helper;
    List<Resource> resources;

    public ResourcesAdapter(Context context, List<Resource> resources) {
        this.context = context;
        this.resources = resources;
    }

    /**
     * The list must be non-null, and ResourcesViewModel can post null, so callers must check
     * before building the adapter.
     */
    @Override
    public int getItemCount() {
        return resources.size();
    }

    @SuppressLint("ShowToast")
    @Override
    public void onBindViewHolder(ResourceViewHolder holder, int position) {
        Resource resource = resources.get(position);
        // The name and the unit are decoded separately and joined with " | ", and capitalize then
        // sees the whole joined string. The chapter name is rendered as HTML.
        holder.nameText.setText(helper.capitalize(helper.decode(resource.getResourceName()) + " | " + helper.decode(resource.getUnitName())));

        holder.detailText.setText(helper.fromHtml(helper.decode(resource.getChapterName())));
        holder.metaText.setText(helper.capitalize(helper.decode(resource.getSubjectName())));

        // The decoded resourceUrl is placed into the YouTube image path as a bare video id.
        // DiskCacheStrategy.ALL keeps both the source and the resized image on disk, so a rebound
        // card reuses them.
        String thumbnailUrl = "https://img.youtube.com/vi/" + helper.decode(resource.getResourceUrl()) + "/hqdefault.jpg";
        Glide.with(context).load(thumbnailUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.thumbnail);

        // Connectivity is checked when the card is clicked, not when it is bound. Online, five
        // decoded fields go out as extras under keys the receiving activity must read; offline, a
        // short Snackbar appears on the clicked card.
        holder.card.setOnClickListener(click -> {
            if (helper.isNetworkAvailable()) {
                Intent intent = new Intent(context, VideoFullActivity.class);
                intent.putExtra("vidid", helper.decode(resource.getResourceUrl()));
                intent.putExtra("ebooks", helper.decode(resource.getEbookUrl()));
                intent.putExtra("tests", helper.decode(resource.getQuestionUrl()));
                intent.putExtra("audio", helper.decode(resource.getAudioUrl()));
                intent.putExtra("extra", helper.decode(resource.getLink()));
                context.startActivity(intent);
            } else {
                Snackbar.make(click, "Check your Internet Connection!", Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public ResourceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This runs before the new holder is bound, so helper is set before onBindViewHolder uses
        // it. Each call replaces it with a new instance.
        helper = new AppHelper(context);
        View view = LayoutInflater.from(context).inflate(R.layout.single_resources, parent, false);
        return new ResourceViewHolder(view);
    }

    public class ResourceViewHolder extends RecyclerView.ViewHolder {
        CardView card;
        TextView nameText, detailText, metaText;
        ImageView thumbnail;

        public ResourceViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.subject_name);
            detailText = itemView.findViewById(R.id.a2);
            metaText = itemView.findViewById(R.id.a3);
            thumbnail = itemView.findViewById(R.id.image);
            card = itemView.findViewById(R.id.slider);
        }
    }

}
