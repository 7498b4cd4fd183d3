/*
 * Drives the "mine" panel inside HomeActivity. It binds the panel's rows, then shows either a
 * login prompt or the user's profile, depending on whether the stored token is non-empty. Row
 * clicks open other activities, show the share board, clear the cache, check the version or start
 * logout. Profile data arrives asynchronously through netMineInfo and is kept in mineResult, so
 * the info row can hand it to PersonalActivity. Logout takes two steps: the confirm dialog
 * receives mHandler, and message 0 on that handler calls netLogOff.
 */
package com.brabelio.tv.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brabelio.tv.HomeActivity;
import com.brabelio.tv.R;
import com.brabelio.tv.activity.AboutActivity;
import com.brabelio.tv.activity.ChangePwActivity;
import com.brabelio.tv.activity.FeedBackActivity;
import com.brabelio.tv.activity.HelpActivity;
import com.brabelio.tv.activity.LoginActivity;
import com.brabelio.tv.activity.PersonalActivity;
import com.brabelio.tv.activity.TVHistoryActivity;
import com.brabelio.tv.bean.MineRoot;
import com.brabelio.tv.bean.VersionResult;
import com.brabelio.tv.bean.VersionRoot;
import com.brabelio.tv.http.HttpBase;
import com.brabelio.tv.http.HttpFinal;
import com.brabelio.tv.utils.DataCleanManager;
import com.brabelio.tv.utils.GMZSharedPreference;
import com.brabelio.tv.utils.ImageLoaderManager;
import com.brabelio.tv.utils.OtherTools;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Mine implements View.OnClickListener {

    private ImageLoader imageLoader = ImageLoaderManager.getInstance();
    RelativeLayout avatar_bg;
    CircleImageView avatar;
    RelativeLayout info_rl;
    TextView nickname;
    TextView school;
    LinearLayout history_ll;
    LinearLayout password_ll;
    LinearLayout help_ll;
    LinearLayout advice_ll;
    LinearLayout about_us_ll;
    LinearLayout logoff_ll;
    ImageView mine_close_iv;
    /**
     * Stays null until a profile request succeeds with a non-empty list; the info row checks for
     * null before bundling it.
     */
    MineRoot.MineResult mineResult;
    private View cache_ll;
    private TextView cache_text;

    /**
     * Replaced by a new board on every invite click made while logged in.
     */
    CustomShareBoard shareBoard;
    HomeActivity homeActivity;

    /**
     * Only message code 0 is handled, and it starts the logout request; other codes fall through
     * to the default handling.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    netLogOff();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    View rootView;
    /**
     * The share panel: the invite row makes it visible, and either share listener hides it after a
     * successful share.
     */
    View sharedView;
    ToggleButton toggleButton;

    /**
     * The cast throws ClassCastException unless the activity is a HomeActivity. HomeActivity is
     * needed because getVersion writes its update_url and passes its mhandler. initView runs at
     * once, so a logged-in user's profile request starts during construction.
     */
    public Mine(Activity activity, View root,View sharedView) {
        homeActivity = (HomeActivity) activity;
        rootView = root;
        this.sharedView=sharedView;

        initView();
    }

    private void initView() {
        LinearLayout invite_ll = (LinearLayout) rootView.findViewById(R.id.invite_ll);
        invite_ll.setOnClickListener(this);
        toggleButton= (ToggleButton) rootView.findViewById(R.id.toggleButton);
        // Writes the new checked state to the isOpen preference on every change.
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    GMZSharedPreference.setIsOpen(true,homeActivity);
                } else {
                    GMZSharedPreference.setIsOpen(false,homeActivity);
                }
            }
        });
        avatar_bg = (RelativeLayout) rootView.findViewById(R.id.avatar_bg);
        avatar = (CircleImageView) rootView.findViewById(R.id.avatar);
        info_rl = (RelativeLayout) rootView.findViewById(R.id.info_rl);
        nickname = (TextView) rootView.findViewById(R.id.nickname);
        school = (TextView) rootView.findViewById(R.id.school);
        history_ll = (LinearLayout) rootView.findViewById(R.id.history_ll);
        password_ll = (LinearLayout) rootView.findViewById(R.id.password_ll);
        help_ll = (LinearLayout) rootView.findViewById(R.id.help_ll);
        advice_ll = (LinearLayout) rootView.findViewById(R.id.advice_ll);
        about_us_ll = (LinearLayout) rootView.findViewById(R.id.about_us_ll);
        logoff_ll = (LinearLayout) rootView.findViewById(R.id.logoff_ll);
        mine_close_iv = (ImageView) rootView.findViewById(R.id.mine_close_iv);
        cache_ll = rootView.findViewById(R.id.cache_ll);
        cache_text = (TextView) rootView.findViewById(R.id.cache_text);

        rootView.findViewById(R.id.version_update).setOnClickListener(this);
        cache_ll.setOnClickListener(this);
        info_rl.setOnClickListener(this);
        history_ll.setOnClickListener(this);
        password_ll.setOnClickListener(this);
        help_ll.setOnClickListener(this);
        advice_ll.setOnClickListener(this);
        about_us_ll.setOnClickListener(this);
        logoff_ll.setOnClickListener(this);
        mine_close_iv.setOnClickListener(this);

        // A non-empty token counts as logged in: the history and logoff rows are shown and the
        // profile is fetched. Otherwise those rows are hidden and the header shows a login prompt
        // in 11sp text.
        if (GMZSharedPreference.getTooken(homeActivity).length() > 0) {
            history_ll.setVisibility(View.VISIBLE);
            logoff_ll.setVisibility(View.VISIBLE);
            netMineInfo();
        } else {
            history_ll.setVisibility(View.GONE);
            logoff_ll.setVisibility(View.GONE);
            avatar_bg.setBackgroundResource(R.drawable.default_mine_avatar);
            avatar.setVisibility(View.GONE);
            nickname.setText("请登录");
            school.setText("立即登录，解锁“历史记录”等更多特权");
            school.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        }
        // The cache-size label is computed here once and recomputed only after the cache row
        // clears the cache.
        cache_text.setText(DataCleanManager.getTotalCacheSize(homeActivity));
    }

    /**
     * Sends a GET to the relative path and parses the reply with Gson. A success field of exactly
     * "1" passes the result list to initData. Any other value sends the error code to
     * OtherTools.checkError. Network failures are only logged, so the header keeps whatever it
     * showed before.
     */
    public void netMineInfo() {

        String url = "mytv/user";
        HttpFinal http = new HttpFinal(homeActivity, url);
        http.doGet(new HttpBase.OnFinishListener() {
            @Override
            public void onSucess(String response) {
                Log.e("mine", "onSuccess啊" + response);
                MineRoot root = new Gson().fromJson(response, MineRoot.class);
                if (root.getSuccess().equals("1")) {
                    List<MineRoot.MineResult> mineResultList = root.getResult();
                    initData(mineResultList);
                } else OtherTools.checkError(homeActivity, root.getErrorCode());
            }

            @Override
            public void onFailure(int errNo, String errMsg) {
                Log.e("mine", "onFailure啊" + errMsg);
            }
        });
    }

    /**
     * Uses only the first profile in the list. A null or empty list leaves every view unchanged. A
     * name that is blank after trimming falls back to a default nickname. The school name is only
     * checked for emptiness, so a value of "  " is shown as it is. Both school branches set 14sp,
     * replacing the 11sp used for the logged-out prompt.
     */
    private void initData(List<MineRoot.MineResult> mineResultList) {
        if (mineResultList != null && mineResultList.size() > 0) {
            mineResult = mineResultList.get(0);
            if (mineResult.getName() != null && mineResult.getName().trim().length() > 0) {
                nickname.setText(mineResult.getName());
            } else nickname.setText("麦芽小孩");
            if (mineResult.getSchool_name() != null && mineResult.getSchool_name().length() > 0) {
                school.setText(mineResult.getSchool_name());
                school.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                school.setText("立即完善学校信息");
                school.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
            // With an avatar URL, the image view is shown over a circle background and loaded
            // asynchronously by the shared ImageLoader. Without one, the default background is
            // shown and the image view is hidden.
            if (mineResult.getAvatar_url() != null && mineResult.getAvatar_url().length() > 0) {
                avatar.setVisibility(View.VISIBLE);
                avatar_bg.setBackgroundResource(R.drawable.personal_avatar_circle);
                imageLoader.displayImage(mineResult.getAvatar_url(), avatar);
            } else {
                avatar_bg.setBackgroundResource(R.drawable.default_mine_avatar);
                avatar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The info, password, invite and advice rows recheck the token and open LoginActivity when
        // it is empty. The history row has no check, because initView shows it only when a token
        // existed.
        switch (v.getId()) {
            case R.id.info_rl:
                if (GMZSharedPreference.getTooken(homeActivity).length() > 0) {
                    Intent intent1 = new Intent(homeActivity, PersonalActivity.class);
                    if (mineResult != null) {
                        Bundle bundle = new Bundle();
                        // The profile is nested in a Bundle under the extra "key", so the receiver
                        // must read that bundle first and then "mineResult" from it.
                        bundle.putSerializable("mineResult", mineResult);
                        intent1.putExtra("key", bundle);
                    }
                    homeActivity.startActivity(intent1);
                } else {
                    Intent intent = new Intent(homeActivity, LoginActivity.class);
                    homeActivity.startActivity(intent);
                }
                break;
            case R.id.history_ll:
                Intent history = new Intent(homeActivity, TVHistoryActivity.class);
                homeActivity.startActivity(history);
                break;
            case R.id.password_ll:
                if (GMZSharedPreference.getTooken(homeActivity).length() > 0) {
                    Intent intent1 = new Intent(homeActivity, ChangePwActivity.class);
                    homeActivity.startActivity(intent1);
                } else {
                    Intent intent = new Intent(homeActivity, LoginActivity.class);
                    homeActivity.startActivity(intent);
                }
                break;
            case R.id.version_update:
                getVersion();
                break;
            case R.id.cache_ll:
                // The cache is cleared before the label is recomputed, so the label shows the size
                // left after clearing.
                DataCleanManager.clearAllCache(homeActivity);
                cache_text.setText(DataCleanManager.getTotalCacheSize(homeActivity));
                OtherTools.ShowToast(homeActivity,"清除成功");
                break;
            case R.id.invite_ll:
                if (GMZSharedPreference.getTooken(homeActivity).length() > 0) {
                    // The panel is made visible before the new board binds its buttons.
                    sharedView.setVisibility(View.VISIBLE);
                    shareBoard=new CustomShareBoard(homeActivity,sharedView);
                } else {
                    Intent intent = new Intent(homeActivity, LoginActivity.class);
                    homeActivity.startActivity(intent);
                }
                break;
            case R.id.help_ll:
                Intent intent2 = new Intent(homeActivity, HelpActivity.class);
                homeActivity.startActivity(intent2);
                break;
            case R.id.advice_ll:
                if (GMZSharedPreference.getTooken(homeActivity).length() > 0) {
                    Intent intent3 = new Intent(homeActivity, FeedBackActivity.class);
                    homeActivity.startActivity(intent3);
                } else {
                    Intent intent = new Intent(homeActivity, LoginActivity.class);
                    homeActivity.startActivity(intent);
                }

                break;
            case R.id.about_us_ll:
                Intent intent4 = new Intent(homeActivity, AboutActivity.class);
                homeActivity.startActivity(intent4);
                break;
            case R.id.logoff_ll:
                if (GMZSharedPreference.getTooken(homeActivity).length() > 0) {
                    // Only asks for confirmation; the request itself starts when mHandler receives
                    // message 0.
                    OtherTools.showDialog(homeActivity, "提示", "是否注销当前用户", mHandler, "注销", "取消");
                } else OtherTools.ShowToast(homeActivity,"注销登录");
                break;
            case R.id.mine_close_iv:
                // Only hides the panel; its views and state remain for the next time it is shown.
                rootView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Holds the version string from the last successful check, and stays empty until one succeeds.
     */
    public String version="";
    /**
     * Compares the first server result's version with the installed version name by exact string
     * equality. Any difference counts as an update: for example, server "1.2.0" against installed
     * "1.2" opens the dialog. A null or empty result list does nothing.
     */
    private void getVersion() {

        String url = "mytv/set/version";
        HttpFinal http = new HttpFinal(homeActivity, url);
        http.doGet(new HttpBase.OnFinishListener() {
            @Override
            public void onSucess(String response) {
                Log.e("version",response);
                VersionRoot root=new Gson().fromJson(response,VersionRoot.class);
                List<VersionResult>result= root.getResult();
                if (result!=null&&result.size()>0)
                {
                    version=result.get(0).getVersion();
                    if (!version.equals(OtherTools.getVersionName(homeActivity)))
                    {
                        // The download link is stored on the activity before the dialog opens, and
                        // the dialog is handed that activity's mhandler.
                        homeActivity.update_url=result.get(0).getUrl();
                        OtherTools.showDialog(homeActivity, "提示", result.get(0).getInfo(), homeActivity.mhandler, "立即更新", "下次再说");
                    }
                    else {
                        OtherTools.ShowToast(homeActivity,"当前已是最新版本！");
                    }
                }
            }

            @Override
            public void onFailure(int errNo, String errMsg) {

            }
        });

    }

    /**
     * The logoff row is made unclickable while the POST is in flight, so repeated taps cannot send
     * more requests; both callbacks make it clickable again.
     */
    public void netLogOff() {

        logoff_ll.setClickable(false);
        String url = "mytv/logout";
        HttpFinal http = new HttpFinal(homeActivity, url);
        http.doPost(new HttpBase.OnFinishListener() {
            @Override
            public void onSucess(String response) {
                Log.e("退出登录", "onSucess" + response);
                // Clearing the shared preferences also removes the token, so later token checks
                // treat the user as logged out.
                GMZSharedPreference.clearShared(homeActivity);
                rootView.setVisibility(View.GONE);
                logoff_ll.setClickable(true);
            }

            @Override
            public void onFailure(int errNo, String errMsg) {
                Log.e("退出登录", "onFailure" + errMsg);
                logoff_ll.setClickable(true);
            }
        });
    }
}
