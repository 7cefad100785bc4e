/*
 * Builds the my-page data layer: GlamApiBuilder.createMoshi creates the API interface, and
 * MyPageRepository wraps it and is handed out as a MyPageDataSource.
 */
package app.di.factory

import com.jallelor.cupist.data.remote.GlamApiBuilder
import com.jallelor.cupist.mypage.data.source.MyPageDataSource
import com.jallelor.cupist.mypage.data.source.MyPageRepository

class MyPageDataModule {

    fun provideMyPageApi(apiBuilder: GlamApiBuilder): MyPageApi {
        return apiBuilder.createMoshi(MyPageApi::class.java)
    }

    fun provideMyPageDataSource(myPageApi: MyPageApi): MyPageDataSource {
        return MyPageRepository(myPageApi)
    }
}
