/*
 * Lays a flat list of videos out two per row, so row n shows items 2n and 2n+1. When the list has
 * an odd length, the last row's right slot is made invisible. Each filled slot gets a tap handler
 * that opens a player with the item's URL as "url" and its id as "video_key". The choice of player
 * and the login check come from the status string fixed at construction. setList replaces the list
 * and redraws.
 */
package com.brabelio.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabelio.tv.R;
import com.brabelio.tv.activity.LoginActivity;
import com.brabelio.tv.activity.TVPlayActivity;
import com.brabelio.tv.activity.VideoActivity;
import com.brabelio.tv.bean.FragmentRoot;
import com.brabelio.tv.utils.Constant;
import com.brabelio.tv.utils.GMZSharedPreference;
import com.brabelio.tv.utils.ImageLoaderManager;
import com.brabelio.tv.utils.OtherTools;
import com.brabelio.tv.views.RoundCornerImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Fragment_ListAdapter extends BaseAdapter {

    List<FragmentRoot.Result> list = new ArrayList<FragmentRoot.Result>();
    Context context;
    /**
     * Must be non-null, since each tap calls equals on it to compare it with Constant.VR_PLAY.
     */
    String status="";
    ImageLoader imageLoader = ImageLoaderManager.getInstance();

    public Fragment_ListAdapter(Context context, List<FragmentRoot.Result> list, String status){
        this.context = context;
        this.list = list;
        this.status = status;
    }

    @Override
    public int getCount() {
        // Rows are half the item count rounded up. For example, 5 items give 5/2 + 5%2 = 2 + 1 = 3
        // rows, 4 items give 2 rows, and an empty list gives 0.
        return list.size() / 2 + list.size() % 2;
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
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered, and the views of both slots and
        // their containers are cached in the tag.
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.base_fragment_item, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.name2 = (TextView) convertView.findViewById(R.id.item_name2);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.title2 = (TextView) convertView.findViewById(R.id.item_title2);
            holder.imageView = (RoundCornerImageView) convertView.findViewById(R.id.item_image);
            holder.imageView2 = (RoundCornerImageView) convertView.findViewById(R.id.item_image2);
            holder.ll1=convertView.findViewById(R.id.ll1);
            holder.ll2=convertView.findViewById(R.id.ll2);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // The left slot index position*2 is in range for every row getCount reports. With 5 items,
        // for example, row 2 reads item 4, which is size-1. For this reason the left slot is never
        // hidden.
        if(position*2<=list.size()-1) {
            holder.name.setText(list.get(position*2).getName());
            holder.title.setText(list.get(position*2).getRecommend());
            imageLoader.displayImage(list.get(position*2).getImg_url(),holder.imageView);
            // The listener is set on each bind, so a recycled row taps through to its current
            // item. The captured position is used to recompute the index when tapped.
            holder.ll1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routing depends on status, not on the item type. VR_PLAY sends every tap
                    // to VideoActivity after a token check, and any other status goes to
                    // TVPlayActivity without one.
                    if(status.equals(Constant.VR_PLAY)){
                        // A token shorter than one character means not logged in: the handler
                        // opens LoginActivity, shows a toast, and returns before starting any
                        // playback.
                        if(GMZSharedPreference.getTooken(context).length()<1) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                            OtherTools.ShowToast(context,"请先登录");
                            return;
                        }
                        Intent intent = new Intent(context,VideoActivity.class);
                        intent.putExtra("url", list.get(position*2).getVIdeo_url());
                        intent.putExtra("video_key", list.get(position*2).getId());
                        context.startActivity(intent);
                    }else{
                        Intent intent = new Intent(context,TVPlayActivity.class);
                        intent.putExtra("url", list.get(position*2).getVIdeo_url());
                        intent.putExtra("video_key", list.get(position*2).getId());
                        context.startActivity(intent);
                    }
                }
            });
        }
        // The right slot is filled only if index 2n+1 is in range. With 5 items, row 2 would need
        // item 5, so its right slot is hidden.
        if(position * 2 + 1 < list.size()) {
            holder.name2.setText(list.get(position*2+1).getName());
            holder.title2.setText(list.get(position*2+1).getRecommend());
            imageLoader.displayImage(list.get(position*2+1).getImg_url(),holder.imageView2);
            // Shown again here because a recycled row may have been the odd last row, with its
            // right slot hidden.
            holder.ll2.setVisibility(View.VISIBLE);
            holder.ll2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(status.equals(Constant.VR_PLAY)){
                        if(GMZSharedPreference.getTooken(context).length()<1) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                            OtherTools.ShowToast(context,"请先登录");
                            return;
                        }
                        Intent intent = new Intent(context,VideoActivity.class);
                        intent.putExtra("url", list.get(position*2+1).getVIdeo_url());
                        intent.putExtra("video_key", list.get(position*2+1).getId());
                        context.startActivity(intent);
                    }else{
                        Intent intent = new Intent(context,TVPlayActivity.class);
                        intent.putExtra("url", list.get(position*2+1).getVIdeo_url());
                        intent.putExtra("video_key", list.get(position*2+1).getId());
                        context.startActivity(intent);
                    }
                }
            });
        }else{
            // INVISIBLE keeps the slot's space in the layout, unlike GONE. The slot's old text,
            // image and listener are left in place but not shown.
            holder.ll2.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Cached views for the left slot (unsuffixed) and the right slot (suffixed 2), plus their
     * tappable containers.
     */
    public class ViewHolder{
        public TextView name;
        public TextView name2;
        public TextView title;
        public TextView title2;
        public RoundCornerImageView imageView;
        public RoundCornerImageView imageView2;
        public View ll1;
        public View ll2;
    }
    /**
     * Replaces the backing list with the caller's list and redraws; getCount recomputes the number
     * of paired rows from its size.
     */
    public void setList(List<FragmentRoot.Result> list){
        this.list=list;
        notifyDataSetChanged();
    }
}
