/*
 * Shows watch-history entries, one row each, with the video's image, name and recommend text and
 * the entry's time. Tapping a row opens VideoActivity for VR_TYPE videos and TVPlayActivity for
 * every other type, with no login check in either case. The video URL and id are passed as "url"
 * and "video_key". Rows are recycled through a ViewHolder, and setList replaces the data and
 * redraws.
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
import com.brabelio.tv.activity.TVPlayActivity;
import com.brabelio.tv.activity.VideoActivity;
import com.brabelio.tv.bean.HistoryBean;
import com.brabelio.tv.utils.Constant;
import com.brabelio.tv.utils.ImageLoaderManager;
import com.brabelio.tv.views.RoundCornerImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends BaseAdapter {

    /**
     * Backing list of history entries. The constructor and setList store the caller's list itself,
     * so getCount follows its size.
     */
    List<HistoryBean.Result> list = new ArrayList<HistoryBean.Result>();
    Context context;
    ImageLoader imageLoader = ImageLoaderManager.getInstance();

    public HistoryAdapter(Context context, List<HistoryBean.Result> list){
        this.context = context;
        this.list = list;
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
        // A row is inflated only when no recycled view is offered, and its four child views are
        // cached in the tag for reuse.
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.history_adapter_item, parent, false);
            holder.image = (RoundCornerImageView) convertView.findViewById(R.id.history_image);
            holder.name = (TextView)convertView.findViewById(R.id.history_name);
            holder.title =(TextView) convertView.findViewById(R.id.history_title);
            holder.time = (TextView) convertView.findViewById(R.id.history_time);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field except the time comes from the entry's nested video object; the time belongs
        // to the entry itself.
        imageLoader.displayImage(list.get(position).getVIdeoPojo().getImg_url(),holder.image);
        holder.name.setText(list.get(position).getVIdeoPojo().getName());
        holder.title.setText(list.get(position).getVIdeoPojo().getRecommend());
        holder.time.setText(list.get(position).getTime());
        // The listener is replaced on each bind and reads list.get(position) at tap time, so it
        // uses whatever list is set when the row is tapped.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any type other than VR_TYPE, including unknown ones, falls through to
                // TVPlayActivity.
                if(list.get(position).getVIdeoPojo().getType().equals(Constant.VR_TYPE)){
                    Intent intent = new Intent(context,VideoActivity.class);//全景
                    intent.putExtra("url",list.get(position).getVIdeoPojo().getVIdeo_url());
                    intent.putExtra("video_key", list.get(position).getVIdeoPojo().getId());
                    context.startActivity(intent);
                }else{
                    Intent intent =new Intent(context,TVPlayActivity.class);
                    intent.putExtra("url",list.get(position).getVIdeoPojo().getVIdeo_url());
                    intent.putExtra("video_key", list.get(position).getVIdeoPojo().getId());
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }
    /**
     * Cached child views of one history row, stored in its tag.
     */
    public class ViewHolder{
        public RoundCornerImageView image;
        public TextView name;
        public TextView title;
        public TextView time;
    }

    /**
     * Replaces the backing list with the caller's list and asks the attached view to redraw.
     */
    public void setList(List<HistoryBean.Result> list){
        this.list=list;
        notifyDataSetChanged();
    }
}
