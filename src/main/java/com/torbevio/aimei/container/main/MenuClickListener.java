/*
 * Routes taps on FragmentMine's menu tiles by view id. Nine ids each start one screen through the
 * fragment, and the logout id opens a confirmation dialog. Confirming goes to
 * LogoutConfirmListener and then to LogoutCallback. Each of these holds the object before it, so
 * the callback can reach the fragment's activity. Views with any other id do nothing, and intent
 * stays null.
 */
package com.torbevio.aimei.container.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.torbevio.aimei.R;
import com.torbevio.aimei.common.view.ActivityFeedback;
import com.torbevio.aimei.module.friend.ActivityAttention;
import com.torbevio.aimei.module.friend.ActivityBeAttention;
import com.torbevio.aimei.module.help.ActivityAbout;
import com.torbevio.aimei.module.mine.ActivityMineMate;
import com.torbevio.aimei.module.mine.ActivityMineModify;
import com.torbevio.aimei.module.mine.ActivityMinePhotos;
import com.torbevio.aimei.module.setting.ActivitySetting;
import com.torbevio.aimei.module.wealth.ActivityMineVip;

class MenuClickListener implements View.OnClickListener {

    final FragmentMine fragment;

    MenuClickListener(FragmentMine mineFragment) {
        this.fragment = mineFragment;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = null;
        switch (v.getId())
        {
            case R.id.mine_attention:
                // Each launch case builds an explicit intent from the fragment's host activity,
                // with no extras, and starts it through the fragment.
                intent = new Intent(fragment.activity, ActivityAttention.class);
                fragment.startActivity(intent);
                break;
            case R.id.mine_beattention:
                intent = new Intent(fragment.activity, ActivityBeAttention.class);
                fragment.startActivity(intent);
                break;
            case R.id.mine_mate:
                intent = new Intent(fragment.activity, ActivityMineMate.class);
                fragment.startActivity(intent);
                break;
            case R.id.mine_info:
                intent = new Intent(fragment.activity, ActivityMineModify.class);
                fragment.startActivity(intent);
                break;
            case R.id.mine_photo:
                intent = new Intent(fragment.activity, ActivityMinePhotos.class);
                fragment.startActivity(intent);
                break;
            case R.id.mine_vip:
                intent = new Intent(fragment.activity, ActivityMineVip.class);
                fragment.startActivity(intent);
                break;
            case R.id.mine_setting:
                intent = new Intent(fragment.activity, ActivitySetting.class);
                fragment.startActivity(intent);
                break;
            case R.id.mine_feedback:
                intent = new Intent(fragment.activity, ActivityFeedback.class);
                fragment.startActivity(intent);
                break;
            case R.id.mine_about:
                intent = new Intent(fragment.activity, ActivityAbout.class);
                fragment.startActivity(intent);
                break;
            case R.id.mine_logout:
            	// Only the positive button starts the logout. The negative button has no listener,
            	// so it just closes the dialog and the session stays.
            	new AlertDialog.Builder(fragment.activity)
    			.setTitle("确定要退出该账号吗？")
    			.setIcon(android.R.drawable.ic_dialog_info)
    			.setPositiveButton("确定", new LogoutConfirmListener(this))
    			.setNegativeButton("取消", null).show();
            	break;
        }
    }
}
