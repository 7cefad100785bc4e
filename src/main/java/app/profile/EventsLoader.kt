package app.profile

import com.jallelor.cupist.data.model.glam.response.store.EventResponse

/**
 * 이벤트 정보를 레거시 경로로 불러오는 확장 함수.
 */
fun UserProfileViewModel.eventsLoader(): EventResponse? = storeRepository.getEventsFromLegacy()
