/*
 * Feeds an endlessly scrolling banner carousel from a fixed list of prebuilt views and a parallel
 * list of HeadRoot.Result entries. getCount reports Integer.MAX_VALUE, and instantiateItem folds
 * each pager position back onto a list index. It then fills that view's text and image from the
 * Result at the same index. Because views are reused rather than created, each view is detached
 * from any earlier parent before it is added again. Tapping the image opens a player, or the login
 * screen, depending on the entry's video type.
 */
package com.brabelio.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabelio.tv.R;
import com.brabelio.tv.activity.LoginActivity;
import com.brabelio.tv.activity.TVPlayActivity;
import com.brabelio.tv.activity.VideoActivity;
import com.brabelio.tv.bean.HeadRoot;
import com.brabelio.tv.utils.Constant;
import com.brabelio.tv.utils.GMZSharedPreference;
import com.brabelio.tv.utils.ImageLoaderManager;
import com.brabelio.tv.views.RoundCornerImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    /**
     * Prebuilt page views, reused for every position that maps onto the same index; result must
     * hold at least as many entries, since one index reads both lists.
     */
    private List<View> imageViewList; // 图片集合
    private Context context; // 上下文
    private List<HeadRoot.Result> result;

    ImageLoader imageLoader = ImageLoaderManager.getInstance();//初始化ImageLoder

    public ViewPagerAdapter(Context context, List<View> imageViewList, List<HeadRoot.Result> result) {
        this.imageViewList = imageViewList;
        this.context = context;
        this.result = result;
    }

    @Override
    public int getCount() {
        // Reporting Integer.MAX_VALUE lets the user swipe almost without end; instantiateItem
        // wraps each position back into the real list.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }

    /**
     * Leaves the view attached to the container; the next instantiateItem that maps to the same
     * view detaches it instead.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // With 3 views, position 7 gives i = 1, so the second view and second Result are used; an
        // empty view list makes this modulo throw ArithmeticException.
        final int i = position % imageViewList.size();
        final View view = imageViewList.get(i);
        // 给view对象里的image等赋值
        RoundCornerImageView imageView = (RoundCornerImageView) view.findViewById(R.id.pager_image);
        TextView text = (TextView) view.findViewById(R.id.page_text);
        text.setText(result.get(i).getRecommend());
        imageLoader.displayImage(result.get(i).getImg_url(),imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only two types lead anywhere: "VIDEO_TYPE_JUMP" opens TVPlayActivity with url
                // and video_key extras, Constant.VR_TYPE goes through the token check below, and
                // any other type does nothing on tap.
                if (result.get(i).getVIdeoPojo().getType().equals("VIDEO_TYPE_JUMP")) {
                    Intent intent = new Intent(context, TVPlayActivity.class);
                    intent.putExtra("url", result.get(i).getVIdeoPojo().getVIdeo_url());
                    intent.putExtra("video_key", result.get(i).getVIdeoPojo().getId());
                    context.startActivity(intent);
                } else if (result.get(i).getVIdeoPojo().getType().equals(Constant.VR_TYPE)) {

                    // A non-empty stored token opens VideoActivity with the same two extras;
                    // otherwise LoginActivity starts with no extras and the video is not opened.
                    if (GMZSharedPreference.getTooken(context).length() > 0) {
                        Intent intent = new Intent(context, VideoActivity.class);
                        intent.putExtra("url", result.get(i).getVIdeoPojo().getVIdeo_url());
                        intent.putExtra("video_key", result.get(i).getVIdeoPojo().getId());
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                }

            }
        });
        // 如果view已经存在于一个父容器中，则从容器中移除该view
        ViewGroup viewParent = (ViewGroup) view.getParent();
        // The same View instance can still sit in the container from an earlier position, and
        // Android refuses to add a child that already has a parent, so it is removed first.
        if (viewParent != null) {
            viewParent.removeView(view);
        }
        container.addView(view);
        return view;
    }
}
