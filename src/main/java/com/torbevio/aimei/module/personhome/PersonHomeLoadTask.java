package com.torbevio.aimei.module.personhome;

import android.support.v4.app.Fragment;

import com.torbevio.aimei.common.util.BaseAsyncTask;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.net.user.UserInfoFetcher;
import com.torbevio.aimei.net.user.UserManager;
import com.torbevio.aimei.data.model.UserDetailResponse;

import java.util.List;

/** Loads a user's profile on a background thread. */
class PersonHomeLoadTask extends BaseAsyncTask {

  /**
   * Both the requested userId and the merged results use this fragment's userInfo, which is
   * updated in place.
   */
  final PersonHomeFragment fragment;

  PersonHomeLoadTask(PersonHomeFragment fragment, Object token) {
    super(token);
    this.fragment = fragment;
  }

  /**
   * Runs the network request off the main thread. onPostExecute then applies the result.
   */
  @Override protected Object doInBackground(Object... arg0) {
    return fetchUserDetail((Void[])arg0);
  }

  @Override protected void onPostExecute(Object result) {
    applyUserDetail((UserDetailResponse) result);
  }

  protected UserDetailResponse fetchUserDetail(Void... none) {
    return UserManager.getInstance().requestDetail(fragment.userInfo.userId);
  }

  protected void applyUserDetail(UserDetailResponse result) {
    // A null result shows a generic error and leaves userInfo unchanged.
    if (result == null) {
      DialogUtil.showDefaultError();
    } else {
      // Code 0 means success. Any other code shows a failure dialog and changes nothing.
      switch (result.code) {
        case 0:
        	// Compares the old marital status before it is overwritten further down. This check
        	// must stay ahead of that assignment, or the cache is never cleared.
        	if(result.detail != null && fragment.userInfo.maritalStatus != result.detail.maritalStatus) {
        		fragment.userInfo.clearCache();
        	}
        	// summary is read without a null check, so a code-0 response must always include it.
        	fragment.userInfo.nickname = result.summary.nickname;
        	fragment.userInfo.headline = result.summary.headline;
            fragment.userInfo.albums = result.albums;
            fragment.userInfo.albumCount = result.albumCount;
            fragment.userInfo.visitCount = result.visitCount;
            fragment.userInfo.lastLogin = result.lastLogin;
            // Each section (detail, profile, contact) is applied only when present. A missing
            // section keeps the previous values and skips its persist call.
            if(result.detail != null) {
	            fragment.userInfo.cityCode = result.detail.cityCode;
	            fragment.userInfo.heightCode = result.detail.heightCode;
	            fragment.userInfo.birthYear = result.detail.birthYear;
	            fragment.userInfo.phone = result.detail.phone;
	            fragment.userInfo.weightCode = result.detail.weightCode;
	            fragment.userInfo.bloodCode = result.detail.bloodCode;
	            fragment.userInfo.jobCode = result.detail.jobCode;
	            fragment.userInfo.incomeCode = result.detail.incomeCode;
	            fragment.userInfo.birthday = result.detail.birthday;
	            fragment.userInfo.height = result.detail.height;
	            fragment.userInfo.personality = result.detail.personality;
	            fragment.userInfo.marriageCode = result.detail.marriageCode;
	            
	            fragment.userInfo.childrenCode = result.detail.childrenCode;
	            fragment.userInfo.smokingCode = result.detail.smokingCode;
	            fragment.userInfo.educationCode = result.detail.educationCode;
	            fragment.userInfo.interestCode = result.detail.interestCode;
	            fragment.userInfo.exerciseCode = result.detail.exerciseCode;
	            
	            fragment.userInfo.drinkingCode = result.detail.drinkingCode;
	            fragment.userInfo.housingCode = result.detail.housingCode;
	            fragment.userInfo.carCode = result.detail.carCode;
	            fragment.userInfo.hobbyCode = result.detail.hobbyCode;
	            fragment.userInfo.sportCode = result.detail.sportCode;
	            fragment.userInfo.maritalStatus = result.detail.maritalStatus;
	            
	            fragment.userInfo.liveTogether = result.detail.liveTogether;
	            fragment.userInfo.cityName = result.detail.cityName;
	            fragment.userInfo.heightRange = result.detail.heightRange;
	            fragment.userInfo.weightRange = result.detail.weightRange;
	            fragment.userInfo.ageRange = result.detail.ageRange;
	            fragment.userInfo.incomeRange = result.detail.incomeRange;
	            fragment.userInfo.qq = result.detail.qq;
	            UserInfoFetcher.persistSelfProfile(fragment.userInfo);
            }
            if(result.profile != null) {
	            fragment.userInfo.jobName = result.profile.jobName;
	            fragment.userInfo.incomeName = result.profile.incomeName;
	            fragment.userInfo.weightName = result.profile.weightName;
	            fragment.userInfo.educationName = result.profile.educationName;
	            fragment.userInfo.bloodName = result.profile.bloodName;
	            fragment.userInfo.cityLabel = result.profile.cityLabel;
	            fragment.userInfo.interestName = result.profile.interestName;
	            fragment.userInfo.exerciseName = result.profile.exerciseName;
	            fragment.userInfo.smokingName = result.profile.smokingName;
	            fragment.userInfo.drinkingName = result.profile.drinkingName;
	            fragment.userInfo.housingName = result.profile.housingName;
	            fragment.userInfo.childrenName = result.profile.childrenName;
	            fragment.userInfo.hobbyName = result.profile.hobbyName;
	            fragment.userInfo.personalityName = result.profile.personalityName;
	            UserInfoFetcher.persistUserInfo(fragment.userInfo);
            }
            if(result.contact != null) {
	            fragment.userInfo.qqNumber = result.contact.qq;
	            fragment.userInfo.wechat = result.contact.wechat;
	            fragment.userInfo.mobile = result.contact.mobile;
	            fragment.userInfo.email = result.contact.email;
	            fragment.userInfo.website = result.contact.website;
	            fragment.userInfo.fax = result.contact.fax;
	            fragment.userInfo.address = result.contact.address;
	            fragment.userInfo.zipCode = result.contact.zipCode;
	            fragment.userInfo.emergency = result.contact.emergency;
	            fragment.userInfo.workPhone = result.contact.workPhone;
	            fragment.userInfo.remark = result.contact.remark;
	            fragment.userInfo.extra = result.contact.extra;
	            UserInfoFetcher.persistLabels(fragment.userInfo);
            }
			// Saved once, after all sections are merged. The tabs are then refreshed so they
			// redraw from the updated object.
			fragment.userInfo.save();
			// Children that are not PersonHomeTabFragment, such as the title bar, are not
			// refreshed here.
			for(Fragment curFragment : (List<Fragment>) fragment.e().c()) {
		        if(curFragment instanceof PersonHomeTabFragment) {
		        	((PersonHomeTabFragment)curFragment).refresh();
		        }
			}
			fragment.onPlaceholder();
          break;
        default:
          DialogUtil.showError("获取用户信息失败！");
      }
    }
  }
}
