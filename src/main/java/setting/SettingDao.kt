package setting

import androidx.room.Dao
import app.country2.CountryRepository

/**
 * The DAO of the `country` table (GlamDatabase_Impl keeps it in its countryDao field): the local
 * store of the country list.
 */
@Dao
abstract class SettingDao : CountryRepository()
