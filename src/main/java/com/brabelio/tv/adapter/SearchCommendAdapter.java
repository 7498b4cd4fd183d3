/*
 * Shows recommended search items one per row, each with an image, a name and recommend text, and
 * recycles rows through a ViewHolder. Tapping a row sends "VIDEO_TYPE_JUMP" items to
 * TVPlayActivity. VR_TYPE items go to VideoActivity when the stored token is non-empty and to
 * LoginActivity when it is empty. Any other type does nothing. Playback intents carry the item's
 * URL as "url" and its id as "video_key".
 */
package com.brabelio.tv.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabelio.tv.R;
import com.brabelio.tv.activity.LoginActivity;
import com.brabelio.tv.activity.TVPlayActivity;
import com.brabelio.tv.activity.VideoActivity;
import com.brabelio.tv.bean.SearchCommend;
import com.brabelio.tv.utils.Constant;
import com.brabelio.tv.utils.GMZSharedPreference;
import com.brabelio.tv.utils.ImageLoaderManager;
import com.brabelio.tv.views.RoundCornerImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SearchCommendAdapter extends BaseAdapter{

    /**
     * Backing list, replaced in the constructor by the caller's list itself.
     */
    List<SearchCommend.Result> list = new ArrayList<SearchCommend.Result>();
    /**
     * Held as an Activity, which serves both for inflating rows and for starting the player or
     * login screens.
     */
    Activity context;
    ImageLoader imageLoader = ImageLoaderManager.getInstance();

    /**
     * The list must hold SearchCommend.Result elements. It is raw-typed, so a wrong element type
     * only fails when getView reads it.
     */
    public SearchCommendAdapter(Activity context, List list){
        this.context=context;
        this.list=list;
    }

    @Override
    public int getCount() {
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
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered, and its three child views are
        // cached in the tag for later binds.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(context,R.layout.search_commend,null);

            holder.commend_image = (RoundCornerImageView) convertView.findViewById(R.id.commend_image);
            holder.commend_name = (TextView) convertView.findViewById(R.id.commend_name);
            holder.commend_title = (TextView) convertView.findViewById(R.id.commend_title);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image loads in the background, while name and recommend text are set immediately
        // from the same list entry.
        imageLoader.displayImage(list.get(position).getImg_url(),holder.commend_image);
        holder.commend_name.setText(list.get(position).getName());
        holder.commend_title.setText(list.get(position).getRecommend());

        // The listener is replaced on each bind so a recycled row opens its current item. It reads
        // list.get(position) at tap time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(list.get(position).getType().equals("VIDEO_TYPE_JUMP")){
                    Intent intent = new Intent(context,TVPlayActivity.class);
                    intent.putExtra("url", list.get(position).getVIdeo_url());
                    intent.putExtra("video_key", list.get(position).getId());
                    context.startActivity(intent);
                }else if(list.get(position).getType().equals(Constant.VR_TYPE)){
                    // A non-empty stored token counts as logged in; an empty one opens
                    // LoginActivity and starts no playback.
                    if(GMZSharedPreference.getTooken(context).length()>0) {
                        Intent intent = new Intent(context, VideoActivity.class);
                        intent.putExtra("url", list.get(position).getVIdeo_url());
                        intent.putExtra("video_key", list.get(position).getId());
                        context.startActivity(intent);
                    }else{
                        Intent intent = new Intent (context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Cached child views of one recommendation row, stored in its tag.
     */
    public class ViewHolder{
        public RoundCornerImageView commend_image;
        public TextView commend_name;
        public TextView commend_title;
    }
}
