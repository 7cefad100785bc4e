/*
 * Drives the height-selection screen. initialize loads the current user through the UserRepository
 * singleton and tells the view which height options to show and which row to preselect. saveHeight
 * sends the chosen height back through the same repository. Both calls call setLoading(false) on
 * the view first and dismiss loading in every callback. The lifecycle hooks are empty, so all work
 * happens in these two calls.
 */
package app.profile.height;

import android.content.Intent;

import com.jallelor.cupist.data.DataManager;
import com.jallelor.cupist.data.model.glam.request.user.UserRequest;
import com.jallelor.cupist.data.model.glam.response.user.UserResponse;
import com.jallelor.cupist.data.source.LoadDataCallBack;
import com.jallelor.cupist.data.source.user.UserRepository;
import com.jallelor.cupist.data.types.ErrorType;
import com.jallelor.cupist.data.types.GenderType;
import com.jallelor.cupist.data.types.StageType;

import app.common.util.DimenUtils;
import app.signup.cell.OptionListFactory;
import app.ui.layout.SlidingLayoutActivity;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class HeightPresenterImpl implements HeightPresenter {
	private final HeightView view;
	private final UserRepository userRepository;

	public HeightPresenterImpl(final HeightView view) {
		this.view = view;
		this.userRepository = UserRepository.getInstance();
	}

	// Maps a height in cm to the selection index in the height option list.
	private int heightToIndex(final int cm) {
		final int spinnerIndex;

		// On the US locale, rows are matched by their feet-inches text rather than by cm.
		if (DataManager.getInstance().isLocaleUS()) {
			//Convert number to string and check if ft is on the list.
			final String heightString = DimenUtils.formatFeetInches("" + cm);
			List<String> localeHeights = new ArrayList<>();

			// Several cm values can format to the same feet-inches text, so duplicates are skipped
			// and list positions follow distinct texts, not cm. A height whose text is not in the
			// list gives indexOf -1, which becomes 0 after the shift below.
			for (int i = 120; i <= 200; i++) {
				String localeHeight = DimenUtils.formatFeetInches(String.valueOf(i));
				if (!localeHeights.contains(localeHeight)) {
					localeHeights.add(localeHeight);
				}
			}
			spinnerIndex = localeHeights.indexOf(heightString);
		} else {
			// Outside the US locale the index is cm minus 120 for cm in 120..200; for example 170
			// gives 50. Any cm outside that range leaves foundIndex at 0, the same as cm 120.
			int i = 120;
			int foundIndex = 0;
			do {
				if (cm == i) {
					foundIndex = i - 120;
					break;
				}
				i++;
			} while (i <= 200);
			spinnerIndex = foundIndex;
		}
		// Every result is shifted by one, so the non-US path returns 1..81; for example 170 cm
		// returns 51.
		return spinnerIndex + 1;
	}

	@Override
	public void initialize() {
		view.setLoading(false);
		userRepository.getMe(new LoadDataCallBack<UserResponse>() {
			@Override
			public void onDataLoaded(UserResponse response) {
				view.dismissLoading();

				// A stored positive height preselects its own row. Without one, gender picks a
				// default: 160 cm for MALE (index 41 off the US locale) or 140 cm for FEMALE
				// (index 21).
				if (response.height > 0) {
					view.showHeightOptions(OptionListFactory.buildHeightCells(response.height), heightToIndex
							(response.height));
				} else {
					final GenderType genderType = response.gender;
					if (genderType != null) {
						// A gender value other than MALE or FEMALE matches no case, and then no
						// options are shown.
						switch (genderType) {
							case MALE:
								view.showHeightOptions(OptionListFactory.buildHeightCells(-1), heightToIndex(160));
								break;
							case FEMALE:
								view.showHeightOptions(OptionListFactory.buildHeightCells(-1), heightToIndex(140));
								break;
						}
					} else {
						// With no gender and no height, and also on load failure below, the list
						// is built with -1 and selection 0.
						view.showHeightOptions(OptionListFactory.buildHeightCells(-1), 0);
					}
				}
			}

			@Override
			public void onDataNotAvailable(ErrorType error) {
				view.dismissLoading();
				view.showHeightOptions(OptionListFactory.buildHeightCells(-1), 0);
			}
		});
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void saveHeight(final String height, final SlidingLayoutActivity.Mode mode) {
		final UserRequest body = new UserRequest();
		body.height = height;

		// A join_stage is set only in JOIN mode; a null mode or any other mode sends the height
		// alone.
		if ((mode != null)) {
			if (mode == SlidingLayoutActivity.Mode.JOIN) {
				body.join_stage = StageType.BODY.getCode();
			}
		}

		view.setLoading(false);
		userRepository.edit(body, new LoadDataCallBack<UserResponse>() {
			@Override
			public void onDataLoaded(UserResponse data) {
				view.dismissLoading();
				view.onSaveSuccess();
			}

			@Override
			public void onDataNotAvailable(ErrorType error) {
				// On failure loading is dismissed but onSaveSuccess is not called, so the screen
				// stays open.
				view.dismissLoading();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void releaseResources() {

	}
}
