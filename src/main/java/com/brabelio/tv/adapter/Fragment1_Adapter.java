/*
 * Binds a list of home-page sections to rows. Each row shows a section name, an optional large
 * cover for the section's first top video, and a grid of cards for the section's videos. getView
 * reuses the row layout through a ViewHolder tag, but it clears and rebuilds the grid on every
 * bind. Taps on the cover and on each card follow one routing rule: "VIDEO_TYPE_JUMP" items open
 * TVPlayActivity, VR_TYPE items open VideoActivity when a stored token is non-empty and
 * LoginActivity otherwise, and any other type does nothing. Both playback routes pass the video
 * URL as "url" and the video id as "video_key".
 */
package com.brabelio.tv.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.TextView;

import com.brabelio.tv.R;
import com.brabelio.tv.activity.LoginActivity;
import com.brabelio.tv.activity.TVPlayActivity;
import com.brabelio.tv.activity.VideoActivity;
import com.brabelio.tv.bean.HomeList;
import com.brabelio.tv.utils.Constant;
import com.brabelio.tv.utils.GMZSharedPreference;
import com.brabelio.tv.utils.ImageLoaderManager;
import com.brabelio.tv.utils.OtherTools;
import com.brabelio.tv.views.RoundCornerImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Fragment1_Adapter extends BaseAdapter {

    /**
     * Backing section list. The constructor and setList store the caller's list itself, not a
     * copy, and getCount reads its current size.
     */
    List<HomeList.Result> list = new ArrayList<HomeList.Result>();
    /**
     * Held as an Activity because it is used both to inflate layouts and to start activities from
     * the click handlers.
     */
    Activity context;
    /**
     * Shared loader from ImageLoaderManager; displayImage fetches each URL into its target view in
     * the background.
     */
    ImageLoader imageLoader = ImageLoaderManager.getInstance();

    /**
     * The list must hold HomeList.Result elements. It is raw-typed, so a wrong element type only
     * fails when getView reads it.
     */
    public Fragment1_Adapter(Activity context, List list){
        this.context =context;
        this.list=list;
    }

    @Override
    public int getCount() {
        // One row per section.
        return list.size();

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Final so the cover's click handler can capture this row's section.
        final HomeList.Result result = list.get(position);
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is offered, and its four child views are
        // cached in the tag so later binds skip the lookups.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment1_item2,parent,false);
            holder.image = (RoundCornerImageView) convertView.findViewById(R.id.image);
            holder.image_title = (TextView) convertView.findViewById(R.id.image_title);
            holder.gridLayout = (GridLayout) convertView.findViewById(R.id.grid_layout);
            holder.item_title = (TextView) convertView.findViewById(R.id.item_title);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.item_title.setText(result.getName());
        // With no top videos, the cover and its caption are hidden. Otherwise the first top video
        // supplies the image from its top image URL and the caption from its video name.
        if(result.getTopVIdeoList().size()>0) {
            holder.image.setVisibility(View.VISIBLE);
            imageLoader.displayImage(result.getTopVIdeoList().get(0).getImg_url_top(), holder.image);
            holder.image_title.setVisibility(View.VISIBLE);
            holder.image_title.setText(result.getTopVIdeoList().get(0).getVIdeoPojo().getName());
        }else {
            holder.image.setVisibility(View.GONE);
            holder.image_title.setVisibility(View.GONE);
        }
        // A new listener replaces the old one on each bind, so a recycled row routes to the
        // section it now shows. It reads the first top video at tap time.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(result.getTopVIdeoList().get(0).getVIdeoPojo().getType().equals("VIDEO_TYPE_JUMP")){
                    Intent intent = new Intent(context,TVPlayActivity.class);
                    intent.putExtra("url",result.getTopVIdeoList().get(0).getVIdeoPojo().getVIdeo_url());
                    intent.putExtra("video_key", result.getTopVIdeoList().get(0).getVIdeoPojo().getId());
                    context.startActivity(intent);
                }else if(result.getTopVIdeoList().get(0).getVIdeoPojo().getType().equals(Constant.VR_TYPE)){
                    // A non-empty stored token counts as logged in; an empty one opens
                    // LoginActivity instead of playing.
                    if(GMZSharedPreference.getTooken(context).length()>0) {
                        Intent intent = new Intent(context, VideoActivity.class);
                        intent.putExtra("url", result.getTopVIdeoList().get(0).getVIdeoPojo().getVIdeo_url());
                        intent.putExtra("video_key", result.getTopVIdeoList().get(0).getVIdeoPojo().getId());
                        context.startActivity(intent);
                    }else{
                        Intent intent = new Intent (context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                }
            }
        });
        // The grid is rebuilt on each bind. Without this clear, a recycled row would keep the
        // previous section's cards and append new ones after them.
        holder.gridLayout.removeAllViews();
        final List<HomeList.VIdeoList> vIdeoList = result.getVIdeoList();
        // One card per video, inflated fresh each time with no holder. Each card shows the module
        // image, the recommend text as its title and the video name.
        for(int i = 0;i<result.getVIdeoList().size();i++) {
            View view = View.inflate(context, R.layout.frament1_item, null);
            TextView name = (TextView) view.findViewById(R.id.item_name);
            TextView title = (TextView) view.findViewById(R.id.item_title);
            RoundCornerImageView image = (RoundCornerImageView) view.findViewById(R.id.item_image);
            imageLoader.displayImage(vIdeoList.get(i).getImg_url_module(),image);
            title.setText(vIdeoList.get(i).getRecommend());
            name.setText(vIdeoList.get(i).getVIdeoPojo().getName());
            GridLayout.spec(i/2+1);
            GridLayout.spec(i%2+1);
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            // Card width is half of the display width after subtracting a margin of 50/1240 of it,
            // with integer division at each step. For example, a 1080 px display gives
            // 1080*50/1240 = 43, then (1080 - 43) / 2 = 518 px.
            layoutParams.width = (OtherTools.getDisplayWidth(context)-OtherTools.getDisplayWidth(context)*50/1240)/2;
            // Passing index i lets each card open its own video.
            initLister(view,vIdeoList,i);
            holder.gridLayout.addView(view,layoutParams);
        }

        // The divider is hidden only under the last section. The else branch must show it again,
        // because a recycled view may have been the last row earlier.
        if (position == list.size()-1){
            convertView.findViewById(R.id.divider).setVisibility(View.GONE);
        }else {
            convertView.findViewById(R.id.divider).setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Sets a grid card's tap to use the same routing as the cover. It reads vIdeoList.get(i) at
     * tap time, so the card opens whatever the captured list holds at index i when tapped.
     */
    private void initLister(View view, final List<HomeList.VIdeoList> vIdeoList, final int i) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(vIdeoList.get(i).getVIdeoPojo().getType().equals("VIDEO_TYPE_JUMP")){
                    Intent intent = new Intent(context,TVPlayActivity.class);
                    intent.putExtra("url",vIdeoList.get(i).getVIdeoPojo().getVIdeo_url());
                    intent.putExtra("video_key", vIdeoList.get(i).getVIdeoPojo().getId());
                    context.startActivity(intent);
                }else if(vIdeoList.get(i).getVIdeoPojo().getType().equals(Constant.VR_TYPE)){
                    if(GMZSharedPreference.getTooken(context).length()>0) {
                        Intent intent = new Intent(context, VideoActivity.class);
                        intent.putExtra("url", vIdeoList.get(i).getVIdeoPojo().getVIdeo_url());
                        intent.putExtra("video_key", vIdeoList.get(i).getVIdeoPojo().getId());
                        context.startActivity(intent);
                    }else{
                        Intent intent = new Intent (context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                }
            }
        });

    }


    /**
     * Cached child views of one row, stored in the row's tag.
     */
    public class ViewHolder{
        public GridLayout gridLayout;
        public RoundCornerImageView image;
        public TextView image_title;
        public TextView item_title;
    }

    /**
     * Replaces the backing list with the caller's list and asks the attached view to redraw, after
     * which getCount reports the new size.
     */
    public void setList(List<HomeList.Result> list){
        this.list=list;
        notifyDataSetChanged();
    }
}
