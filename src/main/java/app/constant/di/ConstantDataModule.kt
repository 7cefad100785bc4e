/*
 * Supplies the ConstantDataSource, building a new ConstantRepository from the given Context on
 * every call.
 */
package app.constant.di

import android.content.Context
import com.jallelor.cupist.constant.data.source.ConstantDataSource
import com.jallelor.cupist.constant.data.source.ConstantRepository

class ConstantDataModule {
    fun provideConstantDataSource(context: Context): ConstantDataSource =
            ConstantRepository(context)
}
