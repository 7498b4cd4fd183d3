/*
 * Connects the five platform buttons inside a share panel to share actions. Four buttons delegate
 * to ShareController.share and pass the panel as the view to hide on success. The QQ button builds
 * the same share inline and routes its result to this class's own listener. That listener shows
 * toasts directly and hides the same panel on success. Both fields are set at construction and
 * read later by the click handler and the listener.
 */
package com.brabelio.tv.views;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.brabelio.tv.R;
import com.brabelio.tv.utils.OtherTools;
import com.brabelio.tv.utils.ShareController;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

public class CustomShareBoard implements View.OnClickListener {
    View rootView;
    private Activity mActivity;

    /**
     * initView runs inside the constructor, so the buttons respond as soon as the board exists. A
     * later board built over the same panel replaces these click listeners, because
     * setOnClickListener keeps only one.
     */
    public CustomShareBoard(Activity activity, View view) {
        rootView = view;
        mActivity = activity;
        initView();
    }

    private void initView() {
        rootView.findViewById(R.id.sina).setOnClickListener(this);
        rootView.findViewById(R.id.wechat).setOnClickListener(this);
        rootView.findViewById(R.id.wechat_circle).setOnClickListener(this);
        rootView.findViewById(R.id.qq).setOnClickListener(this);
        rootView.findViewById(R.id.qzone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sina:
                OtherTools.ShowToast(mActivity, "sina");
                ShareController.share(mActivity, SHARE_MEDIA.SINA,rootView);
                break;
            case R.id.wechat:
                ShareController.share(mActivity, SHARE_MEDIA.WEIXIN,rootView);
                break;
            case R.id.wechat_circle:
                ShareController.share(mActivity, SHARE_MEDIA.WEIXIN_CIRCLE,rootView);
                break;
            case R.id.qq:
                // Same title, text, image and link as ShareController.share, but results go to
                // umShareListener instead of a ShareController.ShareListener.
                UMImage imageQQ =new UMImage(mActivity,"http://static.video-app.example/share.png");
                new ShareAction(mActivity).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(umShareListener).withTitle("麦芽视频免流量，你的小伙伴都在这")
                        .withText("全景，直播，热门影视剧，搭配上免流量，根本不能拒绝")
                        .withMedia(imageQQ).withTargetUrl("http://static.video-app.example/share/")
                        .share();
                break;
            case R.id.qzone:
                ShareController.share(mActivity, SHARE_MEDIA.QZONE,rootView);
                break;
        }
    }

    /**
     * This field is initialized before the constructor body runs. The anonymous listener reads
     * mActivity and rootView only when a callback fires, and by then the constructor has set both.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity, " 收藏成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mActivity, " 分享成功", Toast.LENGTH_SHORT).show();
            }
            rootView.setVisibility(View.GONE);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mActivity, " 分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mActivity, " 分享取消", Toast.LENGTH_SHORT).show();
        }
    };
}
