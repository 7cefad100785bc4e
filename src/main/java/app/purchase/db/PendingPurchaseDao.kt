/*
 * Room generates these queries over pending_purchase. order_id is the primary key, so each order
 * has at most one row.
 */
package app.purchase.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
abstract class PendingPurchaseDao {

    /**
     * REPLACE makes a second insert with the same order id overwrite the first row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(pendingPurchase: PendingPurchase)

    @Query("DELETE FROM pending_purchase")
    abstract fun deleteAll()

    @Query("DELETE FROM pending_purchase WHERE order_id = :orderId")
    abstract fun deleteByOrderId(orderId: String)

    @Query("SELECT * FROM pending_purchase WHERE order_id = :orderId")
    abstract fun findByOrderId(orderId: String): PendingPurchase?
}
