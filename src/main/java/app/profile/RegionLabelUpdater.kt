package app.profile

import androidx.lifecycle.LiveDataScope
import com.jallelor.cupist.profile.data.UserProfile

/**
 * 프로파일의 지역 정보를 분석하여 지역 명칭 LiveData를 업데이트하는 확장 함수.
 */
suspend fun UserProfileViewModel.regionLabelUpdater(profile: UserProfile, liveData: LiveDataScope<String>) {
    // 프로파일이 보유한 지역과 내가 속한 지역의 정보를 비교하여 지역명 라벨을 결정함
    if (profile.region.length > 0 && profile.region != repository.getMyRegion()) {
        val countryLabel = countryRepository.findCountry(profile.region).name
        // Nothing is emitted for an empty or own region, so the previous label stays.
        liveData.emit(countryLabel)
    }
}
