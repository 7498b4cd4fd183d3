/*
 * Builds a Umeng ShareAction for the platform the caller picks, with a fixed title, text, target
 * link and image, and starts the share. The nested listener reports each outcome with a toast. On
 * success it hides the view it was given, so the caller's share panel closes only after a
 * completed share.
 */
package com.brabelio.tv.utils;

import android.app.Activity;
import android.view.View;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareController {
    public static void share(final Activity context, SHARE_MEDIA type,View view){
        ShareAction shareAction=new ShareAction(context);
        UMImage image =new UMImage(context,"http://static.video-app.example/share.png");
        shareAction.setPlatform(type);
        shareAction.setCallback(new ShareListener(context,view));
        shareAction.withTitle("麦芽视频免流量，你的小伙伴都在这");
        shareAction.withText("全景，直播，热门影视剧，搭配上免流量，根本不能拒绝");
        shareAction.withTargetUrl("http://static.video-app.example/share/");
        shareAction.withMedia(image);
        shareAction.share();
    }

    public static class ShareListener implements UMShareListener {
        Activity context;
        View view;
        public ShareListener(Activity context,View view){
            this.context=context;
            this.view=view;
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            OtherTools.ShowToast(context, "分享取消");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            OtherTools.ShowToast(context, "分享失败");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The platform is matched by enum name, so saving to WeChat favorites gets its own
            // message, separate from an ordinary share.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                OtherTools.ShowToast(context, "收藏成功");
            } else {
                OtherTools.ShowToast(context, "分享成功");

            }
            // Cancel and error leave the view showing, so the user can pick another platform.
            view.setVisibility(View.GONE);
        }
    }

}
