/*
 * Fetches one user's detail on a background thread and, back on the main thread, merges it into
 * the PersonHomeFragment's userInfo. doInBackground requests the detail for userInfo.userId.
 * onPostExecute copies fields in three blocks, each gated by which response sections are present,
 * and persists after each block. It then saves the User and asks every PersonHomeTabFragment child
 * to refresh. A null result shows the default error, and any non-zero code shows a failure toast,
 * leaving userInfo untouched.
 */
package com.torbevio.aimei.module.personhome;

import android.support.v4.app.Fragment;

import com.torbevio.aimei.common.util.BaseAsyncTask;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.net.user.UserInfoFetcher;
import com.torbevio.aimei.net.user.UserManager;
import com.torbevio.aimei.net.model.UserDetailResponse;

import java.util.List;

/** Loads a user's profile on a background thread. */
class PersonHomeLoadTask extends BaseAsyncTask {

  final PersonHomeFragment fragment;

  PersonHomeLoadTask(PersonHomeFragment fragment, Object token) {
    super(token);
    this.fragment = fragment;
  }

  @Override protected Object doInBackground(Object... params) {
    // The array is the Void[0] given to execute in loadUserInfo, so the cast holds;
    // fetchUserDetail ignores it.
    return fetchUserDetail((Void[])params);
  }

  @Override protected void onPostExecute(Object result) {
    applyUserDetail((UserDetailResponse) result);
  }

  protected UserDetailResponse fetchUserDetail(Void... none) {
    // Runs off the main thread and reads the fragment's userInfo as it is at that moment.
    return UserManager.getInstance().requestDetail(fragment.userInfo.userId);
  }

  protected void applyUserDetail(UserDetailResponse result) {
    if (result == null) {
      DialogUtil.showDefaultError();
    } else {
      switch (result.result) {
        case 0:
        	// Compared before any field is overwritten: a marital id that differs from the stored
        	// one clears the cache, e.g. stored 1 and received 2.
        	if(result.secretInfo != null && fragment.userInfo.maritalId != result.secretInfo.maritalId) {
        		fragment.userInfo.clearCache();
        	}
        	// commonInfo is read without a null check, so a code-0 response must always include it.
        	fragment.userInfo.nickname = result.commonInfo.nickname;
        	// Shown by the CenterShowFragment header.
        	fragment.userInfo.sex = result.commonInfo.sex;
        	fragment.userInfo.age = result.commonInfo.age;
        	fragment.userInfo.provinceId = result.commonInfo.provinceId;
        	fragment.userInfo.headUrl = result.commonInfo.headUrl;
        	fragment.userInfo.preHeadUrl = result.commonInfo.preHeadUrl;
        	fragment.userInfo.vip = result.commonInfo.vip;
            fragment.userInfo.accessCount = result.accessCount;
            fragment.userInfo.loginTime = result.commonInfo.loginTime;
            // Only a response carrying both basic and secret sections updates the full profile,
            // including phone, city and height, and stores it via persistSelfProfile.
            if(result.basicInfo != null && result.secretInfo != null) {
	            fragment.userInfo.cityId = result.commonInfo.cityId;
	            fragment.userInfo.height = result.commonInfo.height;
	            fragment.userInfo.phone = result.commonInfo.phone;
	            fragment.userInfo.weight = result.basicInfo.weight;
	            fragment.userInfo.blood = result.basicInfo.blood;
	            fragment.userInfo.jobId = result.basicInfo.jobId;
	            fragment.userInfo.monthlyIncomeId = result.basicInfo.monthlyIncomeId;
	            fragment.userInfo.birthday = result.commonInfo.birthday;
	            fragment.userInfo.personality = result.commonInfo.personality;
	            fragment.userInfo.maritalId = result.secretInfo.maritalId;
	            
	            fragment.userInfo.childrenId = result.secretInfo.childrenId;
	            fragment.userInfo.smokingId = result.basicInfo.smokingId;
	            fragment.userInfo.educationId = result.basicInfo.educationId;
	            fragment.userInfo.interest = result.basicInfo.interest;
	            fragment.userInfo.exerciseId = result.basicInfo.exerciseId;
	            
	            fragment.userInfo.drinkingId = result.basicInfo.drinkingId;
	            fragment.userInfo.houseId = result.secretInfo.houseId;
	            fragment.userInfo.carId = result.secretInfo.carId;
	            
	            fragment.userInfo.qq = result.commonInfo.qq;
	            UserInfoFetcher.persistSelfProfile(fragment.userInfo);
            }
            // Runs independently of the block above, so with both sections present these basic
            // fields are written again and persistUserInfo follows persistSelfProfile. With
            // secretInfo null, only these seven fields change, and phone, city and height keep
            // their old values.
            if(result.basicInfo != null) {
	            fragment.userInfo.jobId = result.basicInfo.jobId;
	            fragment.userInfo.monthlyIncomeId = result.basicInfo.monthlyIncomeId;
	            fragment.userInfo.weight = result.basicInfo.weight;
	            fragment.userInfo.educationId = result.basicInfo.educationId;
	            fragment.userInfo.blood = result.basicInfo.blood;
	            fragment.userInfo.interest = result.basicInfo.interest;
	            fragment.userInfo.exerciseId = result.basicInfo.exerciseId;
	            UserInfoFetcher.persistUserInfo(fragment.userInfo);
            }
            // qq is taken again here, together with email, and then persisted through
            // persistLabels.
            if(result.commonInfo != null) {
	            fragment.userInfo.qq = result.commonInfo.qq;
	            fragment.userInfo.email = result.commonInfo.email;
	            UserInfoFetcher.persistLabels(fragment.userInfo);
            }
			// Saving and refreshing happen only after all blocks, so the tabs render the fully
			// merged state.
			fragment.userInfo.save();
			// Only children of type PersonHomeTabFragment are refreshed; other child types receive
			// no refresh call here.
			for(Fragment curFragment : fragment.getChildFragmentManager().getFragments()) {
		        if(curFragment instanceof PersonHomeTabFragment) {
		        	((PersonHomeTabFragment)curFragment).refresh();
		        }
			}
			fragment.onProfileRefreshed();
          break;
        default:
          DialogUtil.showToast("获取用户信息失败！");
      }
    }
  }
}
