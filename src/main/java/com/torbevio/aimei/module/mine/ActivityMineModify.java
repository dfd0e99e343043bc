/*
 * Lets the user edit their own profile: nickname, profession, residence, height, weight, birthday,
 * blood type, education, income, interests, personality and exercise. As in the partner screen,
 * edits go to indexMineTemp, a copy of the session, and indexMineReal is kept for comparison.
 * onResume calls showInfo, so the rows are refilled from the copy on first start and each time the
 * activity comes back to the front. showInfo also rebuilds interestIds and personalityIds from the
 * JSON arrays in the copy. Both the back key and the back button lead to confirmExit. updateInfo
 * recomputes age from the birthday before running UpdateProfileTask.
 */
package com.torbevio.aimei.module.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.torbevio.aimei.LoveApplication;
import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.DateUtil;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.common.util.StringUtil;
import com.torbevio.aimei.common.view.ActivityBase;
import com.torbevio.aimei.net.model.AppConstants;
import com.torbevio.aimei.net.model.DictEntry;
import com.torbevio.aimei.net.model.UserInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class ActivityMineModify extends ActivityBase {
    
    protected static final String TAG = ActivityMineModify.class.getSimpleName();
    
	/**
	 * Session object as read at creation; only confirmExit reads it, to detect unsaved edits.
	 */
	UserInfo indexMineReal;
	UserInfo indexMineTemp;
	
	Dialog personalityDialog;
	Dialog interestDialog;
	
	private View okButton;
	private View goBackButton;
	private View nicknameLayout;
	private View myInfoLayout;
	private View residenceLayout;
	private View heightLayout;
	private View weightLayout;
	private View birthdayLayout;
	private View bloodLayout;
	private View educationLayout;
	private View monthlyIncomeLayout;
	private View interestLayout;
	private View personalityLayout;
	private View exerciseLayout;
	
	TextView myInfoText;
	TextView residenceText;
	TextView heightText;
	TextView weightText;
	TextView birthdayText;
	TextView bloodText;
	TextView educationText;
	TextView monthlyIncomeText;
	TextView interestText;
	TextView personalityText;
	TextView exerciseText;
	TextView nicknameText;
	
	Activity activity = this;
	
	/**
	 * Raw lists of the Integer personality and interest ids parsed by showInfo. Each call clears
	 * them first and then refills them, so repeated onResume calls do not pile up duplicates.
	 */
	ArrayList personalityIds = new ArrayList();
	ArrayList interestIds = new ArrayList();
	
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		MobclickAgent.onEvent(this, "ActivityMineModify");
		
        indexMineReal = LoveApplication.getInstance().getSession();
        // edits go to a copy so they can be compared with the saved data
        indexMineTemp = indexMineReal.copy();
		Logger.d(TAG, "mIndexMineReal = " + indexMineReal.toString());
		
		setContentView(R.layout.activity_mine_modify);
		
		goBackButton = findViewById(R.id.go_back);
		goBackButton.setVisibility(View.VISIBLE);
		okButton = findViewById(R.id.ok);
		
		nicknameLayout = findViewById(R.id.nickname);
		residenceLayout = findViewById(R.id.select_residence);
		heightLayout = findViewById(R.id.height);
		weightLayout = findViewById(R.id.weight);
		birthdayLayout = findViewById(R.id.birthday);
		bloodLayout = findViewById(R.id.blood);
		educationLayout = findViewById(R.id.select_education);
		myInfoLayout = findViewById(R.id.my_info);
		monthlyIncomeLayout = findViewById(R.id.select_monthly_income);
		interestLayout = findViewById(R.id.interest);
		personalityLayout = findViewById(R.id.personality);
		exerciseLayout = findViewById(R.id.exercise);
		
		myInfoText = (TextView) myInfoLayout.findViewById(R.id.result);
		residenceText = (TextView) residenceLayout.findViewById(R.id.result);
		heightText = (TextView) heightLayout.findViewById(R.id.result);
		weightText = (TextView) weightLayout.findViewById(R.id.result);
		birthdayText = (TextView) birthdayLayout.findViewById(R.id.result);
		bloodText = (TextView) bloodLayout.findViewById(R.id.result);
		educationText = (TextView) educationLayout.findViewById(R.id.result);
		monthlyIncomeText = (TextView) monthlyIncomeLayout.findViewById(R.id.result);
		interestText = (TextView) interestLayout.findViewById(R.id.result);
		personalityText = (TextView) personalityLayout.findViewById(R.id.result);
		exerciseText = (TextView) exerciseLayout.findViewById(R.id.result);
		nicknameText = (TextView) nicknameLayout.findViewById(R.id.result);
		
	    goBackButton.setOnClickListener(new ModifyBackClickListener(this));
	    okButton.setOnClickListener(new ModifyOkClickListener(this));
	    myInfoLayout.setOnClickListener(new ShowProfessionListClickListener(this));
	    residenceLayout.setOnClickListener(new ShowRegionListClickListener(this));
	    heightLayout.setOnClickListener(new ShowHeightListClickListener(this));
	    weightLayout.setOnClickListener(new ShowWeightListClickListener(this));
	    nicknameLayout.setOnClickListener(new ShowNicknameDialogClickListener(this));
	    birthdayLayout.setOnClickListener(new ShowBirthdayDialogClickListener(this));
	    bloodLayout.setOnClickListener(new ShowBloodTypeClickListener(this));
	    educationLayout.setOnClickListener(new ModifyEducationPickerClickListener(this));
	    monthlyIncomeLayout.setOnClickListener(new ModifyIncomePickerClickListener(this));
	    exerciseLayout.setOnClickListener(new ModifyExercisePickerClickListener(this));
	    interestLayout.setOnClickListener(new ModifyInterestsClickListener(this));
	    personalityLayout.setOnClickListener(new OpenPersonalityDialogClickListener(this));
	}

	/**
	 * Stores the copy without taking a new copy afterwards; indexMineReal still refers to the
	 * object read in onCreate.
	 */
	protected void saveIndexMine(){
		UserInfo.store(indexMineTemp);
	}
	
	/**
	 * Placeholder for rows with no value: when StringUtil.isEmpty reports the text empty, the row
	 * shows "请选择" ("please select") instead.
	 */
	public static String textOrDefault(String result) {
	    Logger.d(TAG, "getResultText, result = " + result);
	    return StringUtil.isEmpty(result) ? "请选择" : result;
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean response;
        // The back key is consumed (true) and routed to onGoBack, so the default back handling
        // never runs and confirmExit decides whether to finish. Every other key goes to the
        // superclass.
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            onGoBack();
            response = true;
            break;
        default:
        	response = super.onKeyDown(keyCode, event);
        	break;
        }
        return response;
    }

	@Override
	public void onGoBack() {
		confirmExit();
	}
	
	private void confirmExit() {
        if (indexMineTemp.differsFrom(indexMineReal)) {
            new AlertDialog.Builder(this).setTitle("资料未保存，是否需要保存")
            .setIcon(android.R.drawable.ic_dialog_info)
            .setPositiveButton("是",new SaveModifyClickListener(this))
            .setNegativeButton("否",new FinishModifyClickListener(this))
            .show();
        } else {
        	finish();
        }
	}

	private void showInfo(){
	    Logger.d(TAG, indexMineTemp.toString());
	    myInfoText.setText(textOrDefault(DictEntry.getProfessionName(indexMineTemp.jobId)));
	    residenceText.setText(textOrDefault(AppConstants.formatCity(indexMineTemp.provinceId, indexMineTemp.cityId)));
	    // Height and weight are written only when positive; with 0 the row keeps whatever its
	    // layout shows. Example: height 170 gives "170cm", weight 110 gives "110斤".
	    if (indexMineTemp.height > 0) {
            heightText.setText(indexMineTemp.height + "cm");
        }
        if (indexMineTemp.weight > 0) {
            weightText.setText(indexMineTemp.weight + "斤");
        }
        // An empty nickname leaves the row's existing text, unlike the other rows, which fall back
        // to the placeholder.
        if (!StringUtil.isEmpty(indexMineTemp.nickname)) {
            nicknameText.setText(indexMineTemp.nickname);
        }
        Logger.d(TAG, "mIndexMine.birthday = " + indexMineTemp.birthday);
        birthdayText.setText(textOrDefault(indexMineTemp.birthday));
        bloodText.setText(textOrDefault(indexMineTemp.blood));

        educationText.setText(textOrDefault(DictEntry.getEducationName(indexMineTemp.educationId)));
        monthlyIncomeText.setText(textOrDefault(DictEntry.getIncomeName(indexMineTemp.monthlyIncomeId)));
        
        // interests are stored as a JSON array of ids
        String interestString = " ";
        interestIds.clear();
        try {
            JSONArray jsonArray = new JSONArray(indexMineTemp.interest);
            for (int i = 0; i < jsonArray.length(); i++) {
                int intValue = jsonArray.getInt(i);
                Logger.d(TAG, "interest = " + intValue);
                interestString += DictEntry.getInterestName(intValue) + ",";
                interestIds.add(intValue);
            }
        }catch (JSONException e){
            Logger.e(e);
        }
        // drop the trailing separator
        String interest = interestString.substring(0, interestString.length() - 1);
        interestText.setText(textOrDefault(interest));
        
        // Same build-and-trim scheme as the interests, applied to the personality JSON array and
        // personalityIds.
        String personalityString = " ";
        personalityIds.clear();
        try {
            JSONArray jsonArray = new JSONArray(indexMineTemp.personality);
            for (int i = 0; i < jsonArray.length(); i++) {
                int intValue = jsonArray.getInt(i);
                Logger.d(TAG, "personality = " + intValue);
                personalityString += DictEntry.getPersonalityName(intValue) + ",";
                personalityIds.add(intValue);
            }
        }catch (JSONException e){
            Logger.e(e);
        }
        String personality = personalityString.substring(0, personalityString.length() - 1);
        personalityText.setText(textOrDefault(personality));
        
        exerciseText.setText(textOrDefault(DictEntry.getExerciseName(indexMineTemp.exerciseId)));
	}
	
    /**
     * The birthday must be in yyyy-MM-dd form; "1990-05-20" parses and DateUtil.getAge sets age
     * from it. If parsing throws ParseException, age keeps its old value and the update still
     * runs.
     */
    void updateInfo(boolean finishAfter) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date birthday = sdf.parse(indexMineTemp.birthday);
            
            indexMineTemp.age = DateUtil.getAge(birthday);
        } catch (ParseException e) {
            Logger.e(e);
        }
        Dialog progressDialog = DialogUtil.showProgressDialog(this, "更新中", true);
        // finishAfter is forwarded to UpdateProfileTask together with this activity and the "更新中"
        // progress dialog.
        new UpdateProfileTask(this, progressDialog, progressDialog, finishAfter).execute(new Void[0]);
    }

	@Override
	public void onResume() {
		super.onResume();
		showInfo();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
