/*
 * Shows search results as plain text rows carrying each item's name. Tapping the text sends
 * "VIDEO_TYPE_JUMP" items to TVPlayActivity and VR_TYPE items to VideoActivity, or to
 * LoginActivity when the stored token is empty. Other types do nothing. The chosen player gets the
 * item's URL as "url" and its id as "video_key".
 */
package com.brabelio.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabelio.tv.R;
import com.brabelio.tv.activity.LoginActivity;
import com.brabelio.tv.activity.TVPlayActivity;
import com.brabelio.tv.activity.VideoActivity;
import com.brabelio.tv.bean.SearchBean;
import com.brabelio.tv.utils.Constant;
import com.brabelio.tv.utils.GMZSharedPreference;

import java.util.ArrayList;
import java.util.List;

public class SeachTvAdapter extends BaseAdapter {

    /**
     * Backing result list, replaced in the constructor by the caller's list itself.
     */
    List<SearchBean.Result> list = new ArrayList<SearchBean.Result>();
    Context context;
    public SeachTvAdapter(Context context,List<SearchBean.Result> list){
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

        // There is no recycling: convertView is ignored and a new row is inflated on every call,
        // so scrolling builds a fresh view each time.
        View view = View.inflate(context, R.layout.search_adapter_text,null);
        TextView text = (TextView) view.findViewById(R.id.search_name);
        text.setText(list.get(position).getName());

        // The listener sits on the TextView rather than the row, so only taps that land on the
        // text are routed.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exact, case-sensitive string match on the item's type.
                if(list.get(position).getType().equals("VIDEO_TYPE_JUMP")){
                    Intent intent = new Intent(context,TVPlayActivity.class);
                    intent.putExtra("url", list.get(position).getVIdeo_url());
                    intent.putExtra("video_key", list.get(position).getId());
                    context.startActivity(intent);
                }else if(list.get(position).getType().equals(Constant.VR_TYPE)){
                    // A non-empty stored token counts as logged in; otherwise the user goes to
                    // LoginActivity and nothing plays.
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
        return view;
    }
}
