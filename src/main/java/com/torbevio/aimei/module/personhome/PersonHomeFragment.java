/*
 * Hosts the person home page. When its view is created, it places the title bar and five section
 * fragments into their containers in one child transaction. On first becoming visible it starts
 * PersonHomeLoadTask, which writes into this fragment's userInfo, refreshes the tab children and
 * calls onProfileRefreshed. Most lifecycle overrides only log. The fragment also relays events to
 * the center show section, visibility hints to the personal info section and activity results to
 * every child.
 */
package com.torbevio.aimei.module.personhome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbevio.aimei.LoveApplication;
import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.net.user.UserManager;
import com.torbevio.aimei.net.model.User;
import com.torbevio.common.LazyFragment;

import java.util.List;

public class PersonHomeFragment extends LazyFragment {

    private static final String TAG = PersonHomeFragment.class.getSimpleName();

    /**
     * Defaults to the session user. newInstance replaces it with the user looked up by id.
     */
    User userInfo = LoveApplication.getInstance().getSession();

    private View contentView;

    private PersonalInfoFragment personalInfoFragment;

    private MateInfoFragment mateInfoFragment;

    private CenterShowFragment centerShowFragment;

    private CenterPhotoFragment centerPhotoFragment;

    /**
     * Stored by newInstance, but initViews and the load path read userInfo.userId instead.
     */
    private int userId;

    private boolean visitorMode;

    public static PersonHomeFragment newInstance(int userId, boolean visitor) {
        PersonHomeFragment personHomeFragment = new PersonHomeFragment();

        personHomeFragment.userId = userId;
        personHomeFragment.userInfo = UserManager.getInstance().getUser(userId);
        personHomeFragment.visitorMode = visitor;
        Logger.debug(TAG, "newInstance(userId), f = " + personHomeFragment);
        return personHomeFragment;
    }

    @Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.info(TAG, "onCreateViewOnce");
		View view = inflater.inflate(R.layout.module_personhome_fragment_personhome, container, false);
		contentView = view.findViewById(R.id.person_home_content);
		// The child fragments are created here; the load task later finds them through the child
		// fragment manager to refresh them.
		initViews();
		Logger.info(TAG, "onCreateViewOnce, view = " + view);
		return view;
	}

	@Override
	protected void onFirstVisible() {
		// The profile is fetched when the page first becomes visible, not when the view is built.
		loadUserInfo();
	}

    /**
     * 初始化Home的Fragment
     */
    private void initViews() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        Logger.debug(TAG, "mIndexPerson = " + userInfo);
        Logger.debug(TAG, "mIndexPerson = " + userInfo.toString());

        // Every child is keyed to userInfo.userId; because replace is used, a recreated view swaps
        // out any fragment already in each container.
        transaction.replace(R.id.fragment_title, TitleBarFragment.newInstance(this, userInfo.userId, visitorMode));
        // The center show, photo, personal and mate fragments are kept in fields so events and
        // visibility hints can reach them; the title bar and contact fragments are not.
        centerShowFragment = CenterShowFragment.newInstance(this, userInfo.userId);
        transaction.replace(R.id.fragment_center_show, centerShowFragment);
        centerPhotoFragment = CenterPhotoFragment.newInstance(this, userInfo.userId);
        transaction.replace(R.id.fragment_center_photo, centerPhotoFragment);
        personalInfoFragment = PersonalInfoFragment.newInstance(this, userInfo.userId);
        transaction.replace(R.id.fragment_center_personalinformation, personalInfoFragment);
        mateInfoFragment = MateInfoFragment.newInstance(this, userInfo.userId);
        transaction.replace(R.id.fragment_center_mateinformation, mateInfoFragment);
        transaction.replace(R.id.fragment_center_contactinformation, ContactInfoFragment.newInstance(this, userInfo.userId));
        // A plain commit is applied asynchronously, so the children attach after createView
        // returns rather than immediately.
        transaction.commit();
        Logger.info(TAG, "PersonHome initView done");
    }

	@Override
	public void onStart() {
		Logger.info(TAG, "onStart");
		super.onStart();
	}
	
	@Override
	public void onResume() {
		Logger.info(TAG, "onResume");
		super.onResume();
	}
	
	@Override
	public void onVisibleAgain() {
		// Reloads only if userInfo does not report itself loaded, so returning to an already
		// loaded page does not fetch again.
		if (!userInfo.isLoaded()) {
			loadUserInfo();
		}
	}

    // Hook run after the profile has been refreshed.
    final void onProfileRefreshed() {
    }

    @Override
    public void onDestroy() {
        Logger.info(TAG, "doDestroy");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Logger.info(TAG, "onPause");
        super.onPause();
        if (!isLoading()) {
        }
    }
    
    @Override
    public void onStop() {
    	Logger.info(TAG, "onStop");
    	super.onStop();
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public void onAttach(Activity activity) {
    	Logger.info(TAG, "onAttach");
    	super.onAttach(activity);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	Logger.info(TAG, "onCreate");
    	super.onCreate(savedInstanceState);
    }
    
    @Override
    public void onDestroyView() {
    	Logger.info(TAG, "onDestroyView");
    	super.onDestroyView();
    }
    
    @Override
    public void onDetach() {
    	Logger.info(TAG, "onDetach");
    	super.onDetach();
    }
    
    private void loadUserInfo() {
		// A null lookup result from newInstance leaves nothing to load.
		if(userInfo == null) return;
		Logger.debug(TAG, "getUserAllInfo, user_id = " + userInfo.userId);
        // The loading mark is set on the shared User before the background task starts.
        userInfo.markLoading();
        // The fragment is both the task's target and its token; the task reads userInfo.userId
        // from it on the background thread.
        new PersonHomeLoadTask(this, this).execute(new Void[0]);
    }

    protected void forwardEvent(PersonHomeEvent event) {
        // Events reach only the center show section and are dropped until initViews has created
        // it.
        if (centerShowFragment != null) {
            centerShowFragment.forwardEvent(event);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.debug(TAG, "setUserVisibleHint, isVisibleToUser = " + isVisibleToUser);
        // Only the personal info section receives the hint; it is null until initViews runs, and
        // the framework can call this method before the view exists.
        if (personalInfoFragment != null) {
            personalInfoFragment.setUserVisibleHint(isVisibleToUser);
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);

      @SuppressWarnings("unchecked")
	List<Fragment> children = getChildFragmentManager().getFragments();
      // Every child currently listed by the child manager receives the same result, whichever of
      // them started the request.
      for (Fragment fragment : children) {
        fragment.onActivityResult(requestCode, resultCode, data);
      }
    }
}
