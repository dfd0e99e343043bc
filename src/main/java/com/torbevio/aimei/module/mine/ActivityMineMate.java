/*
 * Lets the user edit partner preferences (age, height, residence, monthly income, education) held
 * in the session UserInfo. onCreate reads the session, keeps it in indexMineReal and works on a
 * copy in indexMineTemp. It binds the result text of each row, shows the copy's values, starts
 * MateInfoLoadTask behind a progress dialog and hands this activity to one click listener per row
 * and per button. On going back, confirmExit compares the copy with the session and either
 * finishes or asks whether to save. updateInfo runs MateUpdateTask, and refreshIndexMine stores
 * the copy and re-copies the session so later comparisons start from the stored state.
 */
package com.torbevio.aimei.module.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.torbevio.aimei.LoveApplication;
import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.common.view.ActivityBase;
import com.torbevio.aimei.net.model.AppConstants;
import com.torbevio.aimei.net.model.DictEntry;
import com.torbevio.aimei.net.model.UserInfo;

public class ActivityMineMate extends ActivityBase {
	
	protected static final String TAG = ActivityMineMate.class.getSimpleName();

	/**
	 * Session object as read from LoveApplication; confirmExit compares the working copy against
	 * it, so it must not be edited directly.
	 */
	UserInfo indexMineReal;
	/**
	 * Working copy that showValues displays; package-private so the listener and task classes in
	 * this package, which receive this activity, can reach it.
	 */
	UserInfo indexMineTemp;
	
	private View ageLayout;
	private View monthlyIncomeLayout;
	private View heightLayout;
	private View residenceLayout;
	private View educationLayout;
	
	private View okButton;
	private View goBackButton;
	
	TextView ageText;
	TextView heightText;
	TextView monthlyIncomeText;
	TextView residenceText;
	TextView educationText;
	
	Activity activity = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "ActivityMineMate");
        indexMineReal = LoveApplication.getInstance().getSession();
        // edits go to a copy so they can be compared with the saved data
        indexMineTemp = indexMineReal.copy();
        Logger.d(TAG, "mIndexMineReal = " + indexMineReal.toString());
        Logger.d(TAG, "mIndexMineTemp = " + indexMineTemp);
        Logger.d(TAG, "mIndexMineReal = " + indexMineReal);
        
        setContentView(R.layout.activity_mine_mate);

        ageLayout = findViewById(R.id.age);
        monthlyIncomeLayout = findViewById(R.id.monthly_income);
        residenceLayout = findViewById(R.id.residence);
        educationLayout = findViewById(R.id.education);
        heightLayout = findViewById(R.id.height);
        
        // Every row layout holds a child with the same id, result, so each lookup is scoped to its
        // row; a lookup on the activity would find only one of them.
        ageText = (TextView) ageLayout.findViewById(R.id.result);
        monthlyIncomeText = (TextView) monthlyIncomeLayout.findViewById(R.id.result);
        residenceText = (TextView) residenceLayout.findViewById(R.id.result);
        educationText = (TextView) educationLayout.findViewById(R.id.result);
        heightText = (TextView) heightLayout.findViewById(R.id.result);

        goBackButton = findViewById(R.id.go_back);
        okButton = findViewById(R.id.ok);

        // Values are shown from the local copy before the load task starts, so the rows are filled
        // while the progress dialog is up.
        showValues();
        loadIndexMine();
        
        goBackButton.setVisibility(View.VISIBLE);
        
        goBackButton.setOnClickListener(new MineMateBackClickListener(this));
        okButton.setOnClickListener(new MateOkClickListener(this));

        ageLayout.setOnClickListener(new MateAgePickerClickListener(this));
        residenceLayout.setOnClickListener(new MateRegionPickerClickListener(this));
        heightLayout.setOnClickListener(new MateHeightPickerClickListener(this));
        monthlyIncomeLayout.setOnClickListener(new MateIncomePickerClickListener(this));
        educationLayout.setOnClickListener(new MateEducationPickerClickListener(this));
	}

	/**
	 * Copies the edited values into the session, then takes a new copy of it. Later edits then stay apart
	 * from the stored session, and differsFrom compares against what was just stored.
	 */
	protected void refreshIndexMine(){
        UserInfo.store(indexMineTemp);
        indexMineReal = LoveApplication.getInstance().getSession();
        indexMineTemp = indexMineReal.copy();
        Logger.d(TAG, "mIndexMineTemp = " + indexMineTemp);
        Logger.d(TAG, "mIndexMineReal = " + indexMineReal);
	}
	
    /**
     * Reads only indexMineTemp. Income and education are stored as ids, turned into names by
     * DictEntry and then passed through AppConstants.formatText; age, height and residence are
     * formatted straight from the UserInfo.
     */
    public void showValues(){
    	ageText.setText(AppConstants.formatAge(indexMineTemp));
    	heightText.setText(AppConstants.formatHeight(indexMineTemp));
    	residenceText.setText(AppConstants.formatResidence(indexMineTemp));
    	monthlyIncomeText.setText(AppConstants.formatText(DictEntry.getIncomeName(indexMineTemp.mateMonthlyIncomeId)));
    	educationText.setText(AppConstants.formatText(DictEntry.getEducationName(indexMineTemp.mateEducationId)));
    }

    private void loadIndexMine(){
		// Progress dialog labelled "加载中" ("loading"); the same Dialog object is passed to the task
		// in both of its dialog arguments.
		Dialog progressDialog = DialogUtil.showProgressDialog(this, "加载中", true);
		new MateInfoLoadTask(this, progressDialog, progressDialog).execute(new Void[0]);
    }

	@Override
	public void onGoBack(){
		confirmExit();
	}
	
	private void confirmExit() {
        // No unsaved change means the activity simply finishes. Otherwise a dialog asks whether to
        // save: "是" goes to MateConfirmListener and "否" to MateExitClickListener.
        if (indexMineTemp.differsFrom(indexMineReal)) {
       	new AlertDialog.Builder(this)
               .setTitle("资料未保存，是否需要保存")
               .setIcon(android.R.drawable.ic_dialog_info)
               .setPositiveButton("是",new MateConfirmListener(this))
               .setNegativeButton("否",new MateExitClickListener(this))
               .show();
        }else{
        	finish();
        }
	}

	/**
	 * toFinish is forwarded unchanged to MateUpdateTask, which receives this activity and the
	 * "更新中" ("updating") progress dialog.
	 */
	final void updateInfo(boolean toFinish) {
		Dialog progressDialog = DialogUtil.showProgressDialog(this, "更新中", true);
		new MateUpdateTask(this, progressDialog, progressDialog, toFinish).execute(new Void[0]);
	}
}
